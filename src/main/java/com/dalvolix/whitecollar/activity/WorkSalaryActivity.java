/*
 * Loads a list of course items for the current user from a server and shows them in a vertical
 * RecyclerView, opening a video screen when an item is tapped. onCreate reads the uid preference
 * and calls getHttp. getHttp runs an OkHttp GET in the background and posts the body to mHandler
 * with code 1, or posts code 2 on a network failure. On the main thread, handleMessage parses the
 * list array into ClassroomBean objects and builds the adapter only when at least one item came
 * back. For code 2 it shows a toast instead.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.CourseItemAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSalaryActivity extends Activity{

    private RtlToolbar mToolbar;
    private RecyclerView mShowView;
    /**
     * Stays null until a non-empty list arrives.
     */
    private CourseItemAdapter mShowAdapter = null;
    private TextView profession_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pro_ecolog);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShowView = (RecyclerView) findViewById(R.id.show_list);
        // The stored uid is appended to the query as it is, without encoding.
        String uid = AppSharedPreferences.getInstance(WorkSalaryActivity.this).get("uid");
        getHttp("http://api.example/appapi/home/bailin/lxqlistFriend?&secid=68&uid="+uid,1);

    }

    /**
     * Built on the main thread, so replies from OkHttp's worker thread are handled where views can
     * be changed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String tmp;
            switch (msg.what){
                case 1:
                    tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing or non-array list throws, and the catch leaves the screen
                        // empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // Final so the click listener below can read items by position after this
                        // method returns.
                        final List<ClassroomBean> showBeanList;
                        showBeanList = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean = new ClassroomBean();
                            String title = item.optString("title","");
                            String eventid = item.optString("eventid","");
                            String desc = item.optString("desc","");
                            String time = item.optString("time","");
                            // Without a fallback, optString still yields an empty string when img
                            // is missing.
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum","");
                            String price = item.optString("price","");
                            String order_status = item.optString("order_status","");
                            bean.setOrder_status(order_status);
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // Stored with a text prefix, so a viewnum of 12 becomes that prefix
                            // followed by 12.
                            bean.setViewnum("浏览："+viewnum);
                            bean.setPrice(price);
                            showBeanList.add(bean);
                        }
                        // An empty list skips adapter creation, so the RecyclerView stays blank
                        // and no message is shown.
                        if(showBeanList.size() != 0){
                            mShowAdapter = new CourseItemAdapter(WorkSalaryActivity.this, showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            mShowView.setLayoutManager(new GridLayoutManager(WorkSalaryActivity.this, 2));
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WorkSalaryActivity.this, LinearLayoutManager.VERTICAL, false);
                            // Set after the grid manager, this one replaces it, so items show in a
                            // single vertical column.
                            mShowView.setLayoutManager(linearLayoutManager);

                            mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(WorkSalaryActivity.this, VideoMainActivity.class);
                                    // position indexes showBeanList because the adapter was given
                                    // that same list. The item's eventid and order_status go to
                                    // VideoMainActivity as extras.
                                    intent.putExtra("eventid",showBeanList.get(position).getId());
                                    intent.putExtra("order_status",showBeanList.get(position).getOrder_status());
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Code 2 comes only from onFailure. An HTTP error status that still has a body
                    // arrives as code 1 and goes through the JSON branch.
                    Toast.makeText(WorkSalaryActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * code is copied into msg.what so handleMessage picks the parse branch. This screen only calls
     * it with 1.
     */
    public void getHttp(String url, final int code){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body on the worker thread, and only the String is sent to the
                // main thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
