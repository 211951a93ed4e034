// Stand-in for Samsung In-App Purchase: the SDK's activity base, here only its error alert (no store, nothing is sold).
package com.samsung.android.sdk.iap.lib.activity;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseActivity extends Activity {
    public void showErrorAlertWithText(String text) {
        new AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
