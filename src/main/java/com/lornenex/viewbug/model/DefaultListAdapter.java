/*
 * Shows DemoItem objects, each as the text of its position value, using two row layouts that
 * alternate by list index. getItemViewType and getViewTypeCount tell the ListView there are two
 * recyclable view kinds, so a recycled convertView has the layout that getView expects for that
 * index.
 */
package com.lornenex.viewbug.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.fragments.DemoItem;

import java.util.List;

public class DefaultListAdapter extends ArrayAdapter<DemoItem> implements DemoAdapter {

    public final LayoutInflater layoutInflater;

    public DefaultListAdapter(@NonNull final Context context) {
        // Passes 0 as the layout resource because getView inflates its own layouts.
        super(context, 0);
        layoutInflater = LayoutInflater.from(context);
    }

    public DefaultListAdapter(@NonNull final Context context, @NonNull final List<DemoItem> itemList) {
        // ArrayAdapter keeps itemList as its backing store, so clear and addAll later change that
        // list; a fixed-size list makes them throw UnsupportedOperationException.
        super(context, 0, itemList);
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public void appendItems(final List<DemoItem> items) {
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Index 4 gives type 1 and the odd layout; index 3 gives type 0 and the default layout.
        return (position % 2 == 0) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so each kind gets its
        // own pool of recycled rows.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        final DemoItem item = getItem(position);
        // View type 0 (odd indices) uses the default layout, type 1 the "odd" layout
        final boolean useDefaultLayout = getItemViewType(position) == 0;

        if (convertView == null) {
            convertView =
                    layoutInflater.inflate(useDefaultLayout ? R.layout.adapter_item : R.layout.adapter_item_odd, parent, false);
        }

        TextView textView;
        if (useDefaultLayout) {
            textView = convertView.findViewById(R.id.textview);
        } else {
            textView = convertView.findViewById(R.id.textview_odd);
        }
        textView.setText(String.valueOf(item.getPosition()));

        return convertView;
    }

    @Override
    public void setItems(List<DemoItem> items) {
        // Clearing first leaves only the new items; appendItems then adds them and refreshes the
        // list.
        clear();
        appendItems(items);
    }

}
