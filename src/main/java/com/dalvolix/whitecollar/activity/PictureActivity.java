/*
 * Shows one course: an OkHttp request fills in the price, learner count, intro text and cover
 * image, while a WebView loads the course page. getHttp runs each request off the main thread and
 * hands the body to mHandler with a code: 1 for course details, 2 for the free-enrollment call.
 * mHandler then updates the views on the main thread. order_status, price and is_vip are shared
 * state. order_status from the intent decides whether the watch button or the WebView shows, and a
 * watch click reads price and is_vip from the code-1 response. A COURSE_UPDATE broadcast,
 * registered in onCreate and removed in onDestroy, switches the screen to the unlocked state.
 */
package com.dalvolix.whitecollar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.fragment.BaseFragment;
import com.dalvolix.whitecollar.simcpux.CoursePayActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.MessageDialog;
import com.dalvolix.whitecollar.utils.MyListener;
import com.dalvolix.whitecollar.view.ViewPagerIndicator;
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

public class PictureActivity extends AppCompatActivity implements View.OnClickListener{
    private RtlToolbar mToolbar;
    private TextView tv_price,tv_study,tv_content;
    private TextView tv_watch;
    private LinearLayout ll_container;
    private ImageView iv_pic;
    /**
     * img, title and video are filled only by the code-1 response; title is forwarded to
     * CoursePayActivity when the user chooses to pay.
     */
    private String img,title,video;//标题  图片
    /**
     * eventid and order_status come from the launching intent. price and is_vip stay null until
     * the code-1 response arrives, which is why onClick checks price before using it.
     */
    private String eventid,price,order_status,is_vip;
    /**
     * Free-enrollment request built in onCreate with price=0; it is sent with code 2 so the
     * handler marks the course as owned.
     */
    private String purl;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_main);
        tv_price = findViewById(R.id.tv_price);
        tv_study = findViewById(R.id.tv_study);
        tv_watch = findViewById(R.id.tv_watch);
        tv_watch.setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        ll_container = findViewById(R.id.ll_container);
        mToolbar = findViewById(R.id.toolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_content = findViewById(R.id.tv_content);

        eventid = getIntent().getStringExtra("eventid");
        // order_status must be present in the intent, because onCreate and the code-1 handler both
        // call equals on it.
        order_status = getIntent().getStringExtra("order_status");
        System.out.println("order_status================="+order_status);

        String surl = "http://courses.example/wap/space.php?&do=event&show=1&img=1&id="+eventid;
        System.out.println("url=============================="+surl);
        webView = (WebView)findViewById(R.id.wv);
        // The page is loaded even when the WebView starts hidden, so it is already loaded once the
        // course is unlocked.
        Show(surl);


        // "0" means not yet owned: show the watch button and hide the page. Any other value shows
        // the course page directly.
        if (order_status.equals("0")){
            tv_watch.setVisibility(View.VISIBLE);
            isplay = false;
            webView.setVisibility(View.GONE);
        }else{
            isplay = true;
            tv_watch.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        AppSharedPreferences.getInstance(this).set("courseeventid",eventid);
        String uid = AppSharedPreferences.getInstance(this).get("uid");

        purl = "http://courses.example/appapi/home/pay/dopay?name=test&title=test&eventid="+eventid+"&uid="+uid+"&username=test&sfz=test&price=0";
        // The url field already ends with "&eventid=", so appending the id completes the
        // course-item query.
        url = url+eventid;
        System.out.println("purl================="+purl);

        //注册广播
        IntentFilter filter=new IntentFilter();
        filter.addAction("COURSE_UPDATE");
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver,filter);

        // Code 1 routes the body to the detail parser in mHandler.
        getHttp(url,1);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_watch:

                // Before the detail response arrives, price is null and the click does nothing.
                if (price!= null && !price.equals("")){
                    float pri = Float.parseFloat(price);
                    System.out.println("pri========================="+pri);
                    // A zero price, for example "0.00" parsed to 0.0, enrolls for free right away
                    // without a dialog.
                    if (pri<=0){
                        isplay = true;
                        tv_watch.setVisibility(View.GONE);
                        getHttp(purl,2);
                    }else{
                        // The course's is_vip "0" means a paid course: confirming the dialog opens
                        // CoursePayActivity with the id, price and title.
                        if (is_vip.trim().equals("0")){
                            MessageDialog.showCustomMessage(this, "课程收费", "是否支付", new MyListener() {

                                @Override
                                public void onSelect() {
                                    Intent intent = new Intent(PictureActivity.this, CoursePayActivity.class);
                                    intent.putExtra("eventid",eventid);
                                    intent.putExtra("price",price);
                                    intent.putExtra("title",title);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                    return;
                                }
                            });
                        }else if (AppSharedPreferences.getInstance(this).get("is_vip").equals("1")){
                            isplay = true;
                            tv_watch.setVisibility(View.GONE);
                            getHttp(purl,2);
                        }else{
                            MessageDialog.showCustomMessage(this, "先开通会员再观看", "是否支付", new MyListener() {

                                @Override
                                public void onSelect() {
                                   Intent intent = new Intent(PictureActivity.this, CreateChatMemberActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                    return;
                                }
                            });
                        }
                    }

                }
                break;
        }
    }

    private List<String> mTitles = Arrays.asList("课程介绍", "评价", "咨询");

    private ViewPager mViewpager;
    private FragmentPagerAdapter mAdapter;

    private ViewPagerIndicator mViewPagerIndicator;
    private ArrayList<BaseFragment> mPagerList = new ArrayList();



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerReceiver from onCreate.
        unregisterReceiver(mReceiver);



    }


    /**
     * Evaluated once while the activity object is constructed, so it carries the uid stored at
     * that moment. onCreate appends the eventid.
     */
    private String url = "http://courses.example/appapi/home/bailin/CourseItem?uid="+
            AppSharedPreferences.getInstance(this).get("uid")+"&eventid=";
    /**
     * enqueue runs the call on an OkHttp worker thread. onResponse only forwards the body to
     * mHandler so views are touched on the main thread. A failed request sends nothing, leaving
     * the screen unchanged.
     */
    public void getHttp(String url, final int code){
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();

                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Set to true on every path that unlocks the course: a free or member click, the code-2
     * response and the broadcast.
     */
    private boolean isplay = false;

    //注册广播
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies the same unlocked state as the code-2 response: hide the button and intro,
            // and show the course page.
            if ("COURSE_UPDATE".equals(intent.getAction())) {
                    order_status = "1";
                     isplay = true;
                   tv_watch.setVisibility(View.GONE);
                   tv_content.setVisibility(View.GONE);
                   webView.setVisibility(View.VISIBLE);



            }
        }
    };




    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String content = msg.obj.toString();
                    System.out.println("content============================"+content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Expects a "people" object holding a "detail" object. If either is
                        // missing, a JSONException skips the rest and leaves the views as they
                        // were.
                        JSONObject json = jsonObject.getJSONObject("people");
                        title = json.optString("title","");
                        img = json.optString("img","");
                        video = json.optString("video","");
                        JSONObject item = json.getJSONObject("detail");

                        String coursestr = item.optString("str","");
                        String strimg = item.optString("strimg","");
                        String filed1 = json.optString("filed1","");

                        price = json.optString("price","0");
                        // Keeps only digits and points, so "￥12.50元" becomes "12.50". An empty
                        // result falls back to "0.00".
                        price = price.replaceAll("[^\\d.]+","");
                        if (TextUtils.isEmpty(price)){
                            price = "0.00";
                        }
                        // Integer part, 0 when none is written before the point; a price without a decimal point is whole
                        int dot = price.indexOf(".");
                        String newprice = dot >= 0 ? "0" + price.substring(0,dot) : price;
                        // Trace for "12.5": newprice is "012", so shuone is 12, shutwo is 5 and
                        // shuthree is 0. For ".5", newprice is "0", so shuone is 0.
                        float num = Float.parseFloat(price);
                        int shuone = Integer.parseInt(newprice);
                        int shutwo = (int) ((num - shuone)*10);
                        int shuthree = (int)(((num - shuone)*10 - shutwo)*10);

                        // Only the integer part and the first two decimals are checked, so "0.001"
                        // also shows 免费, while "0.01" shows the price.
                        if (shuone == 0 && shutwo == 0 && shuthree == 0){
                            tv_price.setText("免费");
                        }else {
                            tv_price.setText("￥" + price);
                        }

                        // A missing is_vip defaults to "0", which sends a paid course to the
                        // payment dialog.
                        is_vip = json.optString("is_vip","0");
                        String memnum = json.optString("membernum");
                        tv_study.setText(memnum+"人在学");



                        tv_watch.setClickable(true);

                        System.out.println("filed1===================="+filed1);
                        System.out.println("is_vip===================="+is_vip);
                        System.out.println("order_status===================="+order_status);
                        System.out.println("courseimg===================="+strimg);

                        // A course not yet owned shows the filed1 text as its intro.
                        if (order_status.equals("0")){

                            tv_content.setText(filed1);
                            tv_content.setVisibility(View.VISIBLE);
                        }

                        iv_pic.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Skips Glide once the activity is destroyed, because the response can
                        // arrive after the user has left. dlogo covers both loading and failure.
                        if (!isDestroyed()) Glide.with(PictureActivity.this)
                                .load(img)

                                .error(R.drawable.dlogo)
                                .placeholder(R.drawable.dlogo)
                                .into(iv_pic);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                // Any response body to the enrollment request counts as success; it is only
                // printed before the course is unlocked.
                case 2:
                    String content2 = msg.obj.toString();
                    System.out.println("content2=========="+content2);
                    order_status = "1";
                    tv_watch.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    isplay = true;


                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The video player manager gets the back press first, and the activity closes only if it
        // does not handle it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Releases the player whenever the activity leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }



    /*课程介绍*/
    public void Show(final String surl) {

        WebSettings websetting = webView.getSettings();
        // The course page needs JavaScript plus DOM and database storage to run.
        websetting.setJavaScriptEnabled(true);
        websetting.setDomStorageEnabled(true);
        websetting.setDatabaseEnabled(true);
        websetting.setAppCacheEnabled(true);
        // Uses a cached copy when one exists, even a stale one, and goes to the network only
        // otherwise.
        websetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("网页开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("网页开始结束");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("跳转url:" + url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(surl);
    }


}
