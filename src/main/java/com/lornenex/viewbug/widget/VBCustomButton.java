/*
 * Gives a RelativeLayout used as a button a press-and-bounce scale effect. A press shrinks it to
 * 95% and a cancel scales it back. A release first plays a BounceAnimation and only afterwards
 * lets the release reach RelativeLayout, so the click is delivered. The makeBounceEffect chain
 * runs four 160 ms property animations in sequence (1.05, 0.975, 1.025, then 1), each started from
 * the previous one's end action, so it takes 640 ms in all. The static sizing and timing fields
 * are shared by every instance.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.BounceAnimationListener;
import com.lornenex.viewbug.util.BounceAnimation;

public class VBCustomButton extends RelativeLayout
{

    public static float scale_Max = 1.05f;
    public static float scale_difference = 0.025f;
    public static int animation_duration = 300 ;
    public static int animation_duration_by_step = 160;
    /**
     * This per-instance flag lets the replayed release pass through once. It is true only between
     * the bounce's finished() callback and the handling of the replayed event.
     */
    public boolean effect_done = false;
    public static boolean is_applying_effect;

    public VBCustomButton(Context context)
    {
        super(context);
    }

    public VBCustomButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VBCustomButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public VBCustomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVBCustomFont(Context context, AttributeSet attrs)
    {
    }

    /**
     * The TypedArray is recycled because it comes from a shared pool.
     */
    public final String getCustomFontFilename(Context context, AttributeSet attrs)
    {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Button);
        String customFont = ta.getString(R.styleable.Button_customFont);
        ta.recycle();

        return customFont;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch( event.getAction() )
        {
            case MotionEvent.ACTION_CANCEL:
                // On cancel, restore brings the view back to scale 1 over 160 ms.
                restore(this);
                break;
            case MotionEvent.ACTION_DOWN:
                this.animate().scaleX(0.95f).scaleY(0.95f).setDuration(200).start();
                break;
            case MotionEvent.ACTION_UP:{
                // The first UP plays the bounce and swallows the event with false. When the bounce
                // finishes it sets effect_done and re-sends a copy of the event, which takes the else
                // branch, clears the flag and reaches super so the click fires.
                if ( !effect_done )
                {
                    // Bounce first, then replay the release once the animation is done
                    final MotionEvent replay = MotionEvent.obtain(event);
                    BounceAnimation bounce = new BounceAnimation(new BounceAnimationListener()
                    {
                        @Override
                        public void finished()
                        {
                            effect_done = true ;
                            onTouchEvent(replay);
                            // The copy is recycled only after onTouchEvent has finished with it.
                            // It was taken with obtain because the framework may reuse the
                            // original event once this dispatch returns.
                            replay.recycle();

                        }

                    });

                    bounce.makeBounceEffect(this);
                    // Returning false reports the first release as unhandled, so the click comes
                    // only from the replayed copy.
                    return false ;
                }
                else
                {
                    effect_done = false ;
                }
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    public void applySelectedAnimation(Context context)
    {
        // This plays a view animation from resources. Unlike the property animations below, it
        // does not change the view's scaleX or scaleY values.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce_anim);
        this.startAnimation(animation);
    }

    public void makeBounceEffect(final View button)
    {

        // First step of the bounce: the view grows to scale_Max (1.05) over 160 ms, then hands
        // over to smallBounce.
        button.animate().scaleX(scale_Max).scaleY(scale_Max).setDuration(animation_duration_by_step).setStartDelay(0).withEndAction(new Runnable()
        {
            public void run()
            {
                smallBounce(button);
            }
        }).start();
    }

    public void restore(View button)
    {
        // This is the final bounce step and also the cancel path. It returns the view to scale 1
        // over 160 ms, and its end action does nothing.
        button.animate().scaleX(1).scaleY(1).setDuration(animation_duration_by_step).setStartDelay(0).withEndAction(new Runnable()
        {
            public void run()
            {
            }
        }).start();
    }

    public void smallBounce(final View button)
    {
        button.animate().scaleX(0.975f).scaleY(0.975f).setDuration(animation_duration_by_step).setStartDelay(0).withEndAction(new Runnable()
        {
            public void run()
            {
                smallBounce_2(button);
            }
        }).start();
    }

    public void smallBounce_2(final View button)
    {
        button.animate().scaleX(1.025f).scaleY(1.025f).setDuration(animation_duration_by_step).setStartDelay(0).withEndAction(new Runnable()
        {
            public void run()
            {

                restore(button);
            }
        }).start();
    }
}
