/*
 * Fetches a course list as JSON from the URL saved under the "courseurl" preference, turns each
 * entry into a ClassroomBean and shows the entries in a vertical RecyclerView. getHttp enqueues an
 * OkHttp call, and its callback hands the raw body to mHandler as message 1. handleMessage parses
 * the body, builds a fresh adapter and wires item clicks. A click opens one of three activities
 * chosen by the entry's pic_class, passing its eventid and order_status. initViews must run before
 * a response is handled, because the handler fills the RecyclerView it looks up.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.PictureActivity;
import com.dalvolix.whitecollar.activity.VideoMainActivity;
import com.dalvolix.whitecollar.adapter.CourseItemAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.musicPlay.activity.TextMusicActivity;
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

public class CouseItemPage2 extends BasePager  {
    private  RecyclerView mShowView;
    private CourseItemAdapter mShowAdapter = null;
    private String url="http://api.example/appapi/home/bailin/threecourselist?secid=1&threeid=69";
    public CouseItemPage2(Activity activity) {
        super(activity);
    }
    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.show_course, null);
        mShowView = (RecyclerView) view.findViewById(R.id.show_list);
        return view;
    }
    @Override
    public void initData() {
        System.out.println("vurl============================================"+AppSharedPreferences.getInstance(mActivity).get("courseurl"));
        // Each call issues a new request, and a later response builds a new adapter that replaces
        // the current one rather than adding to it.
        getHttp(AppSharedPreferences.getInstance(mActivity).get("courseurl"));
    }

    public void getHttp(String url) {
        // A new client is built for every request. The call is enqueued, so the network work runs
        // off the calling thread and only the callback's message reaches the handler.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it. Any HTTP status reaches
                // this point, so a body that is not JSON ends in the JSONException branch below.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the page. handleMessage runs there rather than on OkHttp's callback thread, and
     * the view updates in it depend on that being the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {

                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws if "list" is absent or is not an array. The catch
                        // below then prints the trace, and nothing new is shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        final List<ClassroomBean> showBeanList = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean = new ClassroomBean();
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String desc = item.optString("desc", "");
                            String time = item.optString("time", "");
                            // optString without a fallback yields "" for a missing key, the same
                            // as the explicit "" defaults around it.
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum","");
                            String price = item.optString("price","");
                            // order_status and pic_class default to "0" when absent, so an entry
                            // without pic_class later opens the video activity.
                            String order_status = item.optString("order_status","0");
                            String pic_class = item.optString("pic_class", "0");
                            // Strips every character that is not a digit or a dot. For example,
                            // "RMB 12.50" becomes "12.50" and is shown as "￥12.50". A price with
                            // no digits becomes empty and is then set to "0.00".
                            price=price.replaceAll("[^\\d.]+", "");
                            if (TextUtils.isEmpty(price))
                            {
                                price="0.00";
                            }
                            // Only the exact text "0.00" counts as free. "0" or "0.0" survive the
                            // strip unchanged and display as "￥0" or "￥0.0".
                            if (price.equals("0.00"))
                            {
                                bean.setPrice("免费");
                            }else
                                bean.setPrice("￥"+price);
                            bean.setOrder_status(order_status);
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The view count is stored with its label prefix, so the bean holds
                            // display text rather than a number.
                            bean.setViewnum("学习人数："+viewnum);
                            bean.setPic_class(pic_class);
                            showBeanList.add(bean);
                            System.out.println("pic_class============="+pic_class);
                        }
                        // With an empty array no adapter is installed, so whatever the
                        // RecyclerView already showed stays on screen.
                        if (showBeanList != null&&showBeanList.size()!=0) {
                            mShowAdapter=new CourseItemAdapter(mActivity, showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            mShowView.setLayoutManager(new GridLayoutManager(mActivity,2));
                            // This vertical LinearLayoutManager replaces the grid manager set just
                            // above, so the list is laid out as a single column.
                            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
                            mShowView.setLayoutManager(linearLayoutManager);
                            mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // pic_class "2" opens TextMusicActivity, "1" opens
                                    // PictureActivity, and any other value, including the default
                                    // "0", opens VideoMainActivity. Each gets the same eventid and
                                    // order_status extras. position indexes showBeanList, the list
                                    // the adapter was built from, so the extras belong to the
                                    // tapped row.
                                    if (showBeanList.get(position).getPic_class().equals("2"))
                                    {
                                        Intent intent=new Intent(mActivity, TextMusicActivity.class);
                                        intent.putExtra("eventid",showBeanList.get(position).getId());
                                        intent.putExtra("order_status",showBeanList.get(position).getOrder_status());
                                        mActivity.startActivity(intent);
                                    }else if (showBeanList.get(position).getPic_class().equals("1"))
                                    {
                                        Intent intent=new Intent(mActivity, PictureActivity.class);
                                        intent.putExtra("eventid",showBeanList.get(position).getId());
                                        intent.putExtra("order_status",showBeanList.get(position).getOrder_status());
                                        mActivity.startActivity(intent);
                                    }else
                                    {
                                        Intent intent=new Intent(mActivity, VideoMainActivity.class);
                                        intent.putExtra("eventid",showBeanList.get(position).getId());
                                        intent.putExtra("order_status",showBeanList.get(position).getOrder_status());
                                        mActivity.startActivity(intent);
                                    }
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
            }
        }
    };

}
