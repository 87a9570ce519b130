/*
 * Shows a list of events fetched as JSON over HTTP, with pull-down refresh and loading more on
 * reaching the end. getHttp sends an asynchronous request and posts the body string to mHandler,
 * which parses the "people" array on the main thread, drops any event whose eventid is already in
 * ids, and appends the rest. The first parsed response builds the adapter, layout manager, divider
 * and the click, refresh and scroll listeners; later responses only add new items. Both refresh
 * and load-more call getHttp again with page=1, so duplicate filtering by eventid is what limits
 * each reply to unseen events.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActivityFootAdapter;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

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

public class MoreActActivity extends Activity implements View.OnClickListener {

    private RecyclerView mHomeActivityView;
    private ActivityFootAdapter mHomeActivityAdapter = null;
    /**
     * Backing list given to the adapter when it is first created and used to look up event ids on
     * click; it only grows by appending.
     */
    private List<HomeActivityBean> mHomeActivityBeanList = new ArrayList<>();
    private SwipeRefreshLayout refreshlayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last visible row, refreshed on each scroll callback and compared
     * with the item count to detect reaching the end.
     */
    private int lastVisibleItem;
    private Button search;
    /**
     * Every eventid already added; because each request restarts at page 1, this is what keeps
     * repeated rows out of the list.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main looper; the OkHttp callback posts here so views are touched only from that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, a response body sent by getHttp, is handled; other values are
            // ignored.
            switch (msg.what){
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws if "people" is missing or not an array, which jumps
                        // to the catch and leaves the list and footer status unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        // Collects just this response's unseen events, to hand to an adapter that
                        // already exists.
                        final List<HomeActivityBean> newDatas = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean = new HomeActivityBean();
                            // optString with a default turns a missing key into an empty string;
                            // "pic" uses the one-argument form.
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String classid = item.optString("classid", "");
                            String starttime = item.optString("starttime", "");
                            String pic=item.optString("pic");

                            String viewnum=item.optString("viewnum","");
                            String membernum=item.optString("membernum","");
                            String city=item.optString("city","");

                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            homeActivityBean.setStarttime(starttime);
                            // Display labels are stored in the bean fields themselves, e.g.
                            // viewnum 12 is stored as "浏览：12".
                            homeActivityBean.setViewnum("浏览："+viewnum);
                            homeActivityBean.setMembernum("报名："+membernum);
                            homeActivityBean.setCity("地点："+city);
                            System.out.println("ids.contains(eventid)==="+ids.contains(eventid));
                            // Duplicate check by eventid: an event already shown is skipped, so
                            // with 15 events loaded a 30-row reply adds at most the 15 new ones.
                            // Events with no eventid all share the empty string, so only the first
                            // of them is kept.
                            if (!ids.contains(eventid)){
                                ids.add(eventid);
                                newDatas.add(homeActivityBean);
                                mHomeActivityBeanList.add(homeActivityBean);
                            }
                        }
                        // Later responses pass only the new rows to the adapter; the else branch
                        // sets up the view and every listener, so they are registered once.
                        if(mHomeActivityAdapter!=null){
                            mHomeActivityAdapter.addMoreItem(newDatas);
                        }else{
                            // The adapter is built over mHomeActivityBeanList, which the loop
                            // above has already filled.
                            mHomeActivityAdapter = new ActivityFootAdapter(MoreActActivity.this, mHomeActivityBeanList);
                            mHomeActivityView.setAdapter(mHomeActivityAdapter);

                            linearLayoutManager=new LinearLayoutManager(MoreActActivity.this,LinearLayoutManager.VERTICAL,false);
                            mHomeActivityView.setLayoutManager(linearLayoutManager);
                            //添加分割线
                            mHomeActivityView.addItemDecoration(new DividerItemDecoration(MoreActActivity.this,
                                    1));

                            mHomeActivityAdapter.setOnItemClickListener(new ActivityFootAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Toast.makeText(MoreActActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(MoreActActivity.this, ActivityJoinActivity.class);
                                    // The clicked position indexes mHomeActivityBeanList to pick
                                    // the eventid passed to ActivityJoinActivity under the "id"
                                    // extra.
                                    intent.putExtra("id", mHomeActivityBeanList.get(position).getEventid());
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                    Toast.makeText(MoreActActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
                                }
                            });

                            //下拉刷新
                            refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    Log.d("refreshdemo", "invoke onRefresh...");
                                    // After a 1 ms delay it stops the spinner and re-requests the
                                    // first 15 events; new eventids are appended at the end of the
                                    // list and known ones are dropped.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshlayout.setRefreshing(false);
                                            getHttp("http://api.example/appapi/home/user/get_event_list?page=1&pagesize=" + 15);
                                        }
                                    }, 1);
                                }
                            });

                            //上拉加载
                            mHomeActivityView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // Fires only when scrolling stops with the last adapter
                                    // position visible, e.g. getItemCount() 16 and lastVisibleItem
                                    // 15.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                                            && lastVisibleItem + 1 == mHomeActivityAdapter.getItemCount()) {

                                        // The footer moves to PULLUP_LOAD_MORE here, to
                                        // LOADING_MORE just before the request, and to
                                        // COMPLETE_DATA once a response is parsed.
                                        mHomeActivityAdapter
                                                .changeMoreStatus(ActivityFootAdapter.PULLUP_LOAD_MORE);
                                        new Handler()
                                                .postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mHomeActivityAdapter
                                                                .changeMoreStatus(ActivityFootAdapter.LOADING_MORE);
                                                        // Load-more enlarges pagesize instead of the page
                                                        // number: with 15 events held it requests
                                                        // page=1&pagesize=30, and the eventid filter keeps
                                                        // only the unseen ones.
                                                        getHttp("http://api.example/appapi/home/user/get_event_list?page=1&pagesize=" + (15+mHomeActivityBeanList.size()));

                                                    }
                                                }, 1);
                                    }
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    // Updated on every scroll so the idle check above sees where
                                    // the list stopped.
                                    lastVisibleItem = linearLayoutManager
                                            .findLastVisibleItemPosition();
                                }
                            });

                        }
                        // Runs after every parsed response, including the first, so the footer
                        // leaves its loading state; a JSONException skips it.
                        mHomeActivityAdapter
                                .changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_act);
        mHomeActivityView = (RecyclerView) findViewById(R.id.more_act_list);

        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉圆圈的颜色
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Places the refresh spinner 24dp down, converted to pixels for this screen's density.
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // First load, page 1 with 15 events; the list has no adapter until this response is
        // handled.
        getHttp("http://api.example/appapi/home/user/get_event_list?page=" + 1 + "&pagesize=" + 15);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void getHttp(String url) {
        // A new client is made per call; enqueue runs the request off the main thread and calls
        // back on an OkHttp worker thread.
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
                // Reads the whole body as a string and passes it as what == 1 to mHandler, so
                // parsing and view updates happen on the main thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
