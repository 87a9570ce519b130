/*
 * Sets up a NiceVideoPlayer with the "video" extra and a controller carrying the "title" and "pic"
 * extras, and shows the title in the header.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * Plays one course video: "video" is its URL, "title" its name and "pic" the cover image.
 */
public class VideoPlayActivity extends BasePlayActivity {

    private TextView tv_back;
    private TextView tv_title;
    private NiceVideoPlayer mNiceVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_play);

        tv_back = (TextView) findViewById(R.id.tv_back);
        // The click goes to the activity itself, so BasePlayActivity must be an OnClickListener.
        tv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        String video = getIntent().getStringExtra("video");
        String title = getIntent().getStringExtra("title");
        String pic = getIntent().getStringExtra("pic");
        System.out.println("video=================" + video);
        tv_title.setText(title);

        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setUp(video, null);
        NiceVideoPlayerController controller = new NiceVideoPlayerController(this);
        controller.setTitle(title);
        controller.setImage(pic);
        // Unlike the live and replay screens, no start() is called here; the player only receives
        // its source and controller.
        mNiceVideoPlayer.setController(controller);
    }
}
