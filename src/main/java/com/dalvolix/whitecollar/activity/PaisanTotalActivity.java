/*
 * Shows one group's detail screen, with header data taken from the launching intent and three GET
 * requests started at once for the member list, the group info and the current user's membership.
 * getHttp runs each request off the main thread and posts the body to mHandler tagged with a code,
 * and handleMessage parses it by that code on the main thread. The tab buttons switch which of
 * tv_content, ll and rl is visible; they fetch members or events again, or show the introduction
 * already stored. dbDatas and ids build up members across loads, while introduce and chatid stay
 * empty until the group-info response arrives.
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
import org.xutils.x;

public class PaisanTotalActivity extends Activity implements View.OnClickListener {
    private RefreshListView lvList;
    private RecyclerView act_list;
    private TextView tv_introduce, tv_content, tv_member, tv_act, tv_chat, tv_join, tv_person, tv_title, tv_card;
    private LinearLayout ll;
    private RelativeLayout rl;
    private ImageView paisan_iv;
    private TextView tv_back;
    /**
     * Image address passed in by the intent and bound into paisan_iv; it is not used for any
     * request.
     */
    private String url = "";
    private String member_num = "";
    private String group_name = "";
    private String id = "";
    private String gid = "";
    /**
     * Member-list endpoint for this gid, reused by the member tab and by the list's
     * pull-to-refresh and load-more callbacks.
     */
    private String fUrl = "";
    /**
     * Join request built once in onCreate from the stored uid and username, then sent again on
     * each tv_join press.
     */
    private String addUrl = "";
    private FriendsAdapter resultAdapter = null;
    /**
     * Member rows shown by resultAdapter; ids holds the uid of each row, in the same order, so
     * that a repeated fetch only appends uids not yet seen.
     */
    private List<Friends_itemBean> dbDatas = new ArrayList<Friends_itemBean>();
    List<String> ids = new ArrayList<>();
    /**
     * List position selected after a later member load; load-more sets it to the row count before
     * fetching, so the view lands on the first appended row.
     */
    private int current = 1;
    /**
     * introduce and chatid are filled only by the code 2 response, so the introduction tab shows
     * empty text until then and the chat tab does nothing.
     */
    private String introduce = "";
    private String chatid = "";
    /**
     * Gets one formid per event on every activity-tab load, defaulting to "1", and is never
     * cleared.
     */
    List<String> formids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TitleBar
        setContentView(R.layout.activity_paisan_total);
        lvList = (RefreshListView) findViewById(R.id.lv_list);
        act_list = (RecyclerView) findViewById(R.id.act_list);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll = (LinearLayout) findViewById(R.id.ll);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
        tv_act = (TextView) findViewById(R.id.tv_act);
        tv_act.setOnClickListener(this);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_card.setOnClickListener(this);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(this);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_introduce.setOnClickListener(this);
        tv_member = (TextView) findViewById(R.id.tv_member);
        tv_member.setOnClickListener(this);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_title = (TextView) findViewById(R.id.tv_title);
        paisan_iv = (ImageView) findViewById(R.id.paisan_iv);
        // These extras come from Paisan_TwoActivity's item click: id, filename as url, count as
        // member_num, title and gid.
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        member_num = getIntent().getStringExtra("member_num");
        group_name = getIntent().getStringExtra("group_name");
        gid = getIntent().getStringExtra("gid");
        tv_person.setText(member_num);
        tv_title.setText(group_name);
        System.out.println();
        // xUtils loads the image asynchronously into paisan_iv.
        x.image().bind(paisan_iv, url);
        fUrl = "http://api.service.example/appapi/home/Group/group_member?gid=" + gid;
        System.out.println("fRul==================" + fUrl);
        // The screen opens on the member tab; rl keeps whatever visibility the layout gives it.
        tv_content.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
        // The three requests run concurrently and their responses may arrive in any order, since
        // each is told apart by its code.
        getHttp(fUrl, 1);
        String infourl = "http://api.service.example/appapi/home/Group/group_info?gid=" + gid;
        getHttp(infourl, 2);
        addUrl = "http://api.service.example/appapi/home/bailin/addgroup?gid=" + gid + "&uid=" + AppSharedPreferences.getInstance(this).get("uid") + "&user=" + AppSharedPreferences.getInstance(this).get("username");
        System.out.println("addUrl==================" + addUrl);
        String isgroupurl = "http://api.service.example/appapi/home/group/checkGroup?uid=" + AppSharedPreferences.getInstance(this).get("uid") + "&group=" + gid;
        System.out.println("isgroupurl==================" + isgroupurl);
        // The code 5 reply sets tv_join's text and whether it is enabled.
        getHttp(isgroupurl, 5);
    }

    /**
     * True only when every char passes Character.isDigit, which also accepts non-ASCII digits; an
     * empty string returns true because the loop never runs. Each char is printed as it is
     * checked.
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
        // The three tab buttons each show exactly one of tv_content, ll and rl and hide the other
        // two.
        switch (v.getId()) {
            case R.id.tv_back:
                PaisanTotalActivity.this.finish();
                break;
            case R.id.tv_act:
                tv_content.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                String acturl = "http://api.service.example/appapi/home/Group/group_event_list?gid=" + gid;
                // Fetches the events again on every press; code 3 builds a new adapter from each
                // non-empty reply.
                getHttp(acturl, 3);
                break;
            case R.id.tv_join:
                // Each press sends the join request again; code 4 answers with a toast.
                getHttp(addUrl, 4);
                break;
            case R.id.tv_member:
                tv_content.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                // Fetching again does not clear dbDatas; the uid check in code 1 appends only
                // members not shown yet.
                getHttp(fUrl, 1);
                break;
            case R.id.tv_introduce:
                tv_content.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
                tv_content.setText(introduce);
                break;
            case R.id.tv_card:
                // Stores this group's id as "tagid" and "0" as "aid" in shared preferences, then
                // opens HotActivity.
                AppSharedPreferences.getInstance(PaisanTotalActivity.this).set("tagid", id);
                AppSharedPreferences.getInstance(PaisanTotalActivity.this).set("aid", "0");
                Intent intent3 = new Intent(PaisanTotalActivity.this, HotActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_chat:
                System.out.println("chatid==============" + chatid);
                // chatid stays empty until the group-info reply arrives, so a press before then is
                // ignored.
                if (!chatid.equals("")) {
                    // Sends a join application with an empty postscript and opens the team session
                    // straight away, without waiting for the application's result.
                    NIMClient.getService(TeamService.class).applyJoinTeam(chatid, "");
                    SessionHelper.startTeamSession(this, chatid);
                }
                break;
        }
    }

    /*
    * GET 请求获取数据
    * */
    public void getHttp(String url, final int code) {
        // A new client is made for every call; enqueue runs the callback on an OkHttp worker
        // thread, so the views are only touched later through mHandler.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every failed request posts 6, whichever code it carried, so a failed info or
                // join call also ends the list refresh.
                mHandler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text for any HTTP status and tagged with the caller's code,
                // so error pages reach the JSON parsing below.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created during the activity's construction on the main thread, so the no-arg Handler binds
     * to the main looper and handleMessage may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 member list, 2 group info, 3 event list, 4 join reply, 5 membership check,
            // 6 network failure.
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    // Refresh is marked complete before parsing, so the spinner stops even when
                    // the JSON below fails.
                    lvList.onRefreshComplete(true);
                    System.out.println("jsonresult===============================" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing "people" array throws JSONException, which is caught below,
                        // and the list stays unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            Friends_itemBean friendsBean = new Friends_itemBean();
                            String id = item.optString("uid", "");
                            String username = item.optString("username", "");
                            item.optString("name", "");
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
                            // Only "1" maps to the first label; any other value, including a
                            // missing field, gets the second.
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
                            // Duplicates are dropped by uid: with 1, 2, 3 already shown, a reply
                            // of 3, 4 appends only 4. Entries without a uid all share "", so only
                            // the first of them is kept.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(friendsBean);
                            }
                        }
                        // The first successful reply creates the adapter and installs the
                        // listeners once; later replies only notify and jump to current.
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new FriendsAdapter(PaisanTotalActivity.this, dbDatas, R.layout.friend_item);
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // The reply is handled later on the main thread, so current is
                                    // already 0 when setSelection runs for it.
                                    getHttp(fUrl, 1);
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
                                    // With 10 rows loaded, current becomes 10, the index of the
                                    // first row the next reply appends.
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
                case 2:
                    String tmp2 = msg.obj.toString();
                    System.out.println("jsonresult===============================" + tmp2);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp2);
                        // The info reply also uses "people"; if it holds several entries,
                        // introduce and chatid end up with the last one's values.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            item.optString("gid", "");
                            item.optString("filename", "");
                            item.optString("group_name", "");
                            introduce = item.optString("introduce", "");
                            item.optString("name", "");
                            chatid = item.optString("chatid", "");
                            System.out.println("chatid======================" + chatid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    String tmp3 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp3);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        // A new list per reply; each non-empty reply gets a new adapter that
                        // replaces the previous one on act_list.
                        final List<HomeActivityBean> newDatas = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean = new HomeActivityBean();
                            String title = item.optString("title", "");
                            final String eventid = item.optString("eventid", "");
                            String classid = item.optString("classid", "");
                            String time = item.optString("time", "");
                            String city = item.optString("city", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String membernum = item.optString("membernum", "");
                            String price = item.optString("price", "");
                            String formid = item.optString("formid", "1");
                            String url = item.optString("url", "");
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
                        // An empty event list leaves any adapter act_list already has, so earlier
                        // events stay visible.
                        if (newDatas.size() == 0 || formids.size() == 0) {
                        } else {
                            ActRecommendAdapter mHomeActivityAdapter = new ActRecommendAdapter(PaisanTotalActivity.this, newDatas);
                            act_list.setAdapter(mHomeActivityAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaisanTotalActivity.this,
                                    LinearLayoutManager.VERTICAL, false);
                            act_list.setLayoutManager(linearLayoutManager);
                            act_list.addItemDecoration(new DividerItemDecoration(
                                    PaisanTotalActivity.this, 1));
                            // The click listener captures this reply's newDatas and opens
                            // ProTestActivity with the tapped event's detail url.
                            mHomeActivityAdapter.setOnItemClickListener(new ActRecommendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent prointent = new Intent(PaisanTotalActivity.this, ProTestActivity.class);
                                    prointent.putExtra("url", newDatas.get(position).getDetailUrl());
                                    startActivity(prointent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    String tmp4 = msg.obj.toString();
                    System.out.println("tmp4===================" + tmp4);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp4);
                        // The "error" value is read but not used; any reply that parses as JSON
                        // shows the same fixed toast.
                        jsonObject.optString("error", "");
                        Toast.makeText(PaisanTotalActivity.this, "请等待审核", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    String tmp5 = msg.obj.toString();
                    System.out.println("tmp5===================" + tmp5);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp5);
                        // "success" defaults to "-1": "1" disables the button with the member
                        // text, "0" enables it with the join text, and any other value leaves it
                        // as the layout set it.
                        String str = jsonObject.optString("success", "-1");
                        System.out.println("addstr===================" + str);
                        if (str.equals("1")) {
                            tv_join.setText("已经是成员了");
                            tv_join.setEnabled(false);
                        }
                        if (str.equals("0")) {
                            tv_join.setEnabled(true);
                            tv_join.setText("加入");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    // Reached on any failed request, so it also stops a pending pull-to-refresh or
                    // load-more in lvList.
                    lvList.onRefreshComplete(false);
                    Toast.makeText(PaisanTotalActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
