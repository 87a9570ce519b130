package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.page.ActItemPage;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

/**
 * Events of the hometown channel (tagid 7804) in one ActItemPage list; a row opens the event's
 * sign-up page.
 */
public class PageTest22Activity extends Activity implements OnClickListener {

    /** The channel whose events are listed. */
    protected String tagid = "7804";

    private TextView tv_back;
    private ActItemPage mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_test_act);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        mPage = new ActItemPage(this);
        container.addView(mPage.mRootView);
        // ActItemPage reads its URL from the "courseurl" preference.
        AppSharedPreferences.getInstance(this).set("courseurl", "http://api.example/appapi/home/bailin/lxqlistFriend?&tagid=" + tagid + "&type=event");
        mPage.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
