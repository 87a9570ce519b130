/*
 * Reads the stream address from the "pullurl" extra. With an address, it marks the screen as live,
 * hands the address to a NiceVideoPlayer with a titled controller and starts playback at once.
 * Without one, it only shows the not-started text.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * Plays the live stream whose address PlayActivity passes as "pullurl".
 */
public class PlayDetailActivity extends BasePlayActivity {

    private TextView tv_back;
    private TextView tv_state;
    private NiceVideoPlayer mNiceVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_detail);

        tv_back = (TextView) findViewById(R.id.tv_back);
        // The activity itself is passed as the listener, so BasePlayActivity must be an
        // OnClickListener.
        tv_back.setOnClickListener(this);
        tv_state = (TextView) findViewById(R.id.tv_state);
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);

        String pullurl = getIntent().getStringExtra("pullurl");
        System.out.println("pullurl=================" + pullurl);
        if (TextUtils.isEmpty(pullurl)) {
            // Nothing to play without a stream address.
            tv_state.setText("还没开始直播");
            return;
        }
        // Reached only with a non-empty address; TextUtils.isEmpty also treats a missing extra
        // (null) as empty.
        tv_state.setText("直播中");
        mNiceVideoPlayer.setUp(pullurl, null);
        NiceVideoPlayerController controller = new NiceVideoPlayerController(this);
        controller.setTitle("直播");
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.start();
    }
}
