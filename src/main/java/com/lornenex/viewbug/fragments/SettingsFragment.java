/*
 * Builds the settings screen and wires each row to another screen, a store query or the end of the
 * session. Six rows open their screens directly. The cancel-subscription and delete-account
 * wizards are started for a result, and only a delete that returns RESULT_OK leads on to logOut.
 * Restoring purchases is a round trip through the host: restorePurchases shows the progress
 * indicator and connects a BillingConnector whose callbacks go to the activity, while
 * startRestorePurchased and purchaseProcessError each hide the indicator again.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornenex.viewbug.BuildConfig;
import com.lornenex.viewbug.ChangePasswordActivity;
import com.lornenex.viewbug.CustomizeActivity;
import com.lornenex.viewbug.EmailNotificationActivity;
import com.lornenex.viewbug.PrivacyPolicyActivity;
import com.lornenex.viewbug.PushNotificationActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SettingsActivity;
import com.lornenex.viewbug.StartActivity;
import com.lornenex.viewbug.TermsActivity;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.WizardCancelSubscriptionActivity;
import com.lornenex.viewbug.WizardDeleteAccountActivity;
import com.lornenex.viewbug.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.listeners.BillingEventListener;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

/**
 * The settings screen (in SettingsActivity): account (password, interests), push and e-mail
 * notifications, membership, terms and privacy, log out and account deletion. Log-out, and a
 * deleted account, end the session and go back to the start, which shows the intro.
 */
public class SettingsFragment extends ViewBugFragment {

    /**
     * Request codes for activities started for a result; onActivityResult reacts only to
     * CODE_REQUEST_DELETE_ACCOUNT.
     */
    public static final int CODE_REQUEST_REQUEST_UPGRADE_SCREEN = 1203;
    public static final int CODE_REQUEST_DELETE_ACCOUNT = 1204;
    public static final int CODE_REQUEST_CANCEL_SUBSCRIPTION = 1205;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // rows and screens are parallel arrays, so the row at index i opens screens[i] and both
        // must keep the same length and order; for example, index 2 ties
        // settings_push_notifications to PushNotificationActivity.
        int[] rows = {R.id.settings_change_password, R.id.settings_customize, R.id.settings_push_notifications,
                R.id.settings_email_notifications, R.id.settings_terms, R.id.settings_privacy};
        final Class<?>[] screens = {ChangePasswordActivity.class, CustomizeActivity.class, PushNotificationActivity.class,
                EmailNotificationActivity.class, TermsActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // The class for this row is taken into a final local because the lambda cannot capture
            // the changing loop index.
            final Class<?> screen = screens[i];
            view.findViewById(rows[i]).setOnClickListener(v -> startActivity(new Intent(getContext(), screen)));
        }
        view.findViewById(R.id.settings_back_button).setOnClickListener(v -> closeActivity());
        // The cast means this fragment must be hosted by a ViewBugActivity.
        view.findViewById(R.id.settings_membership).setOnClickListener(v -> ((ViewBugActivity) getActivity()).showUpgradeScreen());
        View cancel = view.findViewById(R.id.settings_cancel_subscription);
        // The check runs once, when the view is built, so a change of user type shows only after
        // the view is recreated.
        cancel.setVisibility(BaseModel.isFreeUserType() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), WizardCancelSubscriptionActivity.class), CODE_REQUEST_CANCEL_SUBSCRIPTION));
        view.findViewById(R.id.settings_delete_account).setOnClickListener(v ->
                startActivityForResult(new Intent(getContext(), WizardDeleteAccountActivity.class), CODE_REQUEST_DELETE_ACCOUNT));
        view.findViewById(R.id.settings_restore_purchases).setOnClickListener(v -> restorePurchases());
        view.findViewById(R.id.settings_log_out).setOnClickListener(v -> logOut());
        ((TextView) view.findViewById(R.id.settings_user_name)).setText(BaseModel.getGeneralUserName());
        ((TextView) view.findViewById(R.id.settings_version)).setText(getString(R.string.settings_version, BuildConfig.VERSION_NAME));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed deletion ends the session; a cancelled wizard or a cancel-subscription
        // result leaves the user signed in.
        if (requestCode == CODE_REQUEST_DELETE_ACCOUNT && resultCode == android.app.Activity.RESULT_OK) {
            logOut();
        }
    }

    /** Ends the session: token and user name leave the preferences and BaseModel, then the start screen. */
    public void logOut() {
        ViewBugActivity activity = (ViewBugActivity) getActivity();
        // A detached fragment has no activity to clear or to start from, so nothing happens.
        if (activity == null) {
            return;
        }
        // When the repository is null, only BaseModel and the plain preferences are cleared.
        if (activity.concealPrefRepository != null) {
            activity.concealPrefRepository.putString("token", null);
            activity.concealPrefRepository.putString("userName", null);
        }
        BaseModel.removeAllBasicData();
        // Clears every key in the "viewBug" preferences file, not just the session entries.
        activity.getSharedPreferences("viewBug", Context.MODE_PRIVATE).edit().clear().apply();
        Intent start = new Intent(activity, StartActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the start
        // screen cannot return to signed-in screens; finish() also ends this one.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(start);
        activity.finish();
    }

    public void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Asks the store for the purchases it holds; SettingsActivity hands them to startRestorePurchased. */
    public void restorePurchases() {
        // The cast requires a SettingsActivity host; the callbacks below capture it and report to
        // it.
        final SettingsActivity activity = (SettingsActivity) getActivity();
        // The indicator stays up until startRestorePurchased or purchaseProcessError hides it.
        updateProgressHUB(true);
        new BillingConnector(activity, null).setBillingEventListener(new BillingEventListener() {
            @Override
            public void onProductsFetched(List<ProductInfo> products) {
            }

            @Override
            public void onPurchasedProductsFetched(List<PurchaseInfo> purchases) {
                // Copied into an ArrayList, the type the activity method takes.
                activity.productPurchased(new ArrayList<>(purchases));
            }

            @Override
            public void onBillingError(BillingConnector connector, ErrorType errorType) {
                activity.productPurhcasedError(errorType);
            }
        }).connect();
    }

    /** The store's purchases to restore; the membership itself comes from the server's profile. */
    public void startRestorePurchased(ArrayList<PurchaseInfo> purchases) {
        updateProgressHUB(false);
        // A null or empty list shows settings_restore_nothing, and anything else shows
        // settings_restore_server; no purchase is applied here.
        if (getActivity() instanceof ViewBugActivity) {
            ((ViewBugActivity) getActivity()).showMessageAlert(getString(purchases == null || purchases.isEmpty()
                    ? R.string.settings_restore_nothing : R.string.settings_restore_server));
        }
    }

    /**
     * Hides the indicator without showing any message.
     */
    public void purchaseProcessError() {
        updateProgressHUB(false);
    }
}
