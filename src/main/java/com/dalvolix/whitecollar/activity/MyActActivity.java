/*
 * Shows the signed-in user's joined events as a paged list that supports pull-to-refresh and
 * load-more. Each page is fetched with OkHttp on a background thread. The JSON body or failure is
 * passed through mHandler to the main thread. There it is parsed into HomeActivityBean rows,
 * filtered by eventid, and appended to the adapter. The fields page, isfresh, ids and formids
 * carry paging and de-duplication state across requests. A tapped row opens ActivityJoinActivity
 * with that row's eventid and formid.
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
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActivityFootAdapter;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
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

public class MyActActivity extends Activity implements View.OnClickListener {

    private Button search;
    private RtlToolbar mToolbar;
    private TextView tv_back;
    private TextView act_name;
    private ActivityFootAdapter mHomeActivityAdapter = null;
    private RecyclerView mHomeActivityView;
    /**
     * Every accepted bean, in arrival order; click positions are used as indexes into this list.
     */
    private List<HomeActivityBean> mHomeActivityBeanList;

    /**
     * ids holds every eventid already accepted, so a repeated item in a later page or a refresh is
     * skipped; formids grows in step with mHomeActivityBeanList, so both share one index.
     */
    List<String> ids = new ArrayList<>();
    List<String> formids = new ArrayList<>();
    /**
     * Written by onScrolled and read by onScrollStateChanged to detect that the list bottom is
     * visible.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout refreshlayout;
    private String name = "";
    /**
     * Number of the newest page requested by load-more; it starts at 1 to match the first request
     * made in onCreate.
     */
    private int page = 1;
    /**
     * Cleared once a page after the first adds no new items; after that, load-more is never
     * triggered again for this activity instance.
     */
    private boolean isfresh = true;
    /**
     * Read at construction time and built into url, which ends in "page=" so callers append the
     * page number.
     */
    private String uid = AppSharedPreferences.getInstance(this).get("uid");
    private String url = "http://app.example/appapi/home/user/get_join_event?uid=" + uid + "&type=event&pagesize=10&page=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_act);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("我的活动");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MyActActivity.this.finish();
            }
        });
        mHomeActivityView = (RecyclerView) findViewById(R.id.act_list);
        mHomeActivityBeanList = new ArrayList<HomeActivityBean>();
        List<HomeActivityBean> datas = new ArrayList<HomeActivityBean>();
        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light , android.R.color.holo_red_light , android.R.color.holo_orange_light , android.R.color.holo_green_light);
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mHomeActivityAdapter = new ActivityFootAdapter(this, datas);
        mHomeActivityView.setAdapter(mHomeActivityAdapter);
        linearLayoutManager =new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mHomeActivityView.setLayoutManager(linearLayoutManager);

        mHomeActivityAdapter.setOnItemClickListener(new ActivityFootAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyActActivity.this, ActivityJoinActivity.class);
                // Both extras are looked up by the same position because handleMessage appends to
                // mHomeActivityBeanList and formids together.
                intent.putExtra("id",mHomeActivityBeanList.get(position).getEventid());
                intent.putExtra("formid",formids.get(position));
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once and page 1 is fetched again; rows whose eventid is
                // already in ids are dropped, so only new items are appended, and page is left
                // unchanged.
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
                    // Load-more fires only when scrolling has stopped and the last visible
                    // position is the adapter's final item.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mHomeActivityAdapter.getItemCount()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                // Requires at least 10 loaded items, which is one full page of
                                // pagesize=10, so a short first page never asks for page 2.
                                if(mHomeActivityBeanList.size()>9){
                                    // page is advanced before the request; onLoadFailed steps it
                                    // back if this request fails.
                                    page =page+1;
                                    mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.LOADING_MORE);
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
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });
        // First load, page 1, built with the same prefix as the refresh request.
        getHttp(url+"1");
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Undoes a load-more advance only for the page still current. For example, if page is 3 and
     * the request for page 3 fails, page returns to 2 so the next scroll asks for page 3 again; a
     * page-1 or refresh failure (reqPage 1 or 0) leaves page alone.
     */
    private void onLoadFailed(int reqPage) {
        if (reqPage > 1 && reqPage == page) {
            page = page - 1;
        }
        mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    public void getHttp(final String url) {

        // Tags the request with the page it asks for, or 0 if it is not the current page. For
        // example, with page=2, url+"2" gives reqPage 2, while a refresh with url+"1" gives 0.
        final int reqPage = url.equals(MyActActivity.this.url + page) ? page : 0;
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);
        // These callbacks run on an OkHttp background thread, so results are posted to mHandler
        // rather than touching views here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // what=2 marks a network failure; arg1 carries reqPage so onLoadFailed can decide
                // whether to roll page back.
                mHandler.obtainMessage(2, reqPage, 0).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the background thread; only the string is sent to the
                // main thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = reqPage;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * what=1 carries a response body and what=2 a failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A body without a "people" array throws JSONException and goes to the
                        // failure path.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");

                        List<HomeActivityBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean = new HomeActivityBean();
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String classid = item.optString("classid","");
                            String time = item.optString("time", "");
                            String city = item.optString("location", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String membernum = item.optString("membernum", "");
                            String price = item.optString("price", "");
                            // A missing formid defaults to "1", and a missing is_time to "0",
                            // which keeps the real time.
                            String formid = item.optString("formid", "1");
                            String is_time = item.optString("is_time", "0");
                            if (is_time.equals("1")) {
                                time = "即将推出";
                            }
                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            homeActivityBean.setStarttime("时间：" + time);
                            homeActivityBean.setViewnum("浏览：" + viewnum);
                            homeActivityBean.setMembernum("报名：" + membernum);
                            homeActivityBean.setPrice("￥" + price);
                            homeActivityBean.setCity("地点:" + city);

                            System.out.println("ids.contains(eventid)===" + ids.contains(eventid));
                            System.out.println("ids.size===" + ids.size());
                            System.out.println("mHomeActivityBeanList size===" + mHomeActivityBeanList.size());
                            // Duplicates by eventid are dropped from all three lists, so list
                            // holds only rows new to this screen.
                            if (!ids.contains(eventid)) {
                                ids.add(eventid);
                                formids.add(formid);
                                mHomeActivityBeanList.add(homeActivityBean);
                                list.add(homeActivityBean);
                            }

                        }

                        // The footer is reset to complete before checking for new rows, so a
                        // LOADING_MORE state set by the scroll listener is always cleared.
                        mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
                        if(list.size()==0){
                            // An empty result stops load-more only for pages above 1; an empty
                            // first page or refresh (arg1 1 or 0) leaves isfresh set.
                            if (msg.arg1 > 1) {
                                isfresh=false;
                            }
                        }else {
                            mHomeActivityAdapter.addMoreItem(list);
                            System.out.println("mHomeActivityBeanList size===" + mHomeActivityBeanList.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON is handled like a network failure, including the page
                        // rollback.
                        onLoadFailed(msg.arg1);
                    }
                    break;
                case 2:
                    onLoadFailed(msg.arg1);
                    break;
            }
        }
    };

}
