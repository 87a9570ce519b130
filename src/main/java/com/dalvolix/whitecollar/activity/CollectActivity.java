/*
 * Shows the signed-in user's collected news items as a paged list, and lets the user report an
 * item or open its detail screen. onCreate builds a chain of adapters: CommonAdapter inside
 * HeaderAndFooterWrapper inside LoadMoreWrapper. It then requests page 1, and each load-more event
 * requests the next page number. getHttp sends requests asynchronously through OkHttp and posts
 * the raw response body to mHandler, using the request code as the message's what. Code 1 appends
 * list rows and code 2 shows the outcome of a report. mDatas and ids are shared between the
 * handler, which fills them, and the adapter, which reads mDatas.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.NewsCollectionBean;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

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

public class CollectActivity extends Activity{


    private RtlToolbar mToolbar;


    private RecyclerView newslist;
    private CommonAdapter<NewsCollectionBean> mAdapter;
    private List<NewsCollectionBean> mDatas;
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Collection ids already in mDatas; checked before each add so every collection_id appears at
     * most once, even when pages overlap.
     */
    List<String> ids=new ArrayList<>();
    /**
     * Read once when the activity object is constructed, so both request URLs below are built from
     * this value.
     */
    private String uid= AppSharedPreferences.getInstance(this).get("uid");
    /**
     * Base of the paged list request; the page number is appended as text, e.g. url + "1" first
     * and url + "2" after the first load-more.
     */
    private String url= "http://api.example/appapi/home/news/getCollection/uid/"+uid+"/page/";
    /**
     * Last page requested; starts at 1 because onCreate asks for page 1, and only ever grows.
     */
    private int current = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what carries the code given to getHttp: 1 for a page of collections, 2 for the
            // result of a report.
            switch (msg.what) {

                case 1:

                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp2 = msg.obj.toString();
                    try {
                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        // Expects a "msg" array of collection records; a missing or non-array
                        // value throws JSONException, and the page adds nothing.
                        JSONArray jsonArray = jsonObject2.getJSONArray("msg");
                        // Marks where new rows will begin, so only the inserted range is announced
                        // to the adapter.
                        int start = mDatas.size();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsCollectionBean friendsBean = new NewsCollectionBean();
                            // optString with "" defaults keeps an absent field as an empty string
                            // instead of failing the whole page.
                            String id = item.optString("collection_id", "");
                            String nid = item.optString("collection_news_id", "");
                            String type = item.optString("collection_type", "");
                            String time = item.optString("news_create_date", "");
                            String img = item.optString("news_list_poster", "");
                            String title = item.optString("news_title", "");
                            String v_num = item.optString("news_visit_num", "");
                            String commend_num = item.optString("news_commend_num", "");
                              String zan = item.optString("news_collection_isuid", "");
                            friendsBean.setId(id);
                            friendsBean.setNid(nid);
                            friendsBean.setTitle(title);
                            friendsBean.setTime(time);
                            friendsBean.setType(type);
                            // The visit count is stored as praise, so it is what the row shows in
                            // new_praise.
                            friendsBean.setPraise(v_num);
                            friendsBean.setComment(commend_num);
                            friendsBean.setImg(img);
                            friendsBean.setZan(zan);
                            // Skips ids already seen: if page 2 returns ids A and B and A came on
                            // page 1, only B is added; ids and mDatas grow together.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                mDatas.add(friendsBean);

                            }
                        }

                        // Announces only new rows to the outer wrapper the RecyclerView uses, e.g.
                        // start 10 with 3 added gives an insert at 10 of count 3; when every row
                        // was a duplicate, nothing is announced.
                        if (mDatas.size() > start) {
                            mLoadMoreWrapper.notifyItemRangeInserted(start, mDatas.size() - start);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp22 = msg.obj.toString();
                    try {
                        JSONObject json =new JSONObject(tmp22);

                        // The report reply's "msg" is read as a number; a missing key yields "-1"
                        // and so the already-reported toast, while non-numeric text throws and
                        // shows no toast.
                        String result  =json.optString("msg","-1");
                      int b=Integer.parseInt(result);
                        // A positive value shows the report-succeeded toast; zero or a negative
                        // value shows the already-reported toast.
                        if(b>0){
                           ToastUtils.showToast("举报成功");
                        } else{
                            ToastUtils.showToast("已经举报了");
                        }

                    }catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_main);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must exist before initRecyclerView, because the adapter is built on this list reference
        // and reads rows from it.
        mDatas = new ArrayList<>();
        initRecyclerView();
        getHttp(url+"1", 1);
    }
    private void initRecyclerView() {
        newslist = (RecyclerView) findViewById(R.id.newslist);
        newslist.setLayoutManager(new LinearLayoutManager(this));
        mAdapter =
                new CommonAdapter<NewsCollectionBean>(this, R.layout.news_item, mDatas) {
                    @Override
                    protected void convert(ViewHolder holder, NewsCollectionBean s, final int position) {
                        holder.setText(R.id.new_time, s.getTime());
                        holder.setText(R.id.new_title, s.getTitle());
                        holder.setText(R.id.new_praise, s.getPraise());
                        holder.setText(R.id.new_comment, s.getComment());
                        final ImageView  iv = holder.getView(R.id.new_img);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Glide shows dlogo while the poster loads and also when loading fails.
                        Glide.with(mContext).load(s.getImg()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);
                        LinearLayout ll=holder.getView(R.id.ll_tell);
                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //举报该条目
                                final String url = " http://api.example/appapi/home/venture/addReport/uid/" + uid + "/nid/" + s.getNid() + "/type/" + s.getType();
                                // The reply comes back through mHandler as code 2 and only
                                // produces a toast; the list is unchanged.
                                getHttp(url, 2);

                            }
                        });
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Type "1" opens NewsDetailActivity; any other type, including an
                                // empty one, opens CreateDetailActivity. Both screens receive the
                                // item's nid.
                                if(s.getType().equals("1")){
                                    Intent intent = new Intent(CollectActivity.this, NewsDetailActivity.class);
                                    intent.putExtra("nid",s.getNid());
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(CollectActivity.this, CreateDetailActivity.class);
                                    intent.putExtra("nid",s.getNid());
                                    startActivity(intent);
                                }


                            }
                        });
                    }
                };

        // Must run before the LoadMoreWrapper is built, since that wrapper takes
        // mHeaderAndFooterWrapper as its inner adapter.
        initHeaderAndFooter();

        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Incremented before the request is sent, so the page number advances even if that
                // request fails or returns no new rows.
                current += 1;

                getHttp(url + current, 1);


            }
        });
        // The RecyclerView gets the outermost wrapper, so inserts must be announced on
        // mLoadMoreWrapper.
        newslist.setAdapter(mLoadMoreWrapper);
        // Both item listeners do nothing; row actions live on the ll_tell view and the image.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHeaderAndFooter() {
        // Wraps mAdapter, so mAdapter must already be assigned when this runs.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
    }
    /**
     * 请求url，响应内容以code为what交给mHandler处理
     */
    public void getHttp(final String url, final int code) {

        // A new client is created for every request.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and the callback runs on an OkHttp worker thread, which is why
        // results are handed to mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole response body into one string before posting it.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                // Hands the body to mHandler, which parses it according to msg.what.
                mHandler.sendMessage(msg);

            }
        });
    }

}
