/*
 * Shows a scrolling list of course items under a header of shortcut labels and an image banner,
 * fills both from network responses, and opens other screens when items are tapped. Each request
 * goes through getHttp, whose background callback posts the raw response text to mHandler with a
 * request code; handleMessage switches on that code to parse the JSON on the main thread. Codes 1
 * and 2 are requested in onCreate and fill the list and banner. Codes 3, 4 and 7 are requested by
 * taps; 3 and 7 fill the application-wide videoSortList and titles before opening a category
 * screen. The isget flag lets only one code 3 or 7 request run at a time.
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

public class JourneyActivity extends Activity implements View.OnClickListener {

    private RtlToolbar mToolbar;
    /**
     * Backing list for mAdapter; index i here is adapter position i + 1 because the header view
     * sits at position 0.
     */
    private List<ClassroomBean> mDatas;
    private RecyclerView mjourneyView;
    private CommonAdapter<ClassroomBean> mAdapter;
    private FlashView flashView;
    /**
     * Banner image addresses, rebuilt on each banner response and kept index-aligned with
     * mHuaBeanList so a banner page position picks the matching HuaBean.
     */
    private ArrayList<String> imageUrls;
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    List<String> formids = new ArrayList<>();
    /**
     * Parsed banner entries; a page click at position p reads entry p, so entries must be added in
     * the same order as imageUrls.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    /**
     * Image of the last tapped type "1" banner, kept so the code 4 response can pass it on as the
     * "img" extra.
     */
    private String headurl = "";
    /**
     * Gate for the code 3 and 7 requests: a tap only sends one while this is true, it is set false
     * when sent and back to true on failure or when the response reaches the handler.
     */
    private boolean isget = true;
    /**
     * Read once when the activity object is built; tv_three instead reads the stored uid again at
     * click time.
     */
    private String uid = AppSharedPreferences.getInstance(this).get("uid");
    /**
     * Category id set just before a code 7 request and copied into each parsed VideoSortBean as
     * its secid.
     */
    private String pid;
    private TextView tv_one,tv_two,tv_three,tv_four,tv_five,tv_six,introduce,tv_card,tv_play,tv_chat,member;

    /**
     * Builds the toolbar, list and header, stores tagid "7809" in shared preferences, then sends
     * the list request (code 1) and the banner request (code 2); their responses may come back in
     * either order and each is handled separately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);        //无title
        setContentView(R.layout.activity_journey);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDatas = new ArrayList<>();
        initRecyclerView();
        // The view tree is already built by initRecyclerView at this point, so both responses find
        // flashView and mLoadMoreWrapper ready.
        AppSharedPreferences.getInstance(JourneyActivity.this).set("tagid","7809");
        // This local uid hides the field and is read fresh from preferences for the list request.
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        getHttp("http://portal.example/appapi/home/bailin/activityIndex/tagid/7809/uid/" + uid, 1);
        getHttp("http://portal.example/appapi/home/banner/bannerlist/pid/1",2);
    }

    /**
     * Routes header label taps: some open a page directly with a fixed address, others send a
     * request whose response opens the next screen from the handler.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_one:
                Intent intentact2 = new Intent(JourneyActivity.this, NormalAct.class);
                intentact2.putExtra("acturl", "http://portal.example/appapi/home/bailin/lxqlistFriend?&tagid=7809&secid=137&uid="+ uid);
                intentact2.putExtra("name","二线城市置业");
                startActivity(intentact2);
                break;
            case R.id.tv_two:
                // While a code 3 or 7 request is in flight isget is false, so repeated taps are
                // ignored instead of sending duplicate requests.
                if (isget) {
                    isget = false;
                    // pid must be set before the request, because the code 7 handler copies it
                    // into every parsed category bean.
                    pid = "138";
                    getHttp("http://portal.example/appapi/home/bailin/cate_type?pid=138",7);
                }
                break;
            case R.id.tv_three:
                // Uses the uid stored at click time, not the uid field captured at construction.
                String curl = "http://portal.example/appapi/home/bailin/lxqlistFriend?secid=1&uid=" + AppSharedPreferences.getInstance(JourneyActivity.this).get("uid");
                Intent actintent3 = new Intent(JourneyActivity.this, CourseActivity.class);
                actintent3.putExtra("url", curl);
                startActivity(actintent3);
                break;
            case R.id.tv_introduce:
                if (isget) {
                    isget = false;
                    getHttp("http://portal.example/appapi/home/bailin/getadlistNav/type/6",3);
                }
                break;
            case R.id.tv_card:
                // tagid and aid are stored in shared preferences right before the screen starts,
                // rather than passed as extras.
                AppSharedPreferences.getInstance(JourneyActivity.this).set("tagid","7809");
                AppSharedPreferences.getInstance(JourneyActivity.this).set("aid","0");
                Intent intent = new Intent(JourneyActivity.this, HotActivity.class);
                startActivity(intent);
                break;
            case R.id.member:
                if (isget) {
                    isget = false;
                    // Same code 7 path as tv_two, but with category 136, so the handler tags
                    // results with "136".
                    pid = "136";
                    getHttp("http://portal.example/appapi/home/bailin/cate_type?pid=136",7);
                }
                break;
            case R.id.tv_four:

                final Intent actintent4 = new Intent(JourneyActivity.this, NormalAct.class);
                actintent4.putExtra("acturl", "http://portal.example/appapi/home/bailin/lxqlistFriend?&tagid=7809&secid=139&uid="+ uid);
                actintent4.putExtra("name","扎根深圳");
                startActivity(actintent4);
                break;
            case R.id.tv_five:

                final Intent actintent5 = new Intent(JourneyActivity.this, NormalAct.class);
                actintent5.putExtra("acturl", "http://portal.example/appapi/home/bailin/lxqlistFriend?&tagid=7809&secid=140&uid="+ uid);
                actintent5.putExtra("name","镀金深圳");
                startActivity(actintent5);
                break;
            case R.id.tv_six:
                // Checks the stored is_vip flag: "1" opens the group screen with fixed extras, any
                // other value opens the introduction page.
                if (AppSharedPreferences.getInstance(JourneyActivity.this).get("is_vip").equals("1")) {
                    Intent memberIntent = new Intent(JourneyActivity.this, WomenGroupTotalActivity.class);
                    memberIntent.putExtra("gid","856");
                    memberIntent.putExtra("cla","10");
                    memberIntent.putExtra("type","0");
                    memberIntent.putExtra("tagid","7809");
                    startActivity(memberIntent);
                } else {
                    Intent prointent = new Intent(JourneyActivity.this, MemberIntroduceActivity.class);
                    prointent.putExtra("url", "http://portal.example/wap/api.php?ac=tlist&view=showclub&tagid=7809&gid=856&show=1");
                    prointent.putExtra("title","俱乐部");
                    startActivity(prointent);
                }
                break;
            case R.id.tv_play:
                // cat and tagid go to shared preferences just before the play screen starts.
                AppSharedPreferences.getInstance(JourneyActivity.this).set("cat","0");
                AppSharedPreferences.getInstance(JourneyActivity.this).set("tagid", "7809");

                Intent playintent = new Intent(JourneyActivity.this, PageTest20Activity.class);
                startActivity(playintent);
                break;
        }


    }

    /**
     * Sends an asynchronous GET and hands the body text to mHandler with code as msg.what; the
     * callbacks run on an OkHttp background thread, so no views are touched here.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only codes 3 and 7 use the isget gate, so only they re-enable it when the
                // connection fails; other codes simply drop the failure.
                if (code == 3 || code == 7) {
                    isget = true;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread; any HTTP status reaches the
                // handler, since only connection failures go to onFailure.
                String res = response.body().string();
                // Message.obtain reuses a pooled message; what carries the request code that
                // handleMessage switches on.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so this handler runs there and
     * may update views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Re-enabled before parsing, so a malformed response for code 3 or 7 still lets the
            // user tap again.
            if (msg.what == 3 || msg.what == 7) {
                isget = true;
            }
            switch (msg.what) {
                case 1:
                    // Code 1: parses the "list" array into ClassroomBeans appended to mDatas, then
                    // notifies the wrapped adapter.
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        final JSONArray jsonArray = jsonObject.getJSONArray("list");

                        for (int i = 0; i < jsonArray.length(); i++){
                            final JSONObject item = jsonArray.getJSONObject(i);
                            final ClassroomBean bean = new ClassroomBean();
                            // Missing fields default to empty strings; order_status and pic_class
                            // default to "0", which sends a tap to the video screen.
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String desc = item.optString("desc", "");
                            String time = item.optString("time", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String price = item.optString("price", "");
                            String order_status = item.optString("order_status", "0");
                            String pic_class = item.optString("pic_class", "0");
                            // Keeps only digits and dots, so "¥12.50元" becomes "12.50" and is
                            // shown as "￥12.50"; an empty result becomes "0.00".
                            price = price.replaceAll("[^\\d.]+", "");
                            if (TextUtils.isEmpty(price)){
                                price = "0.00";
                            }
                            // The free label is chosen only when the cleaned text is exactly
                            // "0.00".
                            if (price.equals("0.00")){
                                bean.setPrice("免费");
                            }else{
                                bean.setPrice("￥" + price);
                            }
                            bean.setPic_class(pic_class);
                            bean.setOrder_status(order_status);
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            bean.setViewnum("学习人数："+ viewnum);
                            mDatas.add(bean);
                        }

                        // Insertion starts at position 1 to skip the header row; the count uses
                        // the whole list, which matches the new items when the list was empty
                        // before this response.
                        if (mDatas.size() != 0) {
                            mLoadMoreWrapper.notifyItemRangeInserted(1, mDatas.size());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Code 2: parses the "banner" array into HuaBeans and image addresses, then
                    // hands the images to the banner and installs its page click handler.
                    String tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    imageUrls = new ArrayList<>();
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
                            String type = item.optString("type");
                            // The sort value is read but not stored on the bean.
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


                        // With no banner entries the banner gets no images and no click handler.
                        if (imageUrls.size() != 0 && mHuaBeanList.size() != 0) {
                            flashView.setImageUris(imageUrls);
                            flashView.setOnPageClickListener(new FlashViewListener() {
                                @Override
                                public void onClick(int position) {
                                    // The page at position 0 does nothing when tapped.
                                    if (position != 0) {
                                        // Type "1" stores the entry's aid and tagid, remembers its
                                        // image in headurl and requests the event details as code
                                        // 4; the request carries tagid 7797, not the entry's
                                        // tagid.
                                        if (mHuaBeanList.get(position).getType().equals("1")) {
                                            AppSharedPreferences.getInstance(JourneyActivity.this).set("aid", mHuaBeanList.get(position).getAid());
                                            AppSharedPreferences.getInstance(JourneyActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                            headurl = mHuaBeanList.get(position).getImg();
                                            getHttp("http://portal.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=7797",4);
                                        } else {
                                            // For other types, need_vip "2" applies to join the
                                            // entry's chat team and opens its team session; any
                                            // other value opens the chat member screen.
                                            if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                                NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(),"");
                                                SessionHelper.startTeamSession(JourneyActivity.this, mHuaBeanList.get(position).getChatid());
                                            } else {
                                                Intent intent = new Intent(JourneyActivity.this, CreateChatMemberActivity.class);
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
                case 3:
                    // Code 3: replaces the application-wide videoSortList and titles with the
                    // "nav" entries, cid as id and name as name.
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp3 = msg.obj.toString();
                    try {
                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        final JSONArray jsonArray = jsonObject3.getJSONArray("nav");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        // Both shared lists are cleared first, so they hold only this response's
                        // entries, in the same order, for the next screen.
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++){
                            final JSONObject item = jsonArray.getJSONObject(i);
                            final VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("cid", "");
                            String name = item.optString("name", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }

                        // The category screen opens only if at least one title was parsed, with
                        // type "6" as an extra.
                        if (MyApplication.getInstance().titles.size()!= 0 &&MyApplication.getInstance().titles.size()!= 0 ){
                            isget = true;
                            Intent intent = new Intent(JourneyActivity.this, PageTest3Activity.class);
                            intent.putExtra("type", "6");
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 4: reads the "event" object and opens HotActivity with its image, title,
                // desc and url plus the remembered banner image headurl.
                case 4:
                    String tmp4 = msg.obj.toString();
                    try {
                        JSONObject jsonObject4 = new JSONObject(tmp4);
                        JSONObject json = jsonObject4.getJSONObject("event");
                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");

                        Intent intent = new Intent(JourneyActivity.this, HotActivity.class);
                        intent.putExtra("img", headurl);
                        intent.putExtra("pic",pic);
                        intent.putExtra("name",name);
                        intent.putExtra("desc",desc);
                        intent.putExtra("jurl",url);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Code 7: like code 3 but reads the "list" array with threeid and classname, tags
                // each bean with the current pid, and opens PageTest31Activity.
                case 7:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp7= msg.obj.toString();
                    try {
                        JSONObject jsonObject7 = new JSONObject(tmp7);
                        final JSONArray jsonArray = jsonObject7.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++){
                            final JSONObject item = jsonArray.getJSONObject(i);
                            final VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("threeid", "");
                            String name = item.optString("classname", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            // pid is whatever the last tv_two or member tap set, "138" or "136".
                            friendsBean.setSecid(pid);
                            System.out.println("pid=====================" + pid);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }

                        // No screen opens if the list came back empty, but isget was already reset
                        // above, so the user can tap again.
                        if (MyApplication.getInstance().titles.size()!= 0 &&MyApplication.getInstance().titles.size()!= 0 ){
                            isget = true;
                            Intent intent = new Intent(JourneyActivity.this, PageTest31Activity.class);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp8= msg.obj.toString();
                    try {
                        JSONObject jsonObject8 = new JSONObject(tmp8);
                        final JSONArray jsonArray = jsonObject8.getJSONArray("list");
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        MyApplication.getInstance().videoSortList.clear();
                        MyApplication.getInstance().titles.clear();
                        for (int i = 0; i < jsonArray.length(); i++){
                            final JSONObject item = jsonArray.getJSONObject(i);
                            final VideoSortBean friendsBean = new VideoSortBean();
                            String id = item.optString("threeid", "");
                            String name = item.optString("classname", "");
                            friendsBean.setId(id);
                            friendsBean.setName(name);
                            friendsBean.setSecid(pid);
                            System.out.println("pid=====================" + pid);
                            MyApplication.getInstance().videoSortList.add(friendsBean);
                            MyApplication.getInstance().titles.add(name);
                        }

                        if (MyApplication.getInstance().titles.size()!= 0 &&MyApplication.getInstance().titles.size()!= 0 ){
                            isget = true;
                            Intent intent = new Intent(JourneyActivity.this, PageTest32Activity.class);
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


    /**
     * Wires the adapter chain CommonAdapter, then HeaderAndFooterWrapper, then LoadMoreWrapper,
     * attaches the outer wrapper to the list, and maps item taps to screens.
     */
    private void initRecyclerView() {
        mjourneyView = (RecyclerView) findViewById(R.id.journeylist);
        mjourneyView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mAdapter = new CommonAdapter<ClassroomBean>(this, R.layout.classroom_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final ClassroomBean s, final int position) {
                // Binds one ClassroomBean to a row; price and viewnum arrive already formatted by
                // the code 1 handler.
                holder.setText(R.id.classroom_title, s.getTitle());
                holder.setText(R.id.classroom_desc, s.getDesc());
                holder.setText(R.id.classroom_date, s.getTime());
                holder.setText(R.id.classroom_viewnum, s.getViewnum());
                holder.setText(R.id.classroom_price, s.getPrice());

                final ImageView iv = holder.getView(R.id.classroom_iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide shows dlogo while loading and when the image fails to load.
                Glide.with(mContext).load(s.getPicurl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);

            }
        };

        // Must run after mAdapter exists, because the header wrapper wraps mAdapter.
        initHeaderAndFooter();

        // The list is notified through this outer wrapper, so notifications must use its
        // positions, which include the header.
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);

        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        mjourneyView.setAdapter(mLoadMoreWrapper);
        // The position passed here counts the header row, so position - 1 is the index into
        // mDatas.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                System.out.println("pic class=======+" + mDatas.get(position - 1).getPic_class());

                // pic_class "2" opens the audio text screen, "1" opens the picture screen, and any
                // other value opens the video screen; all three get eventid and order_status.
                if (mDatas.get(position - 1).getPic_class().equals("2")){
                    final Intent intent = new Intent(JourneyActivity.this, TextMusicActivity.class);
                    intent.putExtra("eventid", mDatas.get(position - 1).getId());
                    intent.putExtra("order_status", mDatas.get(position - 1).getOrder_status());
                    startActivity(intent);
                }else if (mDatas.get(position - 1).getPic_class().equals("1")){
                    final Intent intent = new Intent(JourneyActivity.this, PictureActivity.class);
                    intent.putExtra("eventid", mDatas.get(position - 1).getId());
                    intent.putExtra("order_status", mDatas.get(position - 1).getOrder_status());
                    startActivity(intent);
                }
                else {
                    final Intent intent = new Intent(JourneyActivity.this, VideoMainActivity.class);
                    intent.putExtra("eventid", mDatas.get(position - 1).getId());
                    intent.putExtra("order_status", mDatas.get(position - 1).getOrder_status());
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Inflates the header layout with no parent, binds its widgets through initView, and places it
     * as the single header in front of mAdapter's rows.
     */
    private void initHeaderAndFooter() {
        //Header
        View view = View.inflate(JourneyActivity.this, R.layout.journey_head, null);

        // initView must finish before the banner response arrives, since the code 2 handler uses
        // flashView.
        initView(view);

        //Add Header
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }





    /**
     * Looks up the header's labels and banner inside the inflated view, not the activity layout,
     * and routes all label taps to onClick.
     */
    public void initView(final View view){
        tv_one = (TextView) view.findViewById(R.id.tv_one);
        tv_two = (TextView) view.findViewById(R.id.tv_two);
        tv_three = (TextView) view.findViewById(R.id.tv_three);
        tv_four = (TextView) view.findViewById(R.id.tv_four);
        tv_five = (TextView) view.findViewById(R.id.tv_five);
        tv_six = (TextView) view.findViewById(R.id.tv_six);
        introduce = (TextView) view.findViewById(R.id.tv_introduce);
        tv_card = (TextView) view.findViewById(R.id.tv_card);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat);
        member = (TextView) view.findViewById(R.id.member);
        // The activity itself is the listener, so any new label needs a matching case in onClick.
        member.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        introduce.setOnClickListener(this);
        tv_card.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        // The banner lives in the header; it gets its images and click handler only when the code
        // 2 response is handled.
        flashView = (FlashView) view.findViewById(R.id.flash_view);//banner

    }

}
