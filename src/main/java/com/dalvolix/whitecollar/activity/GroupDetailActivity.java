/*
 * Collects a group name and introduction and sends them as query parameters of a single GET
 * request, with the signed-in uid and the category passed in. A tap on submit builds the address
 * and calls getHttp. Its callback passes the raw answer to the handler under message code 1, and
 * the handler parses it on the main thread and closes the screen only on success.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建圈子, the step after SelectSortActivity: the group's name and introduction, sent for the
 * signed-in user with the category ("sort" extra) chosen there.
 */
public class GroupDetailActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_submit;
    private EditText et_name, et_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_group_detail);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_desc = (EditText) findViewById(R.id.et_desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                // The name is trimmed first, so a name of only spaces counts as empty and nothing
                // is sent.
                String name = et_name.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(this, "请输入圈子名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                // HttpUrl's builder percent-encodes each value, so spaces or Chinese text in the
                // name or introduction fit in the query. The introduction is sent even when empty.
                HttpUrl url = HttpUrl.parse("http://api.example/appapi/home/Group/add_group").newBuilder()
                        .addQueryParameter("uid", AppSharedPreferences.getInstance(this).get("uid"))
                        .addQueryParameter("group_name", name)
                        .addQueryParameter("introduce", et_desc.getText().toString().trim())
                        .addQueryParameter("sort", getIntent().getStringExtra("sort"))
                        .build();
                System.out.println("url==================" + url);
                getHttp(url.toString(), 1);
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    System.out.println("tmp===================" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // Only a "success" field equal to "1" counts as created. A missing field
                        // defaults to "0" and shows the failure toast. An answer that is not JSON
                        // throws and shows no toast at all.
                        if (jsonObject.optString("success", "0").equals("1")) {
                            Toast.makeText(GroupDetailActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(GroupDetailActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * code becomes the message's what, so the handler can tell which request an answer belongs to;
     * only code 1 is handled.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread, so the body is read here and all UI work
                // is left to mHandler on the main thread. A failed request posts no message, so no
                // toast appears.
                String result = response.body().string();
                Message m = Message.obtain();
                m.what = code;
                m.obj = result;
                mHandler.sendMessage(m);
            }
        });
    }
}
