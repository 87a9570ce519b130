/*
 * Fetches a list of course items for the user id saved in shared preferences, shows them in a
 * vertical list, and opens VideoMainActivity when an item is tapped. getHttp runs the request on
 * OkHttp's background thread and posts the raw response text to mHandler, with the request code as
 * Message.what. Parsing and every view update then run on the main thread, which owns the handler.
 * Only code 1 is handled: the JSON "list" array becomes ClassroomBean objects, and an adapter is
 * attached only when at least one item was parsed.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.CourseItemAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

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

public class WorkSkillActivity extends Activity {

    /**
     * Has no adapter until a response with at least one item arrives, so the screen stays empty
     * until then.
     */
    private RecyclerView mShowView;
    private CourseItemAdapter mShowAdapter = null;
    private RtlToolbar mToolbar;
    private TextView profession_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_pro_ecolog);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        // The toolbar's navigation button simply closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShowView = (RecyclerView) findViewById(R.id.show_list);
        AppSharedPreferences spf = AppSharedPreferences.getInstance(this);
        // The saved uid is appended as the last query parameter, and code 1 tags the reply so
        // handleMessage sends it to the list parser.
        String uid = spf.get("uid");
        getHttp("http://api.example/appapi/home/bailin/lxqlistFriend?&secid=30&uid=" + uid, 1);
    }

    /**
     * Returns at once; the response arrives later on an OkHttp thread, and code is carried into
     * Message.what so one handler can tell replies apart. A new client is built for each call.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // Network failures are dropped here, so nothing is posted and the list keeps whatever
            // it showed before.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on the callback thread, and a response body can be
                // read this way only once.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                // Views may not be touched from OkHttp's thread, so only the raw text is passed
                // on, and the handler parses it.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created during field setup on the main thread, so it is bound to the main looper and
     * handleMessage runs where views can be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Declared final so the click listener below can read the same list the adapter was
            // built from.
            final List<ClassroomBean> showBeanList;
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws JSONException if "list" is missing or is not an
                        // array, which jumps to the catch and skips the whole update.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        showBeanList = new ArrayList<ClassroomBean>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            //获取数据
                            ClassroomBean bean = new ClassroomBean();
                            // optString returns an empty string for absent keys, with or without
                            // the explicit default, so these fields never hold null.
                            String title = item.optString("title", "");
                            String eventid = item.optString("eventid", "");
                            String desc = item.optString("desc", "");
                            String time = item.optString("time", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String price = item.optString("price", "");
                            String order_status = item.optString("order_status", "");
                            bean.setOrder_status(order_status);
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The view count is stored with a label prefix, so a viewnum of 12
                            // becomes the prefix followed by 12.
                            bean.setViewnum("浏览：" + viewnum);
                            bean.setPrice(price);
                            showBeanList.add(bean);
                        }
                        // An empty array leaves the RecyclerView without an adapter, so nothing is
                        // shown and no listener is set.
                        if (showBeanList.size() != 0) {
                            mShowAdapter = new CourseItemAdapter(WorkSkillActivity.this, showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            mShowView.setLayoutManager(new GridLayoutManager(WorkSkillActivity.this, 2));
                            LinearLayoutManager layoutManager = new LinearLayoutManager(WorkSkillActivity.this,
                                    LinearLayoutManager.VERTICAL, false);
                            // This replaces the grid manager set just above, so the items show as
                            // a single vertical column.
                            mShowView.setLayoutManager(layoutManager);
                            mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(WorkSkillActivity.this, VideoMainActivity.class);
                                    // position indexes showBeanList, the list the adapter was
                                    // built from, so the tapped bean's id and order status are the
                                    // ones passed along.
                                    intent.putExtra("eventid", showBeanList.get(position).getId());
                                    intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                }
                            });
                        }

                    } catch (JSONException e) {
                        // A parse error is only printed, and the list keeps whatever it showed
                        // before.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
