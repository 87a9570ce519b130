/*
 * A contacts page that shows friends from a paged HTTP endpoint in a RefreshListView. getHttp
 * fetches on OkHttp's worker thread and posts the raw body to mHandler as message 1. The handler
 * parses the friend array on its own thread, appends friends whose uid is new to dbDatas, and
 * updates the list. The first handled response creates the adapter and installs the refresh and
 * load-more listeners; later responses only notify the adapter and scroll to current. dbDatas and
 * ids grow together and are never cleared, so each load adds to what is shown.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.FriendsAdapter;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
import com.dalvolix.whitecollar.view.RefreshListView;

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

//人脉页面
public class AboutusPager extends BasePager {

    private RefreshListView lvList;
    private FriendsAdapter resultAdapter = null;
    /**
     * Backing list for the adapter; entries are only appended, in the order their uids first
     * appear.
     */
    private List<Friends_itemBean> dbDatas = new ArrayList<>();
    /**
     * uids already in dbDatas, checked before each append so that a repeated friend is added only
     * once.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Position the list scrolls to after a later response; the refresh and load-more listeners set
     * it.
     */
    private int current = 1;
    /**
     * Base URL ending in the pagenum segment; callers append the number of items to request.
     */
    private String url = "http://api.socialhub.example/appapi/home/bailin/friend/page/1/pagenum/";

    public AboutusPager(Activity activity) {

        super(activity);
    }

    @Override
    public View initViews() {

        View view = View.inflate(mActivity, R.layout.activity_aboutus, null);
        lvList = (RefreshListView) view.findViewById(R.id.lv_list);
        return view;
    }

    @Override
    public void initData() {
        // The first request asks for 10 items, so the URL ends in pagenum/10.
        getHttp(url+10);

    }

    /**
     * Created together with the pager, so handleMessage runs on that thread's looper and can touch
     * the views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    // The refresh indicator closes before parsing, so it also closes when the body
                    // is not valid JSON.
                    lvList.onRefreshComplete(true);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("friend");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject is = jsonArray.getJSONObject(i);
                            Friends_itemBean friendsBean = new Friends_itemBean();
                            String id = is.optString("uid", "");
                            String username = is.optString("username", "");
                            is.optString("name", "");
                            String single = is.optString("marry", "");
                            String origo = is.optString("birthprovince", "");
                            String industry = is.optString("field_9");
                            String company= is.optString("company","");
                            String old = is.optString("age","");
                            String imageurl = is.optString("img","");
                            friendsBean.setImageurl(imageurl);
                            friendsBean.setCompany(company);
                            friendsBean.setOld(old);
                            friendsBean.setOrigo("籍贯："+origo);
                            // Any marry value other than "1", including a missing one, gets the
                            // non-single label.
                            if (single.equals("1")) {
                                friendsBean.setSingle("单身");
                            } else {
                                friendsBean.setSingle("非单身");
                            }
                            friendsBean.setUsername(username);
                            friendsBean.setIndustry(industry);
                            friendsBean.setId(id);
                            System.out.println("ids.contains(eventid)===" + ids.contains(id));
                            System.out.println("company===" + company);
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            // Scrolls to current; for example, after a load-more from 10 items it
                            // moves to position 10, where the new rows begin.
                            lvList.setSelection(current);
                        } else {
                            // Runs only for the first response, because resultAdapter is non-null
                            // afterward, so the listeners below are installed once.
                            resultAdapter = new FriendsAdapter(mActivity, dbDatas, R.layout.friend_item);
                            lvList.setAdapter(resultAdapter);

                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                public void onRefresh() {   //当全屏刷新时(即顶部刷新)
                                    // Pull-down refresh requests a member-list URL. current is
                                    // reset to 0 right after the asynchronous call, before its
                                    // response arrives, so the list returns to the top.
                                    getHttp("http://api.socialhub.example/appapi/home/bailin/memberlist?tagid=7806");
                                    current=0;

                                }

                                public void onLoadMore() {//当滑到低部时(即加载更多)
                                    // Example: with 10 items shown, current becomes 10 and the
                                    // request ends in pagenum/20. Rows whose uid is already in ids
                                    // are dropped, so only new ones are appended.
                                    current=dbDatas.size();
                                    getHttp(url + (dbDatas.size() + 10));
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
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches on OkHttp's worker thread. A failure posts an empty friend list, so the indicator
     * closes and the first load still installs the listeners.
     */
    public void getHttp(String url) {
        // A new client is made for every request, and the call is enqueued, so getHttp returns at
        // once.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = "{\"friend\":[]}";
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //耗时的操作，子线程里面。
                String res = response.body().string();
                //将请求结果数据通过handler更新到ui，更新ui的操作在主线程
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
