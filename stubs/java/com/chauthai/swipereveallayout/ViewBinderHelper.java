// Stand-in for SwipeRevealLayout: keeps each row's open state by id across recycling, optionally one open row at a time.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Set<String> mOpenIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void bind(SwipeRevealLayout layout, String id) {
        mLayouts.values().remove(layout);
        mLayouts.put(id, layout);
        layout.mOpenListener = null;
        if (mOpenIds.contains(id)) layout.open(false); else layout.close(false);
        layout.mOpenListener = (l, open) -> {
            if (!open) {
                mOpenIds.remove(id);
                return;
            }
            if (mOpenOnlyOne) {
                for (String other : new HashSet<>(mOpenIds)) closeLayout(other);
            }
            mOpenIds.add(id);
        };
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    public void closeLayout(String id) {
        mOpenIds.remove(id);
        SwipeRevealLayout layout = mLayouts.get(id);
        if (layout != null) layout.close(true);
    }
}
