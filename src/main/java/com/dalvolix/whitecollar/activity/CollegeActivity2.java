/*
 * Shows a screen with a banner carousel at the top, a tabbed pager of six fixed text labels below
 * it, and a back button that finishes the activity. On creation it stores a fixed tagid in shared
 * preferences, connects the pager to the tab indicator and requests the banner list over HTTP.
 * getHttp runs the request on an OkHttp worker thread and passes the body string to mHandler,
 * which parses it on the main thread, fills mHuaBeanList and the image URL list together, and
 * gives the images to the FlashView. Tapping a banner opens HotActivity, a team chat or
 * MemberPayActivity, depending on that banner's fields.
 */
package com.dalvolix.whitecollar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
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
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.simcpux.MemberPayActivity;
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

public class CollegeActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tab titles; their count sets the number of pages in MyAdapter, and each page shows its own
     * title as text.
     */
    private static final String[] CONTENT = new String[]{"Recent", "Artists", "Albums", "Songs", "Playlists", "Genres"};

    private TextView tv_back;
    /**
     * Holds one bean per parsed banner, in the same order as imageUrls, so a FlashView click
     * position indexes straight into it.
     */
    private List<HuaBean> mHuaBeanList = new ArrayList<>();
    private FlashView flashView;
    /**
     * Replaced with a new list each time a banner response is handled, then passed to the
     * FlashView.
     */
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_college2);
        initView();
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        // Stores a fixed tagid string under the "tagid" preference key each time this screen is
        // built.
        AppSharedPreferences.getInstance(this).set("tagid", "7805");
        flashView = (FlashView) findViewById(R.id.flash_view);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        MyAdapter adapter = new MyAdapter();
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // setViewPager reads page titles from the pager's adapter, so the adapter has to be set
        // first.
        indicator.setViewPager(pager);
        // Request code 2 tags the response so that mHandler routes it to the banner parser.
        getHttp("http://new.app-host.example/appapi/home/banner/bannerlist/pid/10", 2);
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
     * Created on the main thread, so handleMessage runs there; OkHttp callbacks arrive on a worker
     * thread and are posted here before any view is touched.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // The response body string that getHttp placed in msg.obj.
                    String page = msg.obj.toString();
                    System.out.println("page=====================" + page);
                    imageUrls = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(page);
                        JSONArray jsonArray = jsonObject.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item2 = jsonArray.getJSONObject(i);
                            HuaBean friendsBean = new HuaBean();

                            // optString with a default returns "" for a missing field, so the
                            // setters never receive null; the no-default form used for "type" also
                            // falls back to an empty string.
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
                            friendsBean.setTid(id);
                            friendsBean.setP_id(p_id);
                            friendsBean.setTitle(title);
                            friendsBean.setUrl(url);
                            friendsBean.setType(type);
                            friendsBean.setTimes(times);
                            friendsBean.setImg(imageurl);
                            friendsBean.setNeed_vip(need_vip);
                            friendsBean.setChatid(chatid);
                            // Adding to both lists in the same iteration keeps banner bean i
                            // aligned with image i.
                            mHuaBeanList.add(friendsBean);
                            imageUrls.add(imageurl);
                        }
                        flashView.setImageUris(imageUrls);
                        flashView.setEffect(3);
                        // position is the index of the tapped image, which matches the bean at the
                        // same index in mHuaBeanList.
                        flashView.setOnPageClickListener(new FlashViewListener() {
                            @Override
                            public void onClick(int position) {
                                // Type "1" opens HotActivity with the banner image; any other
                                // type, including an empty one, goes on to the need_vip check.
                                if (mHuaBeanList.get(position).getType().equals("1")) {
                                    Intent intent = new Intent(CollegeActivity2.this, HotActivity.class);
                                    intent.putExtra("img", mHuaBeanList.get(position).getImg());
                                    startActivity(intent);
                                } else {
                                    // When need_vip is "0", a join request for the chatid team is
                                    // sent and the team session starts at once without waiting for
                                    // the result; any other value opens MemberPayActivity.
                                    if (mHuaBeanList.get(position).getNeed_vip().equals("0")) {
                                        NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
                                        SessionHelper.startTeamSession(CollegeActivity2.this, mHuaBeanList.get(position).getChatid());
                                    } else {
                                        Intent intent = new Intent(CollegeActivity2.this, MemberPayActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // A malformed body or a missing "banner" array stops parsing here, so the
                        // FlashView gets no images; beans added before the failure stay in the
                        // list.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Builds a new OkHttpClient for each call and sends an asynchronous GET for url; code is
     * copied into msg.what so mHandler can tell which request the body belongs to. On failure
     * nothing is posted, so the handler never runs for that request.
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
                // string() reads the whole body on the OkHttp worker thread, which is why the
                // result goes to mHandler instead of being used here.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Static pager that builds one centred red TextView per CONTENT entry on demand and removes it
     * when the pager drops the page.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView view = new TextView(getApplicationContext());
            view.setTextColor(Color.RED);
            view.setTextSize(25);
            view.setGravity(Gravity.CENTER);
            // getCount returns CONTENT.length, so position is always below it and the modulo
            // leaves it unchanged; for example, position 2 gives "Albums".
            view.setText(CONTENT[position % CONTENT.length]);
            container.addView(view);
            // 在instantiateItem方法中将要展示的View对象添加到ViewPager容器中
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Supplies the tab labels for the indicator, using the same index as instantiateItem.
            return CONTENT[position % CONTENT.length];
        }
    }
}
