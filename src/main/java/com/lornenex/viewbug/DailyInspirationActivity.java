/*
 * Shows a horizontally scrolling, item-centred list of photos loaded from the "viewBug" shared
 * preferences under a key passed in the intent, opened at a passed index. onCreate binds the
 * views, wires drag and touch listeners, builds the adapter and parks the bottom container one
 * screen height below its place. onResume slides it up, and the exit paths fade the background and
 * top bar before finishing. localKey is the shared state: setupAdapter reads the list under it,
 * and commitLocalChanges, run on back press, writes the adapter's list back under the same key.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbemex.dragtoclose.DragListener;
import com.zenbemex.dragtoclose.DragToClose;
import com.lornenex.viewbug.adapters.DailyInspirationDetailAdapter;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ObjectSerializer;
import com.lornenex.viewbug.util.Utils;

import eightbitlab.com.blurview.BlurView;

import java.io.IOException;
import java.util.ArrayList;

public class DailyInspirationActivity extends ViewBugActivity implements View.OnDragListener {


    public static int REQUEST_CODE_DAILY_INSPIRATION_DETAIL_ACTIVITY = 4502;

    public RecyclerView dailyrecycler;
    public BlurView blurViewBackground;
    public View statusBar;
    /**
     * List position shown first. It stays 0 when the intent has no extras or no such extra.
     */
    public int indexSelected;
    /**
     * Preference key for both reading and writing the photo list. It stays null when the intent
     * has no extras.
     */
    public String localKey;

    public static String kDailyItemSelected = "kDailyItemSelected";
    public static String kDailyCompleteSourceLocalKey = "kDailySourceLocal";

    public DailyInspirationDetailAdapter mDailyAdapter;
    public DragToClose dragContainer;

    public RelativeLayout draggableContainer;
    public RelativeLayout topContainerView;
    public RelativeLayout bottomContainerView;


    public RelativeLayout backgroundViewTransparent;

    public ArrayList<Photo> source;
    public RelativeLayout topBarView;


    /**
     * Runs from onResume. It moves bottomContainerView from the screen-height offset set in
     * onCreate back to 0 over 400 ms. The white background covers the slide and is cleared only
     * when the slide ends, at the same moment the backdrop is made fully opaque.
     */
    public final void introAnimation() {

        bottomContainerView.setBackgroundColor(getResources().getColor(R.color.white));

        bottomContainerView.animate().translationY(0).setDuration(400).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart( Animator animation ) {

            }

            @Override
            public void onAnimationEnd( Animator animation ) {
                bottomContainerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                backgroundViewTransparent.setAlpha(1);
            }

            @Override
            public void onAnimationCancel( Animator animation ) {

            }

            @Override
            public void onAnimationRepeat( Animator animation ) {

            }
        }).start();
    }

    /**
     * Pads both sides by half the parent width minus half the item width, so the first and last
     * items can scroll to the centre. Example: parent 1080, item 810 gives round(540 - 405) = 135
     * pixels on each side.
     */
    public class CustomLayoutManager extends LinearLayoutManager {
        public int mParentWidth;
        public int mItemWidth;

        /**
         * The scroll speed is 45 ms per inch. At 480 dpi, calculateSpeedPerPixel yields 45 / 480 ≈
         * 0.094 ms per pixel.
         */
        public static final float MILLISECONDS_PER_INCH = 45f;

        public CustomLayoutManager(Context context, int parentWidth, int columnWidth) {
            super(context);
            mParentWidth = parentWidth;
            mItemWidth = columnWidth;
        }

        /**
         * This constructor leaves mParentWidth and mItemWidth at 0, so both paddings come out as
         * 0.
         */
        public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        // left padding so that we can just scroll to the left until the left margin of the first item
        // is centered with the center.
        @Override
        public int getPaddingLeft() {
            return Math.round(mParentWidth / 2f - mItemWidth / 2f);
        }

        // right padding so that we can just scroll to the right until the right margin of the last
        // item is centered with the center.
        @Override
        public int getPaddingRight() {
            return getPaddingLeft();
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return super.computeScrollVectorForPosition(targetPosition);
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        statusBar.setVisibility(View.VISIBLE);

        // A zero delay still queues introAnimation on this thread's looper, so it runs after
        // onResume returns rather than inside it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                introAnimation();
            }
        }, 0);

        // The logged value is the screen height from Utils, whatever the message text says.
        LogUtils.showConsoleMessage( "topContainerView.getLayoutParams().height : " + Utils.getScreenHeight( this ));
    }
    /**
     * If the stored list has no items, or reading it fails, no adapter or layout manager is set.
     * mDailyAdapter then stays null, and commitLocalChanges writes nothing.
     */
    public final void setupAdapter() {

        getPreferences(MODE_PRIVATE);

        SharedPreferences settings;

        settings = getSharedPreferences("viewBug", Context.MODE_PRIVATE);

        try {
            // If localKey is absent, the default is the serialized form of an empty list. An
            // IOException leaves source as it was, which is null on the first call.
            source = (ArrayList<Photo>) ObjectSerializer.deserialize(settings.getString(localKey,
                    ObjectSerializer.serialize(new ArrayList<Photo>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        if(source != null && source.size() > 0) {
            mDailyAdapter = new DailyInspirationDetailAdapter( source, this, this);
            int screenWidth = Utils.getScreenWidth( this );
            Utils.getScreenHeight( this );

            // The item takes three quarters of the screen. A 1080-pixel screen gives padding 270
            // and item width 810, and CustomLayoutManager then pads each side by 135.
            int padding = screenWidth/4;
            int itemWidth =  screenWidth - padding;

            LinearLayoutManager linearLayoutManager = new CustomLayoutManager(this,screenWidth,itemWidth);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager.setReverseLayout(false);

            dailyrecycler.setLayoutManager(linearLayoutManager);

            dailyrecycler.setAdapter(mDailyAdapter);

        LogUtils.showConsoleMessage( "Scroll to position: " + indexSelected + "total itemss: " + source.size() );

            // Jumps straight to the chosen item, with no animation, once the adapter is attached.
            dailyrecycler.getLayoutManager().scrollToPosition( indexSelected );
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_daily_inspiration );

        Bundle b = getIntent().getExtras();

        if (b != null) {
            indexSelected = b.getInt(  kDailyItemSelected );
            localKey = b.getString( kDailyCompleteSourceLocalKey );
        }
        topBarView = (RelativeLayout)findViewById( R.id.daily_topbar_layout);
        statusBar = findViewById( R.id.blackStatusBar );

        // Stays hidden until onResume makes it visible.
        statusBar.setVisibility( View.GONE );
        draggableContainer = (RelativeLayout) findViewById( R.id.containerDragableView );
        topContainerView = (RelativeLayout) findViewById( R.id.topContainerView );
        bottomContainerView = (RelativeLayout) findViewById( R.id.bottomContainerView );
        backgroundViewTransparent = (RelativeLayout) findViewById( R.id.backgroundViewDaily );
        dailyrecycler = (RecyclerView) findViewById( R.id.dailyInspirationRecyclerView );

        dragContainer = (DragToClose) findViewById( R.id.dragContainerView );
        // The library's close callback takes the short 150 ms fade in closeScreen(false). The list
        // is not saved on this path.
        dragContainer.setDragListener(new DragListener() {
            @Override public void onStartDraggingView() {
                LogUtils.showConsoleMessage( "Start draggin view" );

            }

            @Override public void onViewCosed() {
                LogUtils.showConsoleMessage( "Start draggin closeVIew" );

                closeScreen( false );
            }
        });
        
        // Returning false means this view declines the drag, so only the log line runs.
        bottomContainerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag( View v, DragEvent event ) {

                if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION){
                    LogUtils.showConsoleMessage("On TOuch Listener here");
                }
                return false;
            }
        });

        // The touch is not consumed, so dragContainer still handles its own dragging. This
        // listener only copies draggableContainer's alpha onto the backdrop and top bar on each
        // move.
        dragContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.showConsoleMessage("On TOuch Listener here get alpha: " + dragContainer.getAlpha() + " draggableContainer alpha: " + draggableContainer.getAlpha());

                        // keep the background and top bar faded in step with the dragged view
                        float alpha = draggableContainer.getAlpha();
                        backgroundViewTransparent.setAlpha(alpha);
                        topBarView.setAlpha(alpha);
                        break;
                }

                return false;
            }
        });
        // Must run after localKey, indexSelected and dailyrecycler are set above.
        setupAdapter();
        topBarView.setAlpha( 1);
        // Pushes the container one screen height down, off screen, so introAnimation in onResume
        // has a distance to slide.
        bottomContainerView.setTranslationY( Utils.getScreenHeight( this ) );
        bottomContainerView.requestLayout();

    }

    /**
     * Mirrors introAnimation. finish() waits for the slide to end, while the backdrop and top bar
     * fade over the same 400 ms in parallel.
     */
    public final void exitAnimation() {
        bottomContainerView.animate()
                .translationY((Utils.getScreenHeight(this)))
                .setDuration(400)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
        backgroundViewTransparent.animate().alpha(0).setDuration(400).start();
        topBarView.animate().alpha(0).setDuration(400).start();

    }

    @Override
    public void onBackPressed(){
        // onBackPressed runs on the UI thread, so runOnUiThread executes commitLocalChanges at
        // once. The list is saved before the exit animation starts.
        runOnUiThread(new Runnable() {

            public void run() {
                commitLocalChanges();

            }
        });
        exitAnimation();
    }

    /**
     * status true gives a 400 ms fade and false gives 150 ms. Only the top-bar animation's end
     * calls finishScreen.
     */
    public final void closeScreen(boolean status) {
        long timeAnimationms = 150;
        if(status) {
            timeAnimationms = 400;
        }
        backgroundViewTransparent.animate().alpha(0).setDuration(timeAnimationms).start();
        topBarView.animate().alpha(0).setDuration(timeAnimationms).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishScreen();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }
    public final void finishScreen(){
        finish();
    }

    /**
     * Returning false declines any drag delivered to this listener.
     */
    @Override public boolean onDrag( View view, DragEvent dragEvent ) {

        LogUtils.showConsoleMessage( "Dragg element on the screen" );
        return false;
    }

    /**
     * Writes the adapter's current list, serialized, under localKey in the same "viewBug" file
     * that setupAdapter reads. apply() saves to disk in the background. If serialization throws,
     * the editor is applied with no change.
     */
    public void commitLocalChanges() {
        if(mDailyAdapter != null) {
            ArrayList<Photo> source = mDailyAdapter.getDataList();
            if(source !=null) {
                SharedPreferences settings;
                SharedPreferences.Editor editor;

                settings = getSharedPreferences("viewBug", Context.MODE_PRIVATE);
                editor = settings.edit();

                try {
                    LogUtils.showConsoleMessage("local_items: " +  localKey );
                    editor.putString(localKey, ObjectSerializer.serialize(source));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                editor.apply();
            }
        }
    }




    @Override
    public void finish() {
        // Zero resources turn off the system window transition, since the views have already
        // animated out.
        overridePendingTransition( 0, 0 );
        super.finish();

    }

}
