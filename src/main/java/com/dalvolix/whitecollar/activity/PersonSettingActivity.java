/*
 * The personal settings menu: three text rows share this activity as their click listener. onClick
 * tells them apart by view id and starts the matching screen for changing the phone number,
 * changing the password or the message settings. The menu stays open underneath.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

public class PersonSettingActivity extends Activity implements View.OnClickListener {

    private TextView tv_changephone;
    private TextView change_password;
    private TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_setting);

        tv_changephone = (TextView) findViewById(R.id.tv_changephone);
        tv_changephone.setOnClickListener(this);

        change_password = (TextView) findViewById(R.id.change_password);
        change_password.setOnClickListener(this);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case starts a new activity without finishing this one, so Back returns here; a
        // click from any other view matches no case and is ignored.
        switch (view.getId()) {
            case R.id.tv_changephone:
                Intent intent = new Intent(PersonSettingActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.change_password:
                Intent intent2 = new Intent(PersonSettingActivity.this, ChangePassWordActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_message:
                Intent intent3 = new Intent(PersonSettingActivity.this, PersonMessageActivity.class);
                startActivity(intent3);
                break;
        }
    }

}
