/*
 * Loads a list of groups from a URL passed to showData and shows them in a vertical RecyclerView.
 * getHttp enqueues an OkHttp call, and the response body reaches mHandler as message 1. The
 * handler parses the "people" array into GroupBean rows and installs a new GroupAdapter. Tapping a
 * row opens PaisanTotalActivity with that group's identifiers, name, member count and file name.
 * initData does nothing, so nothing loads until showData is called, and initViews must run before
 * any response is handled.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.PaisanTotalActivity;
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

public class GroupItemPage extends BasePager {

    private RecyclerView mShowView;

    public GroupItemPage(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.show_one, null);
        mShowView = (RecyclerView) view.findViewById(R.id.show_list);
        return view;
    }

    public void showData(String url) {
        // Each call issues a new request whose result replaces the current adapter.
        getHttp(url);
    }

    @Override
    public void initData() {

    }
    public void getHttp(String url) {
        // A new client is created per request; the call is enqueued, so the network work happens
        // off the calling thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body whatever the HTTP status. A body that is not JSON with a
                // "people" array ends in the JSONException branch.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Bound to the Looper of the thread constructing the page, so handleMessage runs there rather
     * than on OkHttp's callback thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String jsonText = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonText);
                        // getJSONArray throws when "people" is missing or not an array. The catch
                        // then only prints the trace, and the current adapter stays.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        final List<GroupBean> list = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            GroupBean friendsBean = new GroupBean();
                            String id = item.optString("id", "");
                            String gid = item.optString("gid", "");
                            String head_id = item.optString("head_id", "");
                            String filename = item.optString("filename", "");
                            String group_name = item.optString("group_name", "");
                            String desc = item.optString("introduce", "");
                            String member_num = item.optString("member_num", "");
                            friendsBean.setId(id);
                            friendsBean.setTitle(group_name);
                            // The count holds display text with the "人" suffix, so "12" becomes
                            // "12人". That text is what the click handler sends as member_num.
                            friendsBean.setCount(member_num+"人");
                            friendsBean.setDesc(desc);
                            friendsBean.setGid(gid);
                            friendsBean.setHead_id(head_id);
                            friendsBean.setFilename(filename);
                            // filename is stored both as filename and as url, and the click
                            // handler sends it under the "url" extra.
                            friendsBean.setUrl(filename);
                            list.add(friendsBean);
                        }
                        System.out.println("mAdapter new");
                        // The adapter is replaced even when the array is empty, so an empty
                        // response clears the rows shown before.
                        GroupAdapter mAdapter=new GroupAdapter(mActivity, list);
                        mShowView.setAdapter(mAdapter);
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
                        mShowView.setLayoutManager(linearLayoutManager);
                        mAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position indexes list, the same list given to the adapter, so
                                // the extras belong to the tapped group.
                                Intent intent=new Intent(mActivity, PaisanTotalActivity.class);
                                intent.putExtra("id",list.get(position).getId());
                                intent.putExtra("member_num",list.get(position).getCount());
                                intent.putExtra("group_name",list.get(position).getTitle());
                                intent.putExtra("gid",list.get(position).getGid());
                                intent.putExtra("url",list.get(position).getUrl());
                                mActivity.startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

        }
    };
}
