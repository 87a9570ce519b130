/*
 * Shows video items from an HTTP list endpoint in a two-column staggered grid, with
 * pull-to-refresh and pull-to-load-more. showData stores the base url once and asks for page 1;
 * every request is the base url with the page number appended. getHttp sends the request with
 * OkHttp and hands the response text to mHandler as a message. The handler parses it into ShowBean
 * items, drops ids already seen, appends the rest to dbDatas and notifies the adapter. Whether the
 * last response added anything decides if pull-to-load stays enabled.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ShowViewAdapter;
import com.dalvolix.whitecollar.bean.ShowBean;
import com.xlf.nrl.NsRefreshLayout;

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

public class VideoItemPage extends BasePager implements NsRefreshLayout.NsRefreshLayoutController, NsRefreshLayout.NsRefreshLayoutListener {

    private NsRefreshLayout refreshLayout;
    /**
     * Number of the last page requested. It starts at 1, onLoadMore advances it, and a failed
     * request steps it back.
     */
    private int page = 1;
    private ShowViewAdapter mAdapter;
    /**
     * This same list instance is handed to the adapter, so it is only ever cleared or appended to.
     * Replacing it would leave the grid showing the old list.
     */
    private List<ShowBean> dbDatas;
    /**
     * Ids of every item already shown since the last refresh, used to skip duplicates that appear
     * on more than one page.
     */
    List<String> ids;
    private RecyclerView mShowView;
    private String url = "";
    /**
     * Stays false until a response adds at least one new item, and isPullLoadEnable returns it
     * directly.
     */
    private boolean loadMoreEnable = false;
    /**
     * Makes showData act only once, so later calls are ignored even if they pass a different url.
     */
    private boolean isfirst = true;
    private int mIndex = 0;
    private boolean move = false;



    public VideoItemPage(Activity activity) {
        super(activity);
    }


    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.activity_pull_main, null);
        refreshLayout = (NsRefreshLayout) view.findViewById(R.id.nrl_test);
        dbDatas = new ArrayList<>();
        ids = new ArrayList<>();


        refreshLayout.setRefreshLayoutController(this);
        refreshLayout.setRefreshLayoutListener(this);

        mShowView = (RecyclerView) view.findViewById(R.id.rv_test);
        mAdapter = new ShowViewAdapter(mActivity, dbDatas);
        mShowView.setAdapter(mAdapter);
        mShowView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        mAdapter.setOnItemClickListener(new ShowViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        return view;
    }


    /**
     * The page number is appended as text: with a base of "…?page=", url + 1 requests "…?page=1".
     */
    public void showData(String url) {
        if (isfirst) {
            isfirst = false;
            this.url = url;
            getHttp(url + 1);
        }
    }

    @Override
    public void initData() {

    }
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the page. Parsing and adapter updates therefore run there, not on OkHttp's
     * callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //在这里处理获取到的数据
                    System.out.println("jsonstr====" + msg.obj.toString());
                    JSONObject jsonObject = null;
                    // msg.obj is the full response body string that onResponse put in the message.
                    String tmp2 = msg.obj.toString();
                    try {
                        jsonObject = new JSONObject(tmp2);
                        // getJSONArray throws if "list" is absent. The catch below then leaves the
                        // lists, the adapter and loadMoreEnable unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        List<ShowBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ShowBean friendsBean = new ShowBean();

                            // optString with "" as default turns missing fields into empty
                            // strings. Items without an id therefore share the id "", and only the
                            // first such item is kept.
                            String id = item.optString("id", "");
                            String uid = item.optString("uid", "");
                            String title = item.optString("title", "");
                            String video = item.optString("video", "");
                            String ctime = item.optString("ctime", "");
                            String zang = item.optString("zang", "");
                            String img = item.optString("img", "");
                            String view = item.optString("view", "");
                            String tagid = item.optString("tagid", "");
                            String classid = item.optString("class", "");
                            String newid = item.optString("newid", "");
                            String avatar = item.optString("avatar", "");
                            String username = item.optString("username", "");
                            String width = item.optString("width", "");
                            String height = item.optString("height", "");
                            friendsBean.setId(id);
                            friendsBean.setUid(uid);
                            friendsBean.setTitle(title);
                            friendsBean.setTagid(tagid);
                            friendsBean.setClassid(classid);
                            friendsBean.setNewid(newid);
                            friendsBean.setAvatar(avatar);
                            friendsBean.setImg(img);
                            friendsBean.setCtime(ctime);
                            friendsBean.setUsername(username);
                            friendsBean.setWidth(width);
                            friendsBean.setHeight(height);
                            friendsBean.setZang(zang);
                            friendsBean.setVideo(video);
                            friendsBean.setView(view);
                            // A linear search over every id seen so far, so duplicates are dropped
                            // both within a page and across pages.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                                list.add(friendsBean);
                            }
                        }

                        // With no new items, for example a page of 10 entries that were all shown
                        // before, pull-to-load is switched off until a later response adds
                        // something.
                        if (list.size() == 0) {
                            loadMoreEnable = false;
                        } else {
                            loadMoreEnable = true;

                            // The adapter is only notified when something was actually appended.
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Each call builds a new OkHttpClient. Both callbacks run off the handler's thread, which is
     * why each one goes back through mHandler.
     */
    public void getHttp(String url) {
        //第一步是获取 OkHttpClient 对象
        OkHttpClient okHttpClient = new OkHttpClient();
        //第二步构造Request
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        //第三步的是将Request 对象封装为Call
        Call call = okHttpClient.newCall(request);
        //第四步，执行call
        call.enqueue(new Callback() {
            //请求失败的时候
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The guard keeps page at 1 or more, so a failed first-page request leaves
                        // it at 1.
                        if (page > 1) {
                            page = page - 1;
                        }
                    }
                });
            }

            //请求成功执行的方法
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full and forwarded whatever the response status is. The
                // handler then parses it as JSON.
                String res = response.body().string();
                //将msg消息发给handler
                Message msg = Message.obtain();
                msg.obj = res;
                // 1 is the only message code the handler acts on.
                msg.what = 1;
                mHandler.sendMessage(msg);

            }

        });
    }

    @Override
    public boolean isPullRefreshEnable() {
        return true;
    }

    @Override
    public boolean isPullLoadEnable() {

        // The refresh layout checks this to decide whether the pull-up load gesture is allowed.
        return loadMoreEnable;
    }

    @Override
    public void onRefresh() {
        // The lists are cleared before the delayed request, so page 1 is rebuilt with fresh
        // de-duplication. The adapter is told of the cleared list right away.
        ids.clear();
        dbDatas.clear();
        mAdapter.notifyDataSetChanged();
        // After a 1000 ms delay the request is sent. finishPullRefresh is called as soon as the
        // request is queued, not when the data arrives.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIndex = 1;
                page = 1;
                // A refresh always asks for page 1 again.
                getHttp(url + 1);
                refreshLayout.finishPullRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIndex = dbDatas.size();
                // From page 2, for example, this becomes 3 and the url ends in "3".
                page = page + 1;
                // page is advanced before the request is sent. If the request fails, page is
                // stepped back so the next load asks for the same page again.
                getHttp(url + page);
                // The load indicator closes right after the request is queued. New rows appear
                // later, when the handler processes the response.
                refreshLayout.finishPullLoad();
            }
        }, 1000);
    }}
