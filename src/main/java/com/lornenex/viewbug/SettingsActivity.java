/*
 * Hosts the settings fragment declared in the layout and forwards events to it. The back key and
 * both purchase callbacks look the fragment up by the R.id.fragment id and call it only when it is
 * found. A purchase list goes to the base handler first and then to the fragment's restore flow. A
 * purchase error tells the fragment and then shows the base error alert.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lornenex.viewbug.fragments.SettingsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.util.LogUtils;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.util.ArrayList;

public class SettingsActivity extends ViewBugActivity
    implements ViewBugFragment.OnFragmentInteractionListener {

    public Fragment fragmentSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.not_move_anim,R.anim.slide_out_right);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.showConsoleMessage("Bact button pressed");

            FragmentManager fragmentManager =  this.getSupportFragmentManager();
            // The cast assumes that whatever sits at this id is a SettingsFragment.
            SettingsFragment fragment_settings = (SettingsFragment) fragmentManager.findFragmentById(R.id.fragment);

            if (null != fragment_settings) {
                // Leaving the screen is handed to the fragment's closeActivity.
                fragment_settings.closeActivity();
            }

            // Returning true stops the default back handling even when no fragment is found, so
            // the screen stays open in that case.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void productPurchased(ArrayList<PurchaseInfo> arrayList) {
        super.productPurchased(arrayList);

        //Get the fragment to change the ui for the Selection View
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        SettingsFragment fragment_settings = (SettingsFragment) fragmentManager.findFragmentById(R.id.fragment);

        if (null != fragment_settings) {
            fragment_settings.startRestorePurchased(arrayList);
        }
    }

    @Override
    public void productPurhcasedError(ErrorType errorType) {

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        SettingsFragment fragment_settings = (SettingsFragment) fragmentManager.findFragmentById(R.id.fragment);

        if (null != fragment_settings) {
            fragment_settings.purchaseProcessError();
        }

        this.showErrorAlert();
    }
}
