/*
 * Collects feedback lines typed into an edit field and lists every line sent so far below it. Each
 * send appends the trimmed text to the content list and rebuilds the list view's adapter over the
 * whole list. The collected lines live only in this activity instance.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;
import com.dalvolix.whitecollar.news.ui.adapter.FeedBackAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 反馈
 */

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.feedback_listview)
    ListView mTvpList;

    @ViewInject(R.id.feedback_et)
    EditText mTvpContent;

    @ViewInject(R.id.feedback_send)
    TextView mTvpSend;

    @ViewInject(R.id.feed_back)
    RelativeLayout mTvpBack;

    private List<String> content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 控制键盘的弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_feedback);
        x.view().inject(this);
        initData();
    }

    private void initData() {
        content = new ArrayList<>();
        mTvpBack.setOnClickListener(this);
        mTvpSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.feed_back:
                finish();
                break;
            case R.id.feedback_send:
                //获取EditText输入的字符
                String et = mTvpContent.getText().toString().trim();
                // Text is added even when it is empty after trimming, so a blank send adds a blank
                // entry. A new adapter is built over the same growing list each time and replaces
                // the previous one. The field is then cleared for the next entry.
                content.add(et);
                FeedBackAdapter adapter = new FeedBackAdapter(content, FeedBackActivity.this);
                mTvpList.setAdapter(adapter);
                mTvpContent.setText(null);
                break;
            default:
                break;
        }
    }
}
