package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCollection;

/**
 * Details: Callback for close the screen and load more items
 */

public interface CollectionAdapterListener {

    /**
     * loadMoreItems and closeScreen match signatures in other listeners here, so one method can
     * serve all of them.
     */
    void loadMoreItems();
    void requestSavePhotoOnCollection(Photo photoItem, VBCollection collection);
    void closeScreen();
}
