/*
 * Resolves an image URI to a file path. File URIs and URIs without a scheme give their own path.
 * Media-provider document URIs are looked up in the media store by their id, and any other URI is
 * queried directly for its DATA column. Null comes back when nothing is found.
 */
package com.lornenex.viewbug.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves a content or file URI of an image to a file path.
 */
public final class RealPathUtil {

    private RealPathUtil() {
    }

    /** The file path of the URI, or null when it has none. */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (uri.getScheme() == null) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A document id such as "image:42" splits into two parts, and the second, "42",
            // becomes the _ID value in the selection.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2) {
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            // An id that does not split into exactly two parts has no path.
            return null;
        }
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Try-with-resources closes the cursor on every path. A RuntimeException from the query,
        // such as a SecurityException, is logged and ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider has no DATA column, which also gives
                // null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            LogUtils.showConsoleMessage("Path not resolved for " + uri + ": " + e.getMessage());
        }
        return null;
    }
}
