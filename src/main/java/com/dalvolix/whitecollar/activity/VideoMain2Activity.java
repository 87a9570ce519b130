package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * 直播回放
 */
public class VideoMain2Activity extends Activity implements View.OnClickListener {

    private NiceVideoPlayer mNiceVideoPlayer;//视频播放控件
    private TextView tv_back, tv_title;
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
        mNiceVideoPlayer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }
}
