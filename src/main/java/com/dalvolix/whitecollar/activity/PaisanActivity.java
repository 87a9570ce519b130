/*
 * Builds a screen whose list shows groups fetched from the server, topped by a header holding a
 * banner carousel and a row of shortcut buttons. Network calls go through getHttp, which runs them
 * off the main thread and hands each response body to mHandler tagged with an integer code; the
 * handler's switch on that code decides how to parse the JSON and what to do with it. onCreate
 * must build the list and header before firing the first two requests, because the replies write
 * into mDatas, the wrappers and flashView. Several replies fill the application-wide videoSortList
 * and titles lists and then open another screen that reads them.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.PaisanBean;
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
 * Clicks from the header's shortcut views all come to this activity's onClick, which tells them
 * apart by view id.
 */
public class PaisanActivity extends Activity implements View.OnClickListener{
    private RtlToolbar mToolbar;

    private TextView paisan_back;
    private RecyclerView mPaisanView;
    private CommonAdapter<PaisanBean> mAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Backing list of the group rows, created in onCreate before initRecyclerView so the adapter
     * is bound to this same instance; replies with code 1 append to it.
     */
    private List<PaisanBean> mDatas;
    /**
     * Banner items in the order their images were added to the carousel, so a carousel page index
     * can be used directly as an index into this list.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private TextView tv_happy, tv_walk, tv_sport, tv_personchat,show_act, tv_card, tv_play, tv_chat,tv_shop;
    private ScrollView sv;
    /**
     * Image of the banner last clicked with type "1", kept until its code 6 reply arrives and then
     * passed on as the "img" extra.
     */
    private String headurl = "";
    /**
     * Guard for the tv_card and tv_shop requests (codes 7 and 8): cleared before such a request is
     * sent and set again when it fails or its reply reaches mHandler, so repeated taps while one
     * is in flight send nothing.
     */
    private boolean isget = true;
    private FlashView flashView;
    /**
     * Carousel image URLs, rebuilt on each banner reply (code 2) and handed to flashView.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title bar has to happen before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paisan);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list must exist before initRecyclerView, since the adapter keeps this reference and
        // later appends from code 1 show up through it.
        this.mDatas = new ArrayList<PaisanBean>();
        initRecyclerView();
        // Stores the default tag id in shared preferences; tv_play stores it again before opening
        // its screen and a banner click may overwrite it.
        AppSharedPreferences.getInstance(this).set("tagid", "7804");
        // Both requests run in parallel and their replies are told apart by code: 2 fills the
        // banner carousel, 1 fills the group list.
        this.getHttp("http://app-server.example/appapi/home/banner/bannerlist/pid/8", 2);
        this.getHttp("http://app-server.example/appapi/home/group/group_list?tagid=9002", 1);
    }

    @Override
    public void onClick(View v) {
        // Each case either opens another screen directly or sends a request whose reply, handled
        // in mHandler, opens the screen once the data is in.
        switch (v.getId()) {
            case R.id.tv_card:
                // With isget already false a request is pending, so this tap is ignored rather
                // than sending a second one.
                if (isget) {
                    isget = false;
                    this.getHttp("http://app-server.example/appapi/home/video/videoclass?&tagid=7804", 8);
                }
                break;
            case R.id.tv_play:
                // Sets the preferences before startActivity, so they are already there when the
                // started screen reads them.
                AppSharedPreferences.getInstance(this).set("cat", "0");
                AppSharedPreferences.getInstance(this).set("tagid", "7804");
                Intent playintent = new Intent(PaisanActivity.this, PageTest20Activity.class);
                startActivity(playintent);
                break;
            case R.id.tv_happy:
                Intent intentact2 = new Intent(this, NormalAct.class);
                intentact2.putExtra("acturl", "http://app-server.example/appapi/home/bailin/lxqlistFriend?&secid=58");
                intentact2.putExtra("name", "老乡聚会");
                startActivity(intentact2);
                break;
            case R.id.tv_walk:
                Intent gintent = new Intent(PaisanActivity.this, ProfessionGroupActivity.class);
                gintent.putExtra("url", "http://app-server.example/appapi/home/group/group_list?tagid=9001");
                gintent.putExtra("title", "老乡在线交友");
                gintent.putExtra("type", "5");
                gintent.putExtra("tid", "7804");
                startActivity(gintent);
                break;
            case R.id.tv_sport:
                Intent actintent1 = new Intent(this, NormalAct.class);
                actintent1.putExtra("acturl", "http://app-server.example/appapi/home/bailin/lxqlistFriend?&secid=20");
                actintent1.putExtra("name", "老乡沙龙");
                startActivity(actintent1);
                break;
            case R.id.tv_shop:
                if (isget) {
                    isget = false;
                    this.getHttp("http://app-server.example/appapi/home/bailin/cate_type?pid=57", 7);
                }
                break;
            case R.id.tv_personchat:
                Intent chatlist = new Intent(this, PersonChatListActivity.class);
                startActivity(chatlist);
                break;

            case R.id.show_act:
                Intent intentthree = new Intent(PaisanActivity.this, PageTest22Activity.class);
                startActivity(intentthree);
                break;
        }
    }

    /**
     * Sends an asynchronous GET and sends the raw body to mHandler with msg.what set to code.
     * Nothing in this method parses the body or checks the HTTP status, so a non-success response
     * body is still sent to the handler.
     */
    public void getHttp(final String url, final int code) {
        // A new client is built on every call.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only codes 7 and 8 use the isget guard, so only they clear it on failure;
                // without this a failed request would leave those buttons dead for the life of the
                // activity.
                if (code == 7 || code == 8) {
                    isget = true;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread; the body can be read only once, so it is
                // turned into a String here and the views are touched only later, through the
                // handler.
                String res = response.body().string();
                // Message.obtain reuses a pooled message instead of allocating a new one.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Built in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that creates the activity, which is the main thread; every view update and startActivity
     * below therefore runs there. Each case parses one kind of reply; a JSONException is printed
     * and that reply is dropped without changing any screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears the guard as soon as a code 7 or 8 reply arrives, before parsing, so a
            // malformed reply still lets the button be tapped again.
            if (msg.what == 7 || msg.what == 8) {
                isget = true;
            }
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws when "people" is missing or not an array, which
                        // jumps to the catch and leaves the list unchanged; missing fields inside
                        // each item become empty strings through optString.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            PaisanBean friendsBean = new PaisanBean();
                            String id = item.optString("gid", "");
                            String title = item.optString("group_name", "");
                            String desc = item.optString("introduce", "");
                            String num = item.optString("member_num", "");
                            String imageurl = item.optString("filename", "");
                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            // Member count is stored with a Chinese prefix, so a count of 12 is
                            // shown as "成员12"; the row click passes this prefixed text on as
                            // member_num.
                            friendsBean.setPersonCount("成员" + num);
                            friendsBean.setCardCount(desc);
                            friendsBean.setImageurl(imageurl);
                            mDatas.add(friendsBean);
                        }
                        if (mDatas.size() != 0) {
                            // Positions are counted on the outermost adapter, where the header
                            // takes position 0, so rows start at 1; with 3 groups the inserted
                            // range is positions 1 to 3. The count used is the whole of mDatas.
                            mLoadMoreWrapper.notifyItemRangeInserted(1, mDatas.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    String tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    // A new URL list is made for each banner reply, while mHuaBeanList keeps the
                    // list it was created with and is appended to.
                    imageUrls = new ArrayList<String>();
                    try {

                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        JSONArray jsonArray = jsonObject2.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();
                            String id = item.optString("id", "");
                            String p_id = item.optString("p_id", "");
                            String title = item.optString("title", "");
                            String url = item.optString("url", "");
                            // This is the only field read without a default; optString without a
                            // fallback returns an empty string when the key is absent.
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
                        // An empty banner array leaves the carousel and its click listener unset.
                        if (imageUrls.size() != 0) {
                            flashView.setImageUris(imageUrls);
                            flashView.setOnPageClickListener( new FlashViewListener() {
                                @Override
                                public void onClick(int position) {
                                    System.out.println("type==========" + mHuaBeanList.get(position).getType());
                                    // Page 0 never reacts to a click. For other pages, type "1"
                                    // takes priority; need_vip "2" is checked only when the type
                                    // is not "1", and every remaining case opens the chat member
                                    // screen.
                                    if (position != 0) {
                                        if (mHuaBeanList.get(position).getType().equals("1")) {
                                            // The tag and activity ids are saved to preferences
                                            // before the event request, so they are already stored
                                            // by the time the code 6 reply opens its screen.
                                            AppSharedPreferences.getInstance(PaisanActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                            AppSharedPreferences.getInstance(PaisanActivity.this).set("aid", mHuaBeanList.get(position).getAid());
                                            headurl = mHuaBeanList.get(position).getImg();
                                            System.out.println("url==========" + "http://app-server.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=7804");
                                            // Fetches the event for this banner; the reply comes
                                            // back as code 6, which opens HotActivity using
                                            // headurl set just above.
                                            PaisanActivity.this.getHttp("http://app-server.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=7804", 6);
                                        } else if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                            // Sends a join request for the team named by chatid
                                            // with an empty message, then opens that team's chat
                                            // session without waiting for the result of the
                                            // request.
                                            NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                            SessionHelper.startTeamSession(PaisanActivity.this, mHuaBeanList.get(position).getChatid());
                                        } else {
                                            Intent intent = new Intent(PaisanActivity.this, CreateChatMemberActivity.class);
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
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp4 = msg.obj.toString();
                    try {

                        JSONObject jsonObject4 = new JSONObject(tmp4);
                        // Codes 3, 4, 5, 7 and 8 share a pattern: clear the application-wide
                        // videoSortList and titles, refill them from one array, and open a screen
                        // only when at least one title was read. Clearing first means an empty or
                        // failed array leaves both lists empty rather than holding the previous
                        // reply.
                        JSONArray jsonArray = jsonObject4.getJSONArray("nav");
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
                        if (MyApplication.getInstance().titles.size() != 0) {

                            if (MyApplication.getInstance().titles.size() != 0) {
                                isget = true;
                                // The "type" extra "1" is passed only on this path into
                                // PageTest3Activity.
                                Intent intent4 = new Intent(PaisanActivity.this, PageTest3Activity.class);
                                intent4.putExtra("type", "1");
                                startActivity(intent4);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 4:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp5 = msg.obj.toString();
                    try {
                        JSONObject jsonObject5 = new JSONObject(tmp5);
                        // Codes 4 and 5 read the same "class" array with the same threeid and
                        // classname fields and differ only in the screen they open.
                        JSONArray jsonArray = jsonObject5.getJSONArray("class");
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("threeid", "");
                            String name = item.optString("classname", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        if (MyApplication.getInstance().titles.size() != 0) {

                            if (MyApplication.getInstance().titles.size() != 0) {
                                isget = true;
                                Intent intent5 = new Intent(PaisanActivity.this, PageTest8Activity.class);
                                startActivity(intent5);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 5:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp6 = msg.obj.toString();
                    try {

                        JSONObject jsonObject6 = new JSONObject(tmp6);
                        JSONArray jsonArray = jsonObject6.getJSONArray("class");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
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
                            MyApplication.getInstance().titles.add(name);
                        }
                        if (MyApplication.getInstance().titles.size() != 0) {

                            if (MyApplication.getInstance().titles.size() != 0) {
                                isget = true;
                                Intent intent6 = new Intent(PaisanActivity.this, PageTest9Activity.class);
                                startActivity(intent6);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 6:
                    String tmp7 = msg.obj.toString();

                    try {

                        JSONObject jsonObject7 = new JSONObject(tmp7);
                        // getJSONObject throws when "event" is missing, so no screen opens in that
                        // case.
                        JSONObject json = jsonObject7.getJSONObject("event");
                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");

                        Intent intent1 = new Intent(PaisanActivity.this, HotActivity.class);
                        // "img" is the banner image remembered at click time, while "pic" is the
                        // image sent in the event reply.
                        intent1.putExtra("img", headurl);
                        intent1.putExtra("pic", pic);
                        intent1.putExtra("name", name);
                        intent1.putExtra("desc", desc);
                        intent1.putExtra("jurl", url);
                        startActivity(intent1);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp8 = msg.obj.toString();
                    try {

                        JSONObject jsonObject8 = new JSONObject(tmp8);
                        // Code 7 reads the "list" array with threeid as the id and opens
                        // PageTest27Activity.
                        JSONArray jsonArray = jsonObject8.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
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
                            MyApplication.getInstance().titles.add(name);
                        }
                        if (MyApplication.getInstance().titles.size() != 0) {
                            if (MyApplication.getInstance().titles.size() != 0) {
                                isget = true;
                                Intent intent7 = new Intent(PaisanActivity.this, PageTest27Activity.class);
                                startActivity(intent7);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 8:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp9 = msg.obj.toString();
                    try {
                        JSONObject jsonObject9 = new JSONObject(tmp9);
                        // Code 8 also reads "list" but takes the id from "id" and also keeps each
                        // item's tagid, which the code 7 path does not set.
                        JSONArray jsonArray = jsonObject9.getJSONArray("list");

                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("id", "");
                            String name = item.optString("classname", "");
                            String tagid = item.optString("tagid", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            friendsBean.setTagid(tagid);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }
                        if (MyApplication.getInstance().titles.size() != 0) {
                            if (MyApplication.getInstance().titles.size() != 0) {
                                isget = true;
                                Intent intent8 = new Intent(PaisanActivity.this, ShowVideoActivity.class);
                                startActivity(intent8);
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
     * Adapters are stacked as CommonAdapter inside HeaderAndFooterWrapper inside LoadMoreWrapper,
     * and only the outermost one is given to the RecyclerView. That is why positions seen by
     * notifications and clicks are offset by the one header view.
     */
    private void initRecyclerView() {
        mPaisanView = (RecyclerView) findViewById(R.id.paisanlist);
        mPaisanView.setLayoutManager(new LinearLayoutManager(this));
        // convert fills a row from one PaisanBean; the card-count view actually shows the group's
        // introduction text.
        mAdapter = new CommonAdapter<PaisanBean>(this, R.layout.paisan_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final PaisanBean s, final int position) {

                holder.setText(R.id.paisan_card_count, s.getCardCount());
                holder.setText(R.id.paisan_person_count, s.getPersonCount());
                holder.setText(R.id.paisan_title, s.getTitle());
                ImageView iv = (ImageView) holder.getView(R.id.paisan_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The placeholder shows while loading and the error image replaces it when loading
                // fails, so the row always has an image.
                Glide.with(mContext)
                        .load(s.getImageurl())
                        .error(R.drawable.dlogo)
                        .placeholder(R.drawable.dlogo)
                        .into(iv);
            }
        };
        // Must run after mAdapter is created, because the header wrapper wraps it, and before the
        // load-more wrapper, which wraps the header wrapper.
        initHeaderAndFooter();
        // 设置加载更多控件
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        // The listener does nothing, so reaching the end of the list sends no further request.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        // 绑定适配器
        mPaisanView.setAdapter(mLoadMoreWrapper);
        // item点击监听器
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(PaisanActivity.this, PaisanDetailActivity.class);
                // The click position includes the header, so one is subtracted to index mDatas;
                // the first group row, at position 1, maps to mDatas.get(0). The same id is sent
                // under both "id" and "gid".
                intent.putExtra("id", mDatas.get(position - 1).getId());
                intent.putExtra("member_num", mDatas.get(position - 1).getPersonCount());
                intent.putExtra("group_name", mDatas.get(position - 1).getTitle());
                intent.putExtra("gid", mDatas.get(position - 1).getId());
                intent.putExtra("url", mDatas.get(position - 1).getImageurl());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Inflates the header, binds its views and wraps mAdapter so the header takes position 0 ahead
     * of the group rows.
     */
    private void initHeaderAndFooter() {
        View view = View.inflate(this, R.layout.paisan_head, null);
        // initView must run here, before onCreate sends the banner request, so flashView is
        // already set when the code 2 reply uses it.
        initView(view);
        // header footer
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }

    /**
     * Looks up the header's views inside the inflated header rather than the activity layout, and
     * makes this activity the click listener of each shortcut view so that onClick handles them
     * all.
     */
    public void initView(View view) {
        tv_happy = (TextView) view.findViewById(R.id.tv_happy);
        tv_walk = (TextView) view.findViewById(R.id.tv_walk);
        tv_sport = (TextView) view.findViewById(R.id.tv_sport);
        tv_personchat = (TextView) view.findViewById(R.id.tv_personchat);
        show_act = (TextView) view.findViewById(R.id.show_act);
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_shop = (TextView) view.findViewById(R.id.tv_shop);
        tv_personchat.setOnClickListener(this);
        tv_shop.setOnClickListener(this);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_happy.setOnClickListener(this);
        tv_walk.setOnClickListener(this);
        tv_sport.setOnClickListener(this);
        show_act.setOnClickListener(this);
        // Kept in a field because the banner reply (code 2) later fills it and attaches the page
        // click listener.
        flashView = (FlashView) view.findViewById(R.id.flash_view);

    }

}
