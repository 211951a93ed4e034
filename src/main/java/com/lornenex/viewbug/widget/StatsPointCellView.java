/*
 * A list cell that inflates the stats_point_cell layout into itself, keeps handles to its title
 * label, counter label and counter container, and lets callers fill them through setupData. The
 * integer type passed to setupData picks one of three light background colours for the counter
 * container; a type outside all three sets leaves that background as it was.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.editor.FilterViewListener;

public class StatsPointCellView extends RelativeLayout {
    public Context cContext;

    public VBTextView cell_title, cell_counter_label;
    public RelativeLayout cell_counter_container;


    public ImageView imgView;
    public FilterViewListener listener;

    public ImageView getImgView() {
        return imgView;
    }

    public void setImgView(final ImageView imgView) {
        this.imgView = imgView;
    }

    /**
     * The three colour sets repeat every six values in pairs: purple takes 0–1, 6–7 and 12–13, and
     * the blue and green checks below take the next two pairs of each block of six.
     */
    public Boolean isPurpleColor(int type)
    {
        return type == 0 || type == 1 || type == 6 || type == 7 || type == 12 || type == 13;
    }
    public Boolean isBlueColor(int type)
    {
        return type == 2 || type == 3 || type == 8 || type == 9 || type == 14 || type == 15;
    }
    public Boolean isGreeenColor(int type)
    {
        return type == 4 || type == 5 || type == 10 || type == 11 || type == 16 || type == 17;
    }

    public void setupData(String title, String counter, int type){
        cell_title.setText(title);
        cell_counter_label.setText(counter);

        // The sets do not overlap, so the order of the checks does not change the result: type 9
        // matches only the blue set, while a type such as 18 or any negative value matches none
        // and no colour is set.
        if (isPurpleColor(type)){
            cell_counter_container.setBackgroundColor(getContext().getColor(R.color.vb_purple_light_color));
        }else if (isBlueColor(type)){
            cell_counter_container.setBackgroundColor(getContext().getColor(R.color.vb_blue_light_color));
        }else if (isGreeenColor(type)){
            cell_counter_container.setBackgroundColor(getContext().getColor(R.color.vb_green_light));
        }
    }
    public StatsPointCellView(final Context context) {
        this(context, null);
    }

    public StatsPointCellView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.cContext = context;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params from the XML are not applied; the
        // explicit params below give it full width and content height inside this view.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.stats_point_cell, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(view);

        cell_title = (VBTextView) view.findViewById(R.id.cell_title);
        cell_counter_label = (VBTextView) view.findViewById(R.id.cell_cunter_label);
        cell_counter_container = (RelativeLayout) view.findViewById(R.id.countainer_cointainer);
    }
}
