/*
 * Callback interface that receives the media file of a clicked grid item.
 */
package com.lornenex.viewbug.widget.Component;

import java.io.File;

public interface GridAdapterListener {

    void onClickMediaItem(File f);

}
