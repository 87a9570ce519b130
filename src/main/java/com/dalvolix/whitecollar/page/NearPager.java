/*
 * Shows the user's friend and group audit results in a pull-to-refresh list. initData asks for
 * page 1 only when a uid is stored. getHttp runs the request on OkHttp's background thread and
 * posts either the body (what 1) or the failed URL (what 2) to mHandler. On the handler's thread,
 * the body's "list" array is parsed into MsgBean rows, and rows are skipped when their id is
 * already in ids. The first successful response creates the adapter and installs the refresh and
 * load-more listeners, which call getHttp again. The two text views open the message and chat
 * screens.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.MsgActivity;
import com.dalvolix.whitecollar.adapter.MsgResultAdapter;
import com.dalvolix.whitecollar.bean.MsgBean;
import com.dalvolix.whitecollar.nim.main.activity.MainActivity;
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

public class NearPager  extends BasePager implements View.OnClickListener {

    private TextView chatmsg,tv_gmsg;
    private RefreshListView lvList;
    private MsgResultAdapter resultAdapter = null;
    /**
     * Backing list shared with the adapter; it is only appended to, so a refresh fetches page 1
     * again but keeps earlier rows on screen.
     */
    private List<MsgBean> dbDatas = new ArrayList<>();
    /**
     * Ids already added to dbDatas, so a row seen in an earlier page or refresh is not added
     * twice. Every row whose id ends up empty shares the key "", so only the first of them is
     * kept.
     */
    List<String> ids = new ArrayList<String>();
    /**
     * Read once when the pager is built, so a uid saved later is not seen by this instance.
     */
    private String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
    /**
     * Row index the list scrolls to after new data arrives: 0 after a refresh, or the old row
     * count before a load-more. For example, with 20 rows loaded it becomes 20, the first row of
     * the next page.
     */
    private int current = 0;
    /**
     * The uid is fixed into the string here and callers append the page number, so page 3 requests
     * url + "3".
     */
    private String url = "http://portal.example/appapi/home/group/gf_audit?type=record&uid=" + uid + "&page=";
    /**
     * Last page asked for by load-more. A refresh requests page 1 without resetting it, so the
     * next load-more continues after the highest page fetched.
     */
    private int page=1;


    public NearPager(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.activity_near, null);
        chatmsg = (TextView)view.findViewById(R.id.chatmsg);
       chatmsg.setOnClickListener(this);
        tv_gmsg = (TextView)view.findViewById(R.id.tv_gmsg);
        tv_gmsg.setOnClickListener(this);

        lvList = (RefreshListView) view.findViewById(R.id.lv_list);

        return view;
    }

    @Override
    public void initData() {
        // With no uid nothing is requested, so the adapter is never created and the refresh
        // listeners are never installed either.
        if (uid != null && !uid.equals("")) {
            System.out.println("url==========================" + url);
            getHttp(this.url+"1",1);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gmsg:
                Intent intent2 = new Intent(mActivity,MsgActivity.class);
                mActivity.startActivity(intent2);
                break;
            case R.id.chatmsg:
                Intent intent = new Intent(mActivity,MainActivity.class);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * code becomes msg.what on success and so picks the handler case; every caller here passes 1.
     * A failure always posts what 2 carrying the requested URL. A new OkHttpClient is built on
     * each call.
     */
    public void getHttp(String url,int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The URL is sent rather than the exception so case 2 can check whether the failed
                // request was the current load-more page.
                mHandler.obtainMessage(2, url).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread. Any HTTP response, whatever its status code,
                // reaches this path and only its body is forwarded.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what =code;
                msg.obj = res;
                // Parsing and list updates happen in mHandler, which runs on the looper of the
                // thread that built the pager, not on OkHttp's thread.
                mHandler.sendMessage(msg);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //获取消息数据
                    String tmp = msg.obj.toString();
                    // The refresh state is cleared before parsing, so a malformed body still stops
                    // the refresh indicator.
                    lvList.onRefreshComplete(true);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(tmp);
                        // If "list" is absent, getJSONArray throws and control jumps to the catch.
                        // No rows are added, and on a first load no adapter is created.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                          for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            MsgBean friendsBean = new MsgBean();
                            String id = "";
                            String uid = item.optString("uid", "");
                            String fuid = item.optString("fuid", "");
                            String username = item.optString("username", "");
                            String newsID = item.optString("newsID");
                            String update_time = item.optString("update_time", "");
                            String imageurl = item.optString("img", "");
                            String app_type = item.optString("app_type", "");

                            String tmpname = "";
                            String desc = "";
                            String message = item.optString("message", "");
                            String group_name = item.optString("group_name", "");
                            String group_id = item.optString("group_id", "");
                            String type = item.optString("type", "");
                            String reject_msg = item.optString("reject_msg", "");
                            String status = item.optString("status", "");
                            // A row's id is fuid when fuid is set, otherwise group_id, otherwise
                            // "". For example, group_id "7" with an empty fuid gives "7", and fuid
                            // "12" with group_id "7" gives "12".
                            if(!group_id.equals("")){
                               id=group_id;
                            }

                            if(!fuid.equals("")){
                                id=fuid;
                            }
                            friendsBean.setId(id);
                            friendsBean.setUid(uid);
                            friendsBean.setNewsID(newsID);
                            friendsBean.setUpdate_time("时间："+update_time);
                            friendsBean.setImg(imageurl);
                            friendsBean.setType(type);
                            friendsBean.setGroup_id(group_id);
                            // 1申请好友结果  2创建社群申请通过 3社群审核失败 5 社群申请通过消息 6社群申请失败
                            if (app_type.equals("1")) {
                                tmpname = "好友申请结果";
                                desc = "你与" + username + "成为好友";
                            } else {
                                // Type values other than 2, 3, 5 and 6 leave tmpname and desc
                                // empty, so such rows show a blank heading and text.
                                if (type.equals("2")) {
                                    tmpname = "社群创建审核结果";
                                    desc = "你创建的" + group_name + "通过了审核";
                                }
                                if (type.equals("3")) {
                                    tmpname = "社群创建审核结果";
                                    desc = "你创建的" + group_name + "审核失败，" + "原因是：" + message;
                                }
                                if (type.equals("5")) {
                                    tmpname = "申请加入社群消息";
                                    desc = "你申请加入的" + group_name + "群主已经通过了";
                                }
                                if (type.equals("6")) {
                                    tmpname = "申请加入社群消息";
                                    desc = "你申请加入的" + group_name + "被群主拒绝了";
                                }
                            }
                            friendsBean.setApp_type(app_type);
                            // The username slot carries the computed heading rather than the
                            // sender's name, and the message slot carries the built sentence. The
                            // server's message text appears only inside the type 3 sentence.
                            friendsBean.setUsername(tmpname);
                            friendsBean.setMessage(desc);
                            friendsBean.setGroup_name(group_name);
                            friendsBean.setStatus(status);
                            friendsBean.setReject_msg(reject_msg);
                            System.out.println("ids.contains(eventid)===" + ids.contains(id));
                            // The id check uses a List, so each row costs a linear scan of all ids
                            // kept so far.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }

                        }
                        // Later responses reuse the adapter, which already holds dbDatas, so
                        // notifying is enough to show the appended rows.
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        } else {
                            // Reached only on the first successful parse, so the listeners below
                            // are installed exactly once.
                            resultAdapter = new MsgResultAdapter(mActivity, dbDatas, R.layout.msg_result_item);//查询列表
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                                //刷新数据
                                @Override
                                public void onRefresh() {
                                    System.out.println("onRefresh url==========================" + url);
                                    // url here is the pager's field, not the getHttp parameter.
                                    // Page 1 is fetched again and the list returns to the top.
                                    getHttp(url+"1",1);
                                    current = 0;
                                }
                                //加载更多数据
                                @Override
                                public void onLoadMore() {
                                    // Set before the request so that, once rows are appended,
                                    // setSelection lands on the first new row.
                                    current=dbDatas.size();
                                    // Incremented before the request is sent; case 2 takes it back
                                    // if this exact request fails.
                                    page=page+1;
                                    System.out.println("onLoadMore url==========================" + url+page);
                                    getHttp(url+page,1);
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
                    // Rolls back only when the failed URL is the latest load-more page. For
                    // example, if page 3 fails, page drops to 2 and the next load-more asks for 3
                    // again. A failed page-1 refresh leaves page unchanged.
                    if (page > 1 && msg.obj.equals(url + page)) {
                        page--;
                    }
                    Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };



}
