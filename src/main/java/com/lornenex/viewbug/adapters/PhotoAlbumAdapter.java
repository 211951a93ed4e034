/*
 * Feeds a RecyclerView from a list in which header entries sit among PhotoAlbum rows.
 * getItemViewType picks a type code from each entry's runtime class, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills only album rows with a title and a Picasso
 * thumbnail. Taps reach the PhotoAlbumAdapterListener set through setmListenerAdapter, translated
 * from adapter position to album index. add and remove edit the caller's list in place and then
 * notify the view.
 */
package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.PhotoAlbumAdapterListener;
import com.lornenex.viewbug.model.PhotoAlbum;
import com.lornenex.viewbug.model.PhotoAlbumHeaderEmpty;
import com.lornenex.viewbug.model.PhotoAlbumHeaderWIthText;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>    {


    /**
     * Caller-owned list backing every callback; entries may be plain albums, either header type,
     * or null, and it must be non-null before the RecyclerView asks for the item count.
     */
    public ArrayList<PhotoAlbum> mDataset;

    public Context mContext;

    /**
     * Type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    public static final int ALBUM_DATA_TYPE = 0;

    public static final int ALBUM_DATA_HEADER_EMPTY = 1;

    public static final int ALBUM_DATA_HEADER_WITH_TEXT = 2;

    /**
     * Stays null until setmListenerAdapter is called; ViewHolder.onClick skips the callback while
     * it is null.
     */
    public PhotoAlbumAdapterListener mListenerAdapter;

    public void setmListenerAdapter(PhotoAlbumAdapterListener mListenerAdapter) {
        this.mListenerAdapter = mListenerAdapter;
    }

    /**
     * Reads the row index that onBindViewHolder stores as the view's tag and maps it as
     * ViewHolder.onClick does; views without a tag are ignored.
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                int i = (int) view.getTag();

                PhotoAlbum albumSelected = (PhotoAlbum) mDataset.get(i);

                System.out.println("Item Selected: " + i);

                if (i==1) {
                    mListenerAdapter.albumSelected(0);
                }
                else if (i>2) {
                    mListenerAdapter.albumSelected(i-2);
                }
            }
        }
    };

    /**
     * One holder class serves all three layouts; lookups for views a header layout lacks return
     * null, hence the containerButton check before wiring the click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView textTitleTextView;
        public ImageView userProfileThumbnail;

        public RelativeLayout containerButton;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitleTextView = (TextView) itemView.findViewById(R.id.photo_album_title);
            userProfileThumbnail = (ImageView) itemView.findViewById(R.id.photo_album_thumb);

            containerButton = itemView.findViewById(R.id.containerAlbumPhoto);
            if (containerButton!=null)
                containerButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // The position is read at tap time, so it reflects inserts or removals since binding;
            // RecyclerView.NO_POSITION (-1) falls through both branches.
            final int position = getAdapterPosition();

            System.out.println("Item Selected: " + position);

            if (mListenerAdapter != null) {
                // Position 1 maps to album 0 and positions from 3 up map to position minus 2, e.g.
                // position 5 reports album 3; positions 0 and 2 report nothing.
                if (position ==1) {
                    mListenerAdapter.albumSelected(0);
                }
                else if (position>2) {
                    mListenerAdapter.albumSelected(position-2);
                }
            }

        }

    }

    /**
     * Positions after the insert shift by one; position must lie in 0..size or ArrayList throws.
     */
    public void add(int position, PhotoAlbum item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes only the first entry whose folder name equals item; a null item or no match leaves
     * list and view untouched.
     */
    public void remove(String item) {
        int position = -1;
        for (int i = 0; i < mDataset.size(); i++) {
            if (item != null && mDataset.get(i) != null && item.equals(mDataset.get(i).getFolderName())) {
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
     * Swaps in the caller's list without notifying the RecyclerView, so the caller must refresh
     * the view; the same list is returned.
     */
    public ArrayList<PhotoAlbum> setDataList(ArrayList<PhotoAlbum> postDataSet){

        this.mDataset = postDataSet;

        return this.mDataset;

    }

    public ArrayList<PhotoAlbum> getDataList(){

        return this.mDataset;

    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public PhotoAlbumAdapter(ArrayList<PhotoAlbum> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    /**
     * A null entry matches neither instanceof check and is reported as an album row.
     */
    @Override
    public int getItemViewType(int position) {

        PhotoAlbum albumData = (PhotoAlbum) mDataset.get(position);

        if (albumData instanceof PhotoAlbumHeaderWIthText)
            return ALBUM_DATA_HEADER_WITH_TEXT;

        else if (albumData instanceof PhotoAlbumHeaderEmpty)
            return ALBUM_DATA_HEADER_EMPTY;

        return ALBUM_DATA_TYPE;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View addressCardView; ViewHolder albumCardView;

        // create a new view

        if (viewType == ALBUM_DATA_TYPE) {

            // Passing the parent with attach set to false gives correct layout params while
            // leaving attachment to the RecyclerView.
            addressCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_item, parent, false);

            albumCardView = new PhotoAlbumAdapter.ViewHolder(addressCardView);

        } else if (viewType == ALBUM_DATA_HEADER_WITH_TEXT) {
            addressCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_header_with_text, parent, false);

            albumCardView = new PhotoAlbumAdapter.ViewHolder(addressCardView);

        } else {

            // Every other code, including ALBUM_DATA_HEADER_EMPTY, gets the empty-header layout.
            addressCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_album_header_empty, parent, false);

            albumCardView = new PhotoAlbumAdapter.ViewHolder(addressCardView);
        }

        return albumCardView;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // get element from your dataset at this position
        // replace the contents of the view with that element
        final PhotoAlbum albumData = (PhotoAlbum) mDataset.get(position);

        // Solo actualizar la celda cuando no sea el HEADER_EMPTY

        if (albumData instanceof PhotoAlbumHeaderEmpty) {}
        else if (albumData instanceof PhotoAlbumHeaderWIthText) {

        } else if (albumData != null) {

            // llenar los objetos
            ViewHolder FeedCardView = (ViewHolder) holder;

            // The stored index is what onItemClickListener reads, and it only changes when the row
            // is bound again.
            FeedCardView.itemView.setTag(position);

            // determinar que datos se pondran en cada celda

            if(albumData.getFolderName().equals("100MEDIA")){
                FeedCardView.textTitleTextView.setText("Camera shots");

            }else{
                FeedCardView.textTitleTextView.setText(albumData.getFolderName());
            }

            File file = albumData.getFirstImage();
            // Without a first image, any pending load for this recycled ImageView is cancelled and
            // the drawable cleared, so a row reused from another album neither keeps nor later
            // receives that album's thumbnail.
            if(file != null) {
                // Decodes to 350x350 and crops to fill, keeping the aspect ratio. Albums without a
                // first image show no thumbnail.
                Picasso.get().load(Uri.fromFile(file)).resize(350, 350).centerCrop().into(FeedCardView.userProfileThumbnail);
            } else {
                Picasso.get().cancelRequest(FeedCardView.userProfileThumbnail);
                FeedCardView.userProfileThumbnail.setImageDrawable(null);
            }

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
