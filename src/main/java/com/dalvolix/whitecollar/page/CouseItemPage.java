/*
 * Loads the current user's course list and shows it as a vertical RecyclerView list, sending each
 * tap to a text/music, picture or video screen according to the item's pic_class. initData builds
 * the request URL from the stored "courseurl" and "uid" preferences. getHttp fetches it with
 * OkHttp and posts either the body (what 1) or a failure signal (what 2) to mHandler. The handler
 * parses the "list" array, turns each price into a fixed label for zero or a currency-prefixed
 * amount, and installs a fresh adapter only when the list is non-empty. Network, HTTP and parse
 * failures all show the same toast.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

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

public class CouseItemPage extends BasePager {

    private RecyclerView mShowView;

    private CourseItemAdapter mShowAdapter = null;
    private String url="http://app.example/appapi/home/bailin/threecourselist?secid=1&threeid=69";
    /**
     * Handles two codes: 1 carries the response body to parse, and 2 signals a failed or
     * non-successful request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing or non-array "list" throws JSONException, which the catch
                        // turns into the failure toast.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        final List<ClassroomBean> showBeanList = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean=new ClassroomBean();
                            String title = item.optString("title","");
                            String eventid = item.optString("eventid","");
                            String desc=item.optString("desc","");
                            String time=item.optString("time","");
                            String pic=item.optString("img");
                            // The learner count comes from "membernum" and is later shown after a
                            // fixed label.
                            String viewnum = item.optString("membernum","");
                            String price = item.optString("price","");
                            String order_status = item.optString("order_status","0");
                            // A missing "pic_class" becomes "0", which the click handler routes to
                            // the video screen.
                            String pic_class=item.optString("pic_class","0");
                            // Removes every run of characters other than digits and dots; for
                            // example "￥12.50元" becomes "12.50".
                            price=price.replaceAll("[^\\d.]+","");
                            // A price that is missing or has no digits becomes "0.00" and is
                            // treated as zero.
                            if(TextUtils.isEmpty(price)){price="0.00";};
                            // Only the exact text "0.00" gets the fixed label. A price of "0"
                            // fails equals and is shown as "￥0".
                            if(price.equals("0.00")){
                                bean.setPrice("免费");
                            }else {
                                bean.setPrice("￥" + price);
                            }

                            bean.setPic_class(pic_class);
                            bean.setOrder_status(order_status);
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            bean.setViewnum("学习人数："+viewnum);
                            showBeanList.add(bean);
                        }
                        // An empty list changes nothing: the existing adapter stays and no message
                        // is shown.
                        if(showBeanList.size()==0){

                        }else {
                            // showBeanList is final and captured by the listener, so positions
                            // index into the list from this response.
                            mShowAdapter = new CourseItemAdapter(mActivity, showBeanList);
                            mShowView.setAdapter(mShowAdapter);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

                            mShowView.setLayoutManager(linearLayoutManager);


                            mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    System.out.println("showBeanList.get(position).getPic_class()"+showBeanList.get(position).getPic_class());

                                    // "2" opens TextMusicActivity, "1" opens PictureActivity, and
                                    // any other value, including the default "0", opens
                                    // VideoMainActivity. Every branch passes the same two extras.
                                    if(showBeanList.get(position).getPic_class().equals("2")) {
                                        Intent intent = new Intent(mActivity, TextMusicActivity.class);
                                        intent.putExtra("eventid", showBeanList.get(position).getId());
                                        intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
                                        mActivity.startActivity(intent);
                                    }else if(showBeanList.get(position).getPic_class().equals("1")){
                                        Intent intent = new Intent(mActivity, PictureActivity.class);
                                        intent.putExtra("eventid", showBeanList.get(position).getId());
                                        intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
                                        mActivity.startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(mActivity, VideoMainActivity.class);
                                        intent.putExtra("eventid", showBeanList.get(position).getId());
                                        intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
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
                        // A parse error shows the same message as a network failure, so the two
                        // cannot be told apart on screen.
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sent from onFailure and from a non-successful HTTP status; only a toast is
                // shown.
                case 2:
                    Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public CouseItemPage(Activity activity) {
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
             // Prints the same URL that the next line requests.
             System.out.println( AppSharedPreferences.getInstance(mActivity).get("courseurl")+"&uid="+AppSharedPreferences.getInstance(mActivity).get("uid"));
             // The user id is added by appending "&uid=", so the stored course URL must already
             // contain a query string for this to form a valid parameter.
             getHttp(AppSharedPreferences.getInstance(mActivity).get("courseurl")+"&uid="+AppSharedPreferences.getInstance(mActivity).get("uid"));


    }
    public void getHttp(String url) {

        OkHttpClient okHttpClient = new OkHttpClient();


        Request request = new Request.Builder()

                .url(url)

                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts reach here and are reported as message 2.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a non-2xx status the body is closed without being read, which releases the
                // connection, and the handler gets the failure code instead of a body.
                if (!response.isSuccessful()) {
                    response.body().close();
                    mHandler.sendEmptyMessage(2);
                    return;
                }
                // string() reads the whole body into memory and closes it, on this background
                // thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                // The successful body always uses code 1, which the handler parses.
                msg.what = 1;
                msg.obj = res;

                mHandler.sendMessage(msg);

            }
        });

    }

}
