/*
 * Shows a paged list of entries in a RefreshListView, fetching each page by appending the page
 * number to a base URL given through showData. Successful responses reach mHandler as message 1
 * carrying the body, and failures come back as message 2 carrying the URL that failed. Parsed rows
 * are merged into dbDatas, skipping any business_id already seen, and the adapter is created on
 * the first successful response. Pull-to-refresh asks again for page 1 and load-more asks for the
 * next page, while current records where the list should scroll after new rows arrive. initData
 * does nothing, so nothing loads until showData is called.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.CreateAdapter;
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

public class CreateItemPage extends BasePager {

    private RefreshListView lvList;
    private CreateAdapter resultAdapter = null;
    /**
     * Accumulates rows across every page and refresh. Nothing here clears it, so a refresh can add
     * rows but never removes them.
     */
    private List<NewsBean> dbDatas = new ArrayList<NewsBean>();
    /**
     * Holds the business_id of every row already in dbDatas and is kept in step with it for the
     * duplicate check.
     */
    List<String> ids = new ArrayList<String>();
    private String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
    /**
     * The index the list scrolls to after an update: 0 after a refresh, or the row count before a
     * load-more.
     */
    private int current = 0;
    private String url="";
    private int page = 1;

    public CreateItemPage(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.newslist, null);
        lvList = (RefreshListView) view.findViewById(R.id.lv_list);
        return view;
    }
    public void showData(String url)
    {
        // The base is kept so refresh and load-more can rebuild page URLs; page 1 is requested as
        // url + "1".
        this.url=url;
        getHttp(url+"1");
    }
    @Override
    public void initData() {
    }

    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // url here is this method's parameter, the full page URL, so case 2 can tell which
                // page failed.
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

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String jsonText = msg.obj.toString();
                    // The refresh state ends as soon as a body arrives, before parsing, so a
                    // JSONException still stops the refresh indicator.
                    lvList.onRefreshComplete(true);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonText);
                        // Rows are read from the "msg" array. If it is absent or not an array,
                        // JSONException skips the merge and the listener setup.
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        List list = new ArrayList();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsBean friendsBean = new NewsBean();
                            String id = item.optString("business_id", "");
                            String time = item.optString("business_create_date", "");
                            String img = item.optString("business_list_poster", "");
                            String title = item.optString("business_title", "");
                            String desc = item.optString("business_tips", "");
                            String v_num = item.optString("business_visit_num", "");
                            String commend_num = item.optString("business_commend_num", "");
                            String zan = item.optString("business_collection_isuid", "");

                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            friendsBean.setTime(time);
                            friendsBean.setDesc(desc);
                            // The visit count is stored as the bean's praise value.
                            friendsBean.setPraise(v_num);
                            friendsBean.setComment(commend_num);
                            friendsBean.setImg(img);
                            friendsBean.setZan(zan);

                            // A repeated business_id is dropped, so page 1 fetched again after a
                            // refresh adds only rows not seen before.
                            if (!ids.contains(id))
                            {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }

                        // Once the adapter exists, the break below leaves the switch. As a result
                        // the listeners further down are registered only on the first successful
                        // response.
                        if (resultAdapter != null) {

                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                            break;
                        } else {
                            resultAdapter = new CreateAdapter(mActivity, dbDatas, R.layout.news_item);
                            lvList.setAdapter(resultAdapter);
                        }

                        lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // current and page are reset, so the next load-more asks for page
                                // 2.
                                getHttp(url + "1");
                                current = 0;
                                page = 1;
                            }

                            @Override
                            public void onLoadMore() {
                                // Recorded before the request so the list selects the first new
                                // row afterwards. For example, with 20 rows loaded, current is 20
                                // and the selection lands on the 21st row once the page is
                                // appended.
                                current = dbDatas.size();
                                page++;
                                getHttp(url + page);
                            }
                        });
                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    lvList.onRefreshComplete(false);
                    // A failed load-more rolls page back so the next attempt asks for the same
                    // page. If page 3 fails, page becomes 2 and the next onLoadMore requests url +
                    // "3" again. The URL comparison ignores a failure for any other page, and page
                    // never drops below 1.
                    if (page > 1 && msg.obj.equals(url + page)) {
                        page--;
                    }
                    break;
            }
        }
    };

}
