/*
 * Loads the user's friend list from the server and shows it in a pull-to-refresh list that only
 * grows. getHttp runs the GET on OkHttp's background thread and posts either the body or a failure
 * code to mHandler. mHandler parses the "people" array and appends friends whose uid is new. On
 * the first successful response it also creates the adapter and the list listeners. Refresh and
 * load-more reuse the same URL, while ids and dbDatas stay in step as the record of what is shown.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.FriendsPersonAdapter;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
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

public class AddFriendPager extends BasePager{
    /**
     * Assigned in initViews, which the BasePager constructor calls before this class's field
     * initializers run, so this field must keep no initializer or it would overwrite the inflated
     * view.
     */
    private RefreshListView lvList;
    private FriendsPersonAdapter resultAdapter = null;
    private List<Friends_itemBean> dbDatas = new ArrayList<>();
    /**
     * Holds the uids already in dbDatas; it is used to drop friends the server repeats across
     * responses.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Read after the base constructor has set mActivity, so the preferences lookup has a context
     * to use.
     */
    private String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
    /**
     * Marks the row to scroll to after new rows are appended; with 10 rows shown, a load-more sets
     * it to 10, and the view jumps to the eleventh row.
     */
    private int current = 0;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * pager; what 1 carries a response body and what 2 marks a network failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                String tmp = msg.obj.toString();
                // Called before parsing, so the list leaves its refreshing state even when the
                // body is not valid JSON.
                lvList.onRefreshComplete(true);
                    try {
                    JSONObject jsonObject = new JSONObject(tmp);
                    //获取people数组
                    JSONArray jsonArray = jsonObject.getJSONArray("people");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Friends_itemBean friendsBean = new Friends_itemBean();
                        // A missing field becomes an empty string; only a missing "people" array
                        // aborts the response.
                        String id = item.optString("uid", "");
                        String username = item.optString("name", "");
                        String origo = item.optString("birthprovince", "");
                        String company = item.optString("work_city", "");
                        String imageurl =item.optString("img", "");


                        friendsBean.setImageurl(imageurl);
                        friendsBean.setCompany(company);
                        friendsBean.setOrigo("籍贯：" + origo);
                        friendsBean.setUsername(username);
                        friendsBean.setId(id);
                        System.out.println("ids.contains(eventid)===" + ids.contains(id));
                        System.out.println("company===" + company);
                        // Does a linear search over ids, so a uid already seen keeps its first
                        // bean. A pull-down never clears dbDatas, so it can add friends but never
                        // update or remove them.
                        if (!ids.contains(id)) {
                            ids.add(id);
                            dbDatas.add(friendsBean);
                        }

                    }
                    // The listeners are registered only here, so pulling or loading more does
                    // nothing before the first successful response.
                    if (resultAdapter!= null){
                        resultAdapter.notifyDataSetChanged();
                        lvList.setSelection(current);
                    }else {
                        resultAdapter = new FriendsPersonAdapter(mActivity, dbDatas,R.layout.friend_item_person);
                        lvList.setAdapter(resultAdapter);
                        lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                //下拉刷新
                                getHttp("http://server.example/appapi/home/user/get_userfriend_list?uid=" + uid, 1);
                                // Resets the scroll target, so this response scrolls back to the
                                // top row.
                                current = 0;
                            }
                            @Override
                            public void onLoadMore() {
                                current = dbDatas.size();
                                getHttp("http://server.example/appapi/home/user/get_userfriend_list?uid=" + uid, 1);
                            }
                        });
                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
                case 2:
                    // An HTTP error status does not reach this case, because OkHttp reports it
                    // through onResponse as case 1.
                    lvList.onRefreshComplete(false);
                    Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public AddFriendPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.add_friend_page, null);
        lvList = (RefreshListView) view.findViewById(R.id.lv_list);
        return view;
    }

    @Override
    public void initData() {
        System.out.println("list url=======================http://server.example/appapi/home/user/get_userfriend_list?uid=" + uid);
        getHttp("http://server.example/appapi/home/user/get_userfriend_list?uid=" + uid, 1);
    }
    /**
     * 发送GET请求，返回内容以code为what交给mHandler
     */
    public void getHttp(String url, final int code){
        // A new client is built for each call. The code value becomes msg.what, and failures
        // always arrive as what 2.
        OkHttpClient okHttpClient =  new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, because OkHttp lets a body be read
                // only once.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }


}
