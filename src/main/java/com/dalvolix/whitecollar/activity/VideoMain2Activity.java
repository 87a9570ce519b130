/*
 * Plays a recorded live session from the "video" extra right away. The "title" extra goes to both
 * the header and the controller, and the "pic" extra becomes the controller's cover image.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * 直播回放
 */
public class VideoMain2Activity extends BasePlayActivity {

    private NiceVideoPlayer mNiceVideoPlayer;//视频播放控件
    private TextView tv_back, tv_title;
    /**
     * Extras kept as fields; each is null when the launching intent omitted it and is passed on as
     * is.
     */
    private String video, title, pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_replay);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);

        video = getIntent().getStringExtra("video");
        title = getIntent().getStringExtra("title");
        pic = getIntent().getStringExtra("pic");
        tv_title.setText(title);

        mNiceVideoPlayer.setUp(video, null);
        NiceVideoPlayerController controller = new NiceVideoPlayerController(this);
        controller.setTitle(title);
        controller.setImage(pic);
        mNiceVideoPlayer.setController(controller);
        // Playback begins as soon as the screen is created, without a tap.
        mNiceVideoPlayer.start();
    }
}
