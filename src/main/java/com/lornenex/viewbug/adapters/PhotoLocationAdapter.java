/*
 * Shows a list of VBCity entries in one row layout, each displaying the city's attribute text.
 * onBindViewHolder fills the text and calls bind, which attaches a fresh click listener so a tap
 * reports the item currently in that recycled row to the OnItemClickListener given at
 * construction. add and remove edit the caller's list in place and notify the view, while
 * setDataList swaps the list without notifying.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.model.VBCity;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

public class PhotoLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>    {


    /**
     * Caller-owned list read by every callback; it must be non-null before the RecyclerView asks
     * for the item count.
     */
    public ArrayList<VBCity> mDataset;

    public Context mContext;

    /**
     * Fixed at construction and handed to every bind; a tap on any row calls it with that row's
     * VBCity.
     */
    public final OnItemClickListener listener;

    /**
     * Rows after position shift by one; position must lie in 0..size or ArrayList throws.
     */
    public void add(int position, VBCity item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Matches on getCityFullName rather than the displayed attribute text; only the first match is
     * removed, and a null item or no match changes nothing.
     */
    public void remove(String item) {
        int position = -1;
        for (int i = 0; i < mDataset.size(); i++) {
            VBCity city = mDataset.get(i);
            if (city != null && item != null && item.equals(city.getCityFullName())) {
                position = i;
                break;
            }
        }
        if (position < 0)
            return;
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The RecyclerView is not notified here, so the caller must refresh the view after swapping
     * lists.
     */
    public ArrayList<VBCity> setDataList(ArrayList<VBCity> postDataSet){

        this.mDataset = postDataSet;

        return this.mDataset;

    }

    public ArrayList<VBCity> getDataList(){

        return this.mDataset;

    }

    /**
     * Only shows a toast; it reads neither the view's tag nor the data list.
     */
    public View.OnClickListener followButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Toast.makeText(view.getContext(),"CELDA PRESIONADA FROM  Follow Button Pressed", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Expects the clicked view's tag to be its row index as an Integer, then shows a toast and
     * logs that city's full name.
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

                Toast.makeText(view.getContext(),"CELDA PRESIONADA FROM onItemClickListener", Toast.LENGTH_SHORT).show();

                int i = (int) view.getTag();

                VBCity awardPosition = (VBCity) mDataset.get(i);

                LogUtils.showConsoleMessage("User name pressed to usee award: "+awardPosition.getCityFullName());

        }
    };

    public class ViewHolderAwardItem extends RecyclerView.ViewHolder
    {
        public VBTextView textfield;


        public ViewHolderAwardItem(View itemView) {
            super(itemView);
            textfield = (VBTextView) itemView.findViewById(R.id.photo_location_textfield);

        }

        public void bind(final VBCity item, final OnItemClickListener listener) {
            // A new listener is set on each bind because holders are recycled; the captured item
            // is the one the tap reports.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public PhotoLocationAdapter(ArrayList<VBCity> myDataset, Context context, OnItemClickListener listener) {
        mDataset = myDataset;
        mContext = context;
        this.listener = listener;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        View addressCardView; ViewHolderAwardItem albumCardView;

        // getItemViewType is not overridden, so every position reports type 0 and uses this one
        // layout.
        addressCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_location_item, parent, false);

        albumCardView = new PhotoLocationAdapter.ViewHolderAwardItem(addressCardView);


        return albumCardView;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // get element from your dataset at this position
        // replace the contents of the view with that element
        final VBCity pictureditem = (VBCity) mDataset.get(position);

            // llenar los objetos
            ViewHolderAwardItem cardView = (ViewHolderAwardItem) holder;

            cardView.textfield.setText(pictureditem.getAttributeText());

            cardView.bind(pictureditem, listener);

    }

    /**
     * Implemented by the constructor's caller to receive the tapped VBCity.
     */
    public  interface OnItemClickListener {
        void onItemClick(VBCity item);
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
