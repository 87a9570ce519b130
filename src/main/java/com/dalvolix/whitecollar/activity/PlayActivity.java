/*
 * Lists course events in a RecyclerView with pull-to-refresh and load-more. getHttp fetches the
 * list on an OkHttp thread and posts either the body (what 1) or a failure (what 2) to mHandler on
 * the main thread. The first successful parse creates PlayFootAdapter over mPlayList and attaches
 * the click, refresh and scroll listeners. Later parses append only entries whose eventid is not
 * yet in ids. Both refresh and load-more request page 1 again, so that eventid filter is what
 * keeps entries from repeating.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.PlayFootAdapter;
import com.dalvolix.whitecollar.bean.PlayBean;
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

public class PlayActivity extends Activity implements View.OnClickListener {

    private TextView play_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.play);
        play_back = (TextView) findViewById(R.id.play_back);
        play_back.setOnClickListener(this);
        // Forwarded unchanged to PlayDetailActivity whatever item is tapped.
        pullurl = getIntent().getStringExtra("pullurl");


        mPlayView =(RecyclerView) findViewById(R.id.play_list);


        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light
                , android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The refresh spinner comes down to 24dp from the top, converted to pixels for this
        // screen.
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // The first load asks for 15 events.
        getHttp("http://courses.example/appapi/home/user/get_event_list?page=1&pagesize=15");
    }





    private SwipeRefreshLayout refreshlayout;

    public void getHttp(String url){
        OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failure is reported as what 2, which shows the load-error toast.
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();

                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = res;
                    mHandler.sendMessage(msg);
                }
            });
        }


    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mPlayView;
    private PlayFootAdapter mPlayAdapter = null;
    /**
     * The adapter is constructed over this list on the first load, and every newly seen entry is
     * also added here.
     */
    private List<PlayBean>mPlayList = new ArrayList<PlayBean>();



/**
 * Written by onScrolled and read when scrolling stops to decide on load-more.
 */
private int lastVisibleItem;
private String pullurl = "";
private Handler mHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                String tmp = msg.obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(tmp);
                    // Expects a "people" array; otherwise the JSONException path resets the footer
                    // and shows the error toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("people");
                    List<PlayBean> newDatas = new ArrayList<>();
                    System.out.println("jsonArray.length()===="+jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject item = jsonArray.getJSONObject(i);
                        PlayBean playBean = new PlayBean();
                        String title = item.optString("title","");
                        String eventid = item.optString("eventid","");
                        String classid = item.optString("classid","");
                        String starttime = item.optString("starttime","");
                        String pic= item.optString("pic");
                        String viewnum = item.optString("viewnum","");
                        String membernum = item.optString("membernum","");
                        String city = item.optString("city","");

                        playBean.setName("马化腾");
                        playBean.setFoucs("8000关注");


                        System.out.println("ids.contains(eventid)==="+ids.contains(eventid));
                        // Drops events already listed. A pull-to-refresh that returns the same 15
                        // eventids adds nothing.
                        if (!ids.contains(eventid)){
                            ids.add(eventid);
                            newDatas.add(playBean);
                            mPlayList.add(playBean);
                        }

                    }


                    // The adapter is null only until the first successful parse, so listeners are
                    // attached exactly once.
                    if (mPlayAdapter != null){
                        mPlayAdapter.addMoreItem(newDatas);
                    } else {
                        mPlayAdapter = new PlayFootAdapter(PlayActivity.this,mPlayList);
                        mPlayView.setAdapter(mPlayAdapter);
                        linearLayoutManager = new LinearLayoutManager(PlayActivity.this,LinearLayoutManager.VERTICAL,false);
                        mPlayView.setLayoutManager(linearLayoutManager);
                        mPlayView.addItemDecoration(new DividerItemDecoration(PlayActivity.this,1));
                        mPlayAdapter.setOnItemClickListener(new PlayFootAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Toast.makeText(PlayActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(PlayActivity.this,PlayDetailActivity.class);
                                intent.putExtra("pullurl",pullurl);
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                Toast.makeText(PlayActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
                            }
                        });

                        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // The spinner is cleared before the request, so it does not wait
                                // for the response.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshlayout.setRefreshing(false);
                                        getHttp("http://courses.example/appapi/home/user/get_event_list?page=1&pagesize=15");
                                    }
                                },1);
                            }
                        });

                        mPlayView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Fires only when scrolling stops with the final adapter position
                                // visible; with getItemCount 16, that means position 15 is
                                // visible.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mPlayAdapter.getItemCount()) {///最后一条可见
                                    mPlayAdapter.changeMoreStatus(PlayFootAdapter.PULLUP_LOAD_MORE);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPlayAdapter.changeMoreStatus(PlayFootAdapter.LOADING_MORE);
                                            // Requests page 1 at 15 more than already shown, for
                                            // example pagesize=30 with 15 listed. The eventid
                                            // filter then keeps only the 15 new ones.
                                            getHttp("http://courses.example/appapi/home/user/get_event_list?page=1&pagesize="+(15 + mPlayList.size()));
                                        }
                                    },1);
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//获取当前可见的最后的条目位置
                            }
                        });
                    }
                    // The footer returns to the complete state after every successful parse,
                    // including one that added nothing.
                    mPlayAdapter.changeMoreStatus(PlayFootAdapter.COMPLETE_DATA);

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
 * Eventids already shown; entries are only ever added, so it grows for the life of the activity.
 */
List<String>ids = new ArrayList<>();

    private void showLoadError() {
        // The adapter is still null when the first load fails, so only the toast appears.
        if (mPlayAdapter != null) {
            mPlayAdapter.changeMoreStatus(PlayFootAdapter.COMPLETE_DATA);
        }
        Toast.makeText(PlayActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text view closes this screen.
            case R.id.play_back:
                finish();
                break;
        }
    }
}
