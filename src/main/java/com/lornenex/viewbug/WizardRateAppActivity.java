/*
 * Runs a two-page rate-the-app prompt. The first OK press animates from page 1 to page 2 and swaps
 * the button labels. A second OK press opens the store rating through openRateAppPlayStore and
 * closes with RESULT_OK, while cancel closes with RESULT_CANCELED from either page. currentPage
 * holds which page is shown, and back presses are ignored, so the user must pick a button.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;

public class WizardRateAppActivity extends ViewBugActivity {

    //CONSTANTS

    public static int REQUEST_RATE_APP_WIZARD_CODE = 345;

    //DATA MANAGEMENT

    public RelativeLayout contentView;
    public RelativeLayout contenPage1;
    public RelativeLayout contenPage2;
    public VBButton buttonOk;
    public VBButton buttonCancel;
    /**
     * Starts at 1; only the first OK press moves it to 2.
     */
    public int currentPage = 1;

    //APP EVENTS

    public final void closeWindow(boolean accept) {
        Intent returnIntent = new Intent();
        if (accept) setResult(RESULT_OK, returnIntent);
        else setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom_small);
    }

    /**
     * With an empty body, the system back key does not close the prompt.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Also empty, so the inherited back-button handler does nothing here.
     */
    @Override
    public void onBackButtonPressed(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_rate_app);
        // Binds the buttons first, because the listeners below dereference them.
        setupConfigurationView();

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On page 1 this advances and animates; on page 2 it calls the store before
                // closeWindow, so the rating request is issued before the screen finishes.
                if (currentPage == 1){
                    currentPage ++;
                    updatePageToPage(currentPage);
                }else {
                    openRateAppPlayStore();
                    closeWindow(true);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeWindow(false);
            }
        });
    }

    //OTHERS

    public void setupConfigurationView() {
        contentView     = (RelativeLayout) findViewById(R.id.rate_content);
        contenPage1     = (RelativeLayout) findViewById(R.id.content_page_1);
        contenPage2     = (RelativeLayout) findViewById(R.id.content_page_2);
        buttonCancel    = (VBButton) findViewById(R.id.rate_button_cancel);
        buttonOk        = (VBButton) findViewById(R.id.rate_button_ok);
    }

    /**
     * Slides page 1 up and out while page 2 slides up, using page 1's measured height as the
     * distance; for example, a page 1 that is 300 px tall gives currentViewHeight -300.
     */
    public final void updatePageToPage(final int page){

        int currentViewHeight = contenPage1.getHeight();
        currentViewHeight = -currentViewHeight;

        LogUtils.showConsoleMessage("Star height currentViewHeight: " + (float) currentViewHeight);
        buttonOk.animate().alpha(0).setDuration(200).start();
        // This animation changes no property, so only its 200 ms end callback matters: it swaps
        // the labels while OK is faded out.
        buttonCancel.animate().setDuration(200).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                buttonOk.setText(getResources().getString(R.string.rate_app_answer_page_2_ok));
                buttonCancel.setText(getResources().getString(R.string.rate_app_answer_page_2_cancel));

                buttonOk.animate().alpha(1).setDuration(200).start();
                // Clearing the listener keeps this fade-in from firing onAnimationEnd again, which
                // would reset the labels and restart the fade in a loop.
                buttonCancel.animate().alpha(1).setDuration(200).setListener(null).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();


        // With a height of 300, page 2 jumps at once to a translation of +300, below where page 1
        // sits.
        contenPage2.animate().translationY(Math.abs(currentViewHeight)).setDuration(0).start();
        // Page 1 fades out while moving to -300 over 500 ms.
        contenPage1.animate().alpha(0).translationY(currentViewHeight).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        // Page 2 moves by -300 over 500 ms while fading in.
        contenPage2.animate().translationYBy(currentViewHeight).alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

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
