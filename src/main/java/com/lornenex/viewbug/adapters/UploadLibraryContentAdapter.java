package com.lornenex.viewbug.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;

/**
 * List of MediaStore image thumbnails. Each item string is the thumbnail id appended to the
 * external thumbnails URI.
 */
public class UploadLibraryContentAdapter extends RecyclerView.Adapter<UploadLibraryContentAdapter.ViewHolder> {
    public ArrayList<String> mDataset;
    public Context mContext;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView voteImageView;

        public ViewHolder(View v) {
            super(v);
            voteImageView = (SimpleDraweeView) v.findViewById(R.id.contests_vote_list_item_image);
        }
    }

    /**
     * decode bitmap that has been scaled down
     * @param path path of the image file to decode
     * @return new scaled Bitmap
     */
    public static Bitmap decodeSampledBitmapFromResource(String path,
                                                          int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size and allocates no pixels. The second decodes
        // with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // This must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * To find the maximum value of inSampleSize that is a power of 2 and keeps
     * both height and width larger than the requested height and width.
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return the sample size to decode with
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of the image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with 500x500 requested gives half sizes 2000x1500. The loop
        // goes 1, 2, 4, then stops because 1500/4 = 375 < 500, so the image decodes to 1000x750.
        // An unreadable file leaves the sizes at -1, which yields 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * The position must be between 0 and size inclusive, or ArrayList throws.
     */
    public void add(int position, String item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        // An item not in the list gives -1, and remove(-1) throws IndexOutOfBoundsException.
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public void setItems(ArrayList<String> items)
    {
        // Null is ignored and the current list is kept. The given list is held directly, not
        // copied.
        if(items != null) {
            mDataset = items;
            notifyDataSetChanged();
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public UploadLibraryContentAdapter(ArrayList<String> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public UploadLibraryContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = (View) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.upload_library_list_item, parent, false);

        UploadLibraryContentAdapter.ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in onBindViewHolder.
            int position = (Integer) v.getTag();
            String uri = mDataset.get(position);
            String thumbnailId = mDataset.get(position);
            Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" + thumbnailId);
        }
    };

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        String uri =  mDataset.get(position);

        // For example, item "42" becomes the content URI of thumbnail id 42.
        final Uri uriContent = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" +uri);
        LogUtils.showConsoleMessage("Url image content: " + uriContent);

        // Fresco decodes near 75x75, which keeps memory per cell small.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uriContent)
                .setResizeOptions(new ResizeOptions(75, 75))
                .build();

        // Passing the old controller lets Fresco reuse it when the holder is rebound.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.voteImageView.getController());
        AbstractDraweeController controller1 = controller
                .setImageRequest(request)
                .build();

        holder.voteImageView.setController(controller1);

        holder.voteImageView.setTag(position);
        holder.voteImageView.setOnClickListener(onClickListener);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // mDataset can be null if the constructor received null. setItems never assigns null.
        if(mDataset == null) {
            return  0;
        } else {
            return mDataset.size();
        }

    }
}
