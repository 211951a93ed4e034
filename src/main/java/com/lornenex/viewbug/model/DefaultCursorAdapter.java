/*
 * Adapts rows from a SQLite table, reached through SampleDbAdapter, to a list, binding each row's
 * "text" column into R.id.textview of the adapter_item layout. appendItems and setItems open a
 * fresh SampleDbAdapter, change the table, fetch all rows again and swap the new cursor in.
 * getItem turns the row at a position back into a DemoItem.
 */
package com.lornenex.viewbug.model;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.fragments.DemoItem;

import java.util.List;

/**
 * SQLite-backed cursor adapter. Appends and replacements reopen the database
 * and swap in a freshly fetched cursor.
 */
public class DefaultCursorAdapter extends SimpleCursorAdapter implements DemoAdapter {

    public final Context context;

    public DefaultCursorAdapter(final Context context) {
        super(context, R.layout.adapter_item, new SampleDbAdapter(context).open().fetchAllData(),
                new String[] {"text"}, new int[] {R.id.textview}, 0);
        this.context = context;
    }

    public DefaultCursorAdapter(final Context context, final List<DemoItem> itemList) {
        // Empties the table and seeds it with itemList before the first fetch, so the list starts
        // with exactly those items.
        super(context, R.layout.adapter_item,
                new SampleDbAdapter(context).open().deleteAllData().seedDatabase(itemList).fetchAllData(),
                new String[] {"text"}, new int[] {R.id.textview}, 0);
        this.context = context;
    }

    @Override
    public void appendItems(final List<DemoItem> items) {
        final SampleDbAdapter dbAdapter = new SampleDbAdapter(context).open();
        for (final DemoItem item : items) {
            dbAdapter.createItem(String.valueOf(item.getPosition()), item.getRowSpan(),
                    item.getColumnSpan());
        }
        // The fetch returns every row, old and new, so after the swap the list shows the whole
        // table.
        swapCursor(dbAdapter.fetchAllData());
    }

    @Override
    public Object getItem(final int position) {
        // CursorAdapter.getItem moves the shared cursor to the position and returns it, so the
        // DemoItem is built at once, before the cursor moves again.
        return new CursorAdapterItem((SQLiteCursor) super.getItem(position));
    }

    @Override
    public void setItems(final List<DemoItem> items) {
        final SampleDbAdapter dbAdapter = new SampleDbAdapter(context).open();
        swapCursor(dbAdapter.deleteAllData().seedDatabase(items).fetchAllData());
    }


    public static class CursorAdapterItem extends DemoItem {

        public CursorAdapterItem(final SQLiteCursor cursor) {
            // Column indexes 3, 2 and 1 feed DemoItem's constructor in that order, so they must
            // match the column order of fetchAllData's result.
            super(cursor.getInt(3), cursor.getInt(2), cursor.getInt(1));
        }
    }
}
