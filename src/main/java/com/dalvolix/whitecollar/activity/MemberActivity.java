/*
 * Shows a list of club members loaded from a URL passed in the "url" extra, with pull-to-refresh,
 * load-more and a join button. Every request goes through getHttp, whose callback posts to
 * mHandler. Code 1 merges members into the list, 2 reports the join result, and 3, sent on network
 * failure, ends the refresh and shows an error toast. The member list, its uid list and the scroll
 * position current are shared between the handler and the refresh listener, which is registered
 * only after the first successful response.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.FriendsAdapter;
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

/**
 * 会友会页面
 */

public class MemberActivity extends Activity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_join;
    private RefreshListView lvList;
    private FriendsAdapter resultAdapter = null;
    /**
     * dbDatas backs the adapter. ids holds the uid of every entry, so repeated fetches append only
     * members not seen before.
     */
    private List<Friends_itemBean> dbDatas = new ArrayList<Friends_itemBean>();
    List<String> ids = new ArrayList<String>();
    /**
     * Position restored after a load-more. It is set to the list size before loading more and to 0
     * on refresh.
     */
    private int current = 1;
    private String url = "";

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String tmp = "";
            switch (msg.what) {
                case 1:
                    tmp = msg.obj.toString();
                    // Called before parsing, so the refresh indicator ends even if the JSON is
                    // malformed.
                    lvList.onRefreshComplete(true);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("friend");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            Friends_itemBean friendsBean = new Friends_itemBean();
                            String id = item.optString("uid", "");
                            String username = item.optString("username", "");
                            String single = item.optString("marry", "");
                            String origo = item.optString("birthprovince", "");
                            String industry = item.optString("field_9");
                            String company = item.optString("company", "");
                            String old = item.optString("age", "");
                            String imageurl = item.optString("img", "");
                            friendsBean.setImageurl(imageurl);
                            friendsBean.setCompany(company);
                            friendsBean.setOld(old);
                            friendsBean.setOrigo("籍贯：" + origo);
                            // marry "1" shows 单身 (single); any other value, including a missing
                            // one, shows 非单身 (not single).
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
                            // Dedup by uid. A refresh re-requests the first 10 and a load-more
                            // re-requests everything, so without this check every earlier member
                            // would be added again. Existing entries are never removed or updated.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }
                        // The first response creates the adapter and listeners; later ones only
                        // notify and scroll back to current.
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        } else {

                            resultAdapter = new FriendsAdapter(MemberActivity.this, dbDatas, R.layout.friend_item);
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Refresh asks again for the first 10 members. Existing
                                    // entries stay, and only new uids are added.
                                    getHttp(url + "10", 1);
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
                                    // Example: with 10 members shown, current becomes 10 and the
                                    // request asks for 20.
                                    current = dbDatas.size();
                                    getHttp(url + (dbDatas.size() + 10), 1);

                                    System.out.println("more=====" + url + (dbDatas.size() + 10));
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
                case 2:
                    tmp = msg.obj.toString();
                    System.out.println("tmp2======================" + tmp);
                    System.out.println("firm code======" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);

                        // success "0" or a missing key means the user had already joined (已经加入了);
                        // anything else means the join succeeded (加入成功). A body that is not JSON
                        // shows no toast.
                        String success = jsonObject.optString("success", "0");

                        if (success.equals("0")) {
                            Toast.makeText(MemberActivity.this, "已经加入了", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MemberActivity.this, "加入成功", Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    // Ends the refresh indicator after a failed request and tells the user the
                    // network request failed.
                    lvList.onRefreshComplete(false);
                    Toast.makeText(MemberActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
        lvList = (RefreshListView) findViewById(R.id.lv_list);
        url = getIntent().getStringExtra("url");
        // The extra's URL gets a count appended, and "10" asks for the first ten members.
        getHttp(url + "10", 1);
    }

    /**
     * Runs the GET on an OkHttp background thread and posts the body to mHandler with code as
     * msg.what. A failure posts code 3 whichever request failed, so a failed join also shows the
     * network error toast.
     */
    public void getHttp(final String url, final int code) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_join:
                // tagid and uid come from shared preferences. This local url is separate from the
                // list URL field, which stays unchanged.
                String tagid = AppSharedPreferences.getInstance(MemberActivity.this).get("tagid");
                String uid = AppSharedPreferences.getInstance(MemberActivity.this).get("uid");
                String url = "http://api.example/appapi/home/bailin/add_tlist/?uid=" + uid + "&tagid=" + tagid;
                getHttp(url, 2);
                break;
        }
    }
}
