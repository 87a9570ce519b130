/*
 * Shows a screen with a header of shortcut buttons and a banner carousel above a list of course
 * rows, all filled from the app's HTTP API. onCreate builds the RecyclerView adapter chain
 * (CommonAdapter inside HeaderAndFooterWrapper inside LoadMoreWrapper) and then sends two GETs.
 * getHttp passes each reply body to mHandler on the main thread, tagged with a message code: code
 * 2 fills the banner and code 1 fills the course list. Header clicks either open another screen
 * directly or request a category list (codes 5 and 7). Those replies refill the shared lists in
 * MyApplication before a paging screen opens, and the isget flag lets only one such request run at
 * a time. A banner click can request code 4, whose reply opens HotActivity with the banner image
 * kept in headurl.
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
import com.dalvolix.whitecollar.adapter.CourseItemAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.musicPlay.activity.TextMusicActivity;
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

public class ProfessionActivity extends Activity implements View.OnClickListener {

    //各Adapter
    private RecyclerView mShowView;
    /**
     * Innermost adapter. It binds each ClassroomBean to R.layout.classroom_item and gets the
     * row-click listener set in initRecyclerView.
     */
    private CommonAdapter<ClassroomBean> mAdapter;
    /**
     * Backing list shared by reference with mAdapter. Only case 1 of mHandler adds to it and
     * nothing here clears it, so rows collect in arrival order.
     */
    private List<ClassroomBean> mDatas;
    private RtlToolbar mToolbar;
    /**
     * Puts the single header view (buttons plus carousel) at position 0, ahead of mAdapter's rows.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Outermost adapter, the one actually attached to the RecyclerView; it wraps
     * mHeaderAndFooterWrapper.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private TextView tv_card,tv_play,tv_chat,tv_test1,tv_test2,tv_ecolog,tv_path,industry_change,industry_develop,change_ch,tv_change;
    private FlashView flashView;
    /**
     * Image URLs for the carousel. Case 2 creates a new list each time it runs.
     */
    private ArrayList<String> imageUrls;
    /**
     * Banner beans added in the same order as imageUrls, so a carousel page index looks up its
     * bean here.
     */
    private List<HuaBean> mHuaBeanList=new ArrayList<HuaBean>();
    /**
     * Image of the last clicked type "1" banner. It is saved before the code 4 request and read
     * when that reply arrives, then passed on as the "img" extra.
     */
    private String headurl="";
    private TextView profession_back;
    private CourseItemAdapter mShowAdapter=null;
    /**
     * True when no category request (code 5 or 7) is pending. It is cleared by a header click and
     * restored on failure or when the reply is handled.
     */
    private boolean isget=true;
    /**
     * Category id of the latest code 7 request. Case 7 copies it into every VideoSortBean as
     * secid; the tv_path click does not change it.
     */
    private String pid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_profession);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must exist before initRecyclerView, because the adapter keeps this list reference.
        mDatas = new ArrayList<>();
        initRecyclerView();
        // Stores the tagid preference that the rest of this screen uses; the list URL below uses
        // the same value.
        AppSharedPreferences.getInstance(this).set("tagid","7802");
        // The stored uid is added to the list URL as it is.
        String uid=AppSharedPreferences.getInstance(this).get("uid");
        // Both requests run in parallel, so either reply can be handled first; the banner (code 2)
        // and the list (code 1) do not depend on each other.
        getHttp("http://app.example/appapi/home/banner/bannerlist/pid/9",2);
        getHttp("http://app.example/appapi/home/bailin/activityIndex/tagid/7802/uid/"+uid,1);
    }



    @Override
    public void onClick(View v) {
        // Every header TextView set up in initView sends its click here; the view id picks the
        // action.
        switch (v.getId()){
            case R.id.tv_card:
                // Sets the tagid and aid preferences, then starts HotActivity with no extras,
                // unlike the banner path in case 4, which passes image and text extras.
                AppSharedPreferences.getInstance(this).set("tagid","7802");
                AppSharedPreferences.getInstance(this).set("aid","0");
                Intent intent2=new Intent(ProfessionActivity.this,HotActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_chat:
                // The join request's result is not waited for; the team session opens right away
                // with the same team id.
                NIMClient.getService(TeamService.class).applyJoinTeam("24709307","");
                SessionHelper.startTeamSession(ProfessionActivity.this, "24709307");
                break;
            case R.id.tv_play:

                // Stores the cat and tagid preferences before PageTest20Activity starts.
                AppSharedPreferences.getInstance(this).set("cat","0");
                AppSharedPreferences.getInstance(this).set("tagid","7802");
                Intent playintent=new Intent(this,PageTest20Activity.class);
                startActivity(playintent);
                break;
            case R.id.tv_change:
                // isget lets only one category request run at a time. It is set back to true when
                // the answer for case 5 or 7 arrives or the request fails.
                if (isget){
                    isget=false;
                    pid="133";
                    getHttp("http://app.example/appapi/home/bailin/cate_type?pid=133",7);
                }
                break;
            // Same guarded pattern as tv_change with a different pid: the reply goes to case 7,
            // which tags the loaded categories with this pid.
            case R.id.industry_change:
                if (isget){
                    isget=false;
                    pid="61";
                    getHttp("http://app.example/appapi/home/bailin/cate_type?pid=61",7);
                }
                break;
            case R.id.industry_develop:
                if (isget){
                    isget=false;
                    pid="134";
                    getHttp("http://app.example/appapi/home/bailin/cate_type?pid=134",7);
                }
                break;
            case R.id.change_ch:
                if (isget){
                    isget=false;
                    pid="62";
                    getHttp("http://app.example/appapi/home/bailin/cate_type?pid=62",7);
                }
                break;
            // Uses code 5 rather than 7, so the reply opens PageTest10Activity and pid is neither
            // set nor used.
            case R.id.tv_path:
                if (isget){
                    isget=false;
                    getHttp("http://app.example/appapi/home/bailin/cate_type?pid=60",5);
                }
                break;
            case R.id.tv_ecolog:
                Intent ecologintent=new Intent(this,ProEcologyActivity.class);
                startActivity(ecologintent);
                break;
            case R.id.tv_test2:
                Intent prointent2=new Intent(this,ProTestActivity.class);
                // The target screen gets its page address as the "url" extra.
                prointent2.putExtra("url","http://app.example/choose.html");
                startActivity(prointent2);
                break;
            case R.id.tv_test1:
                Intent gintent=new Intent(this,ProfessionGroupActivity.class);
                // Passes the group list address, with the tagid query, and a title for the target
                // screen.
                gintent.putExtra("url","http://app.example/appapi/home/group/group_list?&tagid=7802");
                gintent.putExtra("title","俱乐部");
                startActivity(gintent);

                break;


            default:
                break;
        }
    }

    /**
     * Starts an asynchronous GET and hands the raw body to mHandler, tagged with code. On failure
     * nothing is posted, so no handler case runs for that request; only isget is restored.
     */
    public void getHttp(String url,int code){
        // A new OkHttpClient is built for every call; no client is shared between requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the category codes hold the isget gate, so only their failures must release
                // it, or those buttons would stay blocked.
                if (code == 5 || code == 7) {
                    isget = true;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's background thread, so the body is read here as a string.
                // Views are touched only after the Handler hands it to the main thread.
                String res = response.body().string();
                Message msg=Message.obtain();
                msg.what=code;
                msg.obj=res;
                // msg.what carries the request code, and handleMessage picks its case from it.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so handleMessage runs on the main looper and can update views.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String tmp;
            // Reset before parsing, so a reply that fails JSON parsing or has no items still frees
            // the category buttons.
            if (msg.what == 5 || msg.what == 7) {
                isget = true;
            }
            switch (msg.what){

                case 1:
                    // Expects an object with a "list" array. Each element becomes one course row
                    // added to the end of mDatas.
                    tmp=msg.obj.toString();
                    try {
                        JSONObject jsonObject=new JSONObject(tmp);
                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject item=jsonArray.getJSONObject(i);
                            ClassroomBean bean=new ClassroomBean();
                            String title=item.optString("title","");
                            String eventid=item.optString("eventid","");
                            String desc=item.optString("desc","");
                            String time=item.optString("time","");
                            // With no default given, optString returns an empty string when "img"
                            // is missing.
                            String pic=item.optString("img");
                            String viewnum=item.optString("viewnum","");
                            String price=item.optString("price","");
                            String order_status=item.optString("order_status","0");
                            String pic_class=item.optString("pic_class","0");
                            // Keeps only digits and dots, for example "19.90元" becomes "19.90",
                            // shown as "￥19.90". An empty or all-text price becomes "" and then
                            // "0.00", shown as 免费.
                            price = price.replaceAll("[^\\d.]+", "");
                            if(TextUtils.isEmpty(price)){
                                price="0.00";
                            }
                            if (price.equals("0.00")){
                                bean.setPrice("免费");
                            }else {
                                bean.setPrice("￥"+price);
                            }
                            bean.setPic_class(pic_class);
                            bean.setOrder_status(order_status);
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The label is put in front of the count here, so the row binder shows
                            // the text as it is.
                            bean.setViewnum("学习人数："+viewnum);
                            mDatas.add(bean);
                        }
                        // Inserts from position 1 so the header at position 0 is skipped. The
                        // count is the whole size of mDatas.
                        if (0!=mDatas.size()) {
                            mLoadMoreWrapper.notifyItemRangeInserted(1, mDatas.size());
                        }
                    } catch (JSONException e) {
                        // If an element fails to parse, rows added before it stay in mDatas but no
                        // insert notification is sent.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Expects an object with a "banner" array. Each element gives one HuaBean and
                    // one carousel image URL, at the same index.
                    tmp = msg.obj.toString();
                    System.out.println("page=====================" + tmp);
                    imageUrls=new ArrayList<String>();
                    try {
                        JSONObject jsonObject2=new JSONObject(tmp);
                        JSONArray jsonArray=jsonObject2.getJSONArray("banner");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject item=jsonArray.getJSONObject(i);
                            HuaBean friendsBean=new HuaBean();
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
                        // The carousel pages follow imageUrls order, so a page position indexes
                        // mHuaBeanList directly.
                        flashView.setImageUris(imageUrls);
                        flashView.setOnPageClickListener(new FlashViewListener() {
                            @Override
                            public void onClick(int position) {
                                // Page 0 does nothing when clicked. For other pages, type "1"
                                // loads event details (code 4), and any other type goes by
                                // need_vip.
                                if (position!=0) {
                                    if (mHuaBeanList.get(position).getType().equals("1")) {
                                        // Stores the banner's tagid and aid as preferences before
                                        // asking for its event details.
                                        AppSharedPreferences.getInstance(ProfessionActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                        AppSharedPreferences.getInstance(ProfessionActivity.this).set("aid", mHuaBeanList.get(position).getAid());
                                        headurl=mHuaBeanList.get(position).getImg();
                                        // The aid comes from the banner, but tagid is fixed in the
                                        // URL, so it can differ from the tagid preference just
                                        // stored.
                                        getHttp("http://app.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid()+"&tagid=7802", 4);

                                    } else {
                                        // need_vip "2" joins the banner's chat team and opens its
                                        // session. Any other value opens CreateChatMemberActivity.
                                        if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                            NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                            SessionHelper.startTeamSession(ProfessionActivity.this, mHuaBeanList.get(position).getChatid());
                                        } else {
                                            Intent intent = new Intent(ProfessionActivity.this, CreateChatMemberActivity.class);
                                            startActivity(intent);

                                        }
                                    }
                                }

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:

                    tmp=msg.obj.toString();
                    try {
                        JSONObject jsonObject4=new JSONObject(tmp);
                        // Expects an "event" object. Its fields become the extras for HotActivity,
                        // with "img" taken from headurl and "pic" from the event itself.
                        JSONObject json=jsonObject4.getJSONObject("event");
                        String pic=json.optString("img","");
                        String name=json.optString("title","");
                        String desc=json.optString("desc","");
                        String url=json.optString("url","");
                        Intent intent=new Intent(ProfessionActivity.this,HotActivity.class);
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

                    // Reply to the tv_path click. It expects a "list" array of categories, each
                    // with threeid and classname.
                    System.out.println("jsonstr====" + msg.obj.toString());
                    tmp=msg.obj.toString();
                    try {
                        JSONObject jsonObject5=new JSONObject(tmp);
                        JSONArray jsonArray=jsonObject5.getJSONArray("list");
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        // Both shared lists in MyApplication are emptied and refilled together, so
                        // each videoSortList entry lines up by index with its title.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject item=jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean=new VideoSortBean();
                            String id = item.optString("threeid", "");
                            String name = item.optString("classname", "");

                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }

                        // PageTest10Activity opens only if at least one category came back.
                        // Otherwise the screen stays as it is, with isget already restored above.
                        if (0 != MyApplication.getInstance().titles.size() && 0 != MyApplication.getInstance().titles.size()) {
                            isget=true;
                            Intent intent=new Intent(ProfessionActivity.this,PageTest10Activity.class);
                            startActivity(intent);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:

                    // Same parsing as case 5, but it opens PageTest23Activity; isget is not reset
                    // at the top for this code.
                    System.out.println("jsonstr====" + msg.obj.toString());
                    tmp=msg.obj.toString();
                    try {
                        JSONObject jsonObject6=new JSONObject(tmp);
                        JSONArray jsonArray=jsonObject6.getJSONArray("list");
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject item=jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean=new VideoSortBean();
                            String id = item.optString("threeid", "");
                            String name = item.optString("classname", "");

                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }

                        if (0 != MyApplication.getInstance().titles.size() && 0 != MyApplication.getInstance().titles.size()) {
                            isget=true;
                            Intent intent=new Intent(ProfessionActivity.this,PageTest23Activity.class);
                            startActivity(intent);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:

                    // Reply to the industry category clicks. It parses like case 5, but also tags
                    // each category with pid.
                    System.out.println("jsonstr====" + msg.obj.toString());
                    tmp=msg.obj.toString();
                    try {
                        JSONObject jsonObject7=new JSONObject(tmp);
                        JSONArray jsonArray=jsonObject7.getJSONArray("list");
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject item=jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean=new VideoSortBean();
                            String id = item.optString("threeid", "");
                            String name = item.optString("classname", "");

                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            // pid still holds the id from the click that started this request,
                            // because isget blocked any other category click until this reply.
                            friendsBean.setSecid(pid);
                            System.out.println("pid====================="+pid);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }

                        if (0 != MyApplication.getInstance().titles.size() && 0 != MyApplication.getInstance().titles.size()) {
                            isget=true;
                            // Opens PageTest29Activity only when the refilled title list is not
                            // empty.
                            Intent intent=new Intent(ProfessionActivity.this,PageTest29Activity.class);
                            startActivity(intent);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void initRecyclerView() {

        // Sets up the list and its chain of adapters. mAdapter must be built before
        // initHeaderAndFooter, because the header wrapper wraps it.
        mShowView = (RecyclerView) findViewById(R.id.prolist);

        // 用线性表形式
        mShowView.setLayoutManager(new LinearLayoutManager(this));
        // 设置适配器
        mAdapter = new CommonAdapter<ClassroomBean>(this, R.layout.classroom_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, ClassroomBean s, int position) {
                holder.setText(R.id.classroom_title, s.getTitle());
                holder.setText(R.id.classroom_desc, s.getDesc());
                holder.setText(R.id.classroom_date, s.getTime());
                holder.setText(R.id.classroom_viewnum, s.getViewnum());
                holder.setText(R.id.classroom_price, s.getPrice());
                ImageView iv=holder.getView(R.id.classroom_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide shows the dlogo drawable while loading and if the image fails; FIT_XY
                // stretches the picture to the view bounds.
                Glide.with(mContext).load(s.getPicurl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);
            }
        };
        //添加HeaderView
        initHeaderAndFooter();
        // 设置适配器
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }

        });
        // Attaching the outermost wrapper makes the header and the rows scroll together.
        mShowView.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is reduced by one to index mDatas. pic_class "2" opens
                // TextMusicActivity, "1" opens PictureActivity, and any other value, including the
                // parse default "0", opens VideoMainActivity. All three get eventid and
                // order_status.
                if (mDatas.get(position-1).getPic_class().equals("2")){
                    Intent intent=new Intent(ProfessionActivity.this,TextMusicActivity.class);
                    intent.putExtra("eventid",mDatas.get(position-1).getId());
                    intent.putExtra("order_status",mDatas.get(position-1).getOrder_status());
                    startActivity(intent);
                }else if (mDatas.get(position-1).getPic_class().equals("1")){
                    Intent intent=new Intent(ProfessionActivity.this,PictureActivity.class);
                    intent.putExtra("eventid",mDatas.get(position-1).getId());
                    intent.putExtra("order_status",mDatas.get(position-1).getOrder_status());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(ProfessionActivity.this,VideoMainActivity.class);
                    intent.putExtra("eventid",mDatas.get(position-1).getId());
                    intent.putExtra("order_status",mDatas.get(position-1).getOrder_status());
                    startActivity(intent);
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    /**
     * Inflates the header without a parent and wires its views before wrapping. This way flashView
     * is ready before onCreate's banner request can be answered.
     */
    private void initHeaderAndFooter() {

        //初始化header布局
        View view = View.inflate(this, R.layout.profession_head, null);
        initView(view);
        //包装HeaderView和FooterView
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }


    /**
     * Finds the header's TextViews and makes this activity their click listener. flashView gets
     * its page-click listener later, in case 2, once banner data exists.
     */
    public void initView(View view){
        tv_card=(TextView)view.findViewById(R.id.tv_card);
        tv_play=(TextView)view.findViewById(R.id.tv_play);
        tv_chat=(TextView)view.findViewById(R.id.tv_chat);
        tv_test1=(TextView)view.findViewById(R.id.tv_test1);
        tv_test2=(TextView)view.findViewById(R.id.tv_test2);
        tv_ecolog=(TextView)view.findViewById(R.id.tv_ecolog);
        tv_change=(TextView)view.findViewById(R.id.tv_change);
        tv_path=(TextView)view.findViewById(R.id.tv_path);
        tv_path.setOnClickListener(this);
        industry_change=(TextView)view.findViewById(R.id.industry_change);
        industry_change.setOnClickListener(this);
        industry_develop=(TextView)view.findViewById(R.id.industry_develop);
        industry_develop.setOnClickListener(this);
        change_ch=(TextView)view.findViewById(R.id.change_ch);
        change_ch.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_ecolog.setOnClickListener(this);
        tv_test1.setOnClickListener(this);
        tv_test2.setOnClickListener(this);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        flashView=(FlashView)view.findViewById(R.id.flash_view);
    }
}
