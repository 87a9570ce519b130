/*
 * Shows the user's name, avatar and membership state, and offers a button to become a member. Name
 * and image come from the "username" and "img" intent extras. Membership is read from the "is_vip"
 * preference in onResume, so the state refreshes each time the screen comes back, such as after
 * returning from CreateChatMemberActivity.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

/**
 * 我的会员：会员状态，非会员可开通会员
 */
public class PersonNoMemberActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_name, tv_state;
    private ImageView iv_head;
    private Button bt_open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member_state);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_state = (TextView) findViewById(R.id.tv_state);
        bt_open = (Button) findViewById(R.id.bt_open);
        bt_open.setOnClickListener(this);

        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        String img = intent.getStringExtra("img");
        tv_name.setText(username);
        // Glide loads the image off the main thread; dlogo shows while loading and also when the
        // load fails or the URL is null.
        Glide.with(this)
                .load(img)
                .error(R.drawable.dlogo)
                .placeholder(R.drawable.dlogo)
                .into(iv_head);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //是否会员
        if ("1".equals(AppSharedPreferences.getInstance(this).get("is_vip"))) {
            tv_state.setText("您已是会员");
            // Members get no open button; it is hidden with GONE, so it takes no space.
            bt_open.setVisibility(View.GONE);
        } else {
            tv_state.setText("您还不是会员");
            bt_open.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Opens the sign-up screen; the state here is re-read in onResume when the user
            // returns.
            case R.id.bt_open://开通会员
                Intent intent = new Intent(this, CreateChatMemberActivity.class);
                startActivity(intent);
                break;
        }
    }
}
