/*
 * Shows the restore-purchase layout and turns on the base activity's progress indicator when it is
 * created.
 */
package com.lornenex.viewbug;

import android.os.Bundle;

public class RestorePurchaseActivity extends ViewBugActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restore_purchase);

		this.updateProgressHUB(true);
	}
}
