/*
 * Fetches the group list from the "url" extra and shows it in a vertical RecyclerView. onCreate
 * stores the "type" and "tid" extras in fields and starts getHttp, whose OkHttp callback posts the
 * raw body to mHandler. On the main thread, mHandler turns the "people" array into GroupBeans
 * through ShowGroupFragment.groups, sets a GroupAdapter and wires taps to ClubDetailActivity. The
 * fields are read at tap time, after onCreate has set them.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.GroupAdapter;
import com.dalvolix.whitecollar.bean.GroupBean;
import com.dalvolix.whitecollar.fragment.ShowGroupFragment;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部列表：the groups of the "url" extra under the "title" extra; a tap opens the club's page
 * with the "type" extra (without one, the club's own type) and the "tid" extra passed on.
 */
public class ProfessionGroupActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_title;
    private RecyclerView mGroupView;
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent. That
     * null is what makes taps fall back to each group's own type.
     */
    private String type = "";
    /**
     * Passed on unchanged to ClubDetailActivity, null included.
     */
    private String tid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_profession_group);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mGroupView = (RecyclerView) findViewById(R.id.show_list);

        String url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        tid = getIntent().getStringExtra("tid");
        tv_title.setText(getIntent().getStringExtra("title"));

        System.out.println("url==================" + url);
        getHttp(url, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Built with the activity on the main thread, so handleMessage may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String jsonText = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonText);
                        // A body that is not a JSON object, or that lacks a "people" array, throws
                        // JSONException, which is caught below, and the list stays as it was.
                        final List<GroupBean> list = ShowGroupFragment.groups(jsonObject.getJSONArray("people"));
                        // A new adapter replaces the old one on every response.
                        GroupAdapter mAdapter = new GroupAdapter(ProfessionGroupActivity.this, list);
                        mGroupView.setAdapter(mAdapter);
                        mGroupView.setLayoutManager(new LinearLayoutManager(ProfessionGroupActivity.this,
                                LinearLayoutManager.VERTICAL, false));
                        mAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(ProfessionGroupActivity.this, ClubDetailActivity.class);
                                intent.putExtra("id", list.get(position).getId());
                                // Only a null extra falls back: with no "type" extra the tapped
                                // group's own getType() is sent, while an empty-string "type"
                                // extra is passed on as is.
                                intent.putExtra("type", type == null ? list.get(position).getType() : type);
                                intent.putExtra("tid", tid);
                                // Every extra is copied from the tapped GroupBean, taken from the
                                // final list captured for this response.
                                intent.putExtra("url", list.get(position).getUrl());
                                intent.putExtra("member_num", list.get(position).getCount());
                                intent.putExtra("group_name", list.get(position).getTitle());
                                intent.putExtra("gid", list.get(position).getGid());
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * code becomes msg.what, and only 1 is handled; each call builds a new OkHttpClient.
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
                // Runs on OkHttp's thread and passes the full body on, whatever the HTTP status.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
