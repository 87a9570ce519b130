/*
 * Lists the signed-in user's friends, taken from the "uid" preference. getHttp fetches
 * get_userfriend_list and posts the body to mHandler with what = 1. The handler parses the
 * "people" array into Friends_itemBean rows in dbDatas, then shows the empty label or binds a
 * FriendsAdapter. Tapping a row opens a peer-to-peer chat through SessionHelper with that friend's
 * account.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.FriendsAdapter;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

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
 * 人脉聊：the user's friends; a tap opens a chat with that friend.
 */
public class PersonChatListActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_empty;
    private ListView lvList;
    /**
     * A field rather than a local, so the adapter and the click listener read the same list and a
     * row position always names the right friend.
     */
    private List<Friends_itemBean> dbDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_chat_list);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lvList = (ListView) findViewById(R.id.lv_list);

        String uid = AppSharedPreferences.getInstance(this).get("uid");
        String url = "http://api.example/appapi/home/user/get_userfriend_list?uid=" + uid;
        System.out.println("url==================" + url);
        getHttp(url, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Built on the main thread with no Looper argument, so parsing and view updates run on the UI
     * thread, not on OkHttp's.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    System.out.println("jsonresult===============================" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing or non-array "people" throws here; the catch only prints it
                        // and the screen stays unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            Friends_itemBean friendsBean = new Friends_itemBean();
                            // Read first so the single/non-single label can be chosen after the
                            // other fields are set.
                            String single = json.optString("marry", "");
                            friendsBean.setId(json.optString("uid", ""));
                            friendsBean.setUsername(json.optString("username", ""));
                            friendsBean.setImageurl(json.optString("img", ""));
                            friendsBean.setCompany(json.optString("company", ""));
                            friendsBean.setOld(json.optString("age", ""));
                            // The label is always prefixed, so a missing province shows just
                            // "籍贯：".
                            friendsBean.setOrigo("籍贯：" + json.optString("birthprovince", ""));
                            friendsBean.setIndustry(json.optString("field_9", ""));
                            // Only the exact string "1" counts as single; any other value,
                            // including the empty default, shows 非单身.
                            if (single.equals("1")) {
                                friendsBean.setSingle("单身");
                            } else {
                                friendsBean.setSingle("非单身");
                            }
                            dbDatas.add(friendsBean);
                        }
                        // No friends shows the empty label and returns before an adapter is set.
                        if (dbDatas.size() == 0) {
                            tv_empty.setVisibility(View.VISIBLE);
                            return;
                        }
                        FriendsAdapter resultAdapter = new FriendsAdapter(PersonChatListActivity.this, dbDatas, R.layout.friend_item);
                        lvList.setAdapter(resultAdapter);
                        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The chat account is the friend's uid with a fixed prefix; for
                                // example, uid 42 opens "qcsd_42".
                                SessionHelper.startP2PSession(PersonChatListActivity.this, "qcsd_" + dbDatas.get(position).getId());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The code is carried back as msg.what to pick the handler branch; only 1 is handled.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // A failed request posts nothing, so neither list nor empty label appears.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here because reading the body does I/O, which belongs on OkHttp's callback
                // thread, not in the handler.
                String result = response.body().string();
                Message m = Message.obtain();
                m.what = code;
                m.obj = result;
                mHandler.sendMessage(m);
            }
        });
    }
}
