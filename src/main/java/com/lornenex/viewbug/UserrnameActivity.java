/*
 * Sign-up step where the user enters a username before moving on to the tour screen. On the first
 * resume, the title slides in, the text field follows 200 ms later, and when its animation ends
 * the back and next buttons fade in and the keyboard opens. Later resumes only refocus the field
 * and reopen the keyboard. Pressing next with a non-empty name shows the progress indicator, then
 * fades the content out over 300 ms. When the fade ends, TourMenuOptionsActivity launches in
 * sign-in mode with the name, and whatever it returns restores the content. parseResposne and
 * updateProgressHUB are the entry points used by the availability-check listeners.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.arasthel.asyncjob.AsyncJob;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBAlertDialog;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBTextView;

import org.json.JSONObject;

public class UserrnameActivity extends ViewBugActivity {

    public RelativeLayout next_button_container, content_view_layout, title_container_view;
    public ImageView back_btn;
    /**
     * Set on the first onResume so the intro animation plays once per activity instance.
     */
    public boolean is_view_loaded = false;
    public boolean openKeyboard = false;
    public VBTextView title_label_view;
    public VBEditText username_edit_field;

    /**
     * Registered in the field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // show the content again whatever the result
                    displayContent();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userrname);

        setupConfigurationView();

        View statusBar = findViewById(R.id.blackStatusBar);
        if (statusBar != null) {
            int statusBarHeight = getStatusBarHeight();
            // The height is only changed when the layout params are margin params; otherwise the
            // bar keeps its layout height.
            if (statusBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)
                        statusBar.getLayoutParams()).height = statusBarHeight;
                statusBar.requestLayout();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // First resume plays the intro; returning from another screen only brings the keyboard
        // back for the field.
        if ( !is_view_loaded ) {
            introAnimation();
            is_view_loaded = true;
        }
        else {
            if (username_edit_field != null) {
                username_edit_field.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(username_edit_field, 0);
            }
        }

    }

    /**
     * Fades the screen out and hides the progress indicator; the tour screen opens when the fade
     * ends.
     */
    public void checkingUserNameAvailability() {
        dissappearScreen();
        updateProgressHUB(false);
    }

    public final void diaplayButtons() {

        // Both fade in over 50 ms once the text field's slide-in ends.
        back_btn.animate().alpha(1f).setDuration(50).start();

        next_button_container.animate().alpha(1f).setDuration(50).start();

        // Focus and keyboard requests run on the main thread through AsyncJob.
        AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
            @Override
            public void doInUIThread() {

                username_edit_field.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(username_edit_field, 0);

            }
        });


    }

    public final void displayContent() {

        // A zero delay still defers the reset to a later pass of the main looper.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if (content_view_layout != null)
                    content_view_layout.setAlpha(1.0f);
            }
        }, 0L);



    }

    /**
     * Fades the content to transparent over 300 ms; only the end callback moves on to the tour
     * screen.
     */
    public final void dissappearScreen() {
        if (content_view_layout != null) {
            content_view_layout.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            showTourScreenFyltro();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
        }
    }

    /**
     * The title starts at once and the text field 200 ms later, which staggers the two slide-ins.
     */
    public final void introAnimation() {

        slide_in_animation(title_container_view);
        new Handler().postDelayed(new Runnable() {

            public void run() {
                slide_in_textfield_animation(username_edit_field);

            }
        }, 200L);

    }

    /**
     * An empty name shows an alert and stops here, so neither the progress indicator nor the
     * screen transition happens.
     */
    public void nextBtnButtonPressed() {

        if (username_edit_field != null) {

            if (username_edit_field.getText().toString().isEmpty()) {
                showMessageAlert(getResources().getString(R.string.message_username_empty));
                return;
            }

            // The indicator is shown first, and checkingUserNameAvailability hides it again right
            // away.
            updateProgressHUB(true);
            checkingUserNameAvailability();

        }

    }

    public final void parseResposne(JSONObject jRespone) {

        // optInt returns 0 when "exists" is missing or not a number, so a reply like {} counts as
        // available and {"exists":1} shows the alert.
        if (jRespone.optInt("exists") == 0) {
            LogUtils.showConsoleMessage("Username Available");
        } else {
            VBAlertDialog.displayAlertDialog(this, "", "User already exists, please try another one.");
        }

        // The indicator is hidden for both outcomes.
        updateProgressHUB(false);
    }

    /**
     * Binds the views used by the animations and the next button; any of them may be null if the
     * layout lacks the ID.
     */
    public void setupConfigurationView() {

        title_container_view = findViewById(R.id.title_labels_container);
        title_label_view = findViewById(R.id.labels_header);
        back_btn = findViewById(R.id.back_button);
        username_edit_field = findViewById(R.id.username_field_edit_txt);
        content_view_layout = findViewById(R.id.content_view);
        next_button_container = findViewById(R.id.next_button_container);

        VBButton next_btn = (VBButton) findViewById(R.id.next_btn);

        if (next_btn != null) {
            next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextBtnButtonPressed();
                }
            });
        }

    }

    /**
     * Drops focus and hides the keyboard before launching, so the keyboard does not stay over the
     * next screen.
     */
    public final void showTourScreenFyltro() {

        if (username_edit_field != null)
            username_edit_field.clearFocus();

        Utils.forceHideKeyboard(this);

        String mName =  username_edit_field.getText().toString();

        Intent intent = new Intent(getBaseContext(), TourMenuOptionsActivity.class);
        intent.putExtra(TourMenuOptionsActivity.kUsernameSignIn,mName);
        intent.putExtra(TourMenuOptionsActivity.kScreenOptionMode,TourMenuOptionsActivity.kScreenModeSignIn);
        // The result callback calls displayContent, which makes the faded-out content visible
        // again.
        someActivityResultLauncher.launch(intent);

    }

    /**
     * Clears any running animation before the slide-in so two do not overlap.
     */
    public final void slide_in_animation(View view) {
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.intro_right_custom));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Same slide-in as slide_in_animation, but its end starts the button fade-in and keyboard via
     * diaplayButtons.
     */
    public final void slide_in_textfield_animation(View view) {
        view.clearAnimation();
        Animation a2 = AnimationUtils.loadAnimation(this, R.anim.intro_right_custom);
        a2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // animate buttons
                diaplayButtons();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(a2);
        view.setVisibility(View.VISIBLE);
    }


}
