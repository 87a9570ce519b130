/*
 * Lists groups returned by a member-list request for a fixed tag. onCreate only looks up views and
 * starts the request. The OkHttp callback posts the raw body to mHandler, which parses the
 * "people" array into a fresh GroupBean list. The first parsed response creates and attaches
 * GroupAdapter, its layout manager and its click handlers. Later responses replace the data
 * through changeData.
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
import android.widget.Button;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.GroupAdapter;
import com.dalvolix.whitecollar.bean.GroupBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonGroupActivity2 extends Activity implements View.OnClickListener {
    private RecyclerView mGroupView;
    /**
     * Kept null until the first parsed response; the handler uses that null check to tell setup
     * apart from later refreshes.
     */
    private GroupAdapter mAdapter = null;

    private Button group_back;


    /**
     * Runs on the looper of the thread that built the activity, so the adapter can be created and
     * attached here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing "people" key throws JSONException; the catch prints it and the
                        // list keeps its previous contents.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");

                        List<GroupBean> list = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            GroupBean friendsBean = new GroupBean();
                            String id = item.optString("tagid", "");

                            String title = item.optString("tagname", "");
                            String tagnum = item.optString("tagnum", "");
                            String desc = item.optString("desc", "");
                            String imageurl = item.optString("img", "");
                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            // The count shown is the raw tagnum followed by a fixed suffix, so
                            // "12" becomes "12人加入" and a missing tagnum gives just the suffix.
                            friendsBean.setCount(tagnum + "人加入");
                            friendsBean.setDesc(desc);
                            friendsBean.setUrl(imageurl);
                            list.add(friendsBean);
                        }
                        System.out.println("list.size()====" + list.size());
                        // Only the first response builds the adapter and listeners. Later ones
                        // reuse them and hand over the new list.
                        if (mAdapter == null) {
                            mAdapter = new GroupAdapter(PersonGroupActivity2.this, list);
                            mGroupView.setAdapter(mAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PersonGroupActivity2.this, LinearLayoutManager.VERTICAL, false);
                            mGroupView.setLayoutManager(linearLayoutManager);
                            mAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(PersonGroupActivity2.this, GroupActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                    Toast.makeText(PersonGroupActivity2.this, "long click : " + position, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            mAdapter.changeData(list);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_group);

        mGroupView = (RecyclerView) findViewById(R.id.grouplist);

        group_back = (Button)findViewById(R.id.group_back);
        group_back.setOnClickListener(this);
        getHttp("http://api.example/appapi/home/bailin/memberlist?tagid=7806", 1);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.group_back:
                this.finish();
                break;
        }
    }

    /**
     * Fetches url asynchronously and posts the body string to mHandler under code. A failed
     * request posts nothing, so the list stays empty.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

}
