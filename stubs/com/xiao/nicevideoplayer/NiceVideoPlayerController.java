// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerController of the NiceVideoPlayer library, which no registry
// serves. A plain stand-in: the cover image, the title and a play/pause button over its player. Written from this
// app's callers: only the members they use.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class NiceVideoPlayerController extends FrameLayout {

    private ImageView mImage;
    private TextView mTitle;
    private TextView mButton;
    private NiceVideoPlayer mPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(24, 16, 24, 16);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mButton = new TextView(context);
        mButton.setTextColor(Color.WHITE);
        mButton.setTextSize(36);
        mButton.setText("\u25B6");
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A click plays or pauses, unless the caller puts its own listener in place (which may call doclick).
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doclick(v);
            }
        });
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
        onPlayStateChanged(player.isPlaying());
    }

    void onPlayStateChanged(boolean playing) {
        mButton.setText(playing ? "\u275A\u275A" : "\u25B6");
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setImage(String imageUrl) {
        Glide.with(getContext()).load(imageUrl).into(mImage);
    }

    public void showButton() {
        mButton.setVisibility(View.VISIBLE);
    }

    public void hideButton() {
        mButton.setVisibility(View.GONE);
    }

    /** What a click on the controller does: play, or pause while playing. */
    public void doclick(View view) {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }
}
