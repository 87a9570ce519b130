/*
 * Lists events loaded from a URL given in the Intent, with pull-to-refresh and load-more at the
 * bottom, and opens ActivityJoinActivity for a tapped event. Refresh, load-more and the first load
 * all request the same url. Responses reach mHandler as code 1 (body) or 2 (failure). The handler
 * parses the "list" array into HomeActivityBean rows, skips eventids already seen, and hands only
 * new rows to the adapter. mHomeActivityBeanList, ids and formids each gain one entry per accepted
 * event, in the order rows are given to the adapter, so a tapped position reads the eventid and
 * formid of the same event.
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

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActivityFootAdapter;
import com.dalvolix.whitecollar.bean.HomeActivityBean;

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

public class NormalAct extends Activity {
    private RecyclerView mHomeActivityView;
    private SwipeRefreshLayout refreshlayout;
    private ActivityFootAdapter mHomeActivityAdapter = null;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last visible adapter position, updated on every scroll and used to detect that the end of
     * the list has been reached.
     */
    private int lastVisibleItem;
    /**
     * Accepted events in display order, kept in step with ids and formids.
     */
    private List<HomeActivityBean> mHomeActivityBeanList = new ArrayList<HomeActivityBean>();
    private RtlToolbar mToolbar;
    /**
     * Eventids already shown. An event whose id is here is dropped, so fetching the same url again
     * adds nothing twice.
     */
    List<String> ids=new ArrayList<>();
    /**
     * formid of each accepted event ("1" when the server omits it), passed on when the event is
     * tapped.
     */
    List<String> formids=new ArrayList<>();
    private TextView tv_back;
    /**
     * Source URL from the Intent. It carries no page number, so every fetch asks for the same
     * data, and the id check keeps repeats out.
     */
    private String url = "";
    private String name = "";
    private Button search;
    private TextView act_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_act);
        act_name= (TextView) findViewById(R.id.act_name);
        mToolbar = (RtlToolbar)findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHomeActivityView = (RecyclerView) findViewById(R.id.act_list);
        // The adapter starts with its own empty list and gets rows only through addMoreItem.
        List<HomeActivityBean> datas=new ArrayList<HomeActivityBean>();

        refreshlayout = (SwipeRefreshLayout)findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Moves the refresh spinner's end position 24dp down from the top.
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mHomeActivityAdapter = new ActivityFootAdapter(this, datas);
        mHomeActivityView.setAdapter(mHomeActivityAdapter);
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mHomeActivityView.setLayoutManager(linearLayoutManager);

        mHomeActivityAdapter.setOnItemClickListener(new ActivityFootAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NormalAct.this,ActivityJoinActivity.class);
                // Position indexes the parallel lists, sending the event's id and its sign-up form
                // type.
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
                Log.d("NormalAct", "invoke onRefresh...");
                // The spinner is stopped right away and the url is fetched again. Rows already
                // shown stay, and only unseen eventids are added.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.setRefreshing(false);
                        getHttp(url);
                    }
                },1);
            }
        });

        mHomeActivityView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more when scrolling stops with the final item visible; for example, with
                // 11 items and lastVisibleItem 10 the condition holds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mHomeActivityAdapter.getItemCount()) {
                    mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.PULLUP_LOAD_MORE);//底部加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The footer shows the pull-up state first, then the loading state,
                            // just before the request is sent.
                            mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.LOADING_MORE);//底部加载更多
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
        Intent intent=getIntent();
        url = intent.getStringExtra("acturl");
        name = intent.getStringExtra("name");
        System.out.println("url======================="+url);
        // Changes the toolbar title only when a non-empty name was passed.
        if(name!=null&&!name.equals("")){
            mToolbar.setTitle(name);
        }
        // Loads nothing at start when no url was passed.
        if(url!=null&&!url.equals("")){
            getHttp(url);
        }
    }

    public void getHttp(String url){
        // Without a url no request is made, and the footer is set to complete so no loading
        // indicator remains.
        if(url==null||url.equals("")){
            mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
            return;
        }
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure posts code 2 and a response posts code 1, so all adapter changes happen
                // in mHandler.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res=response.body().string();
                Message msg=Message.obtain();
                msg.what=1;
                msg.obj=res;
                mHandler.sendMessage(msg);


            }
        });
    }
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // A network failure resets the footer and shows a load-failed toast.
                case 2:
                    mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
                    Toast.makeText(NormalAct.this,"加载失败",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String tmp=msg.obj.toString();
                    try {
                        JSONObject jsonObject=new JSONObject(tmp);
                        // The body must be a JSON object holding a "list" array; otherwise the
                        // catch below runs.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<HomeActivityBean> newDatas=new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean = new HomeActivityBean();
                            String title=item.optString("title","");
                            String eventid=item.optString("eventid","");
                            String classid=item.optString("classid","");
                            String time = item.optString("time","");
                            String city = item.optString("location","");//城市
                            String pic=item.optString("img");
                            String viewnum=item.optString("viewnum","");//浏览次数
                            String membernum=item.optString("membernum","");//报名次数
                            String price=item.optString("price","");//费用
                            String formid=item.optString("formid","1");//报名页类型
                            // When is_time is "1" the time text is replaced with a fixed "coming
                            // soon" label.
                            String is_time=item.optString("is_time","0");//1代表即将
                            if(is_time.equals("1")){
                                time="即将推出";
                            }
                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            // Display labels are added here, so the bean holds ready-to-show text
                            // rather than raw values.
                            homeActivityBean.setStarttime("时间："+time);
                            homeActivityBean.setViewnum("浏览："+viewnum);
                            homeActivityBean.setMembernum("报名："+membernum);//设置报名人数
                            homeActivityBean.setPrice("￥"+price);//设置费用
                            homeActivityBean.setCity("地点:"+city);//设置地点
                            System.out.println("ids.contains(eventid)==="+ids.contains(eventid));
                            // New eventids are recorded together with their formid and the bean,
                            // so all three lists keep the same length.
                            if(!ids.contains(eventid)){
                                ids.add(eventid);
                                formids.add(formid);
                                newDatas.add(homeActivityBean);
                                mHomeActivityBeanList.add(homeActivityBean);
                            }
                        }
                        // The footer is reset after every parsed response, whether or not rows
                        // were added.
                        mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);//加载完数据设置为不加载状态，将加载进度条隐藏
                        // Tests the total count of ids, not this batch, so once any event is known
                        // addMoreItem is called even when the batch is empty.
                        if(ids.size()!=0) {
                            mHomeActivityAdapter.addMoreItem(newDatas);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body resets the footer and shows the same load-failed toast
                        // as a network failure.
                        mHomeActivityAdapter.changeMoreStatus(ActivityFootAdapter.COMPLETE_DATA);
                        Toast.makeText(NormalAct.this,"加载失败",Toast.LENGTH_SHORT).show();
                    }
            }
        }
    };
}
