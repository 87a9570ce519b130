/*
 * Shows a list of activity cards under a header of category buttons and an image banner, and
 * routes taps from them to other screens. Every request goes through getHttp, whose OkHttp
 * callback posts the body string to mHandler with a code from 1 to 5 as msg.what. The handler
 * parses the JSON on the main thread and then either fills the list (1), fills the banner (2), or
 * opens another screen (3, 4, 5). The list and header views must exist before the first responses
 * arrive, so onCreate builds the RecyclerView before starting requests 1 and 2. The isget flag
 * lets only one of the code 3 or code 5 requests run at a time.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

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
 * Implements OnClickListener so that initView can register this activity as the single listener
 * for every header button; onClick then tells them apart by view id.
 */
public class OpenJourneyActivity extends Activity implements View.OnClickListener {

    private RtlToolbar mToolbar;

    private RecyclerView mjourneyView;
    /**
     * Backs mAdapter and is filled only by handler case 1; index i here matches index i in
     * formids.
     */
    private List<HomeActivityBean> mDatas;
    private CommonAdapter<HomeActivityBean> mAdapter;
    /**
     * Outermost adapter set on the RecyclerView; it wraps mHeaderAndFooterWrapper, which wraps
     * mAdapter, so the header is adapter row 0 and data item i shows at row i + 1.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private TextView tv_introduce;
    private TextView tv_group;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private TextView tv_card;
    private TextView tv_play;
    private TextView tv_chat;
    private TextView introduce;
    private ScrollView sv;
    private TextView tv_back;
    private FlashView flashView;//banner

    /**
     * Banner entries appended in the order of the banner JSON array, so a FlashView page position
     * indexes the matching entry.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    /**
     * Form id for each list item, kept at the same index as mDatas; an item with no formid gets
     * "1".
     */
    List<String> formids = new ArrayList<>();
    private ArrayList<String> imageUrls;//banner图片
    /**
     * Image of the last tapped type "1" banner, saved before the code 4 request so that case 4 can
     * pass it to HotActivity as "img".
     */
    private String headurl = "";

    /**
     * True when no code 3 or code 5 request is pending; it starts true so the first tap on either
     * button is accepted.
     */
    private boolean isget = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws when it
        // is applied to an already built content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_open_journey);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list is created before initRecyclerView because the adapter keeps this same list
        // reference and reads from it when it binds rows.
        mDatas = new ArrayList<>();
        initRecyclerView();

        // Stores the fixed tag id in shared preferences before any request is sent.
        AppSharedPreferences.getInstance(this).set("tagid","7798");
        // Both requests run in parallel and may answer in either order; each handler case touches
        // only its own views, so the order does not matter.
        getHttp("http://api.host.example/appapi/home/bailin/activityIndex/tagid/7798",1);
        getHttp("http://api.host.example/appapi/home/banner/bannerlist/pid/4", 2);
    }

    /**
     * A Handler built with no Looper binds to the thread creating it, which is the main thread
     * during activity construction, so handleMessage can touch views safely.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The flag is reset before parsing, so a JSON error in case 3 or 5 still re-enables
            // both buttons.
            if (msg.what == 3 || msg.what == 5) {
                isget = true;
            }
            switch (msg.what){
                case 1://活动的json
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing "list" key throws JSONException, which the catch below only
                        // logs, so the list stays empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean = new HomeActivityBean();
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String classid = item.optString("classid", "");
                            String time = item.optString("time", "");
                            String city = item.optString("location", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String membernum = item.optString("membernum", "");
                            String price = item.optString("price", "");
                            // Items without a formid fall back to "1", so formids stays the same
                            // length as mDatas.
                            String formid = item.optString("formid", "1");
                            String is_time = item.optString("is_time", "0");
                            // When is_time is "1", the placeholder text replaces the time, and the
                            // time field is ignored.
                            if(is_time.equals("1")){
                                time="即将推出";
                            }
                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            // The setters store ready-to-show strings with their label prefixes,
                            // and convert displays them as they are.
                            homeActivityBean.setStarttime("时间：" + time);
                            homeActivityBean.setViewnum("浏览：" + viewnum);
                            homeActivityBean.setMembernum("报名：" + membernum);
                            homeActivityBean.setPrice("￥" + price);
                            homeActivityBean.setCity("地点:" + city);
                            mDatas.add(homeActivityBean);
                            formids.add(formid);
                        }
                        if((mDatas.size()!=0)&&(formids.size()!=0)){
                            // The insert starts at row 1 because the header holds row 0, and it
                            // covers the whole list because this response fills an empty mDatas;
                            // for example, 5 items notify rows 1 to 5.
                            mLoadMoreWrapper.notifyItemRangeInserted(0 + 1, mDatas.size());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2://广告页的json
                    String tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    // Recreated on each banner response, so the FlashView gets only this
                    // response's images.
                    imageUrls = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp2);
                        JSONArray jsonArray = jsonObject.getJSONArray("banner");
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean=new HuaBean();
                            String id = item.optString("id","");
                            String p_id = item.optString("p_id","");
                            String title = item.optString("title", "");
                            String url = item.optString("url","");
                            String type = item.optString("type");
                            String sort = item.optString("sort", "");
                            String times = item.optString("times","");
                            String imageurl = item.optString("img","");
                            String need_vip = item.optString("need_vip","");
                            String chatid = item.optString("chatid","");
                            String aid = item.optString("aid","");
                            String tagid = item.optString("tagid","");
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
                        // The banner is left untouched when the response has no entries.
                        if((imageUrls.size()!=0)&&(mHuaBeanList.size()!=0)){
                            flashView.setImageUris(imageUrls);
                            flashView.setOnPageClickListener(new FlashViewListener() {
                                @Override
                                public void onClick(int position) {
                                    // Taps on the first banner page are ignored; other pages act
                                    // on the entry at the same index in mHuaBeanList.
                                    if(position==0){

                                    }else{
                                        // Type "1" stores the entry's tagid and aid, remembers its
                                        // image and asks for the event detail; case 4 then opens
                                        // HotActivity.
                                        if(mHuaBeanList.get(position).getType().equals("1")){
                                            AppSharedPreferences.getInstance(OpenJourneyActivity.this).set("tagid",mHuaBeanList.get(position).getTagid());
                                            AppSharedPreferences.getInstance(OpenJourneyActivity.this).set("aid",mHuaBeanList.get(position).getAid());
                                            headurl = mHuaBeanList.get(position).getImg();
                                            getHttp("http://api.host.example/appapi/home/banner/banner_event?aid="+mHuaBeanList.get(position).getAid()+"&tagid=7798", 4);
                                        }else{
                                            // need_vip "2" sends a join request for the entry's
                                            // chat team and opens its session right away without
                                            // waiting for the result; any other value opens
                                            // CreateChatMemberActivity.
                                            if(mHuaBeanList.get(position).getNeed_vip().equals("2")){
                                                NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(),"");
                                                SessionHelper.startTeamSession(OpenJourneyActivity.this,mHuaBeanList.get(position).getChatid());
                                            }else{
                                                Intent intent = new Intent(OpenJourneyActivity.this, CreateChatMemberActivity.class);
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
                // Fills the application-wide videoSortList and titles lists from the "nav" array,
                // clearing them first so old entries do not remain, and then opens
                // PageTest3Activity with type "3".
                case 3:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp3 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp3);
                        JSONArray jsonArray = jsonObject.getJSONArray("nav");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        // The two lists are cleared and refilled together, so index i in titles
                        // names index i in videoSortList.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("cid", "");
                            String name = item.optString("name", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        // The next screen opens only when at least one title was parsed; an empty
                        // "nav" array leaves the lists empty and opens nothing.
                        if(((MyApplication.getInstance().titles.size()!=0)&&(MyApplication.getInstance().titles.size()!=0))){
                            isget = true;
                            Intent intent2=new Intent(OpenJourneyActivity.this,PageTest3Activity.class);
                            intent2.putExtra("type","3");
                            startActivity(intent2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Reads the "event" object requested by a banner tap and opens HotActivity with
                // the stored banner image plus the event's image, title, description and url; a
                // response without "event" opens nothing.
                case 4:
                    String tmp4 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp4);
                        JSONObject json = jsonObject.getJSONObject("event");
                        String pic = json.optString("img","");
                        String name = json.optString("title","");
                        String desc = json.optString("desc","");
                        String url = json.optString("url","");
                        Intent intent1 = new Intent(OpenJourneyActivity.this,HotActivity.class);
                        // "img" carries headurl, the banner picture set in the banner click, while
                        // "pic" carries the event's own image.
                        intent1.putExtra("img",headurl);
                        intent1.putExtra("pic",pic);
                        intent1.putExtra("name",name);
                        intent1.putExtra("desc",desc);
                        intent1.putExtra("jurl",url);
                        startActivity(intent1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same flow as case 3, except that it reads the "people" array, taking "id" and
                // "title" for each entry, and opens PageTest12Activity.
                case 5:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp5 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp5);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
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
                        if(((MyApplication.getInstance().titles.size()!=0)&&(MyApplication.getInstance().titles.size()!=0))){
                            isget = true;
                            Intent intent2=new Intent(OpenJourneyActivity.this,PageTest12Activity.class);
                            startActivity(intent2);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The four category buttons open FindFriendsAct with a course list URL that differs only in
     * its secid, plus a screen title; the other buttons send a request or open a chat.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_one://户外运动
                Intent actintent1 = new Intent(OpenJourneyActivity.this,FindFriendsAct.class);
                actintent1.putExtra("acturl","http://api.host.example/appapi/home/bailin/courselist?tagid=7798&secid=11");
                actintent1.putExtra("name","户外运动");
                startActivity(actintent1);
                break;
            case R.id.tv_two://休闲旅游
                Intent actintent2 = new Intent(OpenJourneyActivity.this,FindFriendsAct.class);
                actintent2.putExtra("acturl","http://api.host.example/appapi/home/bailin/courselist?tagid=7798&secid=14");
                actintent2.putExtra("name","休闲旅游");
                startActivity(actintent2);
                break;
            case R.id.tv_three://空中系列
                Intent actintent3 = new Intent(OpenJourneyActivity.this,FindFriendsAct.class);
                actintent3.putExtra("acturl","http://api.host.example/appapi/home/bailin/courselist?tagid=7798&secid=16");
                actintent3.putExtra("name","空中系列");
                startActivity(actintent3);
                break;
            case R.id.tv_introduce://白领介绍
                // isget lets only one of the introduce or group requests be in flight at a time.
                // It is cleared here and restored when case 3 or case 5 answers or fails.
                if(isget){
                    isget = false;
                    getHttp("http://api.host.example/appapi/home/bailin/getadlistNav/type/3",3);
                }
                break;
            case R.id.tv_chat:
                // Sends a join request for a fixed team id and opens its team session right away.
                NIMClient.getService(TeamService.class).applyJoinTeam("24710155","");
                SessionHelper.startTeamSession(OpenJourneyActivity.this,"24710155");
                break;
            case R.id.tv_four://山地系列
                Intent actintent4 = new Intent(OpenJourneyActivity.this,FindFriendsAct.class);
                actintent4.putExtra("acturl","http://api.host.example/appapi/home/bailin/courselist?tagid=7798&secid=17");
                actintent4.putExtra("name","山地系列");
                startActivity(actintent4);
                break;
            case R.id.tv_group://实力阵容
                // Uses the same isget gate as the introduce button, so a tap on either one is
                // ignored while the other's request is pending.
                if(isget){
                    isget = false;
                    getHttp("http://api.host.example/appapi/home/Group/Gtype/?id=7798",5);
                }
                break;
            case R.id.tv_play://玩乐项目
                // Writes the "cat" and "tagid" preferences before PageTest20Activity starts.
                AppSharedPreferences.getInstance(OpenJourneyActivity.this).set("cat","0");
                AppSharedPreferences.getInstance(OpenJourneyActivity.this).set("tagid","7798");
                Intent playintent = new Intent(OpenJourneyActivity.this,PageTest20Activity.class);
                startActivity(playintent);
                break;
        }

    }

    /**
     * Sends a GET and posts the body string to mHandler, with code as msg.what. A network failure
     * posts nothing, so that code's handler never runs; it only restores isget. The body is posted
     * whatever the HTTP status.
     */
    public void getHttp(String url, final int code) {
        // A new OkHttpClient is built for each call, so no connection pool or settings are shared
        // between requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (code == 3 || code == 5) {
                    isget = true;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs on an OkHttp worker thread; string() reads the whole body,
                // and passing it through mHandler moves the parsing and view updates to the main
                // thread.
                String res = response.body().string();
                // Message.obtain takes a message from the platform pool rather than allocating a
                // new one.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the row adapter, wraps it with the header and load-more wrappers, and attaches the
     * outermost wrapper; it runs in onCreate before any request so that handler cases 1 and 2 find
     * mLoadMoreWrapper and flashView already set.
     */
    private void initRecyclerView() {

        mjourneyView = (RecyclerView) findViewById(R.id.openjourneylist);
        mjourneyView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter=new CommonAdapter <HomeActivityBean>(this, R.layout.act_item,mDatas) {
            @Override
            protected void convert(ViewHolder holder, final HomeActivityBean s, final int position) {
                holder.setText(R.id.act_title,s.getTitle());
                holder.setText(R.id.act_date,s.getStarttime());
                holder.setText(R.id.act_viewnum,s.getViewnum());
                holder.setText(R.id.act_membernum,s.getMembernum());
                holder.setText(R.id.act_price,s.getPrice());
                holder.setText(R.id.act_address,s.getCity());
                ImageView iv = (ImageView) holder.getView(R.id.act_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The logo drawable shows while the image loads and also stays if loading fails.
                Glide.with(mContext).load(s.getPic()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);

                LinearLayout ll = (LinearLayout) holder.getView(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OpenJourneyActivity.this, ActivityJoinActivity.class);
                        intent.putExtra("id", s.getEventid());
                        // formids and mDatas are filled in the same loop, so position - 1 picks
                        // this row's form id.
                        intent.putExtra("formid",formids.get(position-1));
                        startActivity(intent);
                    }
                });
            }
        };

        // The header wrapper has to exist before the load-more wrapper wraps it;
        // initHeaderAndFooter also runs initView, which sets flashView for handler case 2.
        initHeaderAndFooter();
        mLoadMoreWrapper= new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        // The RecyclerView gets the outermost wrapper so that both the header and the list rows
        // are shown.
        mjourneyView.setAdapter(mLoadMoreWrapper);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
    /**
     * Inflates the header layout, binds its views, and wraps mAdapter, so it must run after
     * mAdapter is assigned.
     */
    private void initHeaderAndFooter() {
        View view = View.inflate(this, R.layout.open_journey_head, null);
        initView(view);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        // 添加表头
        mHeaderAndFooterWrapper.addHeaderView(view);
    }
    /**
     * Finds the header buttons inside the inflated header view, not the activity layout, and
     * routes their taps to onClick.
     */
    public void initView(View view){
        tv_group = (TextView)view.findViewById(R.id.tv_group);
        tv_group.setOnClickListener(this);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_one.setOnClickListener(this);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_two.setOnClickListener(this);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        tv_three.setOnClickListener(this);
        tv_four = (TextView) view.findViewById(R.id.tv_four);
        tv_four.setOnClickListener(this);
        tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
        tv_introduce.setOnClickListener(this);
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);

        // Kept so that handler case 2 can load the banner images and set the page click listener
        // once the banner response arrives.
        flashView = (FlashView) view.findViewById(R.id.flash_view);
    }



}
