/*
 * Shows a banner carousel above nine swipeable category pages. onCreate first stores a fixed
 * "tagid" preference and starts the banner request. It then builds the nine fragments and their
 * pager adapter, and links the ViewPager to a tab indicator that shows three tabs at a time. The
 * banner reply returns through getHttp and mHandler as code 2, which fills mHuaBeanList and
 * imageUrls in the same order, so a carousel click position indexes the matching record. A click
 * opens HotActivity for type "1". Otherwise it joins and opens a team chat when need_vip is "0",
 * and opens MemberPayActivity in every other case.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.fragment.CollegeChild2Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChild3Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChild4Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChild5Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChild6Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChild7Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChild8Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChild9Fragment;
import com.dalvolix.whitecollar.fragment.CollegeChildFragment;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.simcpux.MemberPayActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.ViewPagerIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Banner records in response order; the carousel click position is used directly as an index
     * here.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<HuaBean>();
    private FlashView flashView;
    private ArrayList<String> imageUrls;
    private ViewPagerIndicator mViewPagerIndicator;
    private ViewPager mViewpager;
    /**
     * The nine category fragments in tab order, filled by initViews and served by mAdapter.
     */
    private ArrayList<Fragment> mPagerList = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private TextView tv_back;
    /**
     * Nine tab titles, one for each fragment that initViews adds, in the same order.
     */
    private List<String> mTitles = Arrays.asList(
            "互联网", "微信公众号运营", "微博运营", "私募基金",
            "销售", "会展", "职业规划", "职场软实力", "情感交友");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_college);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance(this);
        // Stores a fixed value under "tagid" each time this screen is created.
        appSharedPreferences.set("tagid", "7805");


        //页面轮播
        flashView = (FlashView) findViewById(R.id.flash_view);
        /**----接口访问------------------------------------------------------------*/
        final String page_url = "http://api.example/appapi/home/banner/bannerlist/pid/10";
        // Asynchronous; the banner reply may arrive only after the pager setup below has finished.
        getHttp(page_url, 2);
        // initViews fills mPagerList and creates mAdapter, and initDatas looks up the pager and
        // indicator; both must run before the indicator and pager are configured below.
        initViews();
        initDatas();
        // Three of the nine tabs are visible at once; the rest scroll into view.
        mViewPagerIndicator.setVisibleTabCount(3);
        // 初始化Title数据
        mViewPagerIndicator.setTabItemTitles(mTitles);

        mViewpager.setAdapter(mAdapter);

        // 设置关联的ViewPager
        mViewPagerIndicator.setViewPager(mViewpager, 0);

        // 设置ViewPager滑动监听，(可选)
        mViewPagerIndicator.setViewPagerOnPageChangeListener(new ViewPagerIndicator.PageOnChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back text view is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 请求url，响应内容以code为what交给mHandler处理
     */
    public void getHttp(final String url, final int code) {

        // A new client is created for each call.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // The callback runs on an OkHttp worker thread, so the body is passed to mHandler for the
        // view work.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole response body into one string.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);

            }
        });
    }


    /**
     * 加载页面的数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 2, the banner reply, is handled; any other code is ignored.
            switch (msg.what) {
                case 2:

                    String tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    // A fresh URL list is built for each reply.
                    imageUrls = new ArrayList<String>();
                    try {
                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        // Expects a "banner" array; a missing key throws JSONException, and the
                        // carousel is not set.
                        JSONArray jsonArray = jsonObject2.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();
                            String id = item.optString("id", "");
                            String p_id = item.optString("p_id", "");
                            String title = item.optString("title", "");
                            String url = item.optString("url", "");
                            // optString without a default gives "" for a missing key, which sends
                            // a click to the non-"1" branch.
                            String type = item.optString("type");
                            item.optString("sort", "");
                            String times = item.optString("times", "");
                            String imageurl = item.optString("img", "");
                            String need_vip = item.optString("need_vip", "");//是否需要会员权限 0 不需要
                            String chatid = item.optString("chatid", "");
                            friendsBean.setTid(id);
                            friendsBean.setP_id(p_id);
                            friendsBean.setTitle(title);
                            friendsBean.setUrl(url);
                            friendsBean.setType(type);
                            friendsBean.setTimes(times);
                            friendsBean.setImg(imageurl);
                            friendsBean.setNeed_vip(need_vip);
                            friendsBean.setChatid(chatid);
                            // Record and image URL are added together, so index i in both lists
                            // refers to the same banner.
                            mHuaBeanList.add(friendsBean);
                            imageUrls.add(imageurl);

                        }
                        // The carousel shows these images, and its click positions match the list
                        // order above.
                        flashView.setImageUris(imageUrls);
                        flashView.setEffect(3);
                        flashView.setOnPageClickListener(new FlashViewListener() {
                            @Override
                            public void onClick(int position) {
                                // Type "1" opens HotActivity with the banner image; any other type
                                // goes to the chat-or-payment branch.
                                if (mHuaBeanList.get(position).getType().equals("1")) {
                                    Intent intent = new Intent(CollegeActivity.this, HotActivity.class);
                                    intent.putExtra("img", mHuaBeanList.get(position).getImg());
                                    startActivity(intent);

                                } else {
                                    // When need_vip is "0", the app sends a join request for the
                                    // team named by chatid with an empty message and opens that
                                    // team's session at once. Any other value, including an empty
                                    // one, opens MemberPayActivity instead.
                                    if (mHuaBeanList.get(position).getNeed_vip().equals("0")) {
                                        NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                        SessionHelper.startTeamSession(CollegeActivity.this, mHuaBeanList.get(position).getChatid());
                                    } else {
                                        Intent intent = new Intent(CollegeActivity.this, MemberPayActivity.class);
                                        startActivity(intent);
                                    }

                                }


                            }
                        });

                    } catch (JSONException e) {
                        // A parse failure leaves the carousel without images or a click listener.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the pager and indicator views; onCreate configures both right after this call.
     */
    private void initDatas() {
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);

    }


    /**
     * Creates one fragment per category in the same order as mTitles, then builds an adapter that
     * serves them from mPagerList.
     */
    private void initViews() {

        CollegeChildFragment bf = new CollegeChildFragment();
        mPagerList.add(bf);

        CollegeChild2Fragment bf2 = new CollegeChild2Fragment();
        mPagerList.add(bf2);

        CollegeChild3Fragment bf3 = new CollegeChild3Fragment();
        mPagerList.add(bf3);
        CollegeChild4Fragment bf4 = new CollegeChild4Fragment();
        mPagerList.add(bf4);
        CollegeChild5Fragment bf5 = new CollegeChild5Fragment();
        mPagerList.add(bf5);

        CollegeChild6Fragment bf6 = new CollegeChild6Fragment();
        mPagerList.add(bf6);

        CollegeChild7Fragment bf7 = new CollegeChild7Fragment();
        mPagerList.add(bf7);

        CollegeChild8Fragment bf8 = new CollegeChild8Fragment();
        mPagerList.add(bf8);
        CollegeChild9Fragment bf9 = new CollegeChild9Fragment();
        mPagerList.add(bf9);


        // The adapter serves fragments by index from mPagerList, and its count is that list's
        // size, nine.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {

                return mPagerList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mPagerList.get(position);
            }
        };


    }
}
