/*
 * Plays a four-step scale bounce on a View by chaining ViewPropertyAnimator end actions.
 * makeBounceEffect grows the view to scale_Max, smallBounce shrinks it to 0.975, smallBounce_2
 * grows it to 1.025, and restore returns it to 1.0. Each step lasts animation_duration_by_step ms,
 * so with the defaults the whole bounce takes 4 × 160 = 640 ms. The listener's finished() runs
 * only from restore's end action, after the last step.
 */
package com.lornenex.viewbug.util;

import android.view.View;

import com.lornenex.viewbug.interfaces.BounceAnimationListener;

public class BounceAnimation {

    public static float scale_Max = 1.05f;
    public static float scale_difference = 0.025f;

    public static int animation_duration_by_step = 160;
    public static int animation_duration = 300;

    public static boolean is_applying_effect;
    public BounceAnimationListener listener;

    /**
     * The listener may be null; restore checks it before calling finished().
     */
    public BounceAnimation(BounceAnimationListener listener){
        this.listener = listener;
    }


    public void makeBounceEffect(final View view){

        view.animate()
                .scaleX(scale_Max)
                .scaleY(scale_Max)
                .setDuration(animation_duration_by_step)
                .setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        smallBounce(view);
                    }
                }).start();
    }

    /**
     * Can be called alone to snap back to full size. The end action still notifies the listener.
     */
    public void restore(final View view){

        view.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(animation_duration_by_step)
                .setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if(listener != null)
                            listener.finished();
                    }
                }).start();
    }

    public void smallBounce(final View view){

        view.animate()
                .scaleX(0.975f)
                .scaleY(0.975f)
                .setDuration(animation_duration_by_step)
                .setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        smallBounce_2(view);
                    }
                }).start();
    }

    public void smallBounce_2(final View view){

        view.animate()
                .scaleX(1.025f)
                .scaleY(1.025f)
                .setDuration(animation_duration_by_step)
                .setStartDelay(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        restore(view);
                    }
                }).start();
    }
}
