/*
 * Feeds Glide's list preloader the preview image URL of each Photo in source, one per adapter
 * position, and logs each lookup.
 */
package com.lornenex.viewbug.widget;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyPreloadModelProvider implements ListPreloader.PreloadModelProvider{
    /**
     * Must be set before preloading starts, because positions from the preloader index straight
     * into this list.
     */
    public ArrayList<Photo> source;

    @NonNull
    @Override
    public List getPreloadItems(int position) {
        Photo photo = source.get(position);
        String url = photo.getPreviewImageStringURL();
        LogUtils.showConsoleMessage("MyPreloadModelProvider Preload image on screen: " + url);
        // An empty or null preview URL yields no preload items, so that position is skipped.
        if (TextUtils.isEmpty(url)) {
            return Collections.emptyList();
        }
        return Collections.singletonList(url);
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Object item) {
        // Preload items are the URL strings from getPreloadItems; only a Photo needs unwrapping
        String url = item instanceof Photo ? ((Photo) item).getPreviewImageStringURL() : String.valueOf(item);
        // With a null builder, Glide issues no preload request for this item.
        LogUtils.showConsoleMessage("Get preload: " + url);
        return null;
    }
}
