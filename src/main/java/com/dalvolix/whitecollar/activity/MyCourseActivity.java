/*
 * Shows the signed-in user's joined courses in a paged list with pull-to-refresh and load-more.
 * Pages are fetched with OkHttp, and the JSON body or failure is handed through mHandler to the
 * main thread. There it becomes ClassroomBean rows, de-duplicated by eventid and appended to the
 * adapter. The page, isfresh and ids fields carry paging state across requests. A tapped row opens
 * the audio, picture or video screen depending on its pic_class.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActivityCourseAdapter;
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

public class MyCourseActivity extends Activity implements View.OnClickListener {

    private Button search;
    private RtlToolbar mToolbar;
    private TextView tv_back;
    private TextView act_name;
    private ActivityCourseAdapter mHomeActivityAdapter = null;
    private RecyclerView mHomeActivityView;
    /**
     * Every accepted course in arrival order; click positions index into this list.
     */
    private List<ClassroomBean> mHomeActivityBeanList;

    /**
     * Every eventid already accepted, so repeated items from refreshes or overlapping pages are
     * not added twice.
     */
    List<String> ids = new ArrayList<>();
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout refreshlayout;
    private String name = "";
    /**
     * Number of the newest page requested by load-more; the first request in onCreate is page 1.
     */
    private int page = 1;
    /**
     * Cleared when a response for a URL other than page 1 adds no new rows; load-more then stays
     * off for this instance.
     */
    private boolean isfresh = true;
    /**
     * Read at construction time and built into url, which ends in "page=" so callers append the
     * page number.
     */
    private String uid = AppSharedPreferences.getInstance(this).get("uid");
    private String url = "http://app.example/appapi/home/user/get_join_event?uid=" + uid + "&type=class&pagesize=10&page=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_act);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("我的课程");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MyCourseActivity.this.finish();
            }
        });
        mHomeActivityView = (RecyclerView) findViewById(R.id.act_list);
        mHomeActivityBeanList = new ArrayList<ClassroomBean>();
        List<ClassroomBean> datas = new ArrayList<ClassroomBean>();
        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light , android.R.color.holo_red_light , android.R.color.holo_orange_light , android.R.color.holo_green_light);
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mHomeActivityAdapter = new ActivityCourseAdapter(this, datas);
        mHomeActivityView.setAdapter(mHomeActivityAdapter);
        linearLayoutManager =new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mHomeActivityView.setLayoutManager(linearLayoutManager);

        mHomeActivityAdapter.setOnItemClickListener(new ActivityCourseAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {
                // pic_class "2" opens TextMusicActivity, "1" opens PictureActivity, and any other
                // value, including the default "0", opens VideoMainActivity; all three receive the
                // same eventid and order_status extras.
                if(mHomeActivityBeanList.get(position).getPic_class().equals("2")){
                    Intent intent = new Intent(MyCourseActivity.this, TextMusicActivity.class);
                    intent.putExtra("eventid",mHomeActivityBeanList.get(position).getId());
                    intent.putExtra("order_status",mHomeActivityBeanList.get(position).getOrder_status());
                    startActivity(intent);
                }else if (mHomeActivityBeanList.get(position).getPic_class().equals("1")){
                    Intent intent = new Intent(MyCourseActivity.this, PictureActivity.class);
                    intent.putExtra("eventid",mHomeActivityBeanList.get(position).getId());
                    intent.putExtra("order_status",mHomeActivityBeanList.get(position).getOrder_status());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MyCourseActivity.this, VideoMainActivity.class);
                    intent.putExtra("eventid",mHomeActivityBeanList.get(position).getId());
                    intent.putExtra("order_status",mHomeActivityBeanList.get(position).getOrder_status());
                    startActivity(intent);
                }

            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden immediately and page 1 is fetched again; rows already in
                // ids are skipped and page is not reset.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        refreshlayout.setRefreshing(false);
                        getHttp(url+"1");

                    }
                }, 1);

            }
        });

        mHomeActivityView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(isfresh){
                    // Load-more fires only when scrolling has stopped and the adapter's final item
                    // is the last one visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mHomeActivityAdapter.getItemCount()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                // At least 10 loaded items, one full page of pagesize=10, are
                                // needed before page 2 is requested.
                                if(mHomeActivityBeanList.size()>9){
                                    // page is advanced before the request; case 2 of mHandler
                                    // steps it back on network failure.
                                    page =page+1;
                                    mHomeActivityAdapter.changeMoreStatus(ActivityCourseAdapter.LOADING_MORE);
                                    getHttp(url+page);
                                    System.out.println("url+page==========="+url+page);
                                }
                            }
                        }, 1);

                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date so onScrollStateChanged can compare it with the adapter's item
                // count.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
        // Initial load uses the same page-1 URL as refresh, so both set arg1 to 1.
        getHttp(url+"1");
    }

    @Override
    public void onClick(View view) {
    }

    public void getHttp(final String url) {

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);
        // Callbacks run on an OkHttp background thread; results are handed to mHandler, which runs
        // on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 2;
                // arg1 is 1 for a page-1 URL (initial load or refresh) and 0 for any load-more
                // page.
                msg.arg1 = url.equals(MyCourseActivity.this.url + "1") ? 1 : 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the background thread; only the string is sent to the
                // main thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = url.equals(MyCourseActivity.this.url + "1") ? 1 : 0;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. what=1 carries
     * a response body and what=2 a network failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A body without a "people" array throws JSONException and is reported as
                        // a load failure.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        List<ClassroomBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean mClassroomBean = new ClassroomBean();
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String desc = item.optString("desc", "");
                            String time = item.optString("time", "");
                            String pic = item.optString("img");
                            // The count shown as number of learners comes from the membernum key.
                            String viewnum = item.optString("membernum", "");
                            String price = item.optString("price", "");
                            String order_status = item.optString("order_status", "0");
                            String pic_class = item.optString("pic_class", "0");
                            // Keeps only digits and dots, so "￥12.50" becomes "12.50". A price
                            // with no digits becomes empty and is then set to "0.00".
                            price = price.replaceAll("[^\\d.]+", "");//去除特殊符号
                            if (TextUtils.isEmpty(price)) {
                                price = "0.00";
                            }
                            // Only the exact text "0.00" is shown as free; "0" or "0.0" keep the
                            // currency sign.
                            if (price.equals("0.00")) {
                                mClassroomBean.setPrice("免费");    //设置价格
                            } else {
                                mClassroomBean.setPrice("￥" + price);
                            }
                            mClassroomBean.setPic_class(pic_class);         //    1：图文 ；2：音频 ；3:视频
                            mClassroomBean.setOrder_status(order_status);
                            mClassroomBean.setId(eventid);                  //设置id

                            mClassroomBean.setDesc(desc);                   //设置简述
                            mClassroomBean.setTitle(title);                 //设置标题
                            mClassroomBean.setPicurl(pic);                  //设置课程封面地址
                            mClassroomBean.setTime(time);                   //设置发布日期
                            mClassroomBean.setViewnum("学习人数：" + viewnum);

                            // Duplicates by eventid are left out of both lists, so list holds only
                            // rows new to this screen.
                            if (!ids.contains(eventid)) {
                                ids.add(eventid);
                                list.add(mClassroomBean);
                                mHomeActivityBeanList.add(mClassroomBean);
                            }
                        }

                        // The footer is reset first, so a LOADING_MORE state set by the scroll
                        // listener is cleared on every parsed response.
                        mHomeActivityAdapter.changeMoreStatus(ActivityCourseAdapter.COMPLETE_DATA);
                        if(list.size()==0){
                            // An empty load-more page disables further loading; an empty page-1
                            // result does not.
                            if (msg.arg1 == 0) {
                                isfresh=false;
                            }
                        }else {
                            mHomeActivityAdapter.addMoreItem(list);
                            System.out.println("mHomeActivityBeanList size===" + mHomeActivityBeanList.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure clears the footer and shows a toast but leaves page
                        // advanced, unlike the network-failure case below.
                        mHomeActivityAdapter.changeMoreStatus(ActivityCourseAdapter.COMPLETE_DATA);
                        Toast.makeText(MyCourseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Steps page back only after a failed load-more, so the next scroll
                    // re-requests the same page; a failed page-1 request leaves page unchanged.
                    if (msg.arg1 == 0 && page > 1) {
                        page = page - 1;
                    }
                    mHomeActivityAdapter.changeMoreStatus(ActivityCourseAdapter.COMPLETE_DATA);
                    Toast.makeText(MyCourseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
