/*
 * Plays the file from "source" on a loop and at once opens VideoDescActivity with request code 1
 * to get the description. When that screen answers with result code 10022, startUpload sends a
 * multipart POST with the stored uid, the feed's class and tagid, the description and the video
 * file. OkHttp calls back on its own thread, so both outcomes reach mHandler as a JSON string, and
 * mHandler toasts and, for code "1", finishes with RESULT_OK.
 */
package com.dalvolix.whitecollar.camera.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.VideoDescActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shows the recorded video, or the one made from pictures, asks for its description and posts it to the feed's
 * category. Extras: "source", the video file path, "image" (1 when the video was made from pictures), and the
 * feed's "id" (category) and "tagid".
 */
public class LghImportVideo extends Activity {

    private VideoView mVideoView;
    private TextView mPathView;
    private String source;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may show toasts and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // A missing code defaults to "0", so any body without code "1" counts as a
                // failure.
                if (jsonObject.optString("code", "0").equals("1")) {
                    Toast.makeText(LghImportVideo.this, "发布成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(LghImportVideo.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lgh_import_video);
        mVideoView = (VideoView) findViewById(R.id.import_video_view);
        mPathView = (TextView) findViewById(R.id.import_video_path);

        source = getIntent().getStringExtra("source");
        // Without a path nothing plays and the description screen isn't opened, so no upload can
        // start.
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
        startActivityForResult(new Intent(this, VideoDescActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other answer, such as leaving the description screen without the 10022 result,
        // leaves the page without uploading.
        if (requestCode == 1 && resultCode == 10022) {
            startUpload(data.getStringExtra("desc"));
        }
    }

    private void startUpload(String desc) {
        // The write timeout is the longest because the request body carries the whole video file.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        File file = new File(source);
        // uid comes from the app's stored preferences and class from the "id" extra; the
        // description is sent as title.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", AppSharedPreferences.getInstance(this).get("uid"))
                .addFormDataPart("class", getIntent().getStringExtra("id"))
                .addFormDataPart("tagid", getIntent().getStringExtra("tagid"))
                .addFormDataPart("title", desc)
                .addFormDataPart("video", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                .build();
        Request request = new Request.Builder()
                .url("http://api.example/appapi/home/video/addvideo")
                .post(requestBody)
                .build();
        // enqueue returns at once and the callbacks run on OkHttp's thread, hence the hand-off to
        // mHandler.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                // answered as a refusal: the page says 发布失败
                mHandler.sendMessage(Message.obtain(mHandler, 0, "{}"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = Message.obtain();
                // string() reads the whole body and can be called only once.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because onCreate opens the description screen straight away, this runs soon after
        // playback starts, so the video is paused while the description is typed.
        mVideoView.pause();
    }
}
