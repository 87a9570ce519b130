/*
 * Shows a scrollable wall of user cards fetched as JSON over HTTP, with pull-to-refresh and
 * load-more on scroll. getHttp sends the request off the main thread and hands the raw body or a
 * failure code to mHandler, which parses the "people" array into WallBean objects and appends only
 * uids not seen before. The first successful response creates the adapter and layout manager. Each
 * later one only notifies the adapter, because both share the same list instance. Tapping a card
 * opens a detail screen chosen by its template value.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.FriendsWallAdapter;
import com.dalvolix.whitecollar.bean.WallBean;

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
 * Handles clicks for the two header text views itself, so onCreate registers this activity as
 * their listener.
 */
public class SingleWallActivity extends Activity implements View.OnClickListener{

    private RecyclerView mWallView;
    private SwipeRefreshLayout refreshlayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the last visible row, kept current by onScrolled and read when scrolling
     * stops to decide whether the end of the list was reached.
     */
    private int lastVisibleItem;

    private TextView create_wall;
    private TextView tv_back;

    /**
     * Backing list passed to the adapter, so new items appended here show up after
     * notifyDataSetChanged.
     */
    private List<WallBean> mHWallBeanList = new ArrayList<WallBean>();
    /**
     * Uids already added to mHWallBeanList, used to skip duplicates when a later response repeats
     * earlier rows.
     */
    List<String> ids = new ArrayList<String>();

    /**
     * Ends with an empty pagesize value, so every caller appends the page size; the page is always
     * 1 and only the size grows.
     */
    private String url = "http://api.example/appapi/home/bailin/Wall?type=2&page=1&pagesize=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_singlewall);

        mWallView = (RecyclerView) findViewById(R.id.wall_list);

        create_wall = (TextView) findViewById(R.id.create_wall);
        create_wall.setOnClickListener(this);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        //刷新控件
        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        //设置刷新时动画的颜色，可以设置4个
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The refresh spinner moves from offset 0 to 24dp, converted to pixels for the current
        // screen density.
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));

        // Concatenating the char '1' and then "0" onto the string gives "...pagesize=10" for the
        // first load.
        getHttp(url+'1'+"0");
    }

    /**
     * Sends the request asynchronously with a new client per call. Success posts message 1 with
     * the body text, and an IOException posts message 2.
     */
    public void getHttp(String url){

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Reads the whole body into a string on OkHttp's callback thread. Non-2xx
                // responses also arrive here and are handed to the parser unchanged.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                // Passes the text through the Handler so all view updates happen on the thread
                // that created the activity, not the network thread.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Handles message 1 (parse and bind the response) and message 2 (request failure).
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // Throws JSONException if "people" is absent or not an array, which falls
                        // through to showLoadError.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for(int i = 0; i < jsonArray.length(); i ++){
                            JSONObject item = jsonArray.getJSONObject(i);
                            WallBean wallBean = new WallBean();

                            String id = item.optString("id","");
                            String uid = item.optString("uid","");
                            item.optString("type","");
                            String declaration = item.optString("declaration","");
                            String main_pic = item.optString("main_pic","");
                            String name = item.optString("name","");
                            String username = item.optString("username","");
                            String marry = item.optString("marry","");
                            String birthprovince = item.optString("birthprovince","");
                            String age = item.optString("age","");
                            String field_9 = item.optString("field_9","");
                            String template = item.optString("template","");
                            String sex = item.optString("sex","");

                            wallBean.setId(id);
                            // Falls back to username when name is blank. A missing key also gives
                            // "" through optString, so username is used then too.
                            if(name.trim().equals("")){
                                wallBean.setName(username);
                            }else{
                                wallBean.setName(name);
                            }
                            // Only the exact trimmed value "1" counts as single. Any other value,
                            // including an empty one, is labelled not single.
                            if(marry.trim().equals("1")){
                                wallBean.setSingle("单身");
                            }else{
                                wallBean.setSingle("非单身");
                            }

                            wallBean.setHeadpic(main_pic);
                            wallBean.setOld(age);
                            wallBean.setIndustry(field_9);
                            wallBean.setBorn(birthprovince);
                            wallBean.setDesc(declaration);
                            wallBean.setTemplate(template);
                            wallBean.setSex(sex);
                            wallBean.setUid(uid);

                            System.out.println("ids.contains(eventid)==="+ids.contains(id));
                            // For example, if the list holds 10 uids and a load-more returns 20
                            // rows with the same first 10, only the last 10 are appended.
                            if(!ids.contains(uid)){
                                ids.add(uid);
                                mHWallBeanList.add(wallBean);

                            }
                        }

                        final FriendsWallAdapter mWallAdapter;
                        // The first successful response creates the adapter and vertical layout
                        // manager. Later responses reuse the existing adapter, whose list is this
                        // same mHWallBeanList.
                        if (mWallView.getAdapter() == null) {
                            mWallAdapter = new FriendsWallAdapter(SingleWallActivity.this,mHWallBeanList);
                            mWallView.setAdapter(mWallAdapter);

                            linearLayoutManager = new LinearLayoutManager(SingleWallActivity.this, LinearLayoutManager.VERTICAL,false);
                            mWallView.setLayoutManager(linearLayoutManager);
                        } else {
                            mWallAdapter = (FriendsWallAdapter) mWallView.getAdapter();
                            mWallAdapter.notifyDataSetChanged();
                        }

                        // The click, refresh and scroll listeners are set again on every
                        // successful response, each replacing the previous one.
                        mWallAdapter.setOnItemClickListener(new FriendsWallAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Template "1", "3" and "4" open three different detail screens,
                                // passing the uid and type "2". Any other template ignores the
                                // tap.
                                if(mHWallBeanList.get(position).getTemplate().trim().equals("1")){
                                    Intent intent = new Intent(SingleWallActivity.this,WallOneShowActivity.class);
                                    intent.putExtra("uid",mHWallBeanList.get(position).getUid());
                                    intent.putExtra("type","2");
                                    startActivity(intent);
                                }
                                if(mHWallBeanList.get(position).getTemplate().trim().equals("3")){
                                    Intent intent = new Intent(SingleWallActivity.this,WallTwoShowActivity.class);
                                    intent.putExtra("uid",mHWallBeanList.get(position).getUid());
                                    intent.putExtra("type","2");
                                    startActivity(intent);
                                }
                                if(mHWallBeanList.get(position).getTemplate().trim().equals("4")){
                                    Intent intent = new Intent(SingleWallActivity.this,WallThreeShowActivity.class);
                                    intent.putExtra("uid",mHWallBeanList.get(position).getUid());
                                    intent.putExtra("type","2");
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                               Toast.makeText(SingleWallActivity.this,"long click : " + position,Toast.LENGTH_SHORT).show();
                            }
                        });

                        // Refresh hides the spinner at once and re-requests page 1 with size 10.
                        // The list is not cleared, so only uids missing from ids get added.
                        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                                Log.d("SingleWall", "invoke onRefresh...");

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshlayout.setRefreshing(false);

                                        getHttp(url+"10");
                                    }
                                },1);
                            }
                        });

                        mWallView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);

                                // Reached the last item while idle: load a larger page
                                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (SingleWallActivity.this.lastVisibleItem + 1 == mWallAdapter.getItemCount())) {

                                    mWallAdapter.changeMoreStatus(FriendsWallAdapter.PULLUP_LOAD_MORE);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            mWallAdapter.changeMoreStatus(FriendsWallAdapter.LOADING_MORE);

                                            // Requests everything so far plus 10 more. With 10
                                            // items the size becomes 20, and deduplication keeps
                                            // only the new rows.
                                            getHttp(url + (mHWallBeanList.size() + 10));

                                        }
                                    }, 1);

                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);

                                // Relies on linearLayoutManager, which is set in the same pass
                                // that first attaches this listener.
                                SingleWallActivity.this.lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            }
                        });

                        // Resets the footer after a successful parse, even when no new rows were
                        // added.
                        mWallAdapter.changeMoreStatus(FriendsWallAdapter.COMPLETE_DATA);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoadError();
                    }
                    break;

                case 2:
                    showLoadError();
                    break;

            }
        }
    };

    /**
     * Shows a failure toast and resets the footer when an adapter exists, so the footer does not
     * stay in loading state. Before the first successful load there is no adapter, so only the
     * toast appears.
     */
    private void showLoadError() {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        if (mWallView.getAdapter() != null) {
            ((FriendsWallAdapter) mWallView.getAdapter()).changeMoreStatus(FriendsWallAdapter.COMPLETE_DATA);
        }
    }

    @Override
    public void onClick(View view) {
        // The create button opens SelectWallActivity, and the back button finishes this screen.
        switch (view.getId()){
            case R.id.create_wall:
                Intent intent = new Intent(SingleWallActivity.this, SelectWallActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_back:
                finish();
                break;
        }
    }
}
