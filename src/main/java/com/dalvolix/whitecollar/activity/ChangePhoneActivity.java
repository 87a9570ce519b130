/*
 * Reuses the password screen's flow to change the phone number: setUp swaps in the phone layout
 * and messages, and submit checks the number with PhoneFormatCheckUtils before posting.
 */
package com.dalvolix.whitecollar.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.PhoneFormatCheckUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Changes the signed-in user's phone number: posts uid and the new number to user/changePhone
 * and closes when the server answers success "1".
 */
public class ChangePhoneActivity extends ChangePassWordActivity {

    private EditText et_phone;

    @Override
    protected void setUp() {
        setContentView(R.layout.activity_change_phone);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // These assignments run after the parent's field initialisers, so they replace the default
        // texts.
        doneText = "手机号已更换";
        failText = "更换失败";
    }

    @Override
    protected void submit() {
        // The number is trimmed before the check, so surrounding spaces don't make it fail.
        String phone = et_phone.getText().toString().trim();
        if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        simplePostHttp(uid, phone);
    }

    /**
     * Overloads rather than overrides the parent's three-argument version, and reuses its post and
     * handler.
     */
    public void simplePostHttp(String uid, String phone) {
        RequestBody requestBody = new FormBody.Builder()
                .add("uid", uid)
                .add("phone", phone)
                .build();
        post("http://app.example/appapi/home/user/changePhone", requestBody);
    }
}
