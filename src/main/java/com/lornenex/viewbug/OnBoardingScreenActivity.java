/*
 * Runs the entry screen shown before sign-in. A sign-in link and a go button each fade the content
 * out and then open the next screen, while a repeating pulse draws attention to a highlighted
 * container. Both buttons launch through someActivityResultLauncher, whose callback restores the
 * content's opacity whenever the opened screen returns. The pulse is a chain of view property
 * animations, each starting the next from its end action, and a delayed post on mPulseHandler
 * starts it; onDestroy removes that post and cancels the running animation to break the chain.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;

public class OnBoardingScreenActivity extends ViewBugActivity {

    public Button singin_button;
    public RelativeLayout mUpgradeButton;
    /**
     * Peak scale of the pulse, 12% larger than normal, and the length in milliseconds of each of
     * its four steps.
     */
    public float scale_Max = 1.12f;
    public int animation_duration = 300;
    /**
     * Holds the delayed pulse start so onDestroy can remove it; it is created on the main thread
     * with the activity, so its runnables run there.
     */
    private final Handler mPulseHandler = new Handler();
    public RelativeLayout on_board_content;
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity is started. This one ignores the result and only makes the faded
     * content visible again.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    displayContent();
                }
            });
    /**
     * The welcome screen's result is ignored.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncherWelcomeBoarding = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding_screen);
        setupConfigurationView();
        String text = getResources().getString(R.string.SING_WELCOME_IN_TEXT);
        SpannableString content = new SpannableString(text);
        // Underlines the whole sign-in label: the span covers index 0 up to the string's length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        singin_button.setText(content);
        // The first pulse starts after the 4000 ms wait here plus the 3000 ms start delay in
        // infiniteAnimation, about 7 s after creation.
        animatesdelay();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message, including a pulse start still
        // waiting out its 4 s delay.
        mPulseHandler.removeCallbacksAndMessages(null);
        if (mUpgradeButton != null) {
            // Cancelling the animator also skips its end action, which would otherwise start the
            // next step of the pulse chain.
            mUpgradeButton.animate().cancel();
        }
        super.onDestroy();
    }


    public void setupConfigurationView() {
        on_board_content = (RelativeLayout) findViewById(R.id.on_board_content);
        singin_button = (Button) findViewById(R.id.btn_sign_in_login);
        if (singin_button != null) {
            singin_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginButtonPressed();
                }
            });
        }

        mUpgradeButton = (RelativeLayout)  findViewById(R.id.participateContainerBtn);
        // The go button is cast to VBButton but held as a View, which is all setOnClickListener
        // needs.
        View letsports_btn = (VBButton)  findViewById(R.id.letsgo_btn);
        if (letsports_btn != null) {
            letsports_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    letsgoButtonPressed();
                }
            });
        }
    }

    /**
     * Waits 4000 ms on the main-thread handler before starting a pulse cycle.
     */
    public final void animatesdelay() {
        // The Handler is bound to the main thread, where the activity is created.
        mPulseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               infiniteAnimation();

            }
        }, 4000);
    }

    /**
     * Fades the content to alpha 0 over 300 ms and opens the login tour only when the fade ends;
     * nothing happens if the content view is missing.
     */
    public void loginButtonPressed() {
        if(on_board_content != null) {
            on_board_content.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showTourWithLoginMode();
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


    /**
     * Opens the tour screen in login mode through the launcher whose callback restores the content
     * on return.
     */
    public final void showTourWithLoginMode() {
        Intent intent = new Intent(getBaseContext(), TourMenuOptionsActivity.class);
        intent.putExtra(TourMenuOptionsActivity.kScreenOptionMode, TourMenuOptionsActivity.kScreenModeLogin);
        someActivityResultLauncher.launch(intent);
    }

    /**
     * Same fade as the sign-in path, after which changeScreen opens the user name screen.
     */
    public void letsgoButtonPressed() {
        LogUtils.showConsoleMessage("Press log out instragam view");
        if(on_board_content != null) {
            on_board_content.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            changeScreen();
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

    public final void changeScreen(){
        Intent intent = new Intent(OnBoardingScreenActivity.this, UserrnameActivity.class);
        // Shares the first launcher, so coming back from the user name screen also restores the
        // content.
        someActivityResultLauncher.launch(intent);
    }

    /**
     * Sets the content back to full opacity through a handler post with no delay, so the change
     * runs after the current main-thread work instead of inside the result callback.
     */
    public final void displayContent(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(on_board_content != null) {
                    on_board_content.setAlpha(1);
                }
            }
        }, 0);
    }

    /**
     * Uses the launcher that ignores results, so the content's alpha is left as it is when this
     * screen returns.
     */
    public final void showPreviewScreen() {
        Intent intent = new Intent(getBaseContext(), WelcomeBoardinghActivity.class);
        someActivityResultLauncherWelcomeBoarding.launch(intent);
    }


    /**
     * Starts one pulse cycle. After a 3000 ms start delay the container grows to scale_Max over
     * 300 ms, then scaleDownAnimation, upScale2 and uodateDown2 each run for 300 ms, and the last
     * one calls back here. A cycle takes 3000 + 4 x 300 = 4200 ms and repeats until onDestroy
     * cancels it.
     */
    public final void infiniteAnimation(){
        Animation scaleRepeatAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.upgrade_scale_button);
        scaleRepeatAnim.setRepeatCount(1);
        scaleRepeatAnim.setRepeatMode(0);
        scaleRepeatAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatesdelay();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Pulse the button: up, down, up, down, then start again
        mUpgradeButton.animate()
                .scaleX(scale_Max)
                .scaleY(scale_Max)
                .setDuration(animation_duration)
                .setStartDelay(3000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        scaleDownAnimation();
                    }
                })
                .start();

    }


    /**
     * setStartDelay(0) is required because the view's property animator otherwise keeps the 3000
     * ms delay set by infiniteAnimation.
     */
    public final void scaleDownAnimation(){
        mUpgradeButton.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animation_duration)
                .setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        upScale2();
                    }
                })
                .start();

    }

    /**
     * Returns to normal size, then restarts the cycle directly through infiniteAnimation instead
     * of animatesdelay, so later cycles wait only the 3000 ms start delay.
     */
    public final void uodateDown2(){
        mUpgradeButton.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animation_duration)
                .setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        infiniteAnimation();
                    }
                })
                .start();

    }

    /**
     * Second grow step of the cycle, again to scale_Max with no delay.
     */
    public final void upScale2(){
        mUpgradeButton.animate()
                .scaleX(scale_Max)
                .scaleY(scale_Max)
                .setDuration(animation_duration)
                .setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        uodateDown2();
                    }
                })
                .start();
    }

}
