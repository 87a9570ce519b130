// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayer of the NiceVideoPlayer library, which no registry serves.
// A video renderer can't be had here: this plain stand-in keeps the URL and the play state and shows its
// controller. Written from this app's callers: only the members they use.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    private String mUrl;
    private NiceVideoPlayerController mController;
    private boolean mPlaying;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (mController != null && mController != controller) {
            removeView(mController);
        }
        mController = controller;
        if (controller.getParent() == null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        controller.setNiceVideoPlayer(this);
    }

    /** Plays the URL given to setUp; without one there is nothing to play. */
    public void start() {
        if (mUrl == null || mUrl.length() == 0) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mPlaying = true;
        if (mController != null) {
            mController.onPlayStateChanged(true);
        }
    }

    void pause() {
        mPlaying = false;
        if (mController != null) {
            mController.onPlayStateChanged(false);
        }
    }

    boolean isPlaying() {
        return mPlaying;
    }

    void release() {
        pause();
    }
}
