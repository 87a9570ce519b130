/*
 * Shows one group's detail screen. Group data comes from the launching intent, and it starts
 * asynchronous HTTP GETs for the member list, the group info and the current user's membership.
 * Tab buttons switch among an introduction text, a member list and an event list. Every request
 * goes through getHttp, which hands the raw body to mHandler as a Message whose what is the
 * request code. handleMessage then parses the JSON for that code on the main thread and updates
 * the views or the shared fields introduce, chatid, dbDatas, ids and formids. The chat button does
 * nothing until the group-info response has filled chatid.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActRecommendAdapter;
import com.dalvolix.whitecollar.adapter.FriendsAdapter;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;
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

public class ClubDetailActivity extends Activity implements View.OnClickListener {

    private RefreshListView lvList;
    /**
     * Image address taken from the intent and loaded into paisan_iv by Glide, with the same
     * drawable used as placeholder and error image.
     */
    private String url = "";
    private String member_num = "";
    private String group_name = "";
    private RtlToolbar mToolbar;
    private RecyclerView act_list;
    private String id = "";
    private String type = "";
    private String tid = "";
    private String gid = "";
    /**
     * Member-list address, built once in onCreate and reused by the member tab, pull-to-refresh
     * and load-more.
     */
    private String fUrl = "";
    /**
     * Join-request address, built once in onCreate from gid and the uid and username saved in
     * AppSharedPreferences; sent with code 4.
     */
    private String addUrl = "";
    private FriendsAdapter resultAdapter = null;
    /**
     * Member rows shown by resultAdapter. Code-1 responses only ever append to it, so it grows
     * across refreshes.
     */
    private List<Friends_itemBean> dbDatas = new ArrayList<>();
    /**
     * Uids already in dbDatas, kept in step with it so a repeated response does not duplicate
     * rows.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Row the member list scrolls to after a later code-1 response: 0 after a refresh, the old row
     * count after load-more.
     */
    private int current = 1;
    private TextView tv_theme, tv_card, tv_content, tv_introduce, tv_member;
    private RelativeLayout rl;
    private LinearLayout ll;
    private TextView tv_act, tv_act_person, tv_act_pan, tv_person, tv_title, tv_join, tv_chat;
    /**
     * Both are empty until the code-2 response is handled; the introduction tab and the chat
     * button read them.
     */
    private String introduce = "";
    private String chatid = "";
    private ImageView paisan_iv;
    /**
     * Form id for each row of the current event list, reloaded together with the event adapter.
     */
    List<String> formids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_club);

        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvList = (RefreshListView) findViewById(R.id.lv_list);
        act_list = (RecyclerView) findViewById(R.id.act_list);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll = (LinearLayout) findViewById(R.id.ll);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
        tv_act = (TextView) findViewById(R.id.tv_act);
        tv_act.setOnClickListener(this);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_card.setOnClickListener(this);
        tv_theme = (TextView) findViewById(R.id.tv_theme);
        tv_theme.setOnClickListener(this);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(this);
        tv_act_person = (TextView) findViewById(R.id.tv_act_person);
        tv_act_person.setOnClickListener(this);
        tv_act_pan = (TextView) findViewById(R.id.tv_act_pan);
        tv_act_pan.setOnClickListener(this);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_introduce.setOnClickListener(this);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_member.setOnClickListener(this);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_title = (TextView) findViewById(R.id.tv_title);
        paisan_iv = (ImageView) findViewById(R.id.paisan_iv);

        // getStringExtra gives null for a missing extra, and string concatenation then puts the
        // text "null" into the request addresses below.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        tid = getIntent().getStringExtra("tid");
        url = getIntent().getStringExtra("url");
        member_num = getIntent().getStringExtra("member_num");
        group_name = getIntent().getStringExtra("group_name");
        gid = getIntent().getStringExtra("gid");
        tv_person.setText(member_num);
        tv_title.setText(group_name);

        paisan_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(url).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(paisan_iv);
        fUrl = "http://new.club-app.example/appapi/home/Group/group_member?gid=" + gid;
        System.out.println("fRul==================" + fUrl);
        // Starts on the member tab: the introduction text is hidden and the member section shown,
        // matching the first request below.
        tv_content.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
        // The three requests in onCreate are enqueued independently, so their responses can reach
        // mHandler in any order.
        getHttp(fUrl, 1);

        String infourl = "http://new.club-app.example/appapi/home/Group/group_info?gid=" + gid;
        getHttp(infourl, 2);


        addUrl = "http://new.club-app.example/appapi/home/bailin/addgroup?gid=" + gid + "&uid=" + AppSharedPreferences.getInstance(this).get
                ("uid") + "&user=" + AppSharedPreferences.getInstance(this).get("username");

        System.out.println("addUrl==================" + addUrl);

        String isgroupurl = "http://new.club-app.example/appapi/home/group/checkGroup?uid=" + AppSharedPreferences.getInstance(this).get("uid") +
                "&group=" + gid;
        System.out.println("isgroupurl==================" + isgroupurl);
        // Code 5 decides whether the join button reads as already-a-member (disabled) or as a join
        // prompt.
        getHttp(isgroupurl, 5);
    }

    /**
     * Checks every character with Character.isDigit, which also accepts non-ASCII digits. For
     * "123" it returns true; for "12a" it returns false at index 2. An empty string returns true
     * because the loop never runs, and a null argument throws NullPointerException.
     */
    public boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // tv_content, ll and rl are the three content panes, and each tab case shows exactly one
        // of them.
        switch (v.getId()) {
            case R.id.tv_introduce:
                tv_content.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
                // Shows an empty text if the group-info response has not arrived yet.
                tv_content.setText(introduce);
                break;
            case R.id.tv_member:
                tv_content.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                // Refetches members. Because ids filters uids already seen, rows that are still
                // present are not added twice.
                getHttp(fUrl, 1);
                break;
            case R.id.tv_card:
                // The three HotCardActivity cases differ only in stype (1, 2 or 3). Each stores
                // the group id as tagid and aid "0" in shared preferences before starting the
                // activity.
                AppSharedPreferences.getInstance(this).set("tagid", id);
                AppSharedPreferences.getInstance(this).set("aid", "0");
                AppSharedPreferences.getInstance(this).set("stype", "1");
                Intent intent = new Intent(this, HotCardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_act_pan:
                AppSharedPreferences.getInstance(this).set("tagid", id);
                AppSharedPreferences.getInstance(this).set("aid", "0");
                AppSharedPreferences.getInstance(this).set("stype", "2");

                Intent intent5 = new Intent(this, HotCardActivity.class);
                startActivity(intent5);

                break;
            case R.id.tv_act_person:
                AppSharedPreferences.getInstance(this).set("tagid", id);
                AppSharedPreferences.getInstance(this).set("aid", "0");
                AppSharedPreferences.getInstance(this).set("stype", "3");
                Intent intent6 = new Intent(this, HotCardActivity.class);
                startActivity(intent6);
                break;
            case R.id.tv_act:
                tv_content.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                // The event list is requested by the group's gid passed as secid with type=event,
                // and its response is handled as code 3.
                String aurl = "http://new.club-app.example/appapi/home/bailin/lxqlistFriend?&secid=" + gid + "&type=event";
                getHttp(aurl, 3);
                break;
            case R.id.tv_theme:
                Intent intent4 = new Intent(this, ThemeActivity.class);
                intent4.putExtra("id", id);
                intent4.putExtra("type", type);
                startActivity(intent4);
                break;
            case R.id.tv_join:
                // The response, code 4, only produces a toast; the join button's state is not
                // changed here.
                getHttp(addUrl, 4);
                break;
            case R.id.tv_chat:
                System.out.println("chatid==============" + chatid);
                // chatid stays empty until code 2 is handled, and until then a tap does nothing.
                if (!chatid.equals("")) {
                    // The returned result of the join application is not waited on, so the team
                    // session opens right away.
                    NIMClient.getService(TeamService.class).applyJoinTeam(chatid, "");
                    SessionHelper.startTeamSession(this, chatid);
                }

                break;
        }
    }

    /**
     * Constructed with no Looper argument while the activity is created, so it handles messages on
     * the main thread. That lets the OkHttp callback in getHttp pass results here instead of
     * touching views from its background thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is the code passed to getHttp and msg.obj is the raw response body.
            switch (msg.what) {
                case 1: //成员列表
                    String tmp = msg.obj.toString();
                    // Called before parsing, so the refresh indicator stops even when the JSON
                    // below fails to parse.
                    lvList.onRefreshComplete(true);
                    System.out.println("jsonresult===============================" + tmp);
                    JSONObject jsonObject = null;
                    JSONArray jsonArray = null;
                    try {
                        jsonObject = new JSONObject(tmp);
                        // A missing "people" array throws JSONException, which is caught below and
                        // leaves the list as it was.
                        jsonArray = jsonObject.getJSONArray("people");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json = jsonArray.getJSONObject(i);
                            Friends_itemBean friendsBean = new Friends_itemBean();
                            // This local id shadows the activity's id field inside the loop.
                            String id = json.optString("uid", "");
                            String username = json.optString("username", "");
                            json.optString("name", "");
                            String single = json.optString("marry", "");
                            String origo = json.optString("birthprovince", "");
                            String industry = json.optString("field_9");
                            String company = json.optString("company", "");
                            String old = json.optString("age", "");
                            String imageurl = json.optString("img", "");
                            friendsBean.setImageurl(imageurl);
                            friendsBean.setCompany(company);
                            friendsBean.setOld(old);
                            friendsBean.setOrigo("籍贯：" + origo);
                            // Only the value "1" gets the single label; any other value, including
                            // a missing field, gets the other label.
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
                            // Skips uids already shown. If a refresh returns the same 10 members,
                            // dbDatas stays at 10; entries with no uid all share the key "" and
                            // collapse into one row.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }
                        // The adapter and both listeners are created on the first successful
                        // code-1 response only; later responses just notify the existing adapter.
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            // Example: with 20 rows, load-more sets current to 20, the new rows
                            // are appended from index 20, and the selection lands on the first new
                            // row.
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new FriendsAdapter(ClubDetailActivity.this, dbDatas, R.layout.friend_item);
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // current is reset after the request is enqueued, but the
                                    // response is handled later on the main thread, so the new
                                    // value is already set by then.
                                    getHttp(fUrl, 1);
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
                                    // Taken before the request, so it points at the index where
                                    // the next page's first new row will go.
                                    current = dbDatas.size();
                                    getHttp(fUrl, 1);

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
                case 2: //圈子详情

                    // Group info. Each element overwrites introduce and chatid, so the last
                    // element wins; an empty array leaves both unchanged.
                    String tmp2 = msg.obj.toString();
                    System.out.println("jsonresult===============================" + tmp2);
                    JSONObject jsonObject2 = null;
                    JSONArray jsonArray2 = null;
                    try {
                        jsonObject2 = new JSONObject(tmp2);
                        jsonArray2 = jsonObject2.getJSONArray("people");
                        for (int i = 0; i < jsonArray2.length(); i++) {

                            JSONObject json = jsonArray2.getJSONObject(i);
                            json.optString("gid", "");
                            json.optString("filename", "");
                            json.optString("group_name", "");
                            introduce = json.optString("introduce", "");
                            json.optString("name", "");
                            chatid = json.optString("chatid", "");

                            System.out.println("chatid======================" + chatid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 3: //活动
                    String tmp3 = msg.obj.toString();
                    try {

                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        JSONArray jsonArray3 = jsonObject3.getJSONArray("list");
                        List<HomeActivityBean> newDatas = new ArrayList<>();
                        // formids must stay index-aligned with newDatas
                        formids.clear();
                        System.out.println("jsonArray.length()====" + jsonArray3.length());
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            JSONObject obj = jsonArray3.getJSONObject(i);

                            HomeActivityBean homeActivityBean = new HomeActivityBean();
                            String title = obj.optString("title", "");
                            String eventid = obj.optString("eventid", "");
                            String classid = obj.optString("classid", "");
                            String time = obj.optString("time", "");
                            String city = obj.optString("location", "");
                            String pic = obj.optString("img");
                            String viewnum = obj.optString("viewnum", "");
                            String membernum = obj.optString("membernum", "");
                            String price = obj.optString("price", "");
                            // If the fields are absent, the form id defaults to "1" and is_time to
                            // "0".
                            String formid = obj.optString("formid", "1");
                            String is_time = obj.optString("is_time", "0");
                            // When is_time is "1", the time is replaced by a fixed "coming soon"
                            // label before the prefix is added below.
                            if (is_time.equals("1")) {
                                time = "即将推出";
                            }
                            String url = obj.optString("url", "");

                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            homeActivityBean.setStarttime("时间：" + time);
                            homeActivityBean.setViewnum("浏览：" + viewnum);
                            homeActivityBean.setMembernum("报名：" + membernum);
                            homeActivityBean.setPrice("￥" + price);
                            homeActivityBean.setCity("地点:" + city);
                            homeActivityBean.setDetailUrl(url);
                            newDatas.add(homeActivityBean);
                            formids.add(formid);
                        }
                        // Both lists are filled in the same loop, so they always have equal sizes
                        // and this only tests for a non-empty response.
                        if (newDatas.size() != 0 && formids.size() != 0) {
                            // A new adapter and layout manager are set each time the event tab
                            // loads.
                            ActRecommendAdapter mHomeActivityAdapter = new ActRecommendAdapter(ClubDetailActivity
                                    .this, newDatas);
                            act_list.setAdapter(mHomeActivityAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClubDetailActivity
                                    .this, LinearLayoutManager.VERTICAL, false);
                            act_list.setLayoutManager(linearLayoutManager);
                            act_list.addItemDecoration(new DividerItemDecoration(ClubDetailActivity.this,
                                    1));
                            mHomeActivityAdapter.setOnItemClickListener(new ActRecommendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                   Intent intent = new Intent(ClubDetailActivity.this, ActivityJoinActivity.class);
                                    // newDatas is captured from this response, and formids was
                                    // reloaded in the same handler step, so one position indexes
                                    // both lists.
                                    intent.putExtra("id", newDatas.get(position).getEventid());
                                    intent.putExtra("formid", formids.get(position));
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        } else {
                            // An empty or unparsable list would otherwise leave the previous
                            // events on screen; clearing the adapter removes them.
                            act_list.setAdapter(null);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:

                    String tmp4 = msg.obj.toString();
                    System.out.println("tmp4===================" + tmp4);
                    JSONObject jsonObject4 = null;
                    try {
                        jsonObject4 = new JSONObject(tmp4);
                        // The error field is read but not used; the toast appears whenever the
                        // body parses as a JSON object.
                        jsonObject4.optString("error", "");
                        Toast.makeText(ClubDetailActivity.this, "请等待审核", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:

                    String tmp5 = msg.obj.toString();
                    System.out.println("tmp5===================" + tmp5);
                    JSONObject jsonObject5 = null;
                    try {
                        jsonObject5 = new JSONObject(tmp5);
                        // "1" marks a member and disables the button, "0" re-enables it. Any other
                        // value, including the default "-1" for a missing field, leaves the button
                        // as laid out.
                        String addstr = jsonObject5.optString("success", "-1");
                        System.out.println("addstr===================" + addstr);
                        if (addstr.equals("1")) {
                            tv_join.setText("已经是成员了");
                            tv_join.setEnabled(false);
                        }
                        if (addstr.equals("0")) {
                            tv_join.setEnabled(true);
                            tv_join.setText("加入");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * A new OkHttpClient is built for each call, and enqueue runs the request off the main thread.
     * onFailure is empty, so a failed request sends no message and its tab keeps its current
     * content.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into memory. Responses with error status codes are still
                // passed on and parsed like successful ones.
                String result = response.body().string();
                // Message.obtain takes a pooled message instead of allocating a new one.
                Message m = Message.obtain();
                m.what = code;
                m.obj = result;
                mHandler.sendMessage(m);
            }
        });
    }

}
