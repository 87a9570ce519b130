package com.dalvolix.whitecollar.camera.ui.record;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalvolix.whitecollar.R;

/**
 * Shows the video made from the imported pictures. Extras: "source", the video file path, and
 * "image" (1 when the video was made from pictures).
 */
public class LghImportVideo extends Activity {

    private VideoView mVideoView;
    private TextView mPathView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lgh_import_video);
        mVideoView = (VideoView) findViewById(R.id.import_video_view);
        mPathView = (TextView) findViewById(R.id.import_video_path);

        String source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            mPathView.setText("没有视频");
            return;
        }
        mPathView.setText(source);
        mVideoView.setVideoPath(source);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }
}
