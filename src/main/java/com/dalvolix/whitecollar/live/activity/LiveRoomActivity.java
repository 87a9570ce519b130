/*
 * Plays a live room's stream for a viewer. startAudience puts the room id, the pull url and the
 * start flag into an intent. onCreate reads them back, labels the room, and sets up
 * NiceVideoPlayer with the pull url and a titled controller.
 */
package com.dalvolix.whitecollar.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.BasePlayActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

/**
 * A live room seen as an audience member: shows the room id and plays its pull stream.
 */
public class LiveRoomActivity extends BasePlayActivity {

    private TextView tv_back;
    private TextView tv_room;
    private NiceVideoPlayer mNiceVideoPlayer;

    /**
     * Opens the room; with start true the stream plays at once, else on the player's own tap.
     */
    public static void startAudience(Context context, String roomId, String pullUrl, boolean start) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        // These extra keys must match the ones onCreate reads.
        intent.putExtra("roomid", roomId);
        intent.putExtra("pullurl", pullUrl);
        intent.putExtra("start", start);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_live_room);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_room = (TextView) findViewById(R.id.tv_room);

        String roomId = getIntent().getStringExtra("roomid");
        String pullUrl = getIntent().getStringExtra("pullurl");
        System.out.println("roomId================" + roomId);
        System.out.println("pull_url================" + pullUrl);
        // A missing roomid shows as the text null.
        tv_room.setText("房间号：" + roomId);

        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setUp(pullUrl, null);
        NiceVideoPlayerController controller = new NiceVideoPlayerController(this);
        controller.setTitle("直播间 " + roomId);
        mNiceVideoPlayer.setController(controller);
        // A missing start extra counts as false, which leaves playback to the controller.
        if (getIntent().getBooleanExtra("start", false)) {
            mNiceVideoPlayer.start();
        }
    }
}
