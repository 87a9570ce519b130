/*
 * Signs in or registers a user by phone number and password, then keeps the returned profile for
 * later screens. A tap checks the fields and posts a form through OkHttp with a request code (1
 * login, 2 register). Each callback hands its outcome to mHandler on the main thread: the request
 * code with the body, or 3 on failure. On success the handler stores the profile in
 * AppSharedPreferences and the IM account and token in Preferences, then leaves the screen.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.MainActivity;
import com.dalvolix.whitecollar.constantManager.ConstantManager;
import com.dalvolix.whitecollar.news.common.BaseActivity;
import com.dalvolix.whitecollar.nim.config.preference.Preferences;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone, et_password, et_username;
    private Button bt_login, bt_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_username = (EditText) findViewById(R.id.et_username);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        bt_register = (Button) findViewById(R.id.bt_register);
        bt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons run these checks first, so registering also needs a phone and a password
        // before the nickname is looked at.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        switch (v.getId()) {
            case R.id.bt_login:
                RequestBody loginBody = new FormBody.Builder()
                        .add("phone", phone)
                        .add("password", password)
                        .build();
                // The last argument comes back as msg.what, which is how the handler tells a login
                // reply from a registration reply.
                postHttp(ConstantManager.loginurl, loginBody, 1);
                break;
            case R.id.bt_register:
                String username = et_username.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入昵称");
                    return;
                }
                RequestBody regBody = new FormBody.Builder()
                        .add("phone", phone)
                        .add("password", password)
                        .add("username", username)
                        .build();
                postHttp(ConstantManager.regurl, regBody, 2);
                break;
        }
    }

    /**
     * Each call builds its own OkHttpClient and sends the request with enqueue. Both callbacks
     * then run on an OkHttp worker thread, not the main thread, so they only post messages and
     * never touch views.
     */
    public void postHttp(String url, RequestBody requestBody, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports 3 for login and registration alike, so the user sees
                // the same message for either.
                Message msg = Message.obtain();
                msg.what = 3;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the worker thread, and only the resulting string is
                // passed on to the handler.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it. This field is set
     * while the activity is constructed on the main thread, so handleMessage can show toasts and
     * finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://登录
                case 2://注册
                    String tmp = msg.obj.toString();
                    System.out.println("login====" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // optString also turns a number into text, so {"success":1} and
                        // {"success":"1"} both pass. A missing key falls back to "0" and is
                        // treated as a failure.
                        String success = jsonObject.optString("success", "0");
                        if (!success.equals("1")) {
                            String fail = msg.what == 1 ? "登录失败" : "注册失败";
                            // The server's own "msg" is shown when present; otherwise the text
                            // matches the request, e.g. what 2 with no msg gives "注册失败".
                            showToast(jsonObject.optString("msg", fail));
                            return;
                        }
                        String uid = jsonObject.optString("uid", "");
                        String username = jsonObject.optString("username", "");
                        String img = jsonObject.optString("img", "");
                        String is_vip = jsonObject.optString("is_vip", "0");
                        String token = jsonObject.optString("token", "");
                        AppSharedPreferences.getInstance(LoginActivity.this).set("uid", uid);
                        AppSharedPreferences.getInstance(LoginActivity.this).set("username", username);
                        AppSharedPreferences.getInstance(LoginActivity.this).set("img", img);
                        AppSharedPreferences.getInstance(LoginActivity.this).set("is_vip", is_vip);
                        AppSharedPreferences.getInstance(LoginActivity.this).set("token", token);
                        //云信帐号
                        Preferences.saveUserAccount("qcsd_" + uid);
                        Preferences.saveUserToken(token);

                        //从启动页来的，进入主页
                        if (isTaskRoot()) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON ends here and shows the same failure text
                        // as a rejected request.
                        showToast(msg.what == 1 ? "登录失败" : "注册失败");
                    }
                    break;
                case 3:
                    showToast("网络连接失败");
                    break;
            }
        }
    };
}
