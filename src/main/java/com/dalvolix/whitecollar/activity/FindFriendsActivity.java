/*
 * Builds a hub screen with a banner carousel, a list of recommended events and shortcut buttons,
 * filled by HTTP GETs started in onCreate. getHttp runs each request asynchronously with OkHttp
 * and posts the raw response body to mHandler, tagging it with a request code in msg.what.
 * handleMessage then parses the JSON on the main thread and either binds views or starts another
 * screen. Codes 2 and 3 fill the banner and the list, code 4 follows a banner click, and code 5
 * follows the classroom button. Several click paths write "tagid" or "aid" into
 * AppSharedPreferences just before starting another activity.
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
import android.widget.Button;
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
import com.dalvolix.whitecollar.camera.ui.record.MediaRecorderActivity;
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

public class FindFriendsActivity extends Activity implements View.OnClickListener {


    private Button findFriends_back;
    private FlashView flashView;
    /**
     * Rebuilt on each banner response. It holds the image URL of each banner item in the same
     * order as the beans added to mHuaBeanList.
     */
    private ArrayList<String> imageUrls;
    /**
     * Banner entries in response order. The carousel position passed to the page click listener
     * indexes directly into this list.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    private TextView act1, act2, classroom, personchat, hot, chat, play, friendswall, member;
    private RecyclerView act_list;
    /**
     * Image URL of the most recently clicked type "1" banner. It is kept here because the code 4
     * response does not carry it, and it is passed on as the "img" extra.
     */
    private String headurl = "";
    private ScrollView sv;
    /**
     * One formid per row of the event list, parallel by index to the adapter's data. It defaults
     * to "1" when an item has no formid.
     */
    List<String> formids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        //设置布局内容
        setContentView(R.layout.activity_find_friends);

        sv = (ScrollView) findViewById(R.id.sv);
        // Smoothly scrolls the content to a y offset of 20 pixels right after the layout is
        // inflated.
        sv.smoothScrollTo(0, 20);

        findFriends_back = (Button) findViewById(R.id.findFriends_back);
        findFriends_back.setOnClickListener(this);

        classroom = (TextView) findViewById(R.id.classroom);
        classroom.setOnClickListener(this);
        personchat = (TextView) findViewById(R.id.personchat);
        personchat.setOnClickListener(this);
        act1 = (TextView) findViewById(R.id.act1);
        act1.setOnClickListener(this);
        act2 = (TextView) findViewById(R.id.act2);
        act2.setOnClickListener(this);
        hot = (TextView) findViewById(R.id.hot);
        hot.setOnClickListener(this);
        chat = (TextView) findViewById(R.id.chat);
        chat.setOnClickListener(this);
        play = (TextView) findViewById(R.id.play);
        play.setOnClickListener(this);
        friendswall = (TextView) findViewById(R.id.friendswall);
        friendswall.setOnClickListener(this);
        member = (TextView) findViewById(R.id.member);
        member.setOnClickListener(this);
        flashView = (FlashView) findViewById(R.id.flash_view);
        act_list = (RecyclerView) findViewById(R.id.act_list);

        // Stores the tag id before any request runs, so screens opened from this one find the same
        // value in preferences.
        AppSharedPreferences.getInstance(FindFriendsActivity.this).set("tagid", "7806");

        // Each request runs independently and its response may arrive in any order. handleMessage
        // tells them apart only by the code passed as the second argument.
        getHttp("http://api.example/appapi/home/bailin/memberlist?tagid=7806", 1);
        getHttp("http://api.example/appapi/home/banner/bannerlist/pid/1", 2);//banner数据


        getHttp("http://api.example/appapi/home/bailin/index/tagid/7806", 3);
    }

    /**
     * Dispatches on the clicked view's id. Each branch finishes the screen, starts another
     * activity, opens a chat, or issues a request whose response decides what happens next.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findFriends_back:
                finish();
                break;

            case R.id.member:
                AppSharedPreferences.getInstance(FindFriendsActivity.this).set("tagid", "7806");
                // MemberActivity receives only a base URL in the "url" extra; the page number is
                // already fixed at 1 inside it.
                Intent memberIntent = new Intent(FindFriendsActivity.this, MemberActivity.class);//数据传到 MemberActivity  是一个http 地址
                String url2 = "http://api.example/appapi/home/bailin/friend/tagid/" + "7806/page/1/pagenum/";
                memberIntent.putExtra("url", url2);
                startActivity(memberIntent);

                break;
            case R.id.personchat:
                Intent newintent = new Intent(FindFriendsActivity.this, MediaRecorderActivity.class);

                startActivity(newintent);
                break;

            case R.id.friendswall:
                Intent wallintent = new Intent(FindFriendsActivity.this, WallNewActivity.class);

                startActivity(wallintent);
                break;

            case R.id.act1:
                Intent actintent1 = new Intent(FindFriendsActivity.this, FindFriendsAct.class);
                // Both event shortcuts open FindFriendsAct. They differ only in the secid query
                // value and in the title passed as "name".
                actintent1.putExtra("acturl", "http://api.example/appapi/home/bailin/courselist?tagid=7806&secid=2");
                actintent1.putExtra("name", "徒步交友");
                startActivity(actintent1);
                break;

            case R.id.act2:
                Intent actintent2 = new Intent(FindFriendsActivity.this, FindFriendsAct.class);
                actintent2.putExtra("acturl", "http://api.example/appapi/home/bailin/courselist?tagid=7806&secid=26");
                actintent2.putExtra("name", "登山交友");
                startActivity(actintent2);
                break;

            case R.id.classroom:
                // Opens nothing directly. The code 5 response fills the category lists and then
                // starts PageTestActivity.
                getHttp("http://api.example/appapi/home/bailin/cate_type?pid=" + "1", 5);

                break;
            case R.id.play:
                AppSharedPreferences.getInstance(FindFriendsActivity.this).set("tagid", "7806");//存储 7806 tagid
                Intent playintent = new Intent(FindFriendsActivity.this, PageTest20Activity.class);

                startActivity(playintent);
                break;
            case R.id.chat:


                // Sends the join request and opens the team session right away, without waiting
                // for the join to be accepted.
                NIMClient.getService(TeamService.class).applyJoinTeam("24683207", "");

                SessionHelper.startTeamSession(FindFriendsActivity.this, "24683207");


                break;


            case R.id.hot:
                AppSharedPreferences.getInstance(FindFriendsActivity.this).set("tagid", "7806");//存储 7806 tagid
                // Resets "aid" to "0" for HotActivity, whereas a type "1" banner click stores that
                // banner's own aid.
                AppSharedPreferences.getInstance(this).set("aid", "0");


                Intent intent3 = new Intent(FindFriendsActivity.this, HotActivity.class);
                startActivity(intent3);
                break;
        }
    }


    /**
     * Created while the activity is constructed, so the no-argument Handler binds to the main
     * looper. This lets responses posted from OkHttp's worker thread touch views safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                //banner 接口
                case 2:
                    // msg.obj is always the body string that getHttp put into the message.
                    String tmp2 = msg.obj.toString();

                    System.out.println("page=====================" + tmp2);
                    imageUrls = new ArrayList<>();

                    try {
                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        // getJSONArray throws JSONException when "banner" is missing or not an
                        // array. The catch below then leaves the carousel untouched.
                        JSONArray jsonArray = jsonObject2.getJSONArray("banner");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();
                            String id = item.optString("id", "");
                            String p_id = item.optString("p_id", "");
                            String title = item.optString("title", "");
                            String url = item.optString("url", "");
                            // optString without a default returns an empty string for a missing
                            // key, so a banner without "type" never matches "1" below.
                            String type = item.optString("type");
                            String sort = item.optString("sort", "");
                            String times = item.optString("times", "");
                            String imageurl = item.optString("img", "");
                            String need_vip = item.optString("need_vip", "");
                            String chatid = item.optString("chatid", "");
                            String aid = item.optString("aid", "");
                            String tagid = item.optString("tagid", "");

                            friendsBean.setTagid(tagid);
                            friendsBean.setTid(id);
                            friendsBean.setP_id(p_id);
                            friendsBean.setTitle(title);
                            friendsBean.setUrl(url);
                            friendsBean.setType(type);
                            friendsBean.setTimes(times);
                            friendsBean.setImg(imageurl);
                            friendsBean.setNeed_vip(need_vip);
                            friendsBean.setChatid(chatid);
                            friendsBean.setAid(aid);
                            mHuaBeanList.add(friendsBean);
                            // Appending the bean and its image together keeps carousel position i
                            // pointing at bean i.
                            imageUrls.add(imageurl);
                        }
                        // The carousel and its click listener are only bound when at least one
                        // banner was parsed.
                        if (imageUrls.size() != 0 && mHuaBeanList.size() != 0) {
                            flashView.setImageUris(imageUrls);//填充图片
                            flashView.setOnPageClickListener(new FlashViewListener() {
                                @Override
                                public void onClick(int position) {
                                    // A click on the first image does nothing.
                                    if (position == 0) {//是第一张图片
                                    } else {

                                        // Checks run in order: type "1" fetches event details,
                                        // otherwise need_vip "2" joins that banner's team chat,
                                        // otherwise CreateChatMemberActivity opens. For example,
                                        // type "3" with need_vip "2" and chatid "55" joins team 55
                                        // and opens its session.
                                        if (mHuaBeanList.get(position).getType().equals("1")) {
                                            AppSharedPreferences.getInstance(FindFriendsActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                            AppSharedPreferences.getInstance(FindFriendsActivity.this).set("aid", mHuaBeanList.get(position).getAid());

                                            // The image is saved before the request because the
                                            // handler for code 4 reads headurl when the event
                                            // response arrives.
                                            headurl = mHuaBeanList.get(position).getImg();
                                            // The aid comes from the clicked banner, while tagid
                                            // is the fixed number appended as text.
                                            getHttp("http://api.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=" + 7806, 4);


                                        } else if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {


                                            NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");

                                            SessionHelper.startTeamSession(FindFriendsActivity.this, mHuaBeanList.get(position).getChatid());
                                        } else {

                                            Intent intent = new Intent(FindFriendsActivity.this, CreateChatMemberActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    String tmp3 = msg.obj.toString();

                    try {
                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        // Each element of "index" becomes one list row. A missing field becomes an
                        // empty string, except formid, which becomes "1".
                        JSONArray jsonArray = jsonObject3.getJSONArray("index");
                        List<HomeActivityBean> newDatas = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            HomeActivityBean homeActivityBean = new HomeActivityBean();

                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String classid = item.optString("classid", "");

                            String time = item.optString("time", "");
                            String city = item.optString("city", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String membernum = item.optString("membernum", "");
                            String price = item.optString("price", "");
                            String formid = item.optString("formid", "1");
                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            // Labels and the currency sign are added here, so the adapter receives
                            // strings that are ready to display.
                            homeActivityBean.setStarttime("时间：" + time);
                            homeActivityBean.setViewnum("浏览：" + viewnum);
                            homeActivityBean.setMembernum("报名：" + membernum);
                            homeActivityBean.setPrice("￥" + price);
                            homeActivityBean.setCity("地点:" + city);
                            newDatas.add(homeActivityBean);
                            formids.add(formid);
                        }
                        // The adapter, layout manager and divider are only installed when at least
                        // one event was parsed.
                        if (newDatas.size() != 0 && formids.size() != 0) {
                            ActRecommendAdapter mHomeActivityAdapter = new ActRecommendAdapter(FindFriendsActivity.this, newDatas);

                            act_list.setAdapter(mHomeActivityAdapter);

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FindFriendsActivity.this, LinearLayoutManager.VERTICAL, false);
                            act_list.setLayoutManager(linearLayoutManager);
                            act_list.addItemDecoration(new DividerItemDecoration(
                                    FindFriendsActivity.this, 1));


                            mHomeActivityAdapter.setOnItemClickListener(new ActRecommendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                    Intent intent = new Intent(FindFriendsActivity.this, ActivityJoinActivity.class);

                                    // The row position indexes both newDatas and formids, so the
                                    // event id and its formid come from the same JSON item.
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

                //banner 点击事件 接口
                case 4:
                    String tmp4 = msg.obj.toString();

                    try {
                        JSONObject jsonObject4 = new JSONObject(tmp4);
                        // The details live in a nested "event" object, and getJSONObject throws if
                        // it is absent, so nothing is started in that case.
                        JSONObject json = jsonObject4.getJSONObject("event");


                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");


                        // HotActivity receives the event's own image as "pic", alongside the
                        // banner image saved earlier as "img".
                        Intent intent = new Intent(FindFriendsActivity.this, HotActivity.class);
                        intent.putExtra("img", headurl);
                        intent.putExtra("pic", pic);
                        intent.putExtra("name", name);
                        intent.putExtra("desc", desc);
                        intent.putExtra("jurl", url);
                        startActivity(intent);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                //课堂分类接口 cate_type
                case 5:
                    String outmessage5 = msg.obj.toString();
                    System.out.println("jsonstr====" + outmessage5);


                    try {
                        JSONObject jsonObject3 = new JSONObject(outmessage5);
                        JSONArray jsonArray = jsonObject3.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + jsonArray.length());

                        // Clears the category lists shared through MyApplication so they hold only
                        // this response's entries before being refilled.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("threeid", "");
                            String name = item.optString("classname", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            // videoSortList and titles are filled in lockstep, so title i names
                            // the category whose threeid is in bean i.
                            MyApplication.getInstance().titles.add(name);


                        }
                        // PageTestActivity is only started when the response produced at least one
                        // category.
                        if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
                            Intent intent = new Intent(FindFriendsActivity.this, PageTestActivity.class);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };


    //设置按钮被点击之后的背景图
    public void setViewBackground(View view) {
        //修改按钮的背景图片
        view.setBackgroundResource(R.drawable.home_red_bg);

    }


    //传递的参数，和对接哪一家接口
    public void getHttp(String httpUrl, final int code) {

        // Builds a new OkHttpClient for every request instead of sharing one instance.
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建一个请求对象
        Request request = new Request.Builder()
                .url(httpUrl)
                .build();
        //发送请求获取响应
        Call call = okHttpClient.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            // On failure nothing is posted to the handler, so the screen keeps whatever content it
            // already shows.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            // Runs on an OkHttp worker thread. string() reads the whole body into memory and
            // closes it, and the HTTP status is not checked.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //将响应数据转换成字符串
                String res = response.body().string();
                //利用handler更新ui
                Message msg = Message.obtain();
                //把数据放入消息队列中
                msg.what = code;
                // The body is passed as a String, which every branch of handleMessage turns back
                // into JSON with toString.
                msg.obj = res;
                // Queues the message on the main looper, and handleMessage picks the branch from
                // msg.what.
                mHandler.sendMessage(msg);
            }
        });
    }


}
