/*
 * Course video page that plays a course video, shows its price and learner count, and hosts three
 * fragment tabs. onCreate reads eventid and order_status from the intent, requests the course
 * details and registers a COURSE_UPDATE receiver. getHttp posts each response to mHandler using
 * its request code as the message type, or posts 3 on failure. Case 1 fills price, video, title,
 * img and is_vip, sets up the player and binds the pager. The watch button then uses those fields
 * to play a free course, record free access through purl, open payment, or ask for membership.
 * isplay decides whether clicks on the player controller are allowed.
 */
package com.dalvolix.whitecollar.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.fragment.BaseFragment;
import com.dalvolix.whitecollar.fragment.CourseAskFragment;
import com.dalvolix.whitecollar.fragment.CourseCommentFragment;
import com.dalvolix.whitecollar.fragment.CourseDetailFragment;
import com.dalvolix.whitecollar.simcpux.CoursePayActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.MessageDialog;
import com.dalvolix.whitecollar.utils.MyListener;
import com.dalvolix.whitecollar.view.ViewPagerIndicator;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMainActivity extends AppCompatActivity implements View.OnClickListener {

    private RtlToolbar mToolbar;

    private NiceVideoPlayer mNiceVideoPlayer;//视频播放控件
    private LinearLayout ll_container;

    private TextView tv_price;
    private TextView tv_study;
    private TextView tv_desc;
    private TextView tv_watch;//观看按钮

    private NiceVideoPlayerController controller;//视频播放控制器

    ///课程id
    private String eventid;

    /**
     * "0" locks the course behind the watch button; in the detail handler any other value unlocks
     * it. COURSE_UPDATE and a successful free-access request both set it to "1".
     */
    private String order_status;//订单状态,判断是否支付了当前课程

    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewpager;//装有课程相关信息的viewpager

    private ArrayList<BaseFragment> mPagerList = new ArrayList<BaseFragment>();
    /**
     * Tab titles, in the same order as the fragments added to mPagerList in initViews.
     */
    private List<String> mTitles = Arrays.asList("课程介绍", "评价", "咨询");

    private ViewPagerIndicator mViewPagerIndicator;

    //获取课程介绍的网络接口
    private String url = "http://app.example/appapi/home/bailin/CourseItem?uid="
            + AppSharedPreferences.getInstance(this).get("uid") + "&eventid=";

    //课程价格,视频url,视频标题,视频图片
    private String price,video,title,img;
    //课程是否对会员免费，否:0
    private String is_vip;
    /**
     * Access request sent with price 0 when a free course or a member starts watching. Its reply
     * is handled as message 2.
     */
    private String purl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_main);

        tv_price = (TextView)findViewById(R.id.tv_price);
        tv_study = (TextView)findViewById(R.id.tv_study);
        tv_desc = (TextView)findViewById(R.id.tv_desc);
        tv_watch = (TextView)findViewById(R.id.tv_watch);

        tv_watch.setOnClickListener(this);

        ll_container = (LinearLayout)findViewById(R.id.ll_container);

        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        // One controller is built here and kept for the whole activity. It is given to the player
        // only after the details arrive.
        controller = new NiceVideoPlayerController(this);

        // Until isplay is true, taps on the player show a hint instead of being passed on to the
        // controller.
        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isplay)
                    ToastUtils.showToast("请先点击学习该课程");
                else
                    controller.doclick(view);
            }
        });

        eventid = getIntent().getStringExtra("eventid");

        order_status = getIntent().getStringExtra("order_status");
        AppSharedPreferences.getInstance(this).set("courseeventid",eventid);

        // An order already paid unlocks playback at once, before the details arrive; the detail
        // handler later applies the same state again from order_status.
        if(order_status.equals("1")){
            controller.showButton();
            tv_watch.setVisibility(View.GONE);
            isplay = true;
        }

        String uid = AppSharedPreferences.getInstance(this).get("uid");
        purl = "http://app.example/appapi/home/pay/dopay?name=test&title=test&eventid="+eventid+"&uid="+uid+"&username=test&sfz=test&price=0";

        // The field's base URL ends with "&eventid=", so appending the id completes the detail
        // request.
        url = url+eventid;
        System.out.println("url================="+url);
        System.out.println("purl================="+purl);

        // Safe to call before initViews: the handler runs on the main thread only after onCreate
        // returns, and by then mAdapter, mViewpager and the indicator are set.
        getHttp(url,1);

        initViews();

        initDatas();

        //收到课程更新广播后，修改课程可学习状态
        IntentFilter filter = new IntentFilter();
        filter.addAction("COURSE_UPDATE");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver,filter);
    }

    //收到课程更新广播后，修改课程可学习状态
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("COURSE_UPDATE".equals(intent.getAction())){

                // Unlocks playback after an outside payment and sets up the player again with the
                // video, title and image from the last detail response.
                order_status = "1";
                isplay = true;
                tv_watch.setVisibility(View.GONE);

                mNiceVideoPlayer.setUp(video, null);
                if(controller == null)
                    new NiceVideoPlayerController(VideoMainActivity.this);
                controller.setTitle(title);
                controller.setImage(img);
                controller.showButton();
                mNiceVideoPlayer.setController(controller);
            }
        }
    };

    private void initDatas(){

        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);

    }

    /**
     * Builds the three fragments in tab order and an adapter that serves them by position. The
     * adapter is bound to the pager only in the detail handler.
     */
    private void initViews(){

        //课程信息
        BaseFragment bf = new CourseDetailFragment();
        mPagerList.add(bf);

        //评论
        BaseFragment bf2 = new CourseCommentFragment();
        mPagerList.add(bf2);

        //咨询
        BaseFragment bf3 = new CourseAskFragment();
        mPagerList.add(bf3);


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

    //false:不能播放视频
    //true:可以播放视频
    private boolean isplay = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_watch:
                // Before the details arrive, video is null and only a hint is shown; an empty
                // price makes the tap do nothing.
                if(video == null || video.equals(""))
                    ToastUtils.showToast("正在获取数据中");
                else if(price == null || price.equals(""))
                    break;
                else{
                    // The handler has already stripped price down to digits and dots, so "￥29.90"
                    // arrives here as "29.90".
                    float pri = Float.parseFloat(price);

                    System.out.println("pri========================="+pri);

                    // Free course: playback starts at once and the access request is sent so the
                    // server records it.
                    if(pri <= 0){

                        isplay = true;
                        tv_watch.setVisibility(View.GONE);

                        getHttp(purl,2);

                        mNiceVideoPlayer.start();
                    }
                    else{

                        // is_vip of "0" means members pay too. The dialog sends eventid, price and
                        // title to the payment screen.
                        if(is_vip.trim().equals("0"))//课程不对会员免费
                            MessageDialog.showCustomMessage(VideoMainActivity.this, "课程收费",
                                "是否支付" , new MyListener() {
                                    @Override
                                    public void onSelect() {

                                        Intent intent = new Intent(VideoMainActivity.this,
                                                CoursePayActivity.class);
                                        intent.putExtra("eventid", eventid);
                                        intent.putExtra("price",price);
                                        intent.putExtra("title",title);
                                        startActivity(intent);
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        else{
                            //如果当前用户是会员
                            if(AppSharedPreferences.getInstance(this).get("is_vip").equals("1")){

                                // The user's stored is_vip is "1" and the course is free for
                                // members, so this works like a free course.
                                isplay = true;
                                tv_watch.setVisibility(View.GONE);

                                getHttp(purl,2);

                                mNiceVideoPlayer.start();

                            }else
                                MessageDialog.showCustomMessage(VideoMainActivity.this, "先开通会员再观看",
                                        "是否支付" , new MyListener() {
                                            @Override
                                            public void onSelect() {

                                                // A non-member on a members-free course is sent to
                                                // CreateChatMemberActivity instead of the payment
                                                // screen.
                                                Intent intent = new Intent(VideoMainActivity.this, CreateChatMemberActivity.class);
                                                startActivity(intent);
                                            }
                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 1:///获取课程详情信息

                    String content = msg.obj.toString();

                    System.out.println("content============================"+content);
                    try {
                        JSONObject json = new JSONObject(content);
                        // Every field is read from "people". getJSONObject throws if "people" or
                        // "detail" is missing, which jumps to the catch and skips all the setup
                        // below.
                        JSONObject jsonob = json.getJSONObject("people");

                        title = jsonob.optString("title","");

                        img = jsonob.optString("img","");
                        video = jsonob.optString("video","");
                        JSONObject item = jsonob.getJSONObject("detail");
                        String acontent = item.optString("str","");
                        String courseimg = item.optString("strimg","");

                        String filed1 = jsonob.optString("filed1","");

                        is_vip = jsonob.optString("is_vip", "0");

                        price = jsonob.optString("price","0");
                        // Removes every run of characters that are not digits or dots, so
                        // "￥29.90元" becomes "29.90"; an empty result becomes "0.00" on the next
                        // lines.
                        price = price.replaceAll("[^\\d.]+", "");

                        if(TextUtils.isEmpty(price))
                            price = "0.00";

                        // Only the exact text "0.00" gets the free label. A price such as "0" is
                        // shown with the currency sign, yet onClick treats it as free because it
                        // parses to 0.
                        if(price.equals("0.00"))
                            tv_price.setText("免费");
                        else{
                            tv_price.setText("￥"+price);
                            // The members-free note is added only for priced courses whose is_vip
                            // is not "0".
                            if(!is_vip.trim().equals("0"))
                                tv_desc.setText("(会员免费)");
                        }

                        String memnum = jsonob.optString("membernum");
                        tv_study.setText(memnum+"人在学");

                        tv_watch.setClickable(true);

                        System.out.println("filed1===================="+filed1);
                        System.out.println("is_vip===================="+is_vip);
                        System.out.println("order_status===================="+order_status);

                        System.out.println("courseimg===================="+courseimg);

                        // These preference values are written before the pager is bound to its
                        // adapter a few lines below.
                        AppSharedPreferences.getInstance(VideoMainActivity.this).set("coursedetail",filed1);
                        AppSharedPreferences.getInstance(VideoMainActivity.this).set("courseimg",courseimg);

                        AppSharedPreferences.getInstance(VideoMainActivity.this).set("pic_class","0");

                        mViewPagerIndicator.setVisibleTabCount(3);
                        mViewPagerIndicator.setTabItemTitles(mTitles);

                        mNiceVideoPlayer.setUp(video, null);
                        controller.setTitle(title);
                        // The response can arrive after the activity has been destroyed, so the
                        // image is not loaded in that case.
                        if (!isDestroyed()) controller.setImage(img);
                        mNiceVideoPlayer.setController(controller);

                        // Only "0" locks the course; any other order_status shows the play button
                        // and hides the watch button.
                        if(order_status.equals("0")){
                            tv_watch.setVisibility(View.VISIBLE);
                            controller.hideButton();
                            isplay = false;
                        }
                        else{
                            isplay = true;
                            tv_watch.setVisibility(View.GONE);
                            controller.showButton();
                        }

                        // The pager gets its adapter only here, after the preferences above are
                        // written; a failed detail request leaves the tabs unbound.
                        mViewpager.setAdapter(mAdapter);
                        mViewPagerIndicator.setViewPager(mViewpager, 0);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // The reply is only logged, not parsed: any response to the access request
                    // unlocks the course.
                    String content2 = msg.obj.toString();

                    System.out.println("content2=========="+content2);
                    order_status = "1";
                    tv_watch.setVisibility(View.GONE);
                    isplay = true;
                    break;
                case 3:
                    // Either request can fail this way, because onFailure posts 3 whatever the
                    // request code was.
                    ToastUtils.showToast("网络请求失败");
                    break;
            }


        }
    };

    //1获取课程详情信息，2学习课程
    public void getHttp(final String url, final int code){

        OkHttpClient okHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String res = response.body().string();

                Message msg = Message.obtain();
                // The caller's code becomes the message type, so case 1 handles details and case 2
                // handles the access reply.
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // The player is released every time the activity stops, including when another screen such
        // as payment is opened on top of it.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }
}
