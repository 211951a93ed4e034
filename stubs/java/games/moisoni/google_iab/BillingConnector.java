// Stand-in for google-inapp-billing: no store can be reached, so it answers unpaid: no products, nothing owned, and every purchase ends in BILLING_UNAVAILABLE.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.listeners.BillingEventListener;

import java.util.ArrayList;

public class BillingConnector {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BillingEventListener mListener;

    /**
     * The key is ignored; the library verifies purchase signatures with it.
     */
    public BillingConnector(Context context, String base64Key) {
    }

    public BillingConnector setBillingEventListener(BillingEventListener listener) {
        mListener = listener;
        return this;
    }

    public BillingConnector connect() {
        mMainHandler.post(() -> {
            if (mListener == null) return;
            mListener.onProductsFetched(new ArrayList<>());
            mListener.onPurchasedProductsFetched(new ArrayList<>());
        });
        return this;
    }

    public void purchase(Activity activity, String productId) {
        mMainHandler.post(() -> {
            if (mListener != null) mListener.onBillingError(this, ErrorType.BILLING_UNAVAILABLE);
        });
    }

    public void subscribe(Activity activity, String productId) {
        purchase(activity, productId);
    }
}
