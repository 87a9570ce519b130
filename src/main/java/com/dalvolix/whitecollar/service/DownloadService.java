/*
 * Each start request runs its own asynchronous OkHttp download. Its callback reports to the main
 * thread through mHandler, with what=1 for success or 2 for failure and with arg1 carrying that
 * request's startId. The handler shows a toast and calls stopSelf with the startId, so the service
 * stops only once the most recent start request has reported.
 */
package com.dalvolix.whitecollar.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update named by the "url" extra into the app's files dir (under the url's last
 * path segment, e.g. app.apk) and stops when done. It does not install it.
 */
public class DownloadService extends Service {

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(DownloadService.this, "下载完成：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            // stopSelf(startId) does nothing while a newer start request exists, so overlapping
            // downloads keep the service running until the last one finishes.
            stopSelf(msg.arg1);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        // Strips the query and the fragment before taking the name. For example, a/b/app.apk?v=3
        // becomes a/b/app.apk, and the text after the last slash, app.apk, becomes the name. A URL
        // ending in a slash gives an empty name, which falls back to update.apk.
        String path = url.replaceFirst("[?#].*", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = "update.apk";
        }
        final File file = new File(getFilesDir(), name);

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = startId;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = Message.obtain();
                msg.arg1 = startId;
                // A non-2xx status counts as a failure, and the response is closed because its
                // body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                    return;
                }
                // Written to a temporary name first so a broken download never leaves a partial
                // file under the final name.
                File tmp = new File(file.getPath() + ".part");
                try {
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(tmp);
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    } finally {
                        // The output is closed before the rename so that all bytes are written to
                        // the file. The input stream is closed in the same finally block.
                        fos.close();
                        is.close();
                    }
                    // A failed rename is reported the same way as a download error.
                    if (tmp.renameTo(file)) {
                        msg.what = 1;
                        msg.obj = file.getAbsolutePath();
                    } else {
                        msg.what = 2;
                    }
                } catch (IOException e) {
                    // A read or write error deletes the partial file, so the next attempt starts
                    // from nothing.
                    tmp.delete();
                    msg.what = 2;
                }
                mHandler.sendMessage(msg);
            }
        });
        return START_NOT_STICKY;
    }
}
