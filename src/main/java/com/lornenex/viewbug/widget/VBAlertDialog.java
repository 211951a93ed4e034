package com.lornenex.viewbug.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.lornenex.viewbug.R;

/**
 * Shows a plain message with one OK button. An empty title shows no title.
 */
public final class VBAlertDialog {

    private VBAlertDialog() {
    }

    public static void displayAlertDialog(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_string, null)
                .show();
    }
}
