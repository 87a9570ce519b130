package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * A screen around one NiceVideoPlayer: tv_back closes it, Back first leaves full screen, and the
 * player is released when the screen stops.
 */
public class BasePlayActivity extends Activity implements View.OnClickListener {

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
