/*
 * Settings screen with an auto-update toggle, a manual version check, an about page and a
 * logout-style exit. The toggle writes "1" or "0" to the "is_update" preference. A version check
 * calls getHttp with what=1: a body goes to newVersion and then to showDialog or a toast, and a
 * network failure arrives as message 2. tv_out returns RESULT_OK with an empty intent and
 * finishes, leaving the action to the caller.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;
import com.dalvolix.whitecollar.service.DownloadService;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */

public class SettingActivity extends Activity implements View.OnClickListener {
    /**
     * Package-visible and static, so code outside this activity can run the same check against the
     * same endpoint.
     */
    static final String VERSION_URL = "http://service.example/appapi/home/bailin/select_version";
    private RtlToolbar mToolbar;
    public TextView tv_out,tv_us,tv_update;
    private ToggleButton mTogBtn;
    /**
     * True when no version check is in flight; cleared on tap and restored by both handler cases.
     */
    private boolean isdo=true;
    private String  vercode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_setting);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_us = (TextView) findViewById(R.id.tv_us);
        tv_us.setOnClickListener(this);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
        // The current version text is fixed here and rewritten after every check to reset the
        // label.
        tv_update.setText("版本更新(当前版本:1.0.7)");
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_out.setOnClickListener(this);

        mTogBtn = (ToggleButton) findViewById(R.id.tb);
        // Attached before the setChecked call below, so when no preference is stored,
        // setChecked(true) changes the state, fires this listener and writes "1".
        mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppSharedPreferences.getInstance(SettingActivity.this).set("is_update","1");
                } else {
                    AppSharedPreferences.getInstance(SettingActivity.this).set("is_update","0");
                }
            }
        });
        String is_update = AppSharedPreferences.getInstance(this).get("is_update");
        System.out.println("is_update=======================" + is_update);
        // A missing or empty preference counts as on; any stored value other than "1", such as
        // "0", turns the toggle off.
        if (TextUtils.isEmpty(is_update) || is_update.equals("1")) {
            mTogBtn.setChecked(true);
            System.out.println("select=======================");
        } else {
            mTogBtn.setChecked(false);
            System.out.println(" no select=======================");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                // The flag blocks a second request while one is pending, and the label shows
                // progress until the handler resets it.
                if (isdo) {
                    isdo = false;
                    tv_update.setText("检测中...");
                    getHttp(VERSION_URL, 1);
                }

                break;
            case R.id.tv_out:
                // The result carries no extras; the RESULT_OK code alone is the signal to the
                // calling activity.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.tv_us:
               // The about page is opened in ProTestActivity, with its address passed in the "url"
               // extra.
               startActivity(new Intent(SettingActivity.this,ProTestActivity.class)
                       .putExtra("url","http://service.example/wap/html/about2.html"));

                break;


        }
    }


    /**
     * Failures post empty message 2 so the UI resets. Successful transport posts the body under
     * `what`, even for error statuses, and such bodies then fail parsing in newVersion.
     */
    public void getHttp(String uri, final int what) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(uri).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created on the main thread and bound to its Looper, so toasts, dialogs and label updates
     * here run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String str1 = msg.obj.toString();
                    // Null covers both "not newer" and "could not parse the body", and both show
                    // the same no-new-version toast.
                    vercode = newVersion(str1);
                    // Reset before the dialog appears so the user can check again even if they
                    // dismiss it.
                    isdo = true;
                    if (vercode != null) {
                        showDialog(SettingActivity.this, vercode);
                    } else {
                        Toast.makeText(SettingActivity.this, "暂无新版本", Toast.LENGTH_SHORT).show();
                        tv_update.setText("版本更新(当前版本:1.0.7)");
                    }
                    break;
                case 2:
                    isdo = true;
                    Toast.makeText(SettingActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    tv_update.setText("版本更新(当前版本:1.0.7)");
                    break;
            }
        }
    };


    // 服务器的版本比当前新时返回其版本号，否则返回null（设置页和启动时的检查更新共用）
    static String newVersion(String str1) {
        try {
            // Expects a "version" object whose "time" is compared as an integer with
            // ConstantManager.verint; only a strictly larger value counts, so if verint were 7, a
            // time of "8" returns the version string and "7" returns null.
            JSONObject jo = new JSONObject(str1).getJSONObject("version");
            if (Integer.parseInt(jo.getString("time")) > ConstantManager.verint) {
                return jo.getString("version");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 显示对话框
    static void showDialog(final Activity activity, String vercode) {
        // Skips building a dialog for an activity that is closing, since it would have no usable
        // window.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("升级提示");
        builder.setMessage("发现版本：" + vercode);

        // 设置取消按钮
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消显示dialog
                dialog.dismiss();
            }
        });

        // 设置确定按钮
        builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 关闭dialog
                dialog.dismiss();
                // 启动下载服务
                Intent intent = new Intent(activity, DownloadService.class);
                // The download address is fixed and does not depend on the vercode shown in the
                // message.
                intent.putExtra("url", "http://service.example/app/app.apk");
                // The download runs in DownloadService, so it is not tied to the dialog or to this
                // activity's lifetime.
                activity.startService(intent);
            }
        });

        // 显示对话框
        builder.show();
    }


}
