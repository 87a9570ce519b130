/*
 * Builds a screen with a header of shortcut buttons and a banner carousel above a scrolling list
 * of events. onCreate wires the list and then fires two background HTTP requests, one for events
 * and one for banners. Each response is posted to mHandler on the main thread, where the message
 * code picks the parsing branch. Tapping a header button either starts another activity directly
 * or first fetches category data, stores it in MyApplication's shared lists and then starts a
 * screen. The isget flag lets only one such category fetch run at a time.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every header button, so onClick dispatches on the clicked
 * view's id.
 */
public class SingleFriendsActivity extends Activity implements View.OnClickListener{
    private RtlToolbar mToolbar;
    /**
     * Inner adapter that binds each HomeActivityBean to an act_item row; it is wrapped twice
     * before being attached to the RecyclerView.
     */
    private CommonAdapter<HomeActivityBean> mAdapter;
    private RecyclerView act_list;
    /**
     * Outermost adapter set on the RecyclerView, so list change notifications go through it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Backing list shared with mAdapter; rows appear once code 3 results are appended here and the
     * wrapper is notified.
     */
    private List<HomeActivityBean> mDatas;
    private Button findFriends_back;

    private FlashView flashView;
    /**
     * Banner image URLs, rebuilt on each code 2 response and filled in step with mHuaBeanList so a
     * carousel position indexes both.
     */
    private ArrayList<String> imageUrls;
    private TextView card, tv_wall, member, f_act, p_act, play, chat, course,personchat,tv_check,tv_shalong;
    private ScrollView sv;
    private ImageView single_image;
    private TextView single_back;
    /**
     * Form id for each event, kept parallel to mDatas: index i belongs to event i.
     */
    List<String> formids=new ArrayList<>();
    /**
     * Parsed banner entries, read by position when a banner page is clicked.
     */
    private List<HuaBean> mHuaBeanList=new ArrayList<>();

    /**
     * Passed as the "img" extra in the code 4 branch; nothing in this class assigns it after
     * initialization.
     */
    private String headurl="";
    /**
     * Gate for the category fetches with codes 5 and 6. It is cleared when one starts and set
     * again on its response or failure, so repeated taps don't launch duplicate requests.
     */
    private boolean isget=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_friends);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // close this activity and return to preview activity (if there is any)
            }
        });
        // Created before initRecyclerView because the adapter keeps this exact list as its data.
        mDatas = new ArrayList<>();
        initRecyclerView();
        // Stores the tag id in shared preferences for other screens to read; onClick rewrites the
        // same key before some launches.
        AppSharedPreferences.getInstance(SingleFriendsActivity.this).set("tagid", "7807");
        // Both requests run in parallel, so the event list (code 3) and the banner (code 2) may
        // arrive in either order.
        getHttp("http://api.example/appapi/home/bailin/activityIndex/tagid/7807",3);
        getHttp("http://api.example/appapi/home/banner/bannerlist/pid/2",2);
    }

    @Override
    public void onClick(View v) {
        // Most branches only start an activity with fixed extras; card and tv_shalong instead
        // fetch data first and open a screen from the handler.
        switch (v.getId()) {
            case R.id.card:
                // If a category fetch is still pending, the tap is ignored.
                if (isget) {
                    isget = false;
                        getHttp("http://api.example/appapi/home/video/videoclass?&tagid=7807",6);
                }
                break;
            case R.id.member:
                Intent memberIntent = new Intent(this, SingleGroupTotalActivity.class);
                memberIntent.putExtra("gid", "589");
                startActivity(memberIntent);
                break;
            case R.id.f_act:

                    // Only the stored value "1" opens the member group list; any other value opens
                    // the introduction page instead.
                    if (AppSharedPreferences.getInstance(SingleFriendsActivity.this).get("is_vip").equals("1")) {
                        Intent gintent = new Intent(SingleFriendsActivity.this, ProfessionGroupActivity.class);
                        gintent.putExtra("url", "http://api.example/appapi/home/group/group_list?tagid=7806");
                        gintent.putExtra("title", "会员俱乐部");
                        gintent.putExtra("type", "3");
                        gintent.putExtra("tid", "7807");
                        startActivity(gintent);
                    }else{
                        Intent prointent = new Intent(this, MemberIntroduceActivity.class);
                        prointent.putExtra("url", "http://api.example/wap/api.php?ac=tlist&view=showclub&tagid=7806&show=1");
                        prointent.putExtra("title", "会员俱乐部");
                        startActivity(prointent);
                    }

                break;
            case R.id.p_act:
                Intent jact = new Intent(this, NormalAct.class);
                jact.putExtra("acturl", "http://api.example/appapi/home/bailin/lxqlistFriend?&tagid=7807&secid=2");
                jact.putExtra("name", "嘉年华交友会");
                startActivity(jact);
                break;
            case R.id.tv_wall:
                Intent intentact2 = new Intent(this, NormalAct.class);
                intentact2.putExtra("acturl", "http://api.example/appapi/home/bailin/lxqlistFriend?&tagid=7807&secid=28");
                intentact2.putExtra("name", "咖啡相亲会");
                startActivity(intentact2);
                break;
            case R.id.play:
                // Preference values are written before the launch so they are already set when the
                // next activity starts.
                AppSharedPreferences.getInstance(SingleFriendsActivity.this).set("cat", "0");
                AppSharedPreferences.getInstance(SingleFriendsActivity.this).set("tagid","7807");
                Intent playintent = new Intent(this, PageTest20Activity.class);
                startActivity(playintent);

                break;
            case R.id.chat:
                AppSharedPreferences.getInstance(SingleFriendsActivity.this).set("tagid","7807");
                AppSharedPreferences.getInstance(SingleFriendsActivity.this).set("aid","0");
                AppSharedPreferences.getInstance(SingleFriendsActivity.this).set("stype", "1");
                Intent intent3 = new Intent(this, HotCardActivity.class);
                startActivity(intent3);
                break;
            case R.id.course:
                // The stored uid is appended to the page address as is.
                String uid = AppSharedPreferences.getInstance(SingleFriendsActivity.this).get("uid");
                Intent prointent = new Intent(SingleFriendsActivity.this, ProTestActivity.class);
                prointent.putExtra("url", "http://api.example/wap/space.php?&do=xqdj&uid=" + uid);
                startActivity(prointent);
                break;
            case R.id.personchat:
                Intent pact = new Intent(this, NormalAct.class);
                pact.putExtra("acturl", "http://api.example/appapi/home/bailin/lxqlistFriend?&tagid=7807&secid=98");
                pact.putExtra("name", "约伴交友会");
                startActivity(pact);
                break;
            case R.id.tv_check:
                Intent intent = new Intent(this, ProTestActivity.class);
                intent.putExtra("url", "http://api.example/wap/api.php?ac=tlist&view=weixin_f");
                startActivity(intent);
                break;
            case R.id.tv_shalong:
                if (isget) {
                    isget=false;
                        getHttp("http://api.example/appapi/home/bailin/cate_type?pid=4",5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an asynchronous GET and forwards the raw body to mHandler as a Message whose what is
     * code, so one handler serves every request type.
     */
    public void getHttp(String url, final int code) {
        // Each call builds its own client.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the category fetches reset isget so the button works again;
                // failed list, banner or event requests leave nothing changed.
                if (code == 5 || code == 6) {
                    isget = true;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 四、此过程并未更新UI，返回来的数据在子线程，所以不能更新UI
                // 五、获取返回来的数据，通过字符串通过Json解析出来
                String res = response.body().string();
                // Message.obtain takes a message from the shared pool instead of allocating one.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread and
     * may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The flag is reset before parsing, so a category response frees the button even if
            // its JSON later fails to parse.
            if (msg.what == 5 || msg.what == 6) {
                isget = true;
            }
            switch (msg.what) {
                case 2:       //轮播
                    String tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    // A fresh URL list per response, while mHuaBeanList keeps growing across
                    // responses.
                    imageUrls = new ArrayList<String>();
                    try {
                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        JSONArray jsonArray = jsonObject2.getJSONArray("banner");
                        // Each banner item becomes one HuaBean and one image URL, added together
                        // so position i of the carousel matches entry i.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();
                            String id=item.optString("id","");
                            String p_id=item.optString("p_id","");
                            String title=item.optString("title","");
                            String url=item.optString("url","");
                            String type=item.optString("type");
                            String sort=item.optString("sort","");
                            String times=item.optString("times","");
                            String imageurl=item.optString("img","");
                            String need_vip=item.optString("need_vip","");
                            String chatid=item.optString("chatid","");
                            String aid=item.optString("aid","");
                            String tagid=item.optString("tagid","");
                            // Defaults to "0" when the item has no newsid, so the detail screen
                            // always gets some value.
                            String newsid=item.optString("newsid","0");
                            friendsBean.setNewsid(newsid);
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
                        // The carousel is set up only when the response produced at least one
                        // banner.
                        if (imageUrls.size()!=0){
                            if(mHuaBeanList.size()!=0){
                                flashView.setImageUris(imageUrls);
                                flashView.setOnPageClickListener(new FlashViewListener() {
                                    @Override
                                    public void onClick(int position) {
                                        // optString without a fallback returns an empty string for
                                        // a missing key, so this comparison sees a value; only
                                        // type "4" opens a news page, and other banner types do
                                        // nothing on click.
                                        if (mHuaBeanList.get(position).getType().equals("4")) {
                                            Intent intent=new Intent(SingleFriendsActivity.this,NewsDetailActivity.class);
                                            intent.putExtra("nid",mHuaBeanList.get(position).getNewsid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    String tmp3 = msg.obj.toString();
                    try {
                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        JSONArray jsonArray = jsonObject3.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + (jsonArray.length()));
                        // Each event item becomes one HomeActivityBean in mDatas plus one form id
                        // in formids.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HomeActivityBean bean = new HomeActivityBean();
                            String title=item.optString("title","");
                            String eventid=item.optString("eventid","");
                            String classid=item.optString("classid","");
                            String time =item.optString("time","");
                            String city =item.optString("location","");
                            String pic=item.optString("img");
                            String viewnum=item.optString("viewnum","");
                            String membernum=item.optString("membernum","");
                            String price=item.optString("price","");
                            // Falls back to "1" when the item has no formid, keeping formids the
                            // same length as mDatas.
                            String formid=item.optString("formid","1");
                            String is_time=item.optString("is_time","0");
                            // When is_time is "1" the fixed Chinese label replaces the time value
                            // before the prefix is added below.
                            if (is_time.equals("1")){
                                time="即将推出";
                            }
                            bean.setEventid(eventid);
                            bean.setClassid(classid);
                            bean.setTitle(title);
                            bean.setPic(pic);
                            // Labels are prefixed here, so the adapter shows the strings without
                            // formatting them.
                            bean.setStarttime("时间："+time);
                            bean.setViewnum("浏览："+viewnum);
                            bean.setMembernum("报名："+membernum);
                            bean.setPrice("￥"+price);
                            bean.setCity("地点:"+city);
                            mDatas.add(bean);
                            formids.add(formid);
                        }
                        if (mDatas.size() != 0) {
                            if (formids.size() != 0) {
                                // Insertion starts at position 1 because the header view sits at
                                // position 0; with three events this notifies positions 1 through
                                // 3.
                                mLoadMoreWrapper.notifyItemRangeInserted(1, mDatas.size());//加载更多
                            }
                        }
                    }catch(JSONException e){
                        e.printStackTrace();
                    }break;
                // Opens HotActivity with fields from the "event" object; missing fields become
                // empty strings.
                case 4:
                    String tmp4 = msg.obj.toString();
                    try {
                        JSONObject jsonObject4 = new JSONObject(tmp4);
                        JSONObject json = jsonObject4.getJSONObject("event");
                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");
                        Intent intent = new Intent(SingleFriendsActivity.this, HotActivity.class);
                        intent.putExtra("img", headurl);
                        intent.putExtra("pic", pic);
                        intent.putExtra("name", name);
                        intent.putExtra("desc", desc);
                        intent.putExtra("jurl", url);
                        startActivity(intent);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp5 = msg.obj.toString();
                    try {
                        JSONObject jsonObject5 = new JSONObject(tmp5);
                        JSONArray jsonArray = jsonObject5.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + (jsonArray.length()));
                        // Both shared lists are cleared first so categories from an earlier tap
                        // don't remain when they are refilled.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();
                            // This branch reads the category id from "threeid", while code 6 reads
                            // "id" and also a tagid.
                            String id=item.optString("threeid","");
                            String name=item.optString("classname","");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        // PageTest2Activity is started only when at least one category title was
                        // parsed; an empty list just leaves the user on this screen.
                        if (MyApplication.getInstance().titles.size() != 0) {
                            if (MyApplication.getInstance().titles.size() != 0) {
                                isget=true;
                                Intent intent = new Intent(SingleFriendsActivity.this, PageTest2Activity.class);
                                startActivity(intent);
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }break;
                case 6:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp6 = msg.obj.toString();
                    try {
                        JSONObject jsonObject6 = new JSONObject(tmp6);
                        JSONArray jsonArray = jsonObject6.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + (jsonArray.length()));
                        // Same clearing as code 5, since both branches fill the same MyApplication
                        // lists.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();
                            String id=item.optString("id","");
                            String name=item.optString("classname","");
                            String tagid=item.optString("tagid","");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            friendsBean.setTagid(tagid);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        // ShowVideoActivity is started only if the parsed list produced at least
                        // one title.
                        if (MyApplication.getInstance().titles.size() != 0) {
                            if (MyApplication.getInstance().titles.size() != 0) {
                                isget=true;
                                Intent intent = new Intent(SingleFriendsActivity.this, ShowVideoActivity.class);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Sets up the adapter chain: mAdapter inside a header wrapper inside a load-more wrapper, and
     * the outermost one goes to the RecyclerView.
     */
    private void initRecyclerView() {
        act_list = (RecyclerView) findViewById(R.id.friendlist);
        act_list.setLayoutManager(new LinearLayoutManager(SingleFriendsActivity.this));
        mAdapter = new CommonAdapter<HomeActivityBean>(SingleFriendsActivity.this, R.layout.act_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final HomeActivityBean s, final int position) {
                holder.setText(R.id.act_title, s.getTitle());
                holder.setText(R.id.act_date, s.getStarttime());
                holder.setText(R.id.act_viewnum, s.getViewnum());
                holder.setText(R.id.act_membernum, s.getMembernum());
                holder.setText(R.id.act_price, s.getPrice());
                holder.setText(R.id.act_address, s.getCity());
                ImageView iv = holder.getView(R.id.act_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The same drawable serves as placeholder while loading and as the image shown if
                // loading fails.
                Glide.with(mContext).load(s.getPic()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);

                LinearLayout ll = holder.getView(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SingleFriendsActivity.this, ActivityJoinActivity.class);
                        intent.putExtra("id", s.getEventid());
                        // The position counts the header row as 0, so subtracting one maps it back
                        // to formids; the first event at position 1 reads formids index 0.
                        intent.putExtra("formid",formids.get(position - 1));
                        startActivity(intent);
                    }
                });
            }
        };
        // 添加头部和尾部
        initHeaderAndFooter();
        //加载更多
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        // The listener is empty, so reaching the end of the list loads nothing more.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        // Attaching the outermost wrapper means notifications must target mLoadMoreWrapper, as the
        // code 3 branch does.
        act_list.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
     * Inflates the header layout, binds its views, then wraps mAdapter so that header occupies
     * position 0.
     */
    private void initHeaderAndFooter() {
        View view = View.inflate(this, R.layout.single_friends_head, null);
        initView(view);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }

    /**
     * Binds header views and sends all their clicks to this activity's onClick. flashView is found
     * here, and this runs in onCreate before any request is sent, so the banner branch always has
     * it.
     */
    public void initView(View view) {
        card = (TextView) view.findViewById(R.id.card);
        tv_wall = (TextView) view.findViewById(R.id.tv_wall);
        member = (TextView) view.findViewById(R.id.member);
        f_act = (TextView) view.findViewById(R.id.f_act);
        p_act = (TextView) view.findViewById(R.id.p_act);
        play = (TextView) view.findViewById(R.id.play);
        chat = (TextView) view.findViewById(R.id.chat);
        course = (TextView) view.findViewById(R.id.course);
        personchat=(TextView) view.findViewById(R.id.personchat);
        personchat.setOnClickListener(this);
        tv_check =(TextView) view.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        tv_shalong=(TextView) view.findViewById(R.id.tv_shalong);
        tv_shalong.setOnClickListener(this);
        tv_wall.setOnClickListener(this);
        card.setOnClickListener(this);
        member.setOnClickListener(this);
        f_act.setOnClickListener(this);
        p_act.setOnClickListener(this);
        play.setOnClickListener(this);
        chat.setOnClickListener(this);
        course.setOnClickListener(this);
        flashView = (FlashView) view.findViewById(R.id.flash_view);

    }

}
