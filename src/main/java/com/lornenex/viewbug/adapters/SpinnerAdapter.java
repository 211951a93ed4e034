/*
 * Shows spinner items on a white background, both in the closed spinner and in its drop-down list.
 * getView inflates a spinner_item layout when there is no view to reuse and hands that view to
 * ArrayAdapter to fill. The drop-down rows keep the layout given to the constructor.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lornenex.viewbug.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter {

    public Context context;
    public LayoutInflater mInflater;

    public SpinnerAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The base class inflates the row from the constructor's resource, or reuses convertView,
        // and sets its text; only the background is changed here.
        View view = super.getDropDownView(position, convertView, parent);
        view.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        TextView textView = (TextView) view;

        return view;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // ArrayAdapter reuses any non-null view passed to it, so spinner_item replaces the
        // constructor's layout for the closed spinner. With this constructor, that layout's root
        // must be a TextView.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.spinner_item, parent, false);
        }
        if (view != null) {
            view.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
        return super.getView(position, view, parent);
    }
}
