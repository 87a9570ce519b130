/*
 * Lets the signed-in user change a password. submit checks the form and passes the stored uid and
 * both passwords to simplePostHttp, which hands a form body to post. post sends it asynchronously,
 * and the OkHttp callbacks forward the reply (what 1) or a failure (what 2) to mHandler on the
 * main thread. setUp, submit, doneText and failText are the points a subclass replaces to reuse
 * this flow for another form.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Changes the signed-in user's password: posts uid, the old and the new password to
 * user/changePassword and closes when the server answers success "1".
 */
public class ChangePassWordActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_password;
    private Button bt_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setUp, because setUp calls setContentView and the window feature can't
        // be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Subclasses swap the layout here. tv_back and bt_submit are looked up afterwards, so
        // every layout used must contain both ids.
        setUp();

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
    }

    /**
     * Lays out the screen and binds its fields.
     */
    protected void setUp() {
        setContentView(R.layout.activity_change_password);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * Checks the fields and posts them.
     */
    protected void submit() {
        String oldpassword = et_old_password.getText().toString();
        String password = et_new_password.getText().toString();
        // Empty fields are checked first. Only after that is the new password compared with the
        // confirmation, e.g. "abc" against "abd" stops here.
        if (TextUtils.isEmpty(oldpassword) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(et_confirm_password.getText().toString())) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        simplePostHttp(uid, oldpassword, password);
    }

    /**
     * Shown when the change is made, and when it fails with no message of the server's.
     */
    protected String doneText = "密码已修改";
    /**
     * Field initialisers run before onCreate, so a subclass that reassigns these in setUp
     * overrides the defaults.
     */
    protected String failText = "修改失败";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String content = msg.obj.toString();
                    System.out.println("content=============" + content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // The server's "msg" is kept so a failure can show it instead of the fixed
                        // failText.
                        String info = jsonObject.optString("msg", "");
                        // optString turns a numeric 1 into "1", so both success:1 and success:"1"
                        // count. A missing key falls back to "0".
                        if (jsonObject.optString("success", "0").equals("1")) {
                            Toast.makeText(ChangePassWordActivity.this, doneText, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangePassWordActivity.this, info.length() > 0 ? info : failText, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that isn't JSON, such as an HTML error page, ends here.
                        Toast.makeText(ChangePassWordActivity.this, failText, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sent only from onFailure, when no response arrived at all.
                case 2:
                    Toast.makeText(ChangePassWordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void simplePostHttp(String uid, String oldpassword, String password) {
        RequestBody requestBody = new FormBody.Builder()
                .add("uid", uid)
                .add("oldpassword", oldpassword)
                .add("password", password)
                .build();
        post("http://app.example/appapi/home/user/changePassword", requestBody);
    }

    /**
     * Posts the form to url; the handler shows the answer.
     */
    protected void post(String url, RequestBody requestBody) {
        // enqueue returns at once, and its callbacks run off the main thread, which is why the
        // results go through mHandler.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse is also called for non-2xx status codes. Their bodies take the same
                // JSON path and usually end in failText.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
