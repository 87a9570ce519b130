/*
 * Shows a paged news list fetched from a server endpoint, with pull-to-refresh and load-more.
 * onCreate builds the base URL with a type of 0 and requests page 1. getHttp runs each request on
 * OkHttp's background thread and posts either the body (what 1) or a failure (what 2) to mHandler
 * on the main thread. The handler parses the "msg" array into NewsBean objects and clears the list
 * when page is 1. It skips ids it has already seen, and builds the adapter and refresh listeners
 * on the first successful parse. page, current, ids and dbDatas are shared between the listeners
 * and the handler.
 */
package com.dalvolix.whitecollar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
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

public class ThemeSingleActivity extends Activity {

    private RtlToolbar mToolbar;
    private RefreshListView lvList;

    //服务器端提供的接口
    private String url;

    private NewsAdapter resultAdapter = null;
    /**
     * The adapter holds this same list object, so it is changed in place and notifyDataSetChanged
     * picks up the changes without a new adapter.
     */
    private List<NewsBean> dbDatas = new ArrayList<NewsBean>();
    /**
     * Parallel to dbDatas: it holds the news_id of every row already in the list and is used to
     * drop repeats across pages.
     */
    List<String> ids = new ArrayList<String>();

    //服务器端提供的uid
    private String uid = AppSharedPreferences.getInstance(this)
           .get("uid");

    //接口中type参数的值
    private int id;

    //跳转到其他页面时，返回再刷新时用
    private int current = 0;

    /**
     * Number of the last page requested. It is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_layout);

        lvList = (RefreshListView)findViewById(R.id.lv_list);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The type segment of the URL is always 0 here, so the list shows a single fixed category.
        id = 0;

        System.out.println("url======================"+"http://app.example/appapi/home/news/getTopicDiscList/class/4/type/"+id+"/page/1");
        // The URL ends in "/page/" so the page number can be appended; page 3, for example,
        // requests url + "3".
        url = "http://app.example/appapi/home/news/getTopicDiscList/class/4/type/"+id+"/page/";
        getHttp(url+1);
    }


    //接收服务器端返回的数据，并刷新UI
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr===="+msg.obj.toString());
                    String tmp2 = msg.obj.toString();

                    // The refresh indicator is stopped before parsing, so it resets even when the
                    // JSON turns out to be invalid.
                    lvList.onRefreshComplete(true);

                    JSONObject jsonObject2 = null;//
                    try {
                        jsonObject2 = new JSONObject(tmp2);

                        JSONArray jsonArray = jsonObject2.getJSONArray("msg");
                        // Page 1 means the first load or a pull-to-refresh, so the list restarts
                        // from empty; later pages are appended.
                        if (page == 1) {
                            ids.clear();
                            dbDatas.clear();
                        }
                        List<NewsBean> historys = new ArrayList<NewsBean>();

                        System.out.println("jsonArray.length()===="+jsonArray.length());

                        // optString turns any missing field into an empty string, so an item with
                        // no news_id is stored with id "" and only the first such item is kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsBean friendsBean = new NewsBean();
                            String id = item.optString("news_id", "");
                            String time = item.optString("news_create_date","");
                            String img = item.optString("news_list_poster","");
                            String title = item.optString("news_title", "");
                            String desc = item.optString("news_tips", "");
                            String v_num = item.optString("news_visit_num", "");
                            String commend_num = item.optString("news_commend_num", "");

                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            friendsBean.setTime(time);
                            friendsBean.setDesc(desc);
                            // The visit count is stored in the praise field of the bean.
                            friendsBean.setPraise(v_num);
                            friendsBean.setComment(commend_num);
                            friendsBean.setImg(img);

                            //防止以前的数据重复添加到列表
                            if(!ids.contains(id)){
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }

                        }

                        //防止第一次进入该页面adapter为空
                        if (resultAdapter != null) {
                            // On load-more, current holds the row count from before the request.
                            // With 10 rows already loaded, the list moves to position 10, where
                            // the new items begin.
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        } else {
                            // Reached only while resultAdapter is still null, so the adapter and
                            // listeners are set up once; a failed first parse leaves them unset.
                            resultAdapter = new NewsAdapter(ThemeSingleActivity.this, dbDatas,
                                    R.layout.news_item);
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                                @Override
                                public void onRefresh() {
                                    // page is reset before the request, so the handler sees 1 and
                                    // clears the old rows when the reply arrives.
                                    page = 1;
                                    getHttp(url+"1");//刷新只需要加载第一页
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
                                    // Records the size before the next page arrives, so the
                                    // handler can scroll to the first new row.
                                    current = dbDatas.size();
                                    page = page + 1;
                                    getHttp(url + page);
                                }
                            });

                            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls back the increment from onLoadMore so the next load-more asks for
                        // the same page again; a failed page 3 leaves page at 2.
                        if (page > 1) {
                            page = page - 1;
                        }
                        Toast.makeText(ThemeSingleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Reached on network failure; the false argument is passed instead of the true
                    // used for a received response.
                    lvList.onRefreshComplete(false);
                    if (page > 1) {
                        page = page - 1;
                    }
                    Toast.makeText(ThemeSingleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        };
    };

    //网络请求
    public void getHttp(final String url){

        // A new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url).build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and runs the callbacks off the main thread, which is why the
        // results travel through mHandler instead of touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 2;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // OkHttp calls onResponse for any HTTP status, so an error page is also passed on
                // as what 1 and then fails in the JSON parser.
                String res = response.body().string();

                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
