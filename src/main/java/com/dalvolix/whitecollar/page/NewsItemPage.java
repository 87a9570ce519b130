/*
 * Shows a news list whose request URL comes from the caller. initData does nothing, so nothing
 * loads until showData is called after initViews. getHttp posts the response body (what 1) or the
 * failed URL (what 2) to mHandler. The handler parses the "msg" array into NewsBean rows and skips
 * any news_id already in ids. The first successful response creates the adapter and installs the
 * refresh and load-more listeners, which call getHttp with the stored URL.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.NewsAdapter;
import com.dalvolix.whitecollar.bean.NewsBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.RefreshListView;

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

public class NewsItemPage extends BasePager  {
    private RefreshListView lvList;
    private NewsAdapter resultAdapter = null;
    private List<NewsBean> dbDatas = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    private String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
    private int current = 0;
    /**
     * Base URL, set by showData, to which a page number is appended; stays empty until showData
     * runs.
     */
    private String url = "";
    /**
     * Last page requested by load-more; a refresh does not reset it.
     */
    private int page=1;

    public NewsItemPage(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.newslist, null);
        lvList = (RefreshListView) view.findViewById(R.id.lv_list);
        return view;
    }

    @Override
    public void initData() {


    }

    /**
     * Calling this again with a different URL keeps the rows already shown and their ids, and it
     * does not reset page.
     */
    public void showData(String url) {

        this.url=url;
        getHttp(this.url+"1");
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //获取消息数据
                    System.out.println("jsonstr===="+msg.obj.toString());
                    String tmp = msg.obj.toString();
                    // Cleared before parsing, so a malformed body still ends the refresh
                    // animation.
                    lvList.onRefreshComplete(true);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(tmp);
                        // A body without a "msg" array throws, so no rows are added and a first
                        // load creates no adapter.
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        List<NewsBean> currentlist = new ArrayList<NewsBean>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsBean friendsBean = new NewsBean();
                            String id = item.optString("news_id", "");
                            String time = item.optString("news_create_date", "");
                            String img = item.optString("news_list_poster", "");
                            String title = item.optString("news_title", "");
                            String desc = item.optString("news_tips", "");
                            String v_num = item.optString("news_visit_num", "");
                            String commend_num = item.optString("news_commend_num", "");
                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            friendsBean.setTime(time);
                            friendsBean.setDesc(desc);
                            // The visit count goes into the praise slot and the commend count into
                            // the comment slot.
                            friendsBean.setPraise(v_num);
                            friendsBean.setComment(commend_num);
                            friendsBean.setImg(img);
                            // Items without news_id all share the key "", so only the first of
                            // them is kept.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }
  
                        // Later responses only notify the adapter and scroll to current. For
                        // example, after a load-more from 10 rows the list moves to row 10.
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new NewsAdapter(mActivity, dbDatas, R.layout.news_item);//查询列表
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                                //刷新数据
                                @Override
                                public void onRefresh() {
                                    // Fetches page 1 of the current url again and returns the list
                                    // to the top; rows already present are skipped by the id
                                    // check.
                                    getHttp(url+"1");
                                    current = 0;
                                }
                                //加载更多数据
                                @Override
                                public void onLoadMore() {
                                    // Saved before the request so that the list lands on the first
                                    // appended row.
                                    current=dbDatas.size();
                                    // page is raised before the request; case 2 lowers it again if
                                    // that request fails.
                                    page=page+1;
                                    getHttp(url+page);
                                }
                            });
                            //设置 ListView 条目点击事件
                            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    lvList.onRefreshComplete(false);
                    // Undoes the increment only when the failed URL is the latest load-more page,
                    // so the same page is retried next time.
                    if (page > 1 && msg.obj.equals(url + page)) {
                        page--;
                    }
                    Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Every successful response is posted as what 1 and every failure as what 2, with the
     * requested URL attached to failures.
     */
    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.obtainMessage(2, url).sendToTarget();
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

}
