/*
 * Shows course feeds in a list with pull-to-refresh and load-more at the bottom. It loads a
 * startup feed in onCreate and another feed each time one of three tabs is tapped. getHttp records
 * a URL and a feed code, fetches the body in the background with OkHttp, and hands the raw text to
 * mHandler tagged with that code. handleMessage then parses it on the main thread into
 * ClassroomBean items. Each code from 1 to 4 has its own bean list and id list, so an event id is
 * appended at most once per feed. The first response to parse without error builds the adapter and
 * attaches the refresh and scroll listeners; later responses of any code only append to that
 * adapter, and refresh and load-more repeat whatever getHttp was last called with.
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
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ClassroomFootAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;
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

/**
 * The activity is the click listener for the three tab views, and onClick dispatches on view id.
 * Every field below is read and written on the main thread: by lifecycle calls, by click and
 * scroll callbacks, and by mHandler, which receives the network results.
 */
public class SingleClassroomActivity extends Activity implements View.OnClickListener{
    private RecyclerView mClassroomView;
    private SwipeRefreshLayout refreshlayout;
    /**
     * Null until a response first parses. handleMessage uses this null check to choose between
     * building the list view and appending to it, so assigning it anywhere else would skip the
     * listener setup.
     */
    private ClassroomFootAdapter mAdapter = null;
    /**
     * Beans for feed code 1, the startup feed. If code 1's response is the first to parse, the
     * adapter is built over this very list.
     */
    private List<ClassroomBean> mClassroomBeanList=new ArrayList<>();
    /**
     * Beans for codes 2, 3 and 4, which belong to tabs one, two and three; onClick clears the
     * matching list before each tab request.
     */
    private List<ClassroomBean> mClassroomBeanList2=new ArrayList<>();
    private List<ClassroomBean> mClassroomBeanList3=new ArrayList<>();
    private List<ClassroomBean> mClassroomBeanList4=new ArrayList<>();
    /**
     * Event ids already added for code 1. contains is a linear scan, so a page of p items checked
     * against n stored ids costs about n times p comparisons. Nothing clears this list, so a
     * refresh skips every id seen since startup.
     */
    List<String> ids = new ArrayList<String>();
    /**
     * Id lists for codes 2 to 4, paired with the bean lists above and cleared together with them
     * when their tab is tapped.
     */
    List<String> ids2 = new ArrayList<String>();
    List<String> ids3 = new ArrayList<String>();
    List<String> ids4 = new ArrayList<String>();
    /**
     * Updated in onScrolled and compared with the adapter's item count when scrolling stops; it
     * stays 0 until the first scroll event.
     */
    private int lastVisibleItem;//可见的最后一个视图项
    /**
     * Set in the same block that attaches the scroll listener, so it is already non-null whenever
     * onScrolled reads it.
     */
    private LinearLayoutManager linearLayoutManager;
    private Button search;
    private TextView tv_one,tv_two,tv_three;
    /**
     * Last URL passed to getHttp. Refresh and load-more read it when they fire, not when they were
     * attached, so after a tab switch they fetch that tab's feed.
     */
    private String mCurrentUrl;
    /**
     * Last code passed to getHttp. It selects the case of handleMessage, and therefore the bean
     * and id lists, that repeated fetches feed into.
     */
    private int mCurrentCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_classroom);
        tv_one= (TextView) findViewById(R.id.tv_one);
        tv_two= (TextView) findViewById(R.id.tv_two);
        tv_three= (TextView) findViewById(R.id.tv_three);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        mClassroomView= (RecyclerView) findViewById(R.id.course_list);
        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置进度View下拉的起始点和结束点,scale指定是否需要放大或缩小动画,下面是设置结束点为24dp,且没有放大缩小效果
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // Code 1 routes this response to the first case of handleMessage and into
        // mClassroomBeanList and ids. The call is asynchronous, so onCreate returns before any
        // data exists.
        getHttp("http://courses.example/appapi/home/bailin/courselist?tagid=7807&secid=4",1);


    }

    /**
     * Created during construction with the no-argument constructor, so it is bound to the main
     * looper. That is why OkHttp's background callbacks can reach the views and the adapter
     * through it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is the feed code that was given to getHttp, and msg.obj is the raw response
            // body. Each case from 1 to 4 parses the same JSON shape into its own lists.
            switch (msg.what) {
                case 1:
                    String json1= msg.obj.toString();
                    //刷新完成后视为一次加载结束，状态恢复
                    if(mAdapter != null){
                        // The footer is reset before parsing, so a load-more spinner ends even
                        // when the body below fails to parse.
                        mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                    }
                    try {
                        JSONObject jsonObject1=new JSONObject(json1);
                        // A body without a people array throws here. The catch below only logs it,
                        // so nothing is added and the adapter stays as it was, or stays null.
                        JSONArray jsonArray= jsonObject1.getJSONArray("people");
                        // Holds only this response's unseen items; this batch is what gets
                        // appended to an existing adapter.
                        final List<ClassroomBean> newDatas=new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            ClassroomBean bean=new ClassroomBean();
                            // optString with a fallback returns the fallback when the key is
                            // absent. img uses the one-argument form, which also yields an empty
                            // string when the key is missing.
                            String title=object.optString("title","");
                            // A missing eventid becomes an empty string. Within one feed, the
                            // first item without an id is kept and any later ones are dropped as
                            // duplicates.
                            String eventid= object.optString("eventid","");
                            String desc=object.optString("desc","");
                            String time=object.optString("time","");
                            String pic=object.optString("img");
                            String viewnum=object.optString("viewnum","");
                            String price=object.optString("price","");
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The view count is stored as display text behind a fixed label, so
                            // the bean holds no numeric count.
                            bean.setViewnum("浏览："+viewnum);
                            bean.setPrice(price);
                            // Checks against every id already recorded for code 1. After a and b
                            // were loaded, a page with ids a, b and c yields a batch of just c,
                            // and an identical page yields an empty batch.
                            if (!ids.contains(eventid)) {
                                ids.add(eventid);
                                newDatas.add(bean);
                                mClassroomBeanList.add(bean);
                            }
                        }
                        // Once the adapter exists, every later response, whatever its code,
                        // appends its batch instead of replacing the shown list.
                        if(mAdapter != null){
                            mAdapter.addMoreItem(newDatas);
                        }else {
                            // The adapter is built over this feed's list. This branch runs only
                            // while mAdapter is null, so the listeners below are attached once and
                            // request the URL and code last passed to getHttp.
                            mAdapter = new ClassroomFootAdapter(SingleClassroomActivity.this, mClassroomBeanList);
                            // The footer starts in its idle state because no load-more is pending
                            // yet.
                            mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                            mClassroomView.setAdapter(mAdapter);
                            // Kept in a field because onScrolled reads the last visible position
                            // from it.
                            linearLayoutManager=new LinearLayoutManager(SingleClassroomActivity.this, LinearLayoutManager.VERTICAL, false);
                            mClassroomView.setLayoutManager(linearLayoutManager);
                            //添加分割线
                            mClassroomView.addItemDecoration(new DividerItemDecoration(
                                    SingleClassroomActivity.this, LinearLayoutManager.VERTICAL));
                            // An item click opens VideoMainActivity with no extras, so the tapped
                            // position is not passed on. A long click only shows the position in a
                            // toast.
                            mAdapter.setOnItemClickListener(new ClassroomFootAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    Intent intent=new Intent(SingleClassroomActivity.this,VideoMainActivity.class);
                                    startActivity(intent);
                                }
                                @Override
                                public void onItemLongClick(View view, int pos) {
                                    Toast.makeText(SingleClassroomActivity.this, "long click : " + pos, Toast.LENGTH_SHORT).show();
                                }
                            });
                            //设置顶部刷新的按钮
                            refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                                @Override
                                public void onRefresh() {
                                    Log.d("sampleuser", "invoke onRefresh...");
                                    // The 1 ms delay moves the work to a later main-thread turn
                                    // instead of running it inside the refresh callback.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将进度条收回
                                            refreshlayout.setRefreshing(false);
                                            // Refresh reuses the shown feed's code, so items already
                                            // seen are skipped and only new event ids are appended.
                                            getHttp(mCurrentUrl,mCurrentCode);
                                        }
                                    }, 1);
                                }
                            });
                            // setOnScrollListener replaces any earlier scroll listener. This block
                            // runs only while mAdapter is null, so a single listener is installed.
                            mClassroomView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // Load-more fires when scrolling stops with the last adapter
                                    // position visible. For example, with 11 items and a last
                                    // visible position of 10, 10 + 1 equals 11 and a fetch starts.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                                            && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                                        //设置状态
                                        mAdapter.changeMoreStatus(ClassroomFootAdapter.PULLUP_LOAD_MORE);
                                        // The footer goes to PULLUP_LOAD_MORE now and to
                                        // LOADING_MORE on the next main-thread turn, just before
                                        // the fetch. It returns to COMPLETE_DATA when
                                        // handleMessage or onFailure handles the result.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.changeMoreStatus(ClassroomFootAdapter.LOADING_MORE);
                                                // Repeats the last request. The new rows are the
                                                // event ids that this feed's id list has not yet
                                                // recorded, so a server that returns the same page
                                                // again adds nothing.
                                                getHttp(mCurrentUrl,mCurrentCode);
                                            }
                                        }, 1);
                                        }
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    // Refreshed on every scroll so the idle check compares against
                                    // the latest position. findLastVisibleItemPosition returns
                                    // NO_POSITION, which is -1, when no row is shown.
                                    lastVisibleItem = linearLayoutManager
                                            .findLastVisibleItemPosition();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Parse errors are only logged, and the footer has already been reset.
                        // Beans added before a failing element stay in the bean list and id set,
                        // so a later fetch skips them as already seen.
                        e.printStackTrace();
                    }
                    break;
                // Same handling as code 1, but it fills the second list and ids2. If this branch
                // builds the adapter, its refresh and load-more requests repeat the last requested URL.
                case 2:
                    // The body arrives here only for requests made from tab one.
                    String json2= msg.obj.toString();
                    //刷新完成后视为一次加载结束，状态恢复
                    if(mAdapter != null){
                        mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                    }
                    try {
                        JSONObject jsonObject2=new JSONObject(json2);
                        // As in code 1, a missing people array ends this case after only the
                        // footer reset.
                        JSONArray jsonArray= jsonObject2.getJSONArray("people");
                        final List<ClassroomBean> newDatas=new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            ClassroomBean bean=new ClassroomBean();
                            String title=object.optString("title","");
                            String eventid= object.optString("eventid","");
                            String desc=object.optString("desc","");
                            String time=object.optString("time","");
                            String pic=object.optString("img");
                            String viewnum=object.optString("viewnum","");
                            String price=object.optString("price","");
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            bean.setViewnum("浏览："+viewnum);
                            bean.setPrice(price);
                            // onClick empties ids2 before tab one's request, so the first page
                            // after a tap is taken whole except for repeats within it: a page a,
                            // a, b yields a batch of a and b.
                            if (!ids2.contains(eventid)) {
                                ids2.add(eventid);
                                newDatas.add(bean);
                                mClassroomBeanList2.add(bean);
                            }
                        }
                        // After startup the adapter normally exists, so tab one's page reaches the
                        // screen here, appended to the adapter that onClick has just cleared.
                        if(mAdapter != null){
                            mAdapter.addMoreItem(newDatas);
                        }else {
                            // Reached only if tab one's response is the first to parse, for
                            // example when the tab is tapped before the startup feed arrives.
                            mAdapter = new ClassroomFootAdapter(SingleClassroomActivity.this, mClassroomBeanList2);
                            mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                            mClassroomView.setAdapter(mAdapter);
                            linearLayoutManager=new LinearLayoutManager(SingleClassroomActivity.this, LinearLayoutManager.VERTICAL, false);
                            mClassroomView.setLayoutManager(linearLayoutManager);
                            //添加分割线
                            mClassroomView.addItemDecoration(new DividerItemDecoration(
                                    SingleClassroomActivity.this, LinearLayoutManager.VERTICAL));
                            mAdapter.setOnItemClickListener(new ClassroomFootAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    Intent intent=new Intent(SingleClassroomActivity.this,VideoMainActivity.class);
                                    startActivity(intent);
                                }
                                @Override
                                public void onItemLongClick(View view, int pos) {
                                    Toast.makeText(SingleClassroomActivity.this, "long click : " + pos, Toast.LENGTH_SHORT).show();
                                }
                            });
                            //设置顶部刷新的按钮
                            refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                                @Override
                                public void onRefresh() {
                                    Log.d("sampleuser", "invoke onRefresh...");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将进度条收回
                                            refreshlayout.setRefreshing(false);
                                            // Refresh stays on the shown feed's code, so only event
                                            // ids not yet in its id list are appended.
                                            getHttp(mCurrentUrl,mCurrentCode);
                                        }
                                    }, 1);
                                }
                            });
                            mClassroomView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                                            && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                                        //设置状态
                                        mAdapter.changeMoreStatus(ClassroomFootAdapter.PULLUP_LOAD_MORE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.changeMoreStatus(ClassroomFootAdapter.LOADING_MORE);
                                                getHttp(mCurrentUrl,mCurrentCode);
                                            }
                                        }, 1);
                                    }
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    lastVisibleItem = linearLayoutManager
                                            .findLastVisibleItemPosition();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 3, for tab two, uses the same parsing and duplicate check with
                // mClassroomBeanList3 and ids3.
                case 3:
                    String json3= msg.obj.toString();
                    //刷新完成后视为一次加载结束，状态恢复
                    if(mAdapter != null){
                        mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                    }
                    try {
                        JSONObject jsonObject3=new JSONObject(json3);
                        JSONArray jsonArray= jsonObject3.getJSONArray("people");
                        final List<ClassroomBean> newDatas=new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            ClassroomBean bean=new ClassroomBean();
                            String title=object.optString("title","");
                            String eventid= object.optString("eventid","");
                            String desc=object.optString("desc","");
                            String time=object.optString("time","");
                            String pic=object.optString("img");
                            String viewnum=object.optString("viewnum","");
                            String price=object.optString("price","");
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            bean.setViewnum("浏览："+viewnum);
                            bean.setPrice(price);
                            // ids3 is emptied on each tap of tab two, so the check filters only
                            // against pages fetched since that tap.
                            if (!ids3.contains(eventid)) {
                                ids3.add(eventid);
                                newDatas.add(bean);
                                mClassroomBeanList3.add(bean);
                            }
                        }
                        if(mAdapter != null){
                            // Tab two's new items are appended to whichever list view the first
                            // parsed response built.
                            mAdapter.addMoreItem(newDatas);
                        }else {
                            // Built here only if tab two's response is the first to parse.
                            mAdapter = new ClassroomFootAdapter(SingleClassroomActivity.this, mClassroomBeanList3);
                            mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                            mClassroomView.setAdapter(mAdapter);
                            linearLayoutManager=new LinearLayoutManager(SingleClassroomActivity.this, LinearLayoutManager.VERTICAL, false);
                            mClassroomView.setLayoutManager(linearLayoutManager);
                            //添加分割线
                            mClassroomView.addItemDecoration(new DividerItemDecoration(
                                    SingleClassroomActivity.this, LinearLayoutManager.VERTICAL));
                            mAdapter.setOnItemClickListener(new ClassroomFootAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    Intent intent=new Intent(SingleClassroomActivity.this,VideoMainActivity.class);
                                    startActivity(intent);
                                }
                                @Override
                                public void onItemLongClick(View view, int pos) {
                                    Toast.makeText(SingleClassroomActivity.this, "long click : " + pos, Toast.LENGTH_SHORT).show();
                                }
                            });
                            //设置顶部刷新的按钮
                            refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                                @Override
                                public void onRefresh() {
                                    Log.d("sampleuser", "invoke onRefresh...");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将进度条收回
                                            refreshlayout.setRefreshing(false);
                                            // Refresh stays on the shown feed's code, so only event
                                            // ids not yet in its id list are appended.
                                            getHttp(mCurrentUrl,mCurrentCode);
                                        }
                                    }, 1);
                                }
                            });
                            mClassroomView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                                            && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                                        //设置状态
                                        mAdapter.changeMoreStatus(ClassroomFootAdapter.PULLUP_LOAD_MORE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.changeMoreStatus(ClassroomFootAdapter.LOADING_MORE);
                                                getHttp(mCurrentUrl,mCurrentCode);
                                            }
                                        }, 1);
                                    }
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    lastVisibleItem = linearLayoutManager
                                            .findLastVisibleItemPosition();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 4, for tab three, uses the same handling with mClassroomBeanList4 and ids4.
                // Its address matches tab two's, but the separate code keeps separate lists, so
                // the same event ids can be recorded under both codes.
                case 4:
                    String json4= msg.obj.toString();
                    //刷新完成后视为一次加载结束，状态恢复
                    if(mAdapter != null){
                        mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                    }
                    try {
                        JSONObject jsonObject4=new JSONObject(json4);
                        JSONArray jsonArray= jsonObject4.getJSONArray("people");
                        final List<ClassroomBean> newDatas=new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            ClassroomBean bean=new ClassroomBean();
                            String title=object.optString("title","");
                            String eventid= object.optString("eventid","");
                            String desc=object.optString("desc","");
                            String time=object.optString("time","");
                            String pic=object.optString("img");
                            String viewnum=object.optString("viewnum","");
                            String price=object.optString("price","");
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            bean.setViewnum("浏览："+viewnum);
                            bean.setPrice(price);
                            // Because ids4 is independent of ids3, an item already shown under tab
                            // two is appended again when tab three fetches it.
                            if (!ids4.contains(eventid)) {
                                ids4.add(eventid);
                                newDatas.add(bean);
                                mClassroomBeanList4.add(bean);
                            }
                        }
                        if(mAdapter != null){
                            mAdapter.addMoreItem(newDatas);
                        }else {
                            // Built here only if tab three's response is the first to parse.
                            mAdapter = new ClassroomFootAdapter(SingleClassroomActivity.this, mClassroomBeanList4);
                            mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                            mClassroomView.setAdapter(mAdapter);
                            linearLayoutManager=new LinearLayoutManager(SingleClassroomActivity.this, LinearLayoutManager.VERTICAL, false);
                            mClassroomView.setLayoutManager(linearLayoutManager);
                            //添加分割线
                            mClassroomView.addItemDecoration(new DividerItemDecoration(
                                    SingleClassroomActivity.this, LinearLayoutManager.VERTICAL));
                            mAdapter.setOnItemClickListener(new ClassroomFootAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    Intent intent=new Intent(SingleClassroomActivity.this,VideoMainActivity.class);
                                    startActivity(intent);
                                }
                                @Override
                                public void onItemLongClick(View view, int pos) {
                                    Toast.makeText(SingleClassroomActivity.this, "long click : " + pos, Toast.LENGTH_SHORT).show();
                                }
                            });
                            //设置顶部刷新的按钮
                            refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                                @Override
                                public void onRefresh() {
                                    Log.d("sampleuser", "invoke onRefresh...");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将进度条收回
                                            refreshlayout.setRefreshing(false);
                                            // Refresh stays on the shown feed's code, so only event
                                            // ids not yet in its id list are appended.
                                            getHttp(mCurrentUrl,mCurrentCode);
                                        }
                                    }, 1);
                                }
                            });
                            mClassroomView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                                            && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                                        //设置状态
                                        mAdapter.changeMoreStatus(ClassroomFootAdapter.PULLUP_LOAD_MORE);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.changeMoreStatus(ClassroomFootAdapter.LOADING_MORE);
                                                getHttp(mCurrentUrl,mCurrentCode);
                                            }
                                        }, 1);
                                    }
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    lastVisibleItem = linearLayoutManager
                                            .findLastVisibleItemPosition();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Any other code is ignored; getHttp is called only with codes 1 to 4 here.
                default:
                    break;
            }

        }

    };

    /*接口请求*/
    public void getHttp(String url, final int code) {
        // The URL and code are recorded before the request goes out, so a refresh or load-more
        // fired while it is pending already targets them.
        mCurrentUrl = url;
        mCurrentCode = code;
        //建立请求
        OkHttpClient okHttpClient = new OkHttpClient();
        // Request.Builder.url throws IllegalArgumentException for a string that is not a valid
        // http or https URL.
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once and OkHttp runs the call on its own worker threads. That is why
        // both callbacks go through mHandler before touching views or the adapter.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on the main thread: the footer is reset so a load-more spinner stops, and a
                // short toast reports the failure. Nothing is added, and a failed startup fetch
                // leaves the adapter null.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.changeMoreStatus(ClassroomFootAdapter.COMPLETE_DATA);
                        }
                        Toast.makeText(SingleClassroomActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //得到服务器返回的具体内容
                String res = response.body().string();
                // The captured code, not mCurrentCode, tags the message, so a page requested
                // before a tab switch still lands in the lists of the feed that asked for it. The
                // body is forwarded whatever the HTTP status, and only the JSON parse in
                // handleMessage decides whether it is used.
                Message msg = Message.obtain();
                //将执行步骤存入Message，然后发送到“消息处理器”，执行相应操作
                msg.what = code;
                msg.obj =res;
                // Queues the message on the main looper, where handleMessage runs with this code
                // and body.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Switches the shown feed in three steps: the adapter's rows are cleared, then the tapped
     * tab's bean and id lists, and then that tab's feed is requested under its own code.
     */
    @Override
    public void onClick(View v) {
        // With no adapter yet nothing is cleared, and the tab's page may become the one that
        // builds the list view.
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        switch (v.getId()){
            case R.id.tv_one:
                // Both lists are emptied so the tab's first page is appended in full instead of
                // being filtered against ids from an earlier visit.
                mClassroomBeanList2.clear();
                ids2.clear();
                getHttp("http://courses.example/appapi/home/bailin/threecourselist?secid=4&threeid=15",2);
                break;
            case R.id.tv_two:
                mClassroomBeanList3.clear();
                ids3.clear();
                getHttp("http://courses.example/appapi/home/bailin/threecourselist?tagid=7807&secid=16",3);
                break;
            case R.id.tv_three:
                mClassroomBeanList4.clear();
                ids4.clear();
                // Tabs two and three request the same address, under codes 3 and 4.
                getHttp("http://courses.example/appapi/home/bailin/threecourselist?tagid=7807&secid=16",4);
                break;
            default:
        }

    }
}
