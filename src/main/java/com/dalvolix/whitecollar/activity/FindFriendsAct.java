/*
 * Shows a list of entries fetched as JSON from the URL in the starting Intent's "acturl" extra,
 * with the optional "name" extra as the heading. getHttp runs the request on OkHttp's background
 * thread and passes the body, or a failure, to mHandler. mHandler parses the "people" array into
 * HomeActivityBean objects on the main thread. The first successful parse builds the adapter, the
 * layout manager and the click, refresh and scroll listeners. Each later pull-to-refresh or scroll
 * to the end requests the same URL again and appends only entries whose eventid is not yet in ids,
 * and tapping a row opens ProTestActivity with that entry's detail URL.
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
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActivityFootAdapter;
import com.dalvolix.whitecollar.bean.HomeActivityBean;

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

public class FindFriendsAct extends Activity implements View.OnClickListener {
    private TextView tv_back;
    private Button search;
    private TextView act_name;
    private RecyclerView mHomeActivityView;//列表控件
    private ActivityFootAdapter mHomeActivityAdapter = null;//首页活动适配器
    private List<HomeActivityBean> mHomeActivityBeanList = new ArrayList<HomeActivityBean>();//首页活动Bean
    private LinearLayoutManager linearLayoutManager;//线性布局管理器
    /**
     * Adapter position of the last visible row, refreshed in onScrolled and compared with the
     * adapter's item count when scrolling stops, to decide whether to request more.
     */
    private int lastVisibleItem;//最后可见位置
    private SwipeRefreshLayout refreshlayout;
    /**
     * Every eventid accepted so far, in arrival order; a parsed entry whose eventid is already
     * here is dropped, so repeated fetches of the same URL add only unseen entries.
     */
    List<String> ids = new ArrayList<String>();
    /**
     * formid of each accepted entry, kept at the same index as its eventid in ids; an entry
     * without a formid is stored as "1".
     */
    List<String> formids = new ArrayList<String>();
    /**
     * Set once in onCreate from the "acturl" extra and reused by every refresh, scroll-triggered
     * load and retry.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_act);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        act_name = (TextView) findViewById(R.id.act_name);
        // The heading keeps its layout text when no "name" extra is given.
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            act_name.setText(name);
        }
        mHomeActivityView = (RecyclerView) findViewById(R.id.act_list);
        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Moves the refresh spinner's end position to 24 dp, converted to pixels for the current
        // screen density.
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        url = getIntent().getStringExtra("acturl");
        System.out.println("url=======================" + url);
        // First load; the adapter and listeners are not created until this response is handled.
        getHttp(url);
    }

    /**
     * Builds a new client for each call and enqueues the GET, so the callbacks run off the main
     * thread and reach the views only through mHandler messages.
     */
    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read here, on the callback thread, and only the resulting
                // String crosses to the main thread as msg.obj.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * This Handler is created during field initialisation, so it binds to the main looper. what 1
     * carries a body and what 2 marks a failed request.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        // Collects only the entries accepted in this pass, for addMoreItem;
                        // mHomeActivityBeanList receives the same beans and is the list the
                        // adapter was built with.
                        final List<HomeActivityBean> newDatas = new ArrayList<HomeActivityBean>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean = new HomeActivityBean();
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String classid = item.optString("classid", "");
                            String time = item.optString("time", "");
                            String city = item.optString("city", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String membernum = item.optString("membernum", "");
                            String price = item.optString("price", "");
                            String formid = item.optString("formid", "1");
                            // This url is the entry's detail page and is local to the loop body;
                            // the refresh, scroll and retry listeners read the activity's url
                            // field instead.
                            String url = item.optString("url", "");
                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            // Label prefixes are added here, so the bean holds text ready for
                            // display rather than raw values.
                            homeActivityBean.setStarttime("时间：" + time);
                            homeActivityBean.setViewnum("浏览：" + viewnum);
                            homeActivityBean.setMembernum("报名：" + membernum);
                            homeActivityBean.setPrice("￥" + price);
                            homeActivityBean.setCity("地点:" + city);
                            homeActivityBean.setDetailUrl(url);
                            System.out.println("ids.contains(eventid)===" + ids.contains(eventid));
                            // Example: if ids holds A and B and a reload returns A, B and C, only
                            // C is added to ids, formids, newDatas and the main list.
                            if (!ids.contains(eventid)) {
                                ids.add(eventid);
                                formids.add(formid);
                                newDatas.add(homeActivityBean);
                                mHomeActivityBeanList.add(homeActivityBean);
                            }
                        }
                        // An existing adapter means this response came from a refresh or a
                        // load-more, so only the newly accepted entries are handed to it.
                        if (mHomeActivityAdapter != null) {
                            mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
                            mHomeActivityAdapter.addMoreItem(newDatas);
                        } else {
                            // First successful load: the adapter is given mHomeActivityBeanList
                            // itself, which the item click below indexes by position.
                            mHomeActivityAdapter = new ActivityFootAdapter(FindFriendsAct.this, mHomeActivityBeanList);
                            //为RecyclerView加载适配器
                            mHomeActivityView.setAdapter(mHomeActivityAdapter);
                            //为RecyclerView加载布局管理器
                            linearLayoutManager = new LinearLayoutManager(FindFriendsAct.this, LinearLayoutManager.VERTICAL, false);
                            // linearLayoutManager is assigned only here, so onScrolled depends on
                            // this branch having run before any scroll event arrives.
                            mHomeActivityView.setLayoutManager(linearLayoutManager);
                            mHomeActivityAdapter.setOnItemClickListener(new ActivityFootAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent prointent = new Intent(FindFriendsAct.this, ProTestActivity.class);
                                    // Reads the detail URL from the shared list at the clicked
                                    // position.
                                    prointent.putExtra("url", mHomeActivityBeanList.get(position).getDetailUrl());
                                    startActivity(prointent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });

                            // Registered after the first successful load; a failed first load
                            // registers a retry listener in case 2.
                            refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    Log.d("sampledev", "invoke onRefresh...");
                                    // Hides the spinner straight away and issues the request on a
                                    // later turn of the main looper; new rows appear whenever the
                                    // response arrives.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshlayout.setRefreshing(false);
                                            getHttp(url);
                                        }
                                    }, 1);
                                }
                            });
                            //为RecyclerView添加滚动监听
                            mHomeActivityView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // Loads more only once scrolling has stopped with the last
                                    // adapter position visible: with an item count of 11,
                                    // lastVisibleItem must be 10, because 10 + 1 == 11.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mHomeActivityAdapter.getItemCount()) {
                                        //设置正在加载更多
                                        mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.PULLUP_LOAD_MORE);
                                        // The footer moves through PULLUP_LOAD_MORE to
                                        // LOADING_MORE before the request, and the response
                                        // handler sets it back to COMPLETE_DATA.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.LOADING_MORE);
                                                getHttp(url);
                                            }
                                        }, 1);
                                    }
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                }
                            });
                        }
                        // Runs after either branch, so every parse that completes, including the
                        // first load, leaves the footer in COMPLETE_DATA.
                        mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // After a failed refresh or load-more, the footer is reset so it stops showing
                    // the loading state.
                    if (mHomeActivityAdapter != null) {
                        mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
                    } else {
                        // When the very first request fails there is no adapter yet, so
                        // pull-to-refresh is wired to retry the same URL; a later success replaces
                        // this listener in case 1.
                        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                refreshlayout.setRefreshing(false);
                                getHttp(url);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The back text view closes the activity; it is the only view this file registers
                // with this listener.
                this.finish();
                break;
            default:
                break;
        }
    }
}
