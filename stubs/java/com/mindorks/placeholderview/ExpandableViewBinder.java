// Stand-in for PlaceHolderView: base of the generated Foo$ExpandableViewBinder classes (an item that toggles expanded/collapsed).
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {

    private final boolean parent;
    private boolean expanded;

    /**
     * This stub ignores isSingleTop, whereas in the library it keeps only one parent expanded at a
     * time.
     */
    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean isParent, boolean isSingleTop) {
        super(resolver, layoutId, nullable);
        parent = isParent;
    }

    @Override
    void bindView(V view, int position) {
        super.bindView(view, position);
        if (getResolver() == null) return;
        if (parent) bindParentPosition(position);
        else bindChildPosition(position);
        bindToggle(getResolver(), view);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        if (getResolver() != null) bindExpand(getResolver());
    }

    public void collapse() {
        expanded = false;
        if (getResolver() != null) bindCollapse(getResolver());
    }

    protected void bindToggle(T resolver, View view) {
    }

    protected void bindExpand(T resolver) {
    }

    protected void bindCollapse(T resolver) {
    }

    protected void bindAnimation(int interpolationDuration, int totalDuration, View view) {
    }

    protected void bindChildPosition(int position) {
    }

    protected void bindParentPosition(int position) {
    }
}
