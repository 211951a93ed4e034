/*
 * Abstract base fragment that screens in this app extend, bundling shared behaviour on top of the
 * AndroidX fragment lifecycle. It mirrors menu visibility into a flag, toggles a progress overlay,
 * and reads prices from Play Billing product details. It manages child fragments so back presses
 * can pop them, and asks a web service whether the user may upload photos. The `isRequesting` flag
 * lets only one upload check run at a time across both check methods. The context stored in
 * `onAttach` is what `onDestroy` later passes to Glide.
 */
package com.lornenex.viewbug.fragments;

import android.animation.Animator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.ProductDetails;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.interfaces.CanUploadListener;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import okhttp3.CacheControl;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ViewBugFragment extends Fragment implements OnBackPressListener {

    /**
     * Built from the runtime class, so each subclass logs under its own name rather than this base
     * class.
     */
    public String LOG_TAG = getClass().getName();

    /**
     * Assigned in onAttach and used by onDestroy to reach Glide, so it is only set once the
     * fragment has been attached.
     */
    public Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public Handler mHandler = new Handler();
    /**
     * Starts true and is then overwritten by setMenuVisibility each time the menu visibility
     * changes.
     */
    public boolean mUserVisibleHint = true;
    /**
     * Shared by both upload checks: set before the request goes out and cleared in the callbacks,
     * so a second call while it is true returns without sending anything.
     */
    public boolean isRequesting  = false;

    /**
     * Only used when a subclass assigns it; resetStatusBar does nothing while it is null.
     */
    public RelativeLayout fakeLayout;


    /**
     * Fades the overlay to alpha 0 over Global.fakeScreenAnimationTime, then marks it GONE so it
     * stops taking layout space. The cancel callback is empty, so a cancelled fade leaves the view
     * at partial alpha and not GONE.
     */
    public void resetStatusBar(){
        if(fakeLayout != null){
            fakeLayout.animate().alpha(0).setDuration(Global.fakeScreenAnimationTime).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fakeLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    public void setmUserVisibleHint(boolean isVisible){
        mUserVisibleHint = isVisible;
    }

    public boolean ismUserVisibleHint(){
        return mUserVisibleHint;
    }



    /**
     * Mirrors the menu visibility into mUserVisibleHint, so ismUserVisibleHint reports whether
     * this fragment's menu is currently shown.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            mUserVisibleHint = true;
        } else {
            mUserVisibleHint = false;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the framework's own visibility hint, which is separate from the mUserVisibleHint
        // field above.
        setUserVisibleHint(false);
    }


    /**
     * Hides the keyboard first, then toggles the R.id.phud layout and the R.id.progress dots. It
     * returns before any view work when the view does not exist yet or is destroyed.
     */
    public void updateProgressHUB(boolean isVisible){
        Utils.forceHideKeyboard(getActivity());
        View view = getView();
        RelativeLayout layout;
        if(view == null){
            return;
        }
        layout = (RelativeLayout) view.findViewById(R.id.phud);
        if(layout != null) {
            // When the overlay is already visible and showing is requested, the method returns
            // here, so the dots are not restarted.
            if(layout.getVisibility() == View.VISIBLE && isVisible){
                return;
            }
            if (isVisible) {
                layout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the overlay's layout space while it is hidden.
                layout.setVisibility(View.INVISIBLE);
            }
        }
        DilatingDotsProgressBar pgsBar = (DilatingDotsProgressBar) view.findViewById(R.id.progress);

        if (pgsBar != null) {
            if (isVisible) {
                pgsBar.showNow();
            } else {
                pgsBar.hideNow();
            }
        }
    }

    /**
     * Only subscription offers with exactly one pricing phase count, and the last such offer wins.
     * For example, offers [trial+monthly (2 phases), monthly in USD (1 phase)] give "USD". With no
     * single-phase offer it returns an empty string.
     */
    public String getProductCurrencyCode(ProductDetails productDetails) {
        String result = "";
        for (ProductDetails.SubscriptionOfferDetails details : productDetails.getSubscriptionOfferDetails()) {
            if(details.getPricingPhases() != null && details.getPricingPhases().getPricingPhaseList().size() == 1){
                // simple offer
                for(ProductDetails.PricingPhase pricingPhase : details.getPricingPhases().getPricingPhaseList()){
                    result =  pricingPhase.getPriceCurrencyCode();
                }
            }
        }
        return result;
    }

    /**
     * Converts micros to currency units, for example 4990000 micros becomes 4.99. Phases priced at
     * 0 micros are skipped, so a free phase never overwrites a real price. The result is 0 when
     * nothing matches.
     */
    public double getProductPrice(ProductDetails productDetails) {
        double result = 0;
        for (ProductDetails.SubscriptionOfferDetails details : productDetails.getSubscriptionOfferDetails()) {
            if(details.getPricingPhases() != null && details.getPricingPhases().getPricingPhaseList().size() == 1){
                // simple offer
                for(ProductDetails.PricingPhase pricingPhase : details.getPricingPhases().getPricingPhaseList()){
                    if(pricingPhase.getPriceAmountMicros() > 0){
                        result =  pricingPhase.getPriceAmountMicros()/1000000.0;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same selection as getProductPrice, but it returns raw micros and does not skip zero amounts,
     * so a later free single-phase offer yields 0.
     */
    public long getProductPriceAmountMicros(ProductDetails productDetails) {
        productDetails.getOneTimePurchaseOfferDetails();
        long result = 0;
        for (ProductDetails.SubscriptionOfferDetails details : productDetails.getSubscriptionOfferDetails()) {
            if(details.getPricingPhases() != null && details.getPricingPhases().getPricingPhaseList().size() == 1){
                // simple offer
                for(ProductDetails.PricingPhase pricingPhase : details.getPricingPhases().getPricingPhaseList()){
                    result =  pricingPhase.getPriceAmountMicros();
                }
            }
        }
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Glide's disk cache must be cleared off the main thread, hence the new thread, while
     * clearMemory must run on the main thread, so it stays here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        new Thread(new Runnable(){
            @Override
            public void run() {
                Glide.get(context).clearDiskCache(); // clear disk from app
            }
        }).start();
        Glide.get(context).clearMemory(); // clear cache from RAM

    }

    /**
     * Callback contract for passing a Uri back to whatever implements it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Uses the child fragment manager, so the new fragment lives inside a container of this
     * fragment. Back stack entries are unnamed, and removeFragment pops them one at a time.
     */
    public void replaceFragment(int resource, ViewBugFragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

// Replace whatever is in the container view with this fragment,
// and add the transaction to the back stack if needed
        transaction.replace(resource, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

// Commit the transaction
        transaction.commit();
    }

    /**
     * Does something only when the host activity is a ViewBugActivity; any other host is left
     * untouched.
     */
    public void closeScreenFragment(){
        FragmentActivity activity = getActivity();
        if(activity instanceof ViewBugActivity){
            ((ViewBugActivity) activity).closeScreenMain();
        }
    }


    /**
     * Pops one child back stack entry and returns true, or returns false when there are none, so
     * the caller can handle the back press itself.
     */
    public boolean removeFragment(){
        if(getChildFragmentManager().getBackStackEntryCount() > 0){
            getChildFragmentManager().popBackStack();
            return  true;
        }

        return false;
    }

    @Override
    public boolean onBackPressed() {

        // Back handling is delegated to BackPressImpl, which receives this fragment.
        return new BackPressImpl(this).onBackPressed();
    }
    /**
     * Sends a GET request and passes the service's answer to uploadValidationUserCanUpload. For
     * example, {cant_upload:true, limit:0} gives false, {cant_upload:true, limit:5} gives true,
     * and {limit:true} without cant_upload gives true. A network error only clears the flag and
     * reports nothing.
     */
    public void userCanUploadPhotos() {

        LogUtils.showConsoleMessage("userCanUploadPhotos Upload Photo URL Request Enter Method");
        if(isRequesting){
            return;
        }
        isRequesting = true;
        final String uploadPhotoURL = Utils.getWebserviceUrlWithBase("https://www.photo-site.example/upload" + "?output=json");
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(uploadPhotoURL);
        requestBuilder.setPriority(Priority.IMMEDIATE);
        // FORCE_NETWORK bypasses the HTTP cache, so the answer reflects the server's current
        // limits.
        requestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        ANRequest request =  requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before parsing, so a new check can start whatever the parse
                // outcome.
                isRequesting = false;
                LogUtils.showConsoleMessage("Upload validation: " + response);

                JSONObject data;
                data = response.optJSONObject("data");
                if (data != null) {

                    try {
                        boolean cantUpload = false;
                        if(data.has("cant_upload")){
                            cantUpload = data.getBoolean("cant_upload");
                        }
                        // data.get throws JSONException when "limit" is absent, which lands in the
                        // catch and reports false.
                        Object object = data.get("limit");
                        // Only Integer and Boolean limits produce a result; any other type, such
                        // as a string or a double, ends the method with no call at all.
                        if (object instanceof Integer) {
                            int limit = data.getInt("limit");
                            if (cantUpload == true && limit == 0) {
                                uploadValidationUserCanUpload(false);
                            } else {
                                uploadValidationUserCanUpload(true);
                            }
                        } else if (object instanceof Boolean) {


                            Boolean limit = data.getBoolean("limit");
                            if (cantUpload == true && limit == true) {
                                uploadValidationUserCanUpload(false);
                            } else {
                                uploadValidationUserCanUpload(true);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        uploadValidationUserCanUpload(false);
                    }

                } else {
                    uploadValidationUserCanUpload(false);
                }
            }
            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Error upload validation: " + anError.getMessage());
                isRequesting = false;
            }
        });
    }

    /**
     * Same request and decision rules as userCanUploadPhotos, but the result goes to the listener,
     * and network errors report false. While another check is in flight it returns without ever
     * calling the listener.
     */
    public void userCanUploadPhotosWithCallback(CanUploadListener listener) {
        LogUtils.showConsoleMessage("userCanUploadPhotos Upload Photo URL Request Enter Method");
        if(isRequesting){
            return;
        }
        isRequesting = true;
        final String uploadPhotoURL = Utils.getWebserviceUrlWithBase("https://www.photo-site.example/upload" + "?output=json");
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(uploadPhotoURL);
        requestBuilder.setPriority(Priority.IMMEDIATE);
        requestBuilder.setCacheControl(CacheControl.FORCE_NETWORK);
        ANRequest request =  requestBuilder.build();
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                isRequesting = false;
                LogUtils.showConsoleMessage("Upload validation: " + response);

                JSONObject data;
                data = response.optJSONObject("data");
                if (data != null) {

                    try {
                        boolean cantUpload = false;
                        if(data.has("cant_upload")){
                            cantUpload = data.getBoolean("cant_upload");
                        }
                        // A missing "limit" throws here, and the catch reports false to the
                        // listener.
                        Object object = data.get("limit");
                        if (object instanceof Integer) {
                            int limit = data.getInt("limit");
                            if (cantUpload == true && limit == 0) {
                                listener.canUpload(false);
                            } else {
                                listener.canUpload(true);
                            }
                        } else if (object instanceof Boolean) {


                            Boolean limit = data.getBoolean("limit");
                            if (cantUpload == true && limit == true) {
                                listener.canUpload(false);
                            } else {
                                listener.canUpload(true);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.canUpload(false);
                    }

                } else {
                    listener.canUpload(false);
                }
            }
            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Error upload validation: " + anError.getMessage());
                isRequesting = false;
                listener.canUpload(false);
            }
        });
    }
    /**
     * The default hook only logs; subclasses override it to act on the result of
     * userCanUploadPhotos.
     */
    public void uploadValidationUserCanUpload(boolean userCanUpload) {
        LogUtils.showConsoleMessage("Verificado the use upload process");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // intentionally does not call super, so no state is saved
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
