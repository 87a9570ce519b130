/*
 * Lets the user pick up to ten images, writes each one as a numbered JPEG into a temporary cache
 * folder, and then turns those frames into a video through the FFMpegUtils helpers. Copying runs
 * on worker threads (myRunnale) that take the activity's lock, advance the shared index j and
 * report back through handler messages. Message 2 follows a single step, 3 continues the one-key
 * chain, and 1 means every image has been written. The start button then rebuilds filePaths as the
 * numbered frames, importImageOrVideo turns each frame into a media part, and message 10086
 * triggers finalStep to transcode them. The jump button hands the resulting temp video path to
 * LghImportVideo.
 */
package com.dalvolix.whitecollar.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.camera.multi_image_selector.MultiImageSelectorActivity;
import com.dalvolix.whitecollar.camera.ui.BaseActivity;
import com.dalvolix.whitecollar.camera.ui.record.LghImportVideo;
import com.dalvolix.whitecollar.camera.ui.record.MediaRecorderActivity;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.camera.view.ClipImageLayout;
import com.yixia.camera.FFMpegUtils;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PicToVideo extends BaseActivity {
    private ClipImageLayout mClipImageLayout;
    /**
     * Temporary folder under the cache directory. onCreate either creates it or deletes the files
     * already in it, so frames from an earlier run cannot mix into the numbered sequence.
     */
    private File file;
    /**
     * Destination folder for the numbered frames. It is set to the same path as file only when a
     * pick result arrives, and copyfile creates it if it is missing.
     */
    private File toFile;
    private TextView tv;
    private MediaObject mMediaObject;
    private LinearLayout outputLayout;
    /**
     * Read only by makeCmd.
     */
    private String OutPutPath;
    private Handler handler;
    private myRunnale runnable;
    private boolean isFinish = false;
    /**
     * Holds the picked image paths until the start button replaces them with the numbered frame
     * paths in the temp folder.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Becomes true once cropImageLastStep has written the extra last frame. It lets the start
     * button proceed and makes both crop buttons only show a notice.
     */
    private boolean itCanJump = false;
    private Button button;
    /**
     * Index of the next picked image to copy. The worker thread reads and advances it under the
     * activity lock, and the handler reads it on the main thread to show the current image.
     */
    private int j = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        //初始化MediaObject
        String key = String.valueOf(System.currentTimeMillis());
        // Reads the recorder held statically by MediaRecorderActivity, so that activity must have
        // set it before this one is created. The millisecond timestamp is used both as the name
        // and as the folder suffix under VCamera's video cache path, so each launch gets a new
        // folder.
        mMediaObject = MediaRecorderActivity.mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.crop);
        tv = (TextView) findViewById(R.id.result);
        outputLayout = (LinearLayout) findViewById(R.id.outputLayout);
        file = getDiskCacheDir(this, "demoUser");
        if (!file.exists()) {
            Log.d("zzzzz", "临时文件夹 " + file.getAbsolutePath());
            file.mkdirs();
        } else {
            // Only files directly inside the folder are deleted. listFiles returns null when the
            // path cannot be listed, hence the check.
            File[] files = file.listFiles();
            if (files != null)
                for (int k = 0; k < files.length; k++) {
                    files[k].delete();
                }
            Log.d("zzzzz", "临时文件夹 " + file.getAbsolutePath());
        }

        OutPutPath = file.getAbsolutePath() + "/outPut.mp4";
        // Created on the main thread without a Looper argument, so it is bound to the main looper.
        // Worker threads send messages here so that every view change happens on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        // A single step finished: the preview moves to image j, and the next
                        // button, which nextOnClick detached, gets a listener again.
                        case 2:
                            mClipImageLayout.getZoomImageView()
                                    .setImageBitmap(BitmapFactory.decodeFile(filePaths.get(j)));
                            button.setOnClickListener(new nextOnClick(false));
                            Toast.makeText(PicToVideo.this, "第 " + j + " 张裁剪成功!请点击裁剪下一张", Toast.LENGTH_LONG).show();
                            break;
                        // One-key mode: shows image j, pauses the main thread for 200 ms, then
                        // starts the copy of the next image. The chain continues until a copy
                        // fails or message 1 arrives.
                        case 3:
                            mClipImageLayout.getZoomImageView()
                                    .setImageBitmap(BitmapFactory.decodeFile(filePaths.get(j)));
                            try {
                                SystemClock.sleep(200);
                            } catch (Exception e) {

                            }
                            exchangePic(true);
                            break;
                        // Every picked image has been written, so the last one is written once
                        // more as an extra frame.
                        case 1:
                            cropImageLastStep();
                            break;
                        // Sent by importImageOrVideo after the media parts were built.
                        case 10086:
                            finalStep();
                            break;
                        // Any other what value shows msg.obj as error text.
                        default:
                            if (msg.obj != null) {
                                String msg1 = (String) msg.obj;
                                Toast.makeText(PicToVideo.this, msg1, Toast.LENGTH_LONG).show();
                                tv.setText("异常信息：" + msg1);
                            } else {
                                tv.setText("msg1 is null");
                            }
                            break;
                    }
                } catch (Exception e) {
                    Toast.makeText(PicToVideo.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        };

        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pic = new Intent(PicToVideo.this, MultiImageSelectorActivity.class);
                // Asks for at most ten images without the camera entry. Passing the current list
                // lets the picker preselect it, and request code 4 is matched in onActivityResult.
                pic.putExtra("show_camera", false);
                pic.putExtra("max_select_count", 10);
                pic.putExtra("select_count_mode", false);
                if (filePaths != null && filePaths.size() > 0) {
                    pic.putExtra("default_list", filePaths);
                }
                startActivityForResult(pic, 4);
            }
        });

        button = (Button) findViewById(R.id.next);
        button.setOnClickListener(new nextOnClick(false));

        /**
         * 合成
         */
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePaths.size() > 0) {
                    if (itCanJump) {
                        Toast.makeText(PicToVideo.this, "准备合成", Toast.LENGTH_LONG).show();
                        int size = filePaths.size();
                        filePaths.clear();
                        // Rebuilds the list as the numbered frames, one more than the number of
                        // picks so the extra last frame is included. With 3 picks the list becomes
                        // image0001.jpg to image0004.jpg in the temp folder.
                        for (int k = 0; k < size + 1; k++) {
                            filePaths.add(file.getAbsolutePath() + "/image000" + (k + 1) + ".jpg");
                        }
                        //合成图片
                        importImageOrVideo(filePaths);
                    } else {
                        Toast.makeText(PicToVideo.this, "请先裁剪", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(PicToVideo.this, "没有选择图片", Toast.LENGTH_LONG).show();
                }
            }
        });

        /**
         * 一键裁剪
         */
        findViewById(R.id.oneKeyCrop).setOnClickListener(new nextOnClick(true));

        findViewById(R.id.jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PicToVideo.this, LghImportVideo.class);
                // Passes this activity's own extras on to LghImportVideo, adding the temp video
                // path under "source" and 1 under "image". A new Bundle is used when there are no
                // extras.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null)
                    bundle = new Bundle();
                bundle.putString("source", mMediaObject.getOutputTempVideoPath());
                bundle.putInt("image", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Writes the last entry of filePaths again under the next number, N+1 for N entries, for
     * example image0004.jpg for three picks. itCanJump becomes true only when that write succeeds.
     */
    private void cropImageLastStep() {
        if (copyfile(chip(filePaths.size() - 1), toFile, "/image000" + (filePaths.size() + 1) + ".jpg")) {
            ToastUtils.showLongToast("裁剪完毕，请点击合成");
            itCanJump = true;
        }
    }

    @Deprecated
    private String makeCmd(File tempFile) {
        // Builds an ffmpeg command line that reads image0001.jpg, image0002.jpg and so on from
        // tempFile at 0.5 frames per second and writes a 480x480 MPEG-4 file to OutPutPath.
        StringBuffer cmd = new StringBuffer("ffmpeg -y -f image2 -framerate 0.5 ");
        cmd.append("-i " + tempFile.getAbsolutePath() + "/image%04d.jpg")
                .append(" -s 480x480 -vcodec mpeg4 -framerate 0.5 ")
                .append(OutPutPath);
        return cmd.toString();
    }

    public byte[] chip(int i) {
        // Re-encodes the whole source file as JPEG at quality 100; the on-screen clip layout is
        // not read. BitmapFactory.decodeFile returns null for an unreadable file, and null is
        // then returned.
        Bitmap bitmap = BitmapFactory.decodeFile(filePaths.get(i));
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    //复制图片
    private void exchangePic(boolean oneKeyCrop) {
        // Each call starts a new thread. The lock taken in myRunnale.run keeps two threads from
        // copying the same index at once.
        runnable = new myRunnale(oneKeyCrop);
        new Thread(runnable).start();
    }

    private boolean copyfile(byte[] bos, File toFile, String name) {
        boolean flag = false;
        if (!toFile.exists()) {
            Log.d("zzzzz", "to file not exists");
            // mkdir creates only the last folder level, so the parent must already exist.
            toFile.mkdir();
        }

        File result = new File(toFile.getAbsolutePath() + name);
        FileOutputStream fosto = null;
        try {
            // A null array makes this constructor throw. The catch turns that into a false result,
            // which is how a failed chip reaches the callers.
            InputStream fosfrom = new ByteArrayInputStream(bos);
            fosto = new FileOutputStream(result);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);        //将内容写到新文件当中
            }
            fosfrom.close();
            fosto.close();
            // Set only after both streams were written and closed without an exception.
            flag = true;
            Log.d("zzzzz", "copyfile success path " + result.getAbsolutePath());
        } catch (Exception ex) {
            Log.d("zzzzz", "copyfile copy file " + ex.getMessage());
        } finally {
            // Closes the stream again in case the write threw before the close above; closing an
            // already closed FileOutputStream does nothing.
            if (fosto != null) {
                try {
                    fosto.close();
                } catch (Exception e) {
                }
            }
        }
        return flag;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Uses the external cache when external storage is mounted, otherwise the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    public static File getExternalCacheDir(Context context) {
        // Returns the app's own external cache folder, so "demoUser" sits directly under it.
        return context.getExternalCacheDir();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:
                    Log.d("zzzzz", "back from pick pic");
                    // Replaces the whole list with the new picks. j is reset to 0, so the preview
                    // shows the first image.
                    filePaths = data.getStringArrayListExtra("select_result");
                    j = 0;
                    // Frames are written into the same folder that onCreate cleared.
                    toFile = new File(file.getAbsolutePath());
                    mClipImageLayout.getZoomImageView()
                            .setImageBitmap(BitmapFactory.decodeFile(filePaths.get(j)));
                    break;
            }
        }
    }

    private void importImageOrVideo(final List<String> paths) {
        // Nothing is built if the activity is closing or no media object exists.
        if (isFinishing() || mMediaObject == null) {
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress("", getString(R.string.record_camera_progress_message));
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // 新建片段
                int j = 0;
                for (int i = 0; i < paths.size(); i++) {
                    // Each path becomes one media part of mMediaObject. A null part is logged and
                    // counted as a failure.
                    MediaObject.MediaPart part = mMediaObject
                            .buildMediaPart(paths.get(i), 1000, 2);
                    if (part != null) {
                        boolean flag = FFMpegUtils.convertImage2Video(part, DeviceUtils.getScreenWidth(PicToVideo.this),
                                DeviceUtils.getScreenHeight(PicToVideo.this));
                        if (flag)
                            j++;
                    } else {
                        Log.d("zzzzz", "块丢失 " + i);
                    }
                }
                // One failed part is tolerated: with 4 paths, 3 successes pass because 3 >= 3,
                // while 2 do not.
                if (j >= paths.size() - 1) {
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                hideProgress();
                if (result) {
                    Toast.makeText(PicToVideo.this, "转换块成功", Toast.LENGTH_SHORT).show();
                    // Continues into finalStep on the main thread.
                    handler.sendEmptyMessage(10086);
                } else {
                    Toast.makeText(PicToVideo.this, R.string.record_video_transcoding_faild, Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    private void finalStep() {

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress("", getString(R.string.record_camera_progress_message));
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                int mWindowWidth = DeviceUtils.getScreenWidth(PicToVideo.this);
                // Transcodes all parts of mMediaObject into its temporary output path, sized from
                // the screen width.
                return FFMpegUtils
                        .videoTranscoding(mMediaObject, mMediaObject.getOutputTempVideoPath(), mWindowWidth, false);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                hideProgress();
                if (result) {
                    Toast.makeText(PicToVideo.this, "全部转码成功", Toast.LENGTH_SHORT).show();
                    // Message 1 runs cropImageLastStep again, now on the rebuilt frame list. With
                    // 3 picks the list holds 4 entries, so image0005.jpg is written.
                    handler.sendEmptyMessage(1);
                    Log.d("zzzzz", "mMediaObject.getOutputVideoPath " + mMediaObject.getOutputVideoPath());
                    Log.d("zzzzz", "mMediaObject.getOutputTempVideoPath " + mMediaObject.getOutputTempVideoPath());
                } else {
                    Toast.makeText(PicToVideo.this, R.string.record_video_transcoding_faild, Toast.LENGTH_SHORT).show();
                }
            }

        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void runCommandAsync(final String cmd) {
        // Runs the command through UtilityAdapter.FFmpegRun on a background thread, counts a
        // return of 0 as success, and shows the outcome in the result TextView.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                String status = "";
                if (strings != null && strings.length > 0) {
                    String command = strings[0];
                    Log.d("zzzzz", "command is " + command);
                    int i = UtilityAdapter.FFmpegRun("", command);
                    if (i == 0) {
                        status = "成功";
                    } else {
                        status = "失败";
                    }
                } else {
                    status = "Must input command!";
                }
                return status;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Toast.makeText(PicToVideo.this, "命令执行完成", Toast.LENGTH_LONG).show();
                TextView tv = (TextView) findViewById(R.id.result);
                tv.setText("执行结果是：" + s);
            }
        }.execute(cmd);
    }

    /**
     * Serves both the next button (false) and the one-key button (true).
     */
    private class nextOnClick implements View.OnClickListener {

        boolean isOneKeyCrop = false;

        public nextOnClick(boolean isOneKeyCrop) {
            this.isOneKeyCrop = isOneKeyCrop;
        }

        @Override
        public void onClick(View v) {
            // Once the last frame exists, both buttons only direct the user to the start button.
            if (itCanJump == false) {
                if (isOneKeyCrop) {
                    ToastUtils.showLongToast("正在全部裁剪，请稍等");
                    exchangePic(isOneKeyCrop);
                } else {
                    // Detaches the next button so repeated taps cannot queue more copies. Message
                    // 2 or the failure path in myRunnale attaches a new listener.
                    PicToVideo.this.button.setOnClickListener(null);
                    exchangePic(isOneKeyCrop);
                }
            } else {
                Toast.makeText(PicToVideo.this, "请点击合成，所有图片已经裁剪完毕！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies image j into the temp folder as image000(j+1).jpg and tells the handler which step
     * comes next.
     */
    private class myRunnale implements Runnable {
        boolean oneKeyCrop = false;

        public myRunnale(boolean oneKeyCrop) {
            this.oneKeyCrop = oneKeyCrop;
        }

        @Override
        public void run() {
            // The lock makes the check, the copy and the increment of j one step, so threads
            // started by repeated taps run one after another.
            synchronized (PicToVideo.this) {
                // The bounds check comes first and short-circuits. With no picks, or past the last
                // index, neither chip nor copyfile runs and the failure branch is taken.
                boolean flag = j < filePaths.size() && copyfile(chip(j), toFile, "/image000" + (j + 1) + ".jpg");
                if (flag) {
                    j++;
                    // Example with 3 picks: the runs at j=0 and j=1 end with message 2 or 3, and
                    // the run at j=2 moves j to 3, equal to the size, and sends 1.
                    if (j == filePaths.size()) {
                        handler.sendEmptyMessage(1);
                    } else {
                        if (oneKeyCrop)
                            handler.sendEmptyMessage(3);
                        else
                            handler.sendEmptyMessage(2);
                    }
                } else {
                    Log.d("zzzzz", "failed " + j);
                    // In one-key mode a failure simply ends the chain. In single mode the listener
                    // is restored on the main thread through handler.post so the user can retry.
                    if (!oneKeyCrop) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                button.setOnClickListener(new nextOnClick(false));
                                Toast.makeText(PicToVideo.this, "裁剪失败，请重试", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }
    }
}
