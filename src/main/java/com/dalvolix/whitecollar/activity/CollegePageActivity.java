/*
 * Shows a banner carousel above a tabbed pager whose tabs come from category titles held in
 * MyApplication, with one CollegeChildPager for each tab. onCreate copies those titles and their
 * ids and builds the pagers; initView then attaches the adapter and indicator, records the
 * selected tab in shared preferences and requests the banner list. getHttp fetches on an OkHttp
 * worker thread and passes the body to mHandler by request code: code 2 parses banners into the
 * carousel, and code 4 parses a banner event and opens HotActivity. Tapping any banner after the
 * first one starts that event lookup, opens a team chat or opens CreateChatMemberActivity.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.page.BasePager2;
import com.dalvolix.whitecollar.page.CollegeChildPager;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.viewpagerindicator.TabPageIndicator;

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

public class CollegePageActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    /**
     * Pairs each title with the id at the same index in the application's videoSortList.
     */
    private List<VideoSortBean> videoSortList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * One page object per title, kept for the life of the activity so that the adapter reuses
     * their root views.
     */
    private ArrayList<CollegeChildPager> pagerList;
    private FlashView flashView;
    private ArrayList<String> imageUrls;
    /**
     * Image of the last tapped event banner; it is set before the code 4 request and read when
     * that response arrives.
     */
    private String headurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.college_page);
        flashView = (FlashView) findViewById(R.id.flash_view);
        // Requires MyApplication's videoSortList to have at least as many entries as titles, since
        // both are read with the same index.
        for (int i = 0; i < MyApplication.getInstance().titles.size(); i++) {
            VideoSortBean videoSortBean = new VideoSortBean();
            videoSortBean.setId(MyApplication.getInstance().videoSortList.get(i).getId());
            videoSortBean.setName(MyApplication.getInstance().titles.get(i));
            videoSortList.add(videoSortBean);
            mTitles.add(MyApplication.getInstance().titles.get(i));
        }

        pagerList = new ArrayList<>();
        for (int i = 0; i< MyApplication.getInstance().titles.size(); i++){
            // Each child pager is given its tab index i.
            pagerList.add(new CollegeChildPager(CollegePageActivity.this, i));
        }

        // Runs after pagerList is filled, because the adapter set in initView reads it for every
        // page.
        initView();
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        // Resets the stored tab index to "0" so it matches the pager's first page when the screen
        // opens.
        AppSharedPreferences.getInstance(this).set("position", "0");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        MyAdapter adapter = new MyAdapter();
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        getHttp("http://new.app-host.example/appapi/home/banner/bannerlist/pid/10", 2);
        // The listener goes on the indicator rather than the pager, because TabPageIndicator takes
        // over the pager's page-change listener and forwards events to the one set here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected index as a decimal string; selecting the third tab, for
                // example, writes "2".
                AppSharedPreferences.getInstance(CollegePageActivity.this).set("position", position + "");
                System.out.println("position==========================" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Pages are the prebuilt CollegeChildPager root views; the count follows mTitles, which has
     * the same length as pagerList because both are built from the same titles.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the page's stored root view instead of creating a new one; destroyItem
            // detaches it when the pager drops the page.
            BasePager2 pager = pagerList.get(position);
            container.addView(pager.mRootView);

            return pager.mRootView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount limits position to below mTitles.size(), so the modulo leaves the index
            // unchanged.
            return mTitles.get(position % mTitles.size());
        }
    }

    /**
     * Created on the main thread, so messages from the OkHttp worker thread are handled here,
     * where views and activities can be used.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String page = msg.obj.toString();
                    System.out.println("page=====================" + page);
                    // Beans and image URLs are added together in the loop below, so index i of
                    // each refers to the same banner.
                    imageUrls = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(page);
                        JSONArray jsonArray = jsonObject.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item2 = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();

                            String id = item2.optString("id", "");
                            String p_id = item2.optString("p_id", "");
                            String title = item2.optString("title", "");
                            String url = item2.optString("url", "");
                            String type = item2.optString("type");
                            String sort = item2.optString("sort", "");
                            String times = item2.optString("times", "");
                            String imageurl = item2.optString("img", "");
                            String need_vip = item2.optString("need_vip", "");
                            String chatid = item2.optString("chatid", "");
                            // aid and tagid are kept on the bean because a click on the banner
                            // stores them and uses aid in the event request.
                            String aid = item2.optString("aid", "");
                            String tagid = item2.optString("tagid", "");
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
                        flashView.setImageUris(imageUrls);
                        flashView.setOnPageClickListener(new FlashViewListener() {
                            @Override
                            public void onClick(int position) {
                                // Tapping the first banner (position 0) does nothing; the other
                                // banners are handled below.
                                if (position != 0){
                                    // Type "1" stores the banner's tagid and aid in preferences,
                                    // remembers its image in headurl and requests the event
                                    // details; the next screen opens only when that response
                                    // reaches case 4.
                                    if (mHuaBeanList.get(position).getType().equals("1")) {
                                        AppSharedPreferences.getInstance(CollegePageActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
                                        AppSharedPreferences.getInstance(CollegePageActivity.this).set("aid", mHuaBeanList.get(position).getAid());
                                        headurl = mHuaBeanList.get(position).getImg();
                                        // The query carries the banner's aid and a fixed tagid;
                                        // for example, aid "15" gives "?aid=15&tagid=7805".
                                        String url = "http://new.app-host.example/appapi/home/banner/banner_event" + "?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=7805";
                                        getHttp(url, 4);
                                    } else {
                                        // When need_vip is "2", a join request for the chatid team
                                        // is sent and its session opens at once; any other value
                                        // opens CreateChatMemberActivity.
                                        if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
                                            NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                            SessionHelper.startTeamSession(CollegePageActivity.this, mHuaBeanList.get(position).getChatid());
                                        } else {
                                            Intent intent = new Intent(CollegePageActivity.this, CreateChatMemberActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // A malformed body or a missing "banner" array stops parsing, so the
                        // carousel is left without images.
                        e.printStackTrace();
                    }
                    break;
                // Response to the event request made by a banner click; headurl still holds that
                // banner's image.
                case 4:
                    String eventPage = msg.obj.toString();
                    try {
                        JSONObject eventObject = new JSONObject(eventPage);
                        // getJSONObject throws if "event" is missing, so no screen opens in that
                        // case; the inner fields default to "" when absent.
                        JSONObject json = eventObject.getJSONObject("event");

                        String pic = json.optString("img", "");
                        String name = json.optString("title", "");
                        String desc = json.optString("desc", "");
                        String url = json.optString("url", "");
                        // HotActivity receives the banner image as "img" and the event fields
                        // under "pic", "name", "desc" and "jurl".
                        Intent intent = new Intent(CollegePageActivity.this, HotActivity.class);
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
            }
        }
    };

    /**
     * Sends an asynchronous GET with a new OkHttpClient and tags the response with code (2 for the
     * banner list, 4 for an event) so that mHandler picks the right parser. On failure nothing is
     * posted, so no handler case runs.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the worker thread and then handed to mHandler,
                // because views and startActivity are used in the handler.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
