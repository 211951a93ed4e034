// Stand-in for ChipCloud (fiskurgit): adds text chips to a given layout; the user checks them (by select mode) or closes them, told to the listeners.
package fisk.chipcloud;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ChipCloud {
    /**
     * This stub offers only multi, single and none, while the published ChipCloud also has
     * SelectMode.mandatory, a single-choice mode in which one chip always stays checked.
     */
    public enum SelectMode { multi, single, none }

    private final Context mContext;
    private final ViewGroup mLayout;
    private final ChipCloudConfig mConfig;
    private ChipListener mListener;
    private ChipDeletedListener mDeleteListener;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        mContext = context;
        mLayout = layout;
        mConfig = config;
    }

    public void setListener(ChipListener listener) {
        mListener = listener;
    }

    public void setDeleteListener(ChipDeletedListener listener) {
        mDeleteListener = listener;
    }

    public void addChips(List<String> labels) {
        for (String label : labels) addChip(label);
    }

    public void addChip(String label) {
        TextView chip = new TextView(mContext);
        chip.setTag(label);
        if (mConfig.showClose) {
            SpannableString text = new SpannableString(label + "  \u00D7");
            text.setSpan(new ForegroundColorSpan(mConfig.closeColor), label.length() + 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            chip.setText(text);
        } else {
            chip.setText(label);
        }
        if (mConfig.typeface != null) chip.setTypeface(mConfig.typeface);
        int pad = (int) ((mConfig.useInsetPadding ? 12 : 8) * mContext.getResources().getDisplayMetrics().density);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        chip.setOnClickListener(this::onChipClick);
        mLayout.addView(chip);
        ViewGroup.LayoutParams lp = chip.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) ((ViewGroup.MarginLayoutParams) lp).setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
        paint(chip);
    }

    private void onChipClick(View chip) {
        int index = mLayout.indexOfChild(chip);
        if (mConfig.showClose) {
            mLayout.removeView(chip);
            if (mDeleteListener != null) mDeleteListener.chipDeleted(index, (String) chip.getTag());
        } else if (mConfig.selectMode != SelectMode.none) {
            setChecked(index, !chip.isSelected(), true);
        }
    }

    private void setChecked(int index, boolean checked, boolean userClick) {
        View chip = mLayout.getChildAt(index);
        if (chip.isSelected() == checked) return;
        if (checked && mConfig.selectMode == SelectMode.single) {
            for (int i = 0; i < mLayout.getChildCount(); i++) if (i != index) setChecked(i, false, false);
        }
        chip.setSelected(checked);
        paint(chip);
        if (mListener != null) mListener.chipCheckedChange(index, checked, userClick);
    }

    private void paint(View chip) {
        chip.setBackgroundColor(chip.isSelected() ? mConfig.checkedChipColor : mConfig.uncheckedChipColor);
        ((TextView) chip).setTextColor(chip.isSelected() ? mConfig.checkedTextColor : mConfig.uncheckedTextColor);
    }

    public void deselectIndex(int index) {
        setChecked(index, false, false);
    }

    public int getTotalItemsSelected() {
        int total = 0;
        for (int i = 0; i < mLayout.getChildCount(); i++) if (mLayout.getChildAt(i).isSelected()) total++;
        return total;
    }

    /** The numbers (from 1) of the checked chips, joined with commas. */
    public String getTagsSelectedString() {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            if (mLayout.getChildAt(i).isSelected()) numbers.append(numbers.length() > 0 ? "," : "").append(i + 1);
        }
        return numbers.toString();
    }
}
