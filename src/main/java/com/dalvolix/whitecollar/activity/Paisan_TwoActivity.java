/*
 * Lists the groups under a tag that is read from shared preferences, using one GET request made in
 * onCreate. The response comes back through mHandler as code 2, and its "lxq" array is turned into
 * GroupBean rows in a RecyclerView. Tapping a row opens PaisanTotalActivity with that group's
 * extras. The back button closes the screen and createGroup opens SelectSortActivity.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.GroupAdapter;
import com.dalvolix.whitecollar.bean.GroupBean;
import com.dalvolix.whitecollar.constantManager.ConstantManager;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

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

public class Paisan_TwoActivity extends Activity implements View.OnClickListener {
    private TextView group_back, createGroup;
    private ScrollView sv;
    private RecyclerView mPaisanView;
    private GroupAdapter mAdapter = null;
    private String type_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paisan_two);
        group_back = (TextView) findViewById(R.id.group_back);
        group_back.setOnClickListener(this);
        createGroup = (TextView) findViewById(R.id.createGroup);
        createGroup.setOnClickListener(this);
        sv = (ScrollView) findViewById(R.id.sv);
        // Requests a smooth scroll of sv to y = 20 pixels while the screen is still being created.
        sv.smoothScrollTo(0, 20);
        mPaisanView = (RecyclerView) findViewById(R.id.grouplist);
        // The tag id from "type_id" is put into the static ConstantManager.tagid, where other code
        // reading that field sees it; each creation of this screen overwrites it.
        ConstantManager.tagid = AppSharedPreferences.getInstance(this).get("type_id");
        String grouplisturl = "http://api.service.example/appapi/home/bailin/lxqmtag?&tagid=" + ConstantManager.tagid + "&type=list";
        System.out.println("grouplisturl===================" + grouplisturl);
        // The reply is tagged 2, the only code the handler acts on.
        getHttp(grouplisturl, 2);
    }

    /*
    * GET 请求获取数据
    * */
    public void getHttp(String url, final int code) {
        // A new client per call; the callback runs on an OkHttp worker thread. A failed request
        // posts nothing, so the list simply stays as it was.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text for any HTTP status and handed to the main-thread
                // handler with the caller's code.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp2 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp2);
                        // A missing "lxq" array throws JSONException, which is caught below, and
                        // the list is left unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("lxq");
                        final List<GroupBean> list = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            GroupBean groupBean = new GroupBean();
                            String id = item.optString("id", "");
                            String gid = item.optString("gid", "");
                            String head_id = item.optString("head_id", "");
                            String filename = item.optString("filename", "");
                            String group_name = item.optString("group_name", "");
                            String desc = item.optString("introduce", "");
                            item.optString("memeber_num", "");
                            String num = item.optString("num", "");
                            groupBean.setId(id);
                            groupBean.setTitle(group_name);
                            groupBean.setCount(num);
                            groupBean.setDesc(desc);
                            groupBean.setGid(gid);
                            groupBean.setHead_id(head_id);
                            groupBean.setFilename(filename);
                            // filename is stored both as the file name and as the url; the url is
                            // passed on and bound as PaisanTotalActivity's header image.
                            groupBean.setUrl(filename);
                            list.add(groupBean);
                        }
                        System.out.println("list.size()====" + list.size());
                        // The first reply creates the adapter, layout manager and click listener;
                        // later replies only swap the data through changeData.
                        if (mAdapter == null) {
                            mAdapter = new GroupAdapter(Paisan_TwoActivity.this, list);
                            mPaisanView.setAdapter(mAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Paisan_TwoActivity.this,
                                    LinearLayoutManager.VERTICAL, false);
                            mPaisanView.setLayoutManager(linearLayoutManager);
                            mAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // These extras are exactly the ones PaisanTotalActivity reads
                                    // in onCreate; the count is shown there as member_num and gid
                                    // builds its request URLs.
                                    Intent intent = new Intent(Paisan_TwoActivity.this, PaisanTotalActivity.class);
                                    intent.putExtra("id", list.get(position).getId());
                                    intent.putExtra("member_num", list.get(position).getCount());
                                    intent.putExtra("group_name", list.get(position).getTitle());
                                    intent.putExtra("gid", list.get(position).getGid());
                                    intent.putExtra("url", list.get(position).getUrl());
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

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
    public void onClick(View view) {
        // Back finishes this activity; createGroup opens SelectSortActivity on top of it.
        switch (view.getId()) {
            case R.id.group_back:
                Paisan_TwoActivity.this.finish();
                break;
            case R.id.createGroup:
                Intent intent = new Intent(Paisan_TwoActivity.this, SelectSortActivity.class);
                startActivity(intent);
                break;
        }
    }
}
