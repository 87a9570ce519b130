/*
 * Shows the incoming friend requests for the stored uid in a pull-to-refresh list. initData and
 * both refresh actions request the same URL with code 2. The response reaches mHandler, which
 * parses the "people" array into Friends_itemBean rows. It drops any uid already seen and either
 * creates the adapter or notifies it. The current field tells the handler whether to clear the
 * list first: 0 means refresh, any other value means append. A network failure arrives as message
 * 3, which ends the refresh as failed and shows a toast.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.FriendsPerson2Adapter;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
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

/**
 * 好友请求列表页面
 */

public class ReqFriendPager extends BasePager {

    private RefreshListView lvList;

    private FriendsPerson2Adapter resultAdapter = null;
    /**
     * The adapter is given this same list instance, so clearing or appending here followed by
     * notifyDataSetChanged updates the rows; ids holds the uid of each row, in matching order, for
     * de-duplication.
     */
    private List<Friends_itemBean> dbDatas = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    /**
     * 0 means the next response replaces the list; any other value is the row count before
     * load-more and becomes the scroll target.
     */
    private int current = 0;

    /**
     * Read once when the pager is built; a uid saved to the store later is not seen by this
     * pager's requests.
     */
    private String uid = AppSharedPreferences.getInstance(mActivity).get("uid");

    public ReqFriendPager(Activity activity) {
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
        System.out.println("req url=========================http://app.example/appapi/home/user/get_requestlist?uid="+uid+"&page=0&pagesize=100");
        // Always asks for page 0 with up to 100 entries.
        getHttp("http://app.example/appapi/home/user/get_requestlist?uid="+uid+"&page=0&pagesize=100",2);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String text = msg.obj.toString();

                    // The refresh indicator is closed before parsing, so a malformed body still
                    // ends the spinner.
                    lvList.onRefreshComplete(true);

                    try {
                        JSONObject listObj = new JSONObject(text);
                        JSONArray jsonArray = listObj.getJSONArray("people");
                        // When current is not 0, the existing rows are kept and new uids are
                        // appended after them.
                        if (current == 0) {
                            // the whole list is asked for: requests handled since then drop out
                            ids.clear();
                            dbDatas.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            Friends_itemBean friendsBean = new Friends_itemBean();
                            //添加属性
                            String id, username, origo, company, imageurl;
                            id = item.optString("uid", "");
                            username = item.optString("username", "");
                            origo = item.optString("birthprovince", "");
                            company = item.optString("work_city", "");
                            imageurl = item.optString("img", "");

                            friendsBean.setImageurl(imageurl);
                            friendsBean.setCompany(company);
                            friendsBean.setOrigo("" + origo);
                            friendsBean.setUsername(username);
                            friendsBean.setId(id);

                            System.out.println("company===" + company);

                            // Rows are de-duplicated by uid and the first occurrence wins; e.g.
                            // uids A, B, A in one response add two rows.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }

                        // The adapter exists only after one response has been parsed this far;
                        // from then on, the same list is refreshed in place.
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            // Scrolls to index current: 0 after a refresh, or the old row count
                            // after load-more, e.g. 20 rows before load-more selects row 20.
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new FriendsPerson2Adapter(mActivity, dbDatas, R.layout.friend_item_person2);
                            lvList.setAdapter(resultAdapter);

                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    //重新加载数据
                                    getHttp("http://app.example/appapi/home/user/get_requestlist?uid="+uid+"&page=0&pagesize=100",2);
                                    // Resetting current makes the handler clear both lists before
                                    // adding the fresh response.
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
                                    // Recorded before the request so the handler keeps the
                                    // existing rows and knows where to scroll.
                                    current = dbDatas.size();
                                    getHttp("http://app.example/appapi/home/user/get_requestlist?uid="+uid+"&page=0&pagesize=100",2);
                                }
                            });

                            //设置点击事件/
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
                case 3:
                    // Passing false marks the refresh as ended without success.
                    lvList.onRefreshComplete(false);
                    Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //进行网络请求
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override//请求失败
            public void onFailure(Call call, IOException e) {
                // Every network failure becomes message 3, whatever code the caller passed.
                mHandler.sendEmptyMessage(3);
            }

            @Override//请求成功
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                // The caller's code becomes msg.what, which selects the handler branch.
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
