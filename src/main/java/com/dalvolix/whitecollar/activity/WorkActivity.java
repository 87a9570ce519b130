/*
 * Shows a work-themed hub screen: a banner carousel loaded from a server, and a row of text
 * buttons that each open another screen, open a team chat, or start a category fetch. Network
 * calls go through getHttp, which runs an OkHttp request off the main thread and hands the
 * response body to mHandler tagged with a request code. handleMessage then branches on that code:
 * 1 is the banner list, 4 is banner event details and 5 is the category list. Banner rows are kept
 * in mHuaBeanList so a carousel click can look up its entry by page position. The isget flag
 * allows only one category request at a time, and several paths write keys such as tagid and aid
 * to app preferences before opening the next screen.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.Work_RecyclerAdapter;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.bean.WorkBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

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

public class WorkActivity extends Activity implements View.OnClickListener{

    private RecyclerView mworkView;
    private List<WorkBean> mWorkBeanList;
    private Work_RecyclerAdapter mWorkAdapter;
    private RtlToolbar mToolbar;
    private ScrollView sv;
    private TextView tv_sha,tv_able,tv_skill,tv_salary,tv_test,tv_work,tv_person,tv_student,tv_card,tv_play,tv_chat;
    private FlashView flashView;
    /**
     * Banner image addresses in row order, rebuilt from scratch on each banner response and handed
     * to the carousel.
     */
    private ArrayList<String> imageUrls;
    /**
     * One HuaBean per banner row, appended in the order the rows arrive, so a carousel page
     * position indexes the entry for that page.
     */
    private List<HuaBean> mHuaBeanList = new  ArrayList<>();
    /**
     * Image of the last clicked type-1 banner, saved at click time so the later event reply (code
     * 4) can pass it on as the img extra.
     */
    private String headurl = "";
    /**
     * True while no category request (code 5) is in flight. It is cleared when one starts and set
     * again on a code-5 reply or a network failure, so repeated taps on tv_able don't queue
     * duplicate requests.
     */
    private boolean isget = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work);
        sv = (ScrollView) findViewById(R.id.sv);
        // Scrolls the view 20 pixels down from the top when the screen opens.
        sv.smoothScrollTo(0,20);
        mworkView = (RecyclerView) findViewById(R.id.work_list);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_able = (TextView) findViewById(R.id.tv_able);
        tv_able.setOnClickListener(this);
        tv_sha = (TextView) findViewById(R.id.tv_sha);
        tv_sha.setOnClickListener(this);
        tv_skill = (TextView) findViewById(R.id.tv_skill);
        tv_skill.setOnClickListener(this);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        tv_salary.setOnClickListener(this);
        tv_test = (TextView) findViewById(R.id.tv_test);
        tv_test.setOnClickListener(this);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_work.setOnClickListener(this);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_person.setOnClickListener(this);
        tv_student = (TextView) findViewById(R.id.tv_student);
        tv_student.setOnClickListener(this);

        flashView = (FlashView) findViewById(R.id.flash_view);
        // Seeds the tagid preference with a fixed value before any button or banner can overwrite
        // it.
        AppSharedPreferences.getInstance(WorkActivity.this).set("tagid","7734");
        // Request code 1, so handleMessage parses the reply as the banner list and sets up the
        // carousel.
        getHttp("http://api.example/appapi/home/banner/bannerlist/pid/12",1);
        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case either opens a screen directly or first writes preference keys and then opens
        // it. Ids not listed here are ignored.
        switch (v.getId()){
            case R.id.tv_person:
                Intent personintent = new Intent(WorkActivity.this,TintActivity.class);
                startActivity(personintent);
                break;
            case R.id.tv_card:
                // Resets tagid and sets aid to 0 before opening HotActivity with no extras. The
                // banner path opens the same screen with event extras instead.
                AppSharedPreferences.getInstance(WorkActivity.this).set("tagid","7734");
                AppSharedPreferences.getInstance(WorkActivity.this).set("aid","0");
                Intent intent = new Intent(WorkActivity.this,HotActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_chat:
                // Sends a join request for a fixed team id and opens that team's session at once,
                // without waiting for the join result.
                NIMClient.getService(TeamService.class).applyJoinTeam("24668509","");
                SessionHelper.startTeamSession(WorkActivity.this, "24668509");
                break;
            case R.id.tv_work:
                Intent intent3 = new Intent(WorkActivity.this,TintActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_play:
                AppSharedPreferences.getInstance(WorkActivity.this).set("cat","0");
                AppSharedPreferences.getInstance(WorkActivity.this).set("tagid","7734");
                Intent playintent = new Intent(WorkActivity.this,PageTest20Activity.class);
                startActivity(playintent);
                break;
            case R.id.tv_skill:
                Intent ecologintent = new Intent(WorkActivity.this,WorkSkillActivity.class);
                startActivity(ecologintent);
                break;
            case R.id.tv_able:
                // A request starts only when none is in flight. handleMessage or onFailure sets
                // the flag back to true.
                if(isget) {
                    isget = false;
                    getHttp("http://api.example/appapi/home/bailin/cate_type?pid=63", 5);
                }
                break;
            case R.id.tv_sha:
                Intent shaintent = new Intent(WorkActivity.this,NormalAct.class);
                // NormalAct receives a list address and a screen title as extras.
                shaintent.putExtra("acturl","http://api.example/appapi/home/bailin/lxqlistFriend?&secid=31");//路径
                shaintent.putExtra("name","职场沙龙");
                startActivity(shaintent);
                break;
            case R.id.tv_salary:
                Intent salaryintent = new Intent(WorkActivity.this,TintActivity.class);
                startActivity(salaryintent);
                break;
            case R.id.tv_test:
                Intent testintent = new Intent(WorkActivity.this,WorkTestActivity.class);
                startActivity(testintent);
                break;
            case R.id.tv_student:
                Intent sintent = new Intent(WorkActivity.this,WorkStudentActivity.class);
                startActivity(sintent);
                break;
        }
    }


    /**
     * Created on the main thread, so it is bound to the main looper. Replies posted from OkHttp's
     * background thread are therefore handled on the UI thread, where views can be changed and
     * activities started.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String json;
            // Any code-5 reply re-enables tv_able before parsing, so even a malformed body frees
            // the flag.
            if (msg.what == 5) {
                isget = true;
            }
            switch (msg.what){
                case 1:
                    json = msg.obj.toString();
                    System.out.println("page====================="+json);
                    imageUrls = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getJSONArray throws if banner is missing or is not an array. The catch
                        // below then skips the carousel setup entirely.
                        JSONArray jsonArray = jsonObject.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();

                            String id = item.optString("id","");
                            String p_id = item.optString("p_id","");
                            String title = item.optString("title","");
                            String url = item.optString("url","");
                            // Without a fallback, optString still gives an empty string for a
                            // missing key, so the equals checks in the click listener compare
                            // against "" rather than null.
                            String type = item.optString("type");
                            String sort = item.optString("sort","");
                            String times = item.optString("times","");
                            String imageurl = item.optString("img","");
                            String need_vip = item.optString("need_vip","");
                            String chatid = item.optString("chatid","");
                            String aid = item.optString("aid","");
                            String tagid = item.optString("tagid","");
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
                            imageUrls.add(imageurl);
                        }
                        // Pages are shown in row order, so a page position matches the index of
                        // its entry in mHuaBeanList.
                        flashView.setImageUris(imageUrls);
                        flashView.setOnPageClickListener(new FlashViewListener() {
                            @Override
                            public void onClick(int position) {
                                // The first banner page has no click action
                                if(position != 0){
                                    // Type-1 banners save their tagid and aid, then fetch event
                                    // details (code 4). Otherwise a need_vip of 2 joins and opens
                                    // the team named by the row's chatid, and any other banner
                                    // opens CreateChatMemberActivity. For example, a row with type
                                    // 2 and need_vip 2 opens its chat team.
                                    if (mHuaBeanList.get(position).getType().equals("1")) {
                                        AppSharedPreferences.getInstance(WorkActivity.this).set("tagid",
                                                mHuaBeanList.get(position).getTagid());
                                        AppSharedPreferences.getInstance(WorkActivity.this).set("aid",
                                                mHuaBeanList.get(position).getAid());
                                        // Kept in a field because the code-4 reply that needs it
                                        // is handled later on the handler.
                                        headurl = mHuaBeanList.get(position).getImg();
                                        // aid comes from the clicked row, while tagid in the query
                                        // is fixed.
                                        getHttp("http://api.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid()
                                                + "&tagid=7734", 4);
                                    } else if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                        NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                        SessionHelper.startTeamSession(WorkActivity.this, mHuaBeanList.get(position).getChatid());
                                    } else {
                                        Intent intent = new Intent(WorkActivity.this, CreateChatMemberActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    json = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing event object throws, and the catch leaves the user on this
                        // screen.
                        JSONObject event = jsonObject.getJSONObject("event");
                        String pic = event.optString("img","");
                        String name = event.optString("title","");
                        String desc = event.optString("desc","");
                        String url = event.optString("url","");
                        // HotActivity receives the saved banner image as img and the event's own
                        // image as pic, plus its title, description and url.
                        Intent intent = new Intent(WorkActivity.this,HotActivity.class);
                        intent.putExtra("img",headurl);
                        intent.putExtra("pic",pic);
                        intent.putExtra("name",name);
                        intent.putExtra("desc",desc);
                        intent.putExtra("jurl",url);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    System.out.println("jsonstr===="+msg.obj.toString());
                    json = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        // The category lists on the application instance are emptied before
                        // refilling, so no entries carry over between fetches.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();

                            // Each row's threeid and classname become one VideoSortBean, and the
                            // name is also appended to titles, so both lists stay index-aligned.
                            String id = item.optString("threeid","");
                            String name = item.optString("classname","");//分类
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        // The next screen opens only when at least one category arrived. An empty
                        // list leaves the user here, with tv_able enabled again.
                        if (MyApplication.getInstance().titles.size() != 0) {
                            isget = true;
                            Intent intent = new Intent(WorkActivity.this,PageTest16Activity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };
    /**
     * Builds a new client for each call and enqueues the GET, so the method returns at once. The
     * code travels with the reply so handleMessage knows how to parse it. Failures are dropped,
     * except for code 5, where the failure re-enables tv_able.
     */
    public void getHttp(String url, final int code){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (code == 5) {
                    isget = true;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body on the OkHttp worker thread, and only the resulting String
                // crosses to the handler. Error statuses are forwarded as text too, so the JSON
                // parsing in handleMessage decides what happens.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
