/*
 * Shows paged friend and group join requests fetched as JSON, in a RefreshListView that supports
 * pull-down refresh and loading more. getHttp enqueues a request and posts either the body with
 * what = code (1 at every call here) or, on failure, the requested URL with what = 2 to mHandler.
 * The handler parses the "list" array into MsgBean rows, skips any newsID already in ids, and
 * either notifies the existing adapter or, on the first success, creates it and registers the
 * refresh and load-more callbacks. page and current track the last requested page and the row to
 * show after an update.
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
import com.dalvolix.whitecollar.adapter.MsgAdapter;
import com.dalvolix.whitecollar.bean.MsgBean;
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
 * 消息 - 好友和社群加入申请
 */

public class MsgActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private RefreshListView lvList;
    private MsgAdapter resultAdapter = null;
    /**
     * Rows shown by the adapter, which is built over this same list; it is only appended to.
     */
    private List<MsgBean> dbDatas = new ArrayList<MsgBean>();
    /**
     * newsID values already added, used to drop rows repeated across pages or refreshes.
     */
    List<String> ids = new ArrayList<>();
    private String uid = AppSharedPreferences.getInstance(this).get("uid");
    /**
     * Row restored with setSelection after an update: 0 after a refresh, the previous row count
     * after load-more.
     */
    private int current = 0;
    /**
     * Base URL ending in page=; callers append a page number. uid is read once, when the activity
     * object is constructed.
     */
    private String url = "http://api.example/appapi/home/group/gf_audit?type=audit&uid=" + uid + "&page=";
    /**
     * Last page requested by load-more; stepped back by one if that request fails.
     */
    private int page = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    // Ends the list's refresh or loading indicator before parsing, so it clears
                    // even if the JSON cannot be read.
                    lvList.onRefreshComplete(true);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject item = jsonArray.getJSONObject(i);
                            MsgBean friendsBean = new MsgBean();
                            // id and newsID both come from "newsID"; id is the key used for
                            // duplicate checks.
                            String id = item.optString("newsID", "");
                            String uid = item.optString("uid", "");
                            String username = item.optString("username", "");
                            String newsID = item.optString("newsID");
                            String update_time = item.optString("update_time", "");
                            String imageurl = item.optString("img", "");
                            String app_type = item.optString("app_type", "");
                            String tmpname = "";
                            String message = item.optString("message", "");
                            String group_name = item.optString("group_name", "");
                            String group_id = item.optString("group_id", "");
                            String type = item.optString("type", "");
                            String reject_msg = item.optString("reject_msg", "");
                            String status = item.optString("status", "");


                            friendsBean.setId(id);
                            friendsBean.setUid(uid);
                            friendsBean.setNewsID(newsID);
                            friendsBean.setUpdate_time(update_time);
                            friendsBean.setImg(imageurl);
                            friendsBean.setType(type);
                            friendsBean.setGroup_id(group_id);
                            // app_type "1" is a friend request, so message becomes the time and
                            // the name gets a friend label; "2" is a group request, so message
                            // names the group. Any other value keeps the server message and an
                            // empty name.
                            if (app_type.equals("1")) {
                                message = "时间：" + update_time;
                                tmpname="好友加入申请：" + username;
                            }
                            if (app_type.equals("2")) {
                                message = username + "申请加入" + group_name;
                                tmpname="社群加入申请：" + username;
                            }
                            friendsBean.setApp_type(app_type);
                            friendsBean.setUsername(tmpname);
                            friendsBean.setMessage(message);
                            friendsBean.setGroup_name(group_name);
                            friendsBean.setStatus(status);
                            friendsBean.setReject_msg(reject_msg);

                            System.out.println("ids.contains(eventid)===" + ids.contains(id));
                            // Duplicates by newsID are skipped, so refreshing page 1 appends only
                            // requests not yet shown.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            // Scrolls to current, e.g. after load-more with 10 rows held it
                            // selects row 10, the first new one.
                            lvList.setSelection(current);
                        } else {
                            // First success only: creates the adapter over dbDatas and registers
                            // the list callbacks once.
                            resultAdapter = new MsgAdapter(MsgActivity.this, dbDatas, R.layout.msg_item);
                            lvList.setAdapter(resultAdapter);

                            //下拉刷新和上拉加载更多的接口
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Refresh always asks for page 1 and resets current so the
                                    // list returns to the top; page is left as it was.
                                    getHttp(url + 1, 1);
                                    current = 0;

                                }  //下拉刷新的时候去加载数据。

                                @Override
                                public void onLoadMore() {
                                    // current is taken before the request so setSelection lands on
                                    // the first appended row.
                                    current = dbDatas.size();
                                    page = page + 1;
                                    getHttp(url + page, 1);
                                } //上拉加载更多数据的时候去加载数据。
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
                    lvList.onRefreshComplete(false);
                    // msg.obj holds the URL that failed. If it is the current load-more page, page
                    // steps back, e.g. a failed page 3 leaves page at 2 so the next load-more asks
                    // for page 3 again; a failed page 1 or older page leaves it alone.
                    if (page > 1 && msg.obj.equals(url + page)) {
                        page--;
                    }
                    Toast.makeText(MsgActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_msg);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        lvList = (RefreshListView) findViewById(R.id.lv_list);

        // Initial load of page 1; the list has no adapter until this response is handled.
        getHttp(url + "1", 1);


    }

    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Sends this call's url parameter, not the field, so the handler can tell which
                // page failed.
                mHandler.obtainMessage(2, url).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the OkHttp worker thread and handed to mHandler as
                // what = code, so parsing and view updates run on the main thread.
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
                // The back button just closes this screen.
                finish();
                break;

        }
    }
}
