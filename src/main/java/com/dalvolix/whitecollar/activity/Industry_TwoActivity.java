/*
 * Shows a list of groups for one tag and lets the user open a group, go back or go on to create
 * one. onCreate copies the stored "type_id" preference into the shared ConstantManager.tagid, puts
 * it into a list URL and calls getHttp with request code 2. getHttp fetches the URL on OkHttp's
 * worker thread and posts the raw body string to mHandler. The handler parses the "lxq" array into
 * GroupBean items on the main thread. The first reply builds the adapter, layout manager and click
 * listener; later replies only hand the new list to changeData.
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

public class Industry_TwoActivity extends Activity implements View.OnClickListener {
    /* 群组列表 */
    private RecyclerView mPaisanView;
    /* 群组列表适配器 */
    private GroupAdapter mAdapter = null;

    private String type_id = "";
    private Handler mHandler;
    private TextView createGroup,group_back;
    private ScrollView sv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_industry_two);
        group_back = (TextView) findViewById(R.id.group_back);
        group_back.setOnClickListener(this);
        createGroup = (TextView) findViewById(R.id.createGroup);
        createGroup.setOnClickListener(this);
        sv = (ScrollView)findViewById(R.id.sv);
        // Scrolls the ScrollView 20 pixels down from the top when the screen opens.
        sv.smoothScrollTo(0,20);
        mPaisanView = (RecyclerView) findViewById(R.id.grouplist);

        // The value goes into a static field shared with other code, and the URL below reads it
        // from there rather than from a local copy.
        ConstantManager.tagid = AppSharedPreferences.getInstance(Industry_TwoActivity.this).get("type_id");

        // A Handler built with no Looper attaches to the creating thread, here the main thread, so
        // handleMessage may touch views. It must be assigned before getHttp runs, because
        // onResponse dereferences it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Matches the request code passed to getHttp in onCreate; messages with any
                    // other what value are ignored.
                    case 2:
                        System.out.println("jsonstr====" + msg.obj.toString());
                        String jsonStr = msg.obj.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // getJSONArray throws if "lxq" is missing or not an array. The catch
                            // below then prints the trace and leaves the current adapter contents
                            // unchanged.
                            JSONArray jsonArray = jsonObject.getJSONArray("lxq");
                            List<GroupBean> list = new ArrayList<>();
                            System.out.println("jsonArray.length()====" + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);

                                GroupBean friendsBean = new GroupBean();
                                // optString with a "" default turns a missing field into an empty
                                // string instead of throwing, so one incomplete item does not
                                // abort the whole list.
                                String id = item.optString("id", "");
                                String gid = item.optString("gid", "");
                                String head_id = item.optString("head_id", "");
                                String filename = item.optString("filename", "");
                                String group_name = item.optString("group_name", "");
                                String desc = item.optString("introduce", "");
                                String memeber_num = item.optString("memeber_num", "");
                                String num = item.optString("num", "");

                                friendsBean.setId(id);
                                friendsBean.setTitle(group_name);
                                // The count comes from the "num" field, and the click handler
                                // later sends it as the "member_num" extra.
                                friendsBean.setCount(num);
                                friendsBean.setDesc(desc);
                                friendsBean.setGid(gid);
                                friendsBean.setHead_id(head_id);
                                friendsBean.setFilename(filename);
                                // The filename value fills both filename and url, so the "url"
                                // extra sent on click is this filename.
                                friendsBean.setUrl(filename);
                                list.add(friendsBean);
                            }
                            System.out.println("list.size()====" + list.size());
                            // Only the first successful reply creates the adapter, sets the
                            // vertical layout manager and attaches the listener. Each later reply
                            // goes through changeData, so the listener is attached only once.
                            if (mAdapter == null) {
                                mAdapter = new GroupAdapter(Industry_TwoActivity.this, list);
                                mPaisanView.setAdapter(mAdapter);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Industry_TwoActivity.this,
                                        LinearLayoutManager.VERTICAL,
                                        false);
                                mPaisanView.setLayoutManager(linearLayoutManager);

                                mAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // position indexes the list built in this same reply, and
                                        // each extra is copied from the GroupBean at that index.
                                        Intent intent = new Intent(Industry_TwoActivity.this, PaisanTotalActivity.class);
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
        String grouplisturl = "http://new.app.example/appapi/home/bailin/lxqmtag?&"+"tagid="+ConstantManager.tagid+"&type=list";

        System.out.println("grouplisturl===================" + grouplisturl);
        getHttp(grouplisturl, 2);

    }




    /**
     * A new OkHttpClient is made per call, and enqueue returns at once. The callbacks run on
     * OkHttp's worker thread, which is why the result is handed to mHandler instead of touching
     * views here.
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
                // string() reads the whole body into memory and closes it. It can be called only
                // once per response.
                String res = response.body().string();
                // Message.obtain takes a message from Android's pool. what carries the caller's
                // code so handleMessage can choose the parsing branch.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_back:
                finish();
                break;
            case R.id.createGroup:
                // Starts the next screen without finishing this one, so returning from it lands
                // back on the group list.
                Intent intent = new Intent(Industry_TwoActivity.this, SelectSortActivity.class);
                startActivity(intent);
                break;
        }
    }
}
