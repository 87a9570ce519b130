/*
 * A page that lists activities in a RecyclerView from a JSON endpoint. initData loads the URL
 * stored under courseurl in AppSharedPreferences, and showData loads any other URL the same way.
 * getHttp runs on OkHttp's worker thread and posts the body as message 1. mHandler parses the list
 * array on its own thread, builds a fresh bean list and adapter, and replaces whatever was shown
 * before. Each item's formid is kept in formids at the same index, and a tap opens
 * ActivityJoinActivity with that item's eventid and formid.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.ActivityJoinActivity;
import com.dalvolix.whitecollar.adapter.ActRecommendAdapter;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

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

//活动列表数据
public class ActItemPage extends BasePager {

    private RecyclerView mShowView;
    /**
     * formid of each shown item, indexed like the current adapter's list.
     */
    List<String> formids = new ArrayList<>();
    public ActItemPage(Activity activity) {
        super(activity);

    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.show_one, null);
        mShowView = (RecyclerView) view.findViewById(R.id.show_list);
        return view;
    }

    /**
     * Replaces the shown list with the one fetched from url; nothing is merged with earlier
     * results.
     */
    public void showData(String url) {
        System.out.println("url================================"+url);
        getHttp(url);
    }


    @Override
    public void initData() {
        // Loads from the URL saved under the courseurl key, which must be set before the page
        // initializes.
        getHttp(AppSharedPreferences.getInstance(mActivity).get("courseurl"));
    }

    /**
     * Created together with the page, so handleMessage runs on that thread's looper and can
     * replace the adapter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // Local and final so the click listener below keeps the list it was built
                        // with.
                        final List<HomeActivityBean> newDatas = new ArrayList<>();
                        // formids runs parallel to newDatas, so it starts fresh with each list
                        formids.clear();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject is=jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean=new HomeActivityBean();
                            String title = is.optString("title", "");
                            String eventid = is.optString("eventid", "");
                            String classid = is.optString("classid", "");
                            String time = is.optString("time", "");
                            String city = is.optString("city", "");
                            String pic = is.optString("img");
                            String viewnum= is.optString("viewnum","");
                            String membernum= is.optString("membernum","");
                            String price = is.optString("price", "");
                            // A missing formid defaults to "1", while the other fields fall back
                            // to an empty string.
                            String formid = is.optString("formid", "1");
                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            // Display labels are stored in the bean itself; for example, a price
                            // of 99 becomes ￥99 and a city of X becomes 地点:X.
                            homeActivityBean.setStarttime("时间："+time);
                            homeActivityBean.setViewnum("浏览："+viewnum);
                            homeActivityBean.setMembernum("报名："+membernum);
                            homeActivityBean.setPrice("￥"+price);
                            homeActivityBean.setCity("地点:"+city);
                            newDatas.add(homeActivityBean);
                            formids.add(formid);
                        }
                        // Each response gets a new adapter, so the previous items and their
                        // listener are replaced rather than appended to.
                        ActRecommendAdapter mHomeActivityAdapter = new ActRecommendAdapter(mActivity, newDatas);
                        mShowView.setAdapter(mHomeActivityAdapter);
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
                        mShowView.setLayoutManager(linearLayoutManager);
                        // The divider is added only once, because RecyclerView keeps decorations
                        // across setAdapter and each reload would otherwise stack another.
                        if (mShowView.getItemDecorationCount() == 0) {
                            mShowView.addItemDecoration(new DividerItemDecoration(mActivity, 1));
                        }
                        mHomeActivityAdapter.setOnItemClickListener(new ActRecommendAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Toast.makeText(mActivity, "click : " + position, Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(mActivity,ActivityJoinActivity.class);
                                // position indexes both newDatas and formids, which were filled in
                                // the same loop.
                                intent.putExtra("id",newDatas.get(position).getEventid());
                                intent.putExtra("formid",formids.get(position));
                                mActivity.startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                // A long press only shows the position and opens nothing.
                                Toast.makeText(mActivity, "long click : " + position, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //耗时的操作，子线程里面。
                String res = response.body().string();
                //将请求结果数据通过handler更新到ui，更新ui的操作在主线程
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

}
