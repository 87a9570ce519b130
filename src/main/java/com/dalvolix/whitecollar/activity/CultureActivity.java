/*
 * Shows a culture screen: a list of course items under a header that holds a banner carousel and a
 * row of shortcut buttons. onCreate builds the list, then starts two asynchronous OkHttp requests,
 * one for the courses and one for the banners. Each response body is handed to mHandler with a
 * numeric request code, so parsing and view updates run on the main thread. Most header buttons
 * open another screen at once. Two of them first load category data into MyApplication's shared
 * lists and open the next screen only if that data is non-empty, using isget to block a second
 * request while one is pending.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ClassroomBean;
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
 * The Activity is also the click listener for every header button; initView registers it, and
 * onClick tells the buttons apart by view id.
 */
public class CultureActivity extends Activity implements View.OnClickListener{

    private RtlToolbar mToolbar;
    private TextView tv_one,tv_two,tv_act,tv_card, tv_play,tv_club,tv_chat,tv_match,tv_group;
    List<String> formids = new ArrayList<>();
    private FlashView flashView;
    /**
     * Rebuilt from scratch on each banner response; handed to the FlashView as the page image
     * list.
     */
    private ArrayList<String> imageUrls;
    /**
     * Banner records kept in the same order as imageUrls, so a carousel page position indexes this
     * list directly.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    /**
     * Image of the last clicked type "1" banner, saved so the code 4 response can pass it on as
     * the "img" extra.
     */
    private String headurl = "";
    /**
     * One gate shared by the tv_act and tv_group requests (codes 3 and 7): while either is
     * pending, both buttons do nothing. It is set back to true on failure, on any response
     * reaching the handler, or after a successful parse.
     */
    private boolean isget = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_culture);
        mToolbar =  (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must exist before initRecyclerView, because the adapter keeps this same list and handler
        // case 1 appends to it.
        mDatas = new ArrayList<>();
        initRecyclerView();
        // Stores the section's tag id in shared preferences so other screens reading "tagid" see
        // this section.
        AppSharedPreferences.getInstance(this).set("tagid","7800");

        // Request code 1 carries the course list; code 2 below carries the banners.
        getHttp("http://api.service.example/appapi/home/bailin/activityIndex/tagid/7800",1);

        getHttp("http://api.service.example/appapi/home/banner/bannerlist/pid/6", 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_act:
                // Clearing the flag before the request means repeated taps start at most one
                // request until the handler or onFailure sets it back.
                if (isget) {
                    isget = false;
                    getHttp("http://api.service.example/appapi/home/bailin/getadlistNav/type/5",3);
                }
                break;
            case R.id.tv_one:
                Intent actintent1 = new Intent(CultureActivity.this,FindFriendsAct.class);
                actintent1.putExtra("acturl", "http://api.service.example/appapi/home/bailin/courselist?tagid=7800&secid=65");
                actintent1.putExtra("name","活动天地");
                startActivity(actintent1);
                break;
            case R.id.tv_two:
                Intent actintent2 = new Intent(CultureActivity.this,PageTest18Activity.class);
                startActivity(actintent2);
                break;
            case R.id.tv_chat:
                //加入群聊并打开会话
                NIMClient.getService(TeamService.class).applyJoinTeam("24711065", "");
                SessionHelper.startTeamSession(CultureActivity.this, "24711065");
                break;
            case R.id.tv_group:
                // Same guard as tv_act; a pending tv_act request also blocks this one, since both
                // share isget.
                if (isget) {
                    isget = false;
                    getHttp("http://api.service.example/appapi/home/Group/Gtype/?id=7799", 7);
                }
                break;

            case R.id.tv_play:
                // These preference values are written before PageTest20Activity starts, so they
                // are in place when it opens.
                AppSharedPreferences.getInstance(this).set("cat","0");
                AppSharedPreferences.getInstance(this).set("tagid","7800");
                Intent playintent = new Intent(CultureActivity.this,PageTest20Activity.class);
                startActivity(playintent);
                break;
            case R.id.tv_club:
                Intent gintent = new Intent(CultureActivity.this,ProfessionGroupActivity.class);
                gintent.putExtra("url", "http://api.service.example/appapi/home/group/group_list?tagid=7800");
                gintent.putExtra("title","俱乐部");
                startActivity(gintent);
                break;
            case R.id.tv_match:
                Intent intentact2 = new Intent(CultureActivity.this,NormalAct.class);
                intentact2.putExtra("acturl", "http://api.service.example/appapi/home/bailin/lxqlistFriend?secid=45");
                intentact2.putExtra("name","运动赛事");
                startActivity(intentact2);
                break;
        }
    }


    /**
     * Each call builds a new OkHttpClient and queues the request asynchronously. Any response,
     * whatever its HTTP status, reaches onResponse; its body is posted to mHandler with what set
     * to code. For example, getHttp(url, 7) ends in handler case 7 on the main thread.
     */
    public void getHttp(String url, final int code){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the button-driven requests reset the gate; a failure for codes 1, 2 or 4 is
                // dropped silently and leaves the screen as it was.
                if (code == 3 || code == 7) {
                    isget = true;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a String here on the OkHttp callback thread, so the
                // handler receives plain text and not the Response.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });

    }


    private RecyclerView act_list;
    private CommonAdapter<ClassroomBean> mAdapter;
    private List<ClassroomBean> mDatas;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Adapters are stacked as LoadMoreWrapper, then HeaderAndFooterWrapper, then CommonAdapter.
     * This puts the header at adapter position 0, so list item i shows at position i + 1.
     */
    private void initRecyclerView() {
        act_list = (RecyclerView) findViewById(R.id.culturelist);
        act_list.setLayoutManager(new LinearLayoutManager(this));
        // Binds one ClassroomBean to classroom_item. Price and view count arrive already formatted
        // by handler case 1.
        mAdapter = new CommonAdapter<ClassroomBean>(this, R.layout.classroom_item, mDatas){
            @Override
            protected void convert(ViewHolder holder, ClassroomBean s, int position) {
                holder.setText(R.id.classroom_title, s.getTitle());
                holder.setText(R.id.classroom_desc, s.getDesc());
                holder.setText(R.id.classroom_date, s.getTime());
                holder.setText(R.id.classroom_viewnum, s.getViewnum());
                holder.setText(R.id.classroom_price, s.getPrice());
                ImageView iv = holder.getView(R.id.classroom_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The dlogo drawable shows while the picture loads and stays if loading fails;
                // FIT_XY above stretches the picture to the view bounds.
                Glide.with(mContext).load(s.getPicurl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);
            }
        };
        // Has to run after mAdapter is assigned, because the header wrapper wraps mAdapter.
        initHeaderAndFooter();
        // The outer wrapper is what the RecyclerView gets, so notify calls in the handler go to
        // mLoadMoreWrapper, not mAdapter.
        mLoadMoreWrapper = new LoadMoreWrapper<ClassroomBean>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        act_list.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position counts the header view, hence the offset
                Intent intent = new Intent(CultureActivity.this, VideoMain2Activity.class);
                intent.putExtra("video", mDatas.get(position - 1).getVideourl());
                intent.putExtra("title", mDatas.get(position - 1).getTitle());
                intent.putExtra("pic", mDatas.get(position - 1).getPicurl());
                startActivity(intent);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHeaderAndFooter() {
        // Inflated with no parent, so the header wrapper supplies its layout parameters when it
        // adds the view.
        View view = View.inflate(this,R.layout.culture_head,null);
        initView(view);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<ClassroomBean>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }

    /**
     * Looks up the header buttons inside the inflated header view and routes their clicks to
     * onClick. It also keeps flashView, which handler case 2 fills later.
     */
    public void initView(View view){
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_act = (TextView) view.findViewById(R.id.tv_act);
        tv_group = (TextView) view.findViewById(R.id.tv_group);
        tv_match = (TextView) view.findViewById(R.id.tv_match);
        tv_club = (TextView) view.findViewById(R.id.tv_club);
        tv_group.setOnClickListener(this);
        tv_act.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_match.setOnClickListener(this);
        tv_club.setOnClickListener(this);
        flashView = (FlashView) view.findViewById(R.id.flash_view);
    }

    /**
     * Created on the main thread while the activity is built, so handleMessage runs on that
     * thread's looper and may touch views; the OkHttp callbacks cannot.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Resets the gate before parsing, so a malformed body for code 3 or 7 still leaves the
            // buttons usable.
            if (msg.what == 3 || msg.what == 7) {
                isget = true;
            }
            switch (msg.what) {
                case 1:
                    // Case 1 reads the "list" array into ClassroomBean rows, appends them to
                    // mDatas and tells the adapter chain about the new rows.
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean = new ClassroomBean();
                            String title = item.optString("title", "");
                            String eventid=item.optString("eventid", "");
                            String desc = item.optString("filed1", "");
                            String time = item.optString("time", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String price = item.optString("price", "");
                            String video = item.optString("video", "");
                            // Keeps only digits and points. For example "¥12.50元" becomes "12.50";
                            // a value with no digits becomes empty and is set to "0.00" below.
                            price = price.replaceAll("[^\\d.]+", "");
                            if (TextUtils.isEmpty(price)){
                                price = "0.00";
                            }
                            // Integer part, 0 when none is written before the point; a price without a decimal point is whole
                            int dot = price.indexOf(".");
                            String newprice = dot >= 0 ? "0" + price.substring(0,dot) : price;
                            // Worked case "12.50": newprice "012" gives shuone 12, num 12.5,
                            // shutwo (int)(0.5*10) = 5, shuthree 0, so the price shows as
                            // "￥12.50". For "0.00", newprice is "00", so all three are 0.
                            float num = Float.parseFloat(price);
                            int shuone = Integer.parseInt(newprice);
                            int shutwo = (int) ((num - shuone)*10);
                            int shuthree = (int) (((num - shuone)*10 - shutwo) * 10);

                            // Only the integer part and the first two decimals are checked.
                            // "0.001" therefore counts as free, and ".5" shows as "￥.5".
                            if (shuone == 0 && shutwo == 0 && shuthree == 0){
                                bean.setPrice("免费");
                            } else {
                                bean.setPrice("￥"+price);
                            }
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The label is prefixed here, so the adapter shows the stored text as
                            // it is.
                            bean.setViewnum("学习人数："+viewnum);
                            bean.setVideourl(video);
                            mDatas.add(bean);
                        }
                        if (mDatas.size()!=0) {
                            // Starts at 1 to skip the header. The count is the whole of mDatas,
                            // which equals the new rows only when the list was empty before this
                            // response.
                            mLoadMoreWrapper.notifyItemRangeInserted(1, mDatas.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Case 2 parses the "banner" array into HuaBean records and image URLs kept in
                // parallel, then wires the carousel.
                case 2:
                    String tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    imageUrls = new ArrayList<String>();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp2);
                        JSONArray jsonArray = jsonObject.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();
                            String id = item.optString("id", "");
                            String p_id = item.optString("p_id", "");
                            String title = item.optString("title", "");
                            String url = item.optString("url", "");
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
                            imageUrls.add(imageurl);
                        }
                        // The carousel is set up only when at least one banner arrived; an empty
                        // array leaves flashView as it was.
                        if (imageUrls.size() != 0 && mHuaBeanList.size() != 0) {
                            flashView.setImageUris(imageUrls);
                            flashView.setOnPageClickListener(new FlashViewListener() {
                                @Override
                                public void onClick(int position) {
                                    // Clicks on the first page do nothing. Any other position
                                    // picks the HuaBean at the same index as its image.
                                    if (position != 0) {
                                        // A type "1" banner stores its tagid and aid in
                                        // preferences, keeps its image in headurl, and requests
                                        // event details as code 4. Other types go to the team chat
                                        // branch.
                                        if (mHuaBeanList.get(position).getType().equals("1")) {
                                            AppSharedPreferences.getInstance(CultureActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                            AppSharedPreferences.getInstance(CultureActivity.this).set("aid", mHuaBeanList.get(position).getAid());
                                            headurl = mHuaBeanList.get(position).getImg();
                                            getHttp("http://api.service.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=7800", 4);
                                        } else {
                                            // need_vip "2" joins the banner's chatid team and
                                            // opens that session; any other value opens
                                            // CreateChatMemberActivity.
                                            if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                                NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                                SessionHelper.startTeamSession(CultureActivity.this, mHuaBeanList.get(position).getChatid());
                                            } else {
                                                Intent intent = new Intent(CultureActivity.this, CreateChatMemberActivity.class);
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
                // Case 3 replaces MyApplication's videoSortList and titles with the "nav" entries,
                // adding to both in step so index i in one matches index i in the other. It then
                // opens PageTest3Activity with type "5" only if at least one title arrived.
                case 3:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp4 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp4);
                        JSONArray jsonArray = jsonObject.getJSONArray("nav");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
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
                        if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
                            isget = true;
                            Intent intent = new Intent(CultureActivity.this, PageTest3Activity.class);
                            intent.putExtra("type","5");
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Case 4 reads the "event" object and opens HotActivity. The banner image saved in
                // headurl goes in as "img", and the event's own image goes in as "pic".
                case 4:
                    String tmp5 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp5);
                        JSONObject json = jsonObject.getJSONObject("event");
                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");
                        Intent intent = new Intent(CultureActivity.this, HotActivity.class);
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
                // Case 6 fills the same shared lists from a "people" array, using "id" and
                // "title", then opens PageTest5Activity if any title arrived.
                case 6:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp6 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp6);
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
                        if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
                            isget = true;
                            Intent intent = new Intent(CultureActivity.this, PageTest5Activity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Case 7 answers the tv_group request. It is parsed like case 6 but opens
                // PageTest4Activity, and the flag was already reset at the top of handleMessage.
                case 7:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp7 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp7);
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
                        if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
                            isget = true;
                            Intent intent = new Intent(CultureActivity.this, PageTest4Activity.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
