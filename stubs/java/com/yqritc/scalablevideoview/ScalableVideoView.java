// Stand-in for ScalableVideoView: a TextureView with play/pause state and a playback clock; the app sets no video source.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

public class ScalableVideoView extends TextureView {
    private long mStartedAt = -1;
    private long mPlayedMs;

    public ScalableVideoView(Context context) {
        super(context);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        if (!isPlaying()) mStartedAt = SystemClock.elapsedRealtime();
    }

    public void pause() {
        mPlayedMs = getCurrentPosition();
        mStartedAt = -1;
    }

    public boolean isPlaying() {
        return mStartedAt >= 0;
    }

    public int getCurrentPosition() {
        return (int) (mPlayedMs + (isPlaying() ? SystemClock.elapsedRealtime() - mStartedAt : 0));
    }

    /** The current frame; a blank frame of the view's size while no surface has been drawn. */
    @Override
    public Bitmap getBitmap() {
        Bitmap frame = super.getBitmap();
        return frame != null ? frame : Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
    }
}
