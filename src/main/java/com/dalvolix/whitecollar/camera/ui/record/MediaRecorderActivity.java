/*
 * Runs a camera screen that records video in separate parts and then joins them. onCreate makes a
 * Recorder, stores it in the static mMediaRecorder, and creates an empty MediaObject in a new
 * cache folder named by the current time. The preview surface's callbacks open and release the
 * camera. Each record tap alternates startRecord and stopRecord, which build and time one part,
 * while a main-thread Runnable refreshes the seconds shown once a second. Done first closes any
 * running part, then transcodes all parts off the main thread and opens LghImportVideo with the
 * output path.
 */
package com.dalvolix.whitecollar.camera.ui.record;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.camera.PicToVideo;
import com.dalvolix.whitecollar.camera.ui.BaseActivity;
import com.yixia.camera.FFMpegUtils;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.DeviceUtils;

import java.io.File;

/**
 * Records a short video in parts: each tap on record starts or stops one part. Done joins the
 * parts and shows the result in LghImportVideo; the photo button makes a video from pictures
 * instead (PicToVideo). The caller's extras (id, tagid) are passed on to both.
 */
public class MediaRecorderActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * The recorder of the last opened recording screen. PicToVideo asks it for its own output
     * folder, so it must exist before PicToVideo opens.
     */
    public static Recorder mMediaRecorder;

    private TextView tv_back;
    private TextView tv_time;
    private Button bt_pic;
    private Button bt_record;
    private Button bt_done;
    private SurfaceView record_preview;

    /**
     * The recording whose parts are collected; it is created once in onCreate and kept for the
     * activity's life.
     */
    private MediaObject mMediaObject;
    /**
     * The part being recorded now; it is null between parts, so stopRecord may only run while
     * recording is true.
     */
    private MediaObject.MediaPart mPart;
    /**
     * elapsedRealtime at the start of the current part; it is a monotonic clock, so changing the
     * wall clock can't skew a part's length.
     */
    private long mStartTime;
    /**
     * True from a successful start until the next stopRecord; the record button, Done, the photo
     * button, onPause and surfaceDestroyed all check it before stopping.
     */
    private boolean recording = false;
    /**
     * Created on the main thread, so the timer Runnable posted to it runs there and may update
     * tv_time.
     */
    private Handler mHandler = new Handler();

    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            showTime();
            // The Runnable re-posts itself only while recording; stopRecord clears the flag and
            // removes any pending post, which ends the loop.
            if (recording) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_media_recorder);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        bt_pic = (Button) findViewById(R.id.bt_pic);
        bt_pic.setOnClickListener(this);
        bt_record = (Button) findViewById(R.id.bt_record);
        bt_record.setOnClickListener(this);
        bt_done = (Button) findViewById(R.id.bt_done);
        bt_done.setOnClickListener(this);
        record_preview = (SurfaceView) findViewById(R.id.record_preview);
        record_preview.getHolder().addCallback(this);

        // Each creation replaces the static recorder, so PicToVideo sees the recorder of the
        // newest screen.
        mMediaRecorder = new Recorder();
        // The current time in milliseconds names both the recording and its folder, so each screen
        // starts in a fresh folder.
        String key = String.valueOf(System.currentTimeMillis());
        mMediaObject = mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_record:
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.bt_pic:
                // A running part is closed before leaving, so it isn't left recording behind the
                // next screen.
                if (recording) {
                    stopRecord();
                }
                Intent pic = new Intent(this, PicToVideo.class);
                if (getIntent().getExtras() != null) {
                    pic.putExtras(getIntent().getExtras());
                }
                startActivity(pic);
                break;
            case R.id.bt_done:
                // Closing the running part first finishes its file before the join reads it.
                if (recording) {
                    stopRecord();
                }
                if (mMediaObject.getMedaParts().size() == 0) {
                    Toast.makeText(this, "请先录制视频", Toast.LENGTH_SHORT).show();
                } else {
                    joinParts();
                }
                break;
        }
    }

    private void startRecord() {
        mPart = mMediaObject.buildMediaPart("", 0, 1);
        // A camera part is its own source: it is recorded straight into the part's video file.
        mPart.mediaPath = mPart.mediaVideoPath;
        // The recorder writes straight into the part's video file; false means the camera could
        // not be set up for recording.
        if (mMediaRecorder.startRecord(mPart.mediaVideoPath)) {
            recording = true;
            mStartTime = SystemClock.elapsedRealtime();
            bt_record.setText("停止");
            mHandler.post(mTimeRunnable);
        } else {
            // On failure the just-built part is taken back out of the part list, so the list keeps
            // only parts that were really recorded.
            mMediaObject.getMedaParts().remove(mPart);
            mPart = null;
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecord() {
        // The flag drops first and the pending tick is removed, so the timer can't fire again for
        // this part.
        recording = false;
        mHandler.removeCallbacks(mTimeRunnable);
        mMediaRecorder.stopRecord();
        // The duration is the time from start to stop in milliseconds; for example, a start at
        // 10000 and a stop at 13400 give 3400.
        mPart.duration = (int) (SystemClock.elapsedRealtime() - mStartTime);
        // A stop that threw leaves no usable file, so that part is dropped from the list.
        if (mMediaRecorder.mStopFailed) {
            mMediaObject.getMedaParts().remove(mPart);
        }
        mPart = null;
        bt_record.setText("录制");
        // A last refresh with recording false shows only the stored total.
        showTime();
    }

    private void showTime() {
        int duration = mMediaObject.getDuration();
        // While recording, the live part's elapsed time is added to the total; for example, a
        // stored 3000 ms plus 2500 ms running shows 5秒, because integer division cuts 5500 to 5.
        if (recording) {
            duration += (int) (SystemClock.elapsedRealtime() - mStartTime);
        }
        tv_time.setText(duration / 1000 + "秒");
    }

    /**
     * Transcoding runs on a worker thread, while the progress dialog and the next screen are
     * handled on the main thread before and after it.
     */
    private void joinParts() {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress("", "正在处理视频…");
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Writes all parts of the recording to its temp output path, passing the screen
                // width; true means success.
                return FFMpegUtils.videoTranscoding(mMediaObject, mMediaObject.getOutputTempVideoPath(),
                        DeviceUtils.getScreenWidth(MediaRecorderActivity.this), false);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                hideProgress();
                if (result) {
                    Intent intent = new Intent(MediaRecorderActivity.this, LghImportVideo.class);
                    // The caller's extras, or a new Bundle if there are none, are carried on with
                    // the output path added under source.
                    Bundle bundle = getIntent().getExtras();
                    if (bundle == null)
                        bundle = new Bundle();
                    bundle.putString("source", mMediaObject.getOutputTempVideoPath());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(MediaRecorderActivity.this, "视频处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the running part, so the camera doesn't keep recording in the
        // background.
        if (recording) {
            stopRecord();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens only once the preview surface exists, because the preview needs a
        // surface to draw on.
        mMediaRecorder.startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (recording) {
            stopRecord();
        }
        // Frees the recorder and the camera when the surface goes; the next surfaceCreated opens
        // the camera again.
        mMediaRecorder.release();
    }

    /**
     * Camera preview and recording through the platform camera and MediaRecorder, plus the
     * output folder of a recording.
     */
    public static class Recorder {

        /**
         * Open only between a successful startPreview and release; startRecord fails while it is
         * null.
         */
        private Camera mCamera;
        /**
         * Exists only while a part is recording.
         */
        private MediaRecorder mRecorder;
        /**
         * The result of the last stopRecord, which the activity reads to drop a bad part.
         */
        private boolean mStopFailed;

        /**
         * Creates the folder and a new, empty recording kept in it under key.
         */
        public MediaObject setOutputDirectory(String key, String path) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new MediaObject(key, path);
        }

        public void startPreview(SurfaceHolder holder) {
            try {
                // An open camera is reused, so a second surfaceCreated only rebinds the preview.
                if (mCamera == null) {
                    mCamera = Camera.open();
                }
                // Camera.open can return null when the device has no back-facing camera.
                if (mCamera != null) {
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                }
            } catch (Exception e) {
                Log.d("MediaRecorder", "preview failed " + e.getMessage());
                // Any failure releases the camera, so startRecord then reports false instead of
                // using a half-set camera.
                release();
            }
        }

        /**
         * Starts writing camera video and sound to path; false when the camera can't record.
         */
        public boolean startRecord(String path) {
            if (mCamera == null) {
                return false;
            }
            try {
                // The camera is unlocked so that MediaRecorder can take it over.
                mCamera.unlock();
                mRecorder = new MediaRecorder();
                mRecorder.setCamera(mCamera);
                // MediaRecorder needs this order: sources, then format, then encoders and output
                // file, then prepare and start; reordering them throws an IllegalStateException.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.setOutputFile(path);
                mRecorder.prepare();
                mRecorder.start();
                return true;
            } catch (Exception e) {
                Log.d("MediaRecorder", "record failed " + e.getMessage());
                // A failed setup still frees the recorder and locks the camera back, so the
                // preview can go on.
                releaseRecorder();
                return false;
            }
        }

        public void stopRecord() {
            // The flag is reset on each call, so it reports only this stop.
            mStopFailed = false;
            if (mRecorder != null) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    // Stopping right after starting leaves no valid file.
                    mStopFailed = true;
                    Log.d("MediaRecorder", "stop failed " + e.getMessage());
                }
            }
            // This runs whether or not stop threw, so the recorder never outlives its part.
            releaseRecorder();
        }

        private void releaseRecorder() {
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            if (mCamera != null) {
                try {
                    // lock takes the camera back from MediaRecorder after recording.
                    mCamera.lock();
                } catch (RuntimeException e) {
                    Log.d("MediaRecorder", "lock failed " + e.getMessage());
                }
            }
        }

        public void release() {
            releaseRecorder();
            if (mCamera != null) {
                // The preview stops before the camera is released, and setting the field to null
                // makes the next startPreview open the camera again.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }
}
