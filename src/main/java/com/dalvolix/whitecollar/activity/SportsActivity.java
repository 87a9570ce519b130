/*
 * Shows a sports screen that loads an activity list and a banner carousel over HTTP, and whose
 * buttons open category lists, a team chat, or fetch more data before opening other screens.
 * getHttp sends each GET request asynchronously with OkHttp and passes the raw response body,
 * tagged with an integer code, to mHandler. mHandler's handleMessage runs on the main thread and
 * parses the JSON according to that code. Codes 1 and 3 fill the RecyclerView and the FlashView
 * banner. A banner tap may send code 5, and the group and nav buttons send codes 6 and 4, which
 * refill MyApplication's shared videoSortList and titles before starting the next screen.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActRecommendAdapter;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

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
 * One onClick handles every clickable view, dispatching on the view id; onCreate registers this
 * activity as the listener for each of them.
 */
public class SportsActivity extends Activity implements View.OnClickListener{
    private TextView tv_card;
    private TextView tv_chat;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;
    private TextView tv_back;
    private TextView tv_play;
    private TextView tv_group;
    private TextView city_pb;
    /**
     * Image URLs for the banner carousel, rebuilt on each code 3 response and handed to flashView
     * in page order.
     */
    private ArrayList<String> imageUrls;
    private FlashView flashView;
    /**
     * Form ids from the activity list, appended in the same loop as the adapter's items so that a
     * list position also indexes this list when an item is tapped.
     */
    List<String> formids = new ArrayList<>();
    private RecyclerView act_list;
    private ScrollView sv;
    /**
     * Banner entries parsed from the code 3 response; the banner click listener looks up the
     * tapped page here by position.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    /**
     * Image URL of the last banner tapped with type "1", stored before the code 5 request so case
     * 5 can pass it on as the "img" extra; it stays empty until such a tap.
     */
    private String headurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, so these two
        // calls must keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sport);
        sv = (ScrollView) findViewById(R.id.sv);
        sv.smoothScrollTo(0, 20);
        act_list = (RecyclerView) findViewById(R.id.act_list);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_five = (TextView) findViewById(R.id.tv_five);
        tv_six = (TextView) findViewById(R.id.tv_six);
        tv_group = (TextView) findViewById(R.id.tv_group);
        city_pb = (TextView) findViewById(R.id.city_pb);
        city_pb.setOnClickListener(this);
        tv_group.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        flashView = (FlashView) findViewById(R.id.flash_view);
        // Stores the same tag value that is embedded in the request URLs below under the "tagid"
        // preference key before any request goes out.
        AppSharedPreferences.getInstance(this).set("tagid", "7799");
        // Both requests run in parallel, and their responses may arrive in either order; code 1
        // fills the activity list and code 3 fills the banner.
        getHttp("http://api.server.example/appapi/home/bailin/activityIndex/tagid/7799", 1);
        getHttp("http://api.server.example/appapi/home/banner/bannerlist/pid/5", 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The six category buttons all open FindFriendsAct with a list URL that shares one
            // tagid and differs only in secid (45 to 50), plus a display name.
            case R.id.tv_one:
                Intent actintent1 = new Intent(SportsActivity.this, FindFriendsAct.class);
                actintent1.putExtra("acturl", "http://api.server.example/appapi/home/bailin/courselist?tagid=7799&secid=45");
                actintent1.putExtra("name","羽毛球赛");
                startActivity(actintent1);
                break;
            case R.id.tv_two:
                Intent actintent2 = new Intent(SportsActivity.this, FindFriendsAct.class);
                actintent2.putExtra("acturl", "http://api.server.example/appapi/home/bailin/courselist?tagid=7799&secid=46");
                actintent2.putExtra("name","篮球赛");
                startActivity(actintent2);
                break;
            case R.id.tv_three:
                Intent actintent3 = new Intent(SportsActivity.this, FindFriendsAct.class);
                actintent3.putExtra("acturl", "http://api.server.example/appapi/home/bailin/courselist?tagid=7799&secid=47");
                actintent3.putExtra("name","桌球赛");
                startActivity(actintent3);
                break;
            // Overwrites both preference keys before opening HotActivity, so an aid left by an
            // earlier banner tap is reset to "0".
            case R.id.tv_card:
                AppSharedPreferences.getInstance(this).set("tagid", "7799");
                AppSharedPreferences.getInstance(this).set("aid", "0");
                Intent intent2 = new Intent(this, HotActivity.class);
                startActivity(intent2);
                break;
            // Sends a join request for the fixed team id and then opens that team's session
            // straight away; the join call's result is not observed here.
            case R.id.tv_chat:
                NIMClient.getService(TeamService.class).applyJoinTeam("24666865", "");
                SessionHelper.startTeamSession(this, "24666865");
                break;
            case R.id.tv_four:
                Intent actintent4 = new Intent(SportsActivity.this, FindFriendsAct.class);
                actintent4.putExtra("acturl", "http://api.server.example/appapi/home/bailin/courselist?tagid=7799&secid=48");
                actintent4.putExtra("name","足球赛");
                startActivity(actintent4);
                break;
            case R.id.tv_five:
                Intent actintent5 = new Intent(SportsActivity.this, FindFriendsAct.class);
                actintent5.putExtra("acturl", "http://api.server.example/appapi/home/bailin/courselist?tagid=7799&secid=49");
                actintent5.putExtra("name","登山节");
                startActivity(actintent5);
                break;
            case R.id.tv_six:
                Intent actintent6 = new Intent(SportsActivity.this, FindFriendsAct.class);
                actintent6.putExtra("acturl", "http://api.server.example/appapi/home/bailin/courselist?tagid=7799&secid=50");
                actintent6.putExtra("name","马拉松");
                startActivity(actintent6);
                break;
            // Unlike the category buttons, this button opens no screen directly; the screen is
            // opened from handler case 6 once the response has been parsed.
            case R.id.tv_group:
                getHttp("http://api.server.example/appapi/home/Group/Gtype/?id=7799", 6);
                break;
            // The nav list is fetched first, and handler case 4 opens the next screen only after
            // it has refilled the shared lists.
            case R.id.city_pb:
                getHttp("http://api.server.example/appapi/home/bailin/getadlistNav/type/4",4);
                break;
            // Sets the tagid preference before opening PageTest20Activity, the same way the card
            // button does.
            case R.id.tv_play:
                AppSharedPreferences.getInstance(this).set("tagid", "7799");
                Intent playintent = new Intent(SportsActivity.this, PageTest20Activity.class);
                startActivity(playintent);
                break;
        }
    }

    /**
     * Builds a new OkHttpClient for every call and enqueues a GET request, so this method returns
     * at once. The code argument travels into the Message and selects the parsing branch in
     * mHandler.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        // OkHttp calls these callbacks on its own worker thread, not on the UI thread, which is
        // why views are not touched here.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string whatever the HTTP status is; a body that is not
                // the expected JSON ends in a JSONException inside the handler case.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                // Hands the body to the main-thread handler, for example code 3 with the banner
                // JSON, where the views can be updated.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created without an explicit Looper while the activity is being built on the main thread, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes are 1 for the activity list, 3 for banners, 4 for the nav list, 5 for a
            // banner's event detail and 6 for the group list.
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        final List<HomeActivityBean> newDatas = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean = new HomeActivityBean();

                            // Missing keys fall back to empty strings, so the setters below never
                            // receive null.
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String classid = item.optString("classid", "");
                            String time = item.optString("time", "");
                            String city = item.optString("city", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String membernum = item.optString("membernum", "");
                            String price = item.optString("price", "");
                            // formid defaults to "1" rather than an empty string when the item
                            // lacks it, and it is passed on to ActivityJoinActivity.
                            String formid = item.optString("formid","1");

                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            // The display strings are built here by prefixing a label, for example
                            // price "50" becomes "￥50", so the adapter receives ready-to-show
                            // text.
                            homeActivityBean.setStarttime("时间：" + time);
                            homeActivityBean.setViewnum("浏览：" + viewnum);
                            homeActivityBean.setMembernum("报名：" + membernum);
                            homeActivityBean.setPrice("￥" + price);
                            homeActivityBean.setCity("地点:" + city);
                            newDatas.add(homeActivityBean);
                            formids.add(formid);
                        }
                        // The adapter, layout manager and divider are set only when at least one
                        // item was parsed; an empty "list" array leaves the RecyclerView
                        // unchanged.
                        if (newDatas.size() == 0 || formids.size() == 0) {

                        } else {
                            ActRecommendAdapter mHomeActivityAdapter = new ActRecommendAdapter(SportsActivity.this, newDatas);
                             act_list.setAdapter(mHomeActivityAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SportsActivity.this, LinearLayoutManager.VERTICAL, false);
                            act_list.setLayoutManager(linearLayoutManager);
                            act_list.addItemDecoration(new DividerItemDecoration(SportsActivity.this, LinearLayoutManager.VERTICAL));
                            mHomeActivityAdapter.setOnItemClickListener(new ActRecommendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Opens the join screen with the tapped item's event id and
                                    // the form id stored at the same index in formids.
                                    Intent intent = new Intent(SportsActivity.this, ActivityJoinActivity.class);
                                    intent.putExtra("id", newDatas.get(position).getEventid());
                                    intent.putExtra("formid", formids.get(position));
                                    startActivity(intent);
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
                // Banner response: each entry becomes a HuaBean plus an image URL, and both are
                // added in the same iteration so their indexes stay aligned.
                case 3:
                    String tmp3 = msg.obj.toString();
                    System.out.println("page=====================" + tmp3);
                    // A fresh list is created on each banner response, while mHuaBeanList is only
                    // appended to; the banner is requested only once, from onCreate.
                    imageUrls = new ArrayList<>();
                    try {
                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        JSONArray jsonArray = jsonObject3.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();
                            String id = item.optString("id", "");
                            String p_id = item.optString("p_id", "");
                            String title = item.optString("title", "");
                            String url = item.optString("url", "");
                            // optString without a default returns an empty string for a missing
                            // key, so the equals checks in the click listener never see null.
                            String type = item.optString("type");
                            item.optString("sort", "");
                            String times = item.optString("times", "");
                            String imageurl = item.optString("img", "");
                            String need_vip = item.optString("need_vip", "");
                            String chatid = item.optString("chatid", "");
                            String aid = item.optString("aid", "");
                            String tagid = item.optString("tagid", "");

                            friendsBean.setTagid(tagid);
                            friendsBean.setAid(aid);
                            friendsBean.setTid(id);
                            friendsBean.setP_id(p_id);
                            friendsBean.setTitle(title);
                            friendsBean.setUrl(url);
                            friendsBean.setType(type);
                            friendsBean.setTimes(times);
                            friendsBean.setImg(imageurl);
                            friendsBean.setNeed_vip(need_vip);
                            friendsBean.setChatid(chatid);


                            mHuaBeanList.add(friendsBean);
                            imageUrls.add(imageurl);
                        }
                        if (imageUrls.size() == 0 || mHuaBeanList.size() == 0) {

                        } else {
                            // The carousel pages follow imageUrls order, so a page position is
                            // also an index into mHuaBeanList.
                            flashView.setImageUris(imageUrls);
                            flashView.setOnPageClickListener(new FlashViewListener() {
                                @Override
                                public void onClick(int position) {
                                    // A tap on the first page does nothing. Other pages branch on
                                    // the entry's type and then on its need_vip value.
                                    if (position == 0) {

                                    } else {
                                        // With type "1", the entry's tagid and aid are stored in
                                        // preferences and its image in headurl, and then the event
                                        // detail is requested with code 5. For example, aid "12"
                                        // leads to a request carrying aid=12 whose response case 5
                                        // turns into a HotActivity launch.
                                        if (mHuaBeanList.get(position).getType().equals("1")) {
                                            AppSharedPreferences.getInstance(SportsActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                            AppSharedPreferences.getInstance(SportsActivity.this).set("aid", mHuaBeanList.get(position).getAid());
                                            headurl = mHuaBeanList.get(position).getImg();
                                            getHttp("http://api.server.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=7799", 5);
                                        } else {
                                            // For other types, need_vip "2" joins the entry's chat
                                            // team and opens its session. Any other value opens
                                            // CreateChatMemberActivity instead.
                                            if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                                NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                                SessionHelper.startTeamSession(SportsActivity.this, mHuaBeanList.get(position).getChatid());
                                            } else {
                                                Intent intent = new Intent(SportsActivity.this, CreateChatMemberActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Nav response: the shared lists in MyApplication are cleared and refilled from
                // the "nav" array, and the next screen is opened only after that.
                case 4:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp4 = msg.obj.toString();
                    try {
                        JSONObject jsonObject4 = new JSONObject(tmp4);
                        JSONArray jsonArray = jsonObject4.getJSONArray("nav");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        // Clearing first means the next screen sees only this response's entries
                        // and not those left by an earlier nav or group load, since cases 4 and 6
                        // fill the same two lists.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();
                            // The nav array uses "cid" and "name", which are mapped to the same
                            // VideoSortBean id and name fields that case 6 fills from "id" and
                            // "title".
                            String id = item.optString("cid", "");
                            String name = item.optString("name", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        // The next screen opens only when at least one nav entry was parsed; an
                        // empty array leaves the shared lists empty and stays on this screen.
                        if (MyApplication.getInstance().titles.size() == 0 || MyApplication.getInstance().titles.size() == 0) {

                        } else {
                            // Only the type "4" is passed in the intent; the entries themselves
                            // reach PageTest3Activity through MyApplication's shared lists.
                            Intent intentNav = new Intent(SportsActivity.this, PageTest3Activity.class);
                            intentNav.putExtra("type", "4");
                            startActivity(intentNav);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Event detail for a tapped type "1" banner: the "event" object's fields, together
                // with the banner image saved in headurl, are forwarded to HotActivity.
                case 5:
                    String tmp5 = msg.obj.toString();
                    try {
                        JSONObject jsonObject5 = new JSONObject(tmp5);
                        // getJSONObject throws when "event" is absent, so a response without it
                        // reaches the catch block and no screen is opened.
                        JSONObject json = jsonObject5.getJSONObject("event");
                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");
                        Intent intent5 = new Intent(SportsActivity.this, HotActivity.class);
                        // headurl was set in the banner click listener just before the code 5
                        // request, so this extra holds the image of the banner that started the
                        // request.
                        intent5.putExtra("img", headurl);
                        intent5.putExtra("pic", pic);
                        intent5.putExtra("name", name);
                        intent5.putExtra("desc", desc);
                        intent5.putExtra("jurl", url);
                        startActivity(intent5);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Group response: same flow as case 4, refilling the shared lists and then opening
                // PageTest4Activity.
                case 6:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp6 = msg.obj.toString();
                    try {
                        JSONObject jsonObject6 = new JSONObject(tmp6);

                        // Group entries come from a "people" array, and each entry's "title"
                        // becomes the name stored in both shared lists.
                        JSONArray jsonArray = jsonObject6.getJSONArray("people");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("id", "");
                            String name = item.optString("title", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        // PageTest4Activity receives no extras, so it depends on the shared lists
                        // having just been refilled above.
                        if (MyApplication.getInstance().titles.size() == 0 || MyApplication.getInstance().titles.size() == 0) {

                        } else {
                            Intent intentNav = new Intent(SportsActivity.this, PageTest4Activity.class);
                            startActivity(intentNav);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

}
