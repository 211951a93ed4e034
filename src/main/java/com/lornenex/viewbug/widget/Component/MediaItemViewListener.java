/*
 * Callback interface that receives the File of a clicked media item view.
 */
package com.lornenex.viewbug.widget.Component;

import java.io.File;

public interface MediaItemViewListener {

    void onClickItem(File f);

}
