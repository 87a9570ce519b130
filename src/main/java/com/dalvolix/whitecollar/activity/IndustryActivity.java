/*
 * Builds an industry home screen: a RecyclerView whose header holds shortcut buttons and a
 * FlashView banner, followed by a list of groups. onCreate stores a fixed tagid preference and
 * builds the adapter chain CommonAdapter, HeaderAndFooterWrapper, LoadMoreWrapper. It then fires
 * two requests, and their what codes route the responses in mHandler: 1 fills the group list and 2
 * fills the banner. A banner tap may fire a third request, code 4, whose response opens
 * HotActivity. Several shortcuts and banner taps write tagid, aid or cat into AppSharedPreferences
 * before starting another activity.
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
import com.dalvolix.whitecollar.bean.IndustryBean;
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

public class IndustryActivity extends Activity implements View.OnClickListener {
    private RecyclerView industry_recyclerView;
    /**
     * Backing list of the group adapter; mHandler appends to it, and the item click indexes it
     * with a one-row header offset.
     */
    private List<IndustryBean> mDatas;
    /**
     * Outermost adapter, set on the RecyclerView; list notifications go through it so that
     * positions count the header row.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private CommonAdapter<IndustryBean> mAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private TextView tv_person;
    private TextView tv_forum;
    private TextView tv_part;
    private TextView tv_card;
    private TextView tv_play;
    private TextView tv_chat;
    private FlashView flashView;
    /**
     * Rebuilt on each banner response while mHuaBeanList keeps growing; with the single banner
     * request from onCreate, index i in both lists refers to the same banner.
     */
    private ArrayList<String> imageUrls;
    private RtlToolbar mToolbar;
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    /**
     * Image of the last tapped type "1" banner, set before the code 4 request and read when its
     * response opens HotActivity.
     */
    private String headurl = "";
    private ScrollView sv;
    private boolean isget = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_industry);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stores the tag value before either request; the tv_card and tv_play shortcuts write the
        // same value again, and it also appears in the group-list and banner-event queries.
        AppSharedPreferences.getInstance(IndustryActivity.this).set("tagid", "7803");
        mDatas = new ArrayList<IndustryBean>();
        // The adapters must exist before the requests, because case 1 of mHandler notifies
        // mLoadMoreWrapper.
        initRecyclerView();
        // what 1 is the group list and what 2 is the banner; both requests run at the same time
        // and are handled in whichever order they return.
        getHttp("http://app.example/appapi/home/group/group_list?tagid="+7803, 1);
        getHttp("http://app.example/appapi/home/banner/bannerlist/pid/11", 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person:         //人脉聊
                Intent chatlist = new Intent(IndustryActivity.this, PersonChatListActivity.class);
                startActivity(chatlist);
                break;
            case R.id.tv_card:
                // The card shortcut resets aid to "0" along with the tag before opening
                // HotActivity, so that screen gets no banner extras.
                AppSharedPreferences.getInstance(IndustryActivity.this).set("tagid", "7803");
                AppSharedPreferences.getInstance(IndustryActivity.this).set("aid", "0");
                Intent intent2 = new Intent(IndustryActivity.this, HotActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_chat:
                // The result of the join request is not observed; the team session opens
                // immediately afterwards.
                NIMClient.getService(TeamService.class).applyJoinTeam("24683231", "");
                SessionHelper.startTeamSession(IndustryActivity.this, "24683231");
                break;
            case R.id.tv_play:
                // PageTest20Activity starts after cat is reset to "0" and tagid is set to the same
                // value as in onCreate.
                AppSharedPreferences.getInstance(IndustryActivity.this).set("cat", "0");
                AppSharedPreferences.getInstance(IndustryActivity.this).set("tagid", 7803+"");
                Intent playintent = new Intent(IndustryActivity.this, PageTest20Activity.class);
                startActivity(playintent);
                break;
            case R.id.tv_part:         //行业聚会
                // Both event shortcuts open NormalAct with a list URL in "acturl" and a heading in
                // "name"; they differ only in the secid value and the heading.
                Intent actintent1 = new Intent(IndustryActivity.this, NormalAct.class);
                actintent1.putExtra("acturl", "http://app.example/appapi/home/bailin/lxqlistFriend?&secid=" + 24);
                actintent1.putExtra("name", "行业聚会");
                startActivity(actintent1);
                break;
            case R.id.tv_forum:
                Intent actintent2 = new Intent(IndustryActivity.this, NormalAct.class);
                actintent2.putExtra("acturl", "http://app.example/appapi/home/bailin/lxqlistFriend?&secid=" + 25);
                actintent2.putExtra("name", "行业论坛");
                startActivity(actintent2);
                break;
            default:
                break;
        }
    }

    /**
     * code becomes msg.what and so selects the mHandler case that parses the body; a failed
     * request posts nothing, and that part of the screen stays as it was.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on OkHttp's callback thread; only the body String is handed to the main
                // thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp;
                    tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // Each entry of "people" becomes one group row, with missing fields
                            // stored as empty strings.
                            IndustryBean friendsBean = new IndustryBean();
                            String id = item.optString("gid", "");
                            String title = item.optString("group_name", "");
                            String membernum = item.optString("member_num", "");
                            String desc = item.optString("introduce", "");
                            String imageurl = item.optString("filename", "");
                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            friendsBean.setPersonCount(membernum);
                            // The group's introduce text is stored as the card count, which is
                            // what the row's card-count view displays.
                            friendsBean.setCardCount(desc);
                            friendsBean.setImageurl(imageurl);
                            mDatas.add(friendsBean);
                        }
                        // Start position 1 skips the header row at position 0. The count is the
                        // whole list size, which equals the entries just parsed, since only the
                        // request from onCreate fills mDatas.
                        mLoadMoreWrapper.notifyItemRangeInserted(1, mDatas.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    String tmp2;
                    tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    imageUrls = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp2);
                        // Each "banner" entry yields one HuaBean and one image URL, added in array
                        // order so that click positions match.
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
                        // The banner shows the images in JSON array order, so a click position
                        // maps straight back to mHuaBeanList.
                        flashView.setImageUris(imageUrls);
                        flashView.setOnPageClickListener(new FlashViewListener() {
                            @Override
                            public void onClick(int position) {
                                // The first banner does nothing when tapped.
                                if (position == 0) {

                                } else {
                                    // A type "1" banner stores its tagid and aid, remembers its
                                    // image and fetches the event details with code 4. Otherwise a
                                    // need_vip of "2" joins the banner's chat team and opens it,
                                    // and any other banner opens CreateChatMemberActivity.
                                    if (mHuaBeanList.get(position).getType().equals("1")) {
                                        AppSharedPreferences.getInstance(IndustryActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                        AppSharedPreferences.getInstance(IndustryActivity.this).set("aid", mHuaBeanList.get(position).getAid());
                                        headurl = mHuaBeanList.get(position).getImg();
                                        // The query combines the banner's aid with the fixed tag
                                        // value used elsewhere on this screen.
                                        getHttp("http://app.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=" + 7803, 4);
                                    } else if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                        NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                        SessionHelper.startTeamSession(IndustryActivity.this, mHuaBeanList.get(position).getChatid());
                                    } else {
                                        Intent intent = new Intent(IndustryActivity.this, CreateChatMemberActivity.class);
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
                    String tmp4;
                    tmp4 = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp4);
                        // Only the "event" object is read; if it is missing a JSONException is
                        // thrown and no screen opens.
                        JSONObject json = jsonObject.getJSONObject("event");

                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");
                        // headurl carries the banner image from the tap, while pic is the event's
                        // own image from this response.
                        Intent intent = new Intent(IndustryActivity.this, HotActivity.class);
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
                default:
                    break;
            }
        }
    };


    private void initRecyclerView() {
        industry_recyclerView = (RecyclerView) findViewById(R.id.industrylist);
        industry_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds one group row from its IndustryBean: introduce text, member count, title and
        // image.
        mAdapter = new CommonAdapter<IndustryBean>(this, R.layout.industry_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, IndustryBean s, int position) {
                holder.setText(R.id.industry_card_count, s.getCardCount());
                holder.setText(R.id.industry_person_count, s.getPersonCount());
                holder.setText(R.id.industry_title, s.getTitle());
                ImageView iv = (ImageView) holder.getView(R.id.industry_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // dlogo is shown while the image loads and if it fails to load.
                Glide.with(mContext).load(s.getImageurl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);
            }
        };

        initHeaderAndFooter();
        // The load-more wrapper sits outside the header wrapper, so the header takes the first
        // position and notifications on this wrapper must include that offset.
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        industry_recyclerView.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent memberIntent = new Intent(IndustryActivity.this, WomenGroupTotalActivity.class);
                // Subtracts one for the header row at position 0; both "gid" and "type" carry the
                // group id.
                memberIntent.putExtra("gid", mDatas.get(position - 1).getId());
                memberIntent.putExtra("cla", "11");
                memberIntent.putExtra("type", mDatas.get(position - 1).getId());
                memberIntent.putExtra("tagid", "7803");
                startActivity(memberIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Inflates the header layout and binds its views before wrapping mAdapter, so it must run
     * after mAdapter is created.
     */
    private void initHeaderAndFooter() {
        View view = View.inflate(this, R.layout.industry_head, null);
        initView(view);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }

    /**
     * Registers this activity as the click handler for the six header shortcuts, which onClick
     * routes by view id, and keeps the FlashView that case 2 fills.
     */
    public void initView(View view) {
        tv_person = (TextView) view.findViewById(R.id.tv_person);
        tv_person.setOnClickListener(this);
        tv_forum = (TextView) view.findViewById(R.id.tv_forum);
        tv_part = (TextView) view.findViewById(R.id.tv_part);
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        tv_forum.setOnClickListener(this);
        tv_part.setOnClickListener(this);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        flashView = (FlashView) view.findViewById(R.id.flash_view);
    }
}
