/*
 * Fetches a course list for the stored user and shows it in a vertical RecyclerView whose rows
 * open VideoMainActivity. onCreate builds the request from the protected url field plus the uid
 * from AppSharedPreferences. getHttp runs it on OkHttp's background thread and posts the raw body
 * to mHandler. On the main thread, mHandler parses the "list" array into ClassroomBeans and
 * installs the adapter. Subclasses change only url and title, which must hold their values before
 * onCreate runs.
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

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.CourseItemAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.constantManager.ConstantManager;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Career-development course list (ConstantManager.professionurl); a row opens the course.
 */
public class ProEcologyActivity extends Activity {

    /** List URL without the uid; subclasses set their own before onCreate. */
    protected String url = ConstantManager.professionurl + "?";
    protected String title = "职场生态";

    private RtlToolbar mToolbar;
    private RecyclerView mShowView;
    /**
     * Replaced by a new adapter on every response that yields rows; stays null until then.
     */
    private CourseItemAdapter mShowAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pro_ecology);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mShowView = (RecyclerView) findViewById(R.id.show_list);
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        // The url already ends in "?", so the query becomes "?&uid=..."; for example, uid 42 gives
        // professionurl + "?&uid=42". A null uid would be concatenated as the text "null".
        getHttp(url + "&uid=" + uid, 1);
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views, which the OkHttp callback may not.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the whole response body as a String. A body that is not a JSON
                    // object, or that lacks "list", ends in the JSONException catch and shows
                    // nothing.
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        final List<ClassroomBean> showBeanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean = new ClassroomBean();
                            // Missing fields fall back to defaults: order_status to "0", the
                            // others to "", and img to optString's own "" default.
                            bean.setOrder_status(item.optString("order_status", "0"));
                            bean.setId(item.optString("eventid", ""));
                            bean.setDesc(item.optString("desc", ""));
                            bean.setTitle(item.optString("title", ""));
                            bean.setPicurl(item.optString("img"));
                            bean.setTime(item.optString("time", ""));
                            // The label prefix is added here, so the bean holds display text
                            // rather than a bare number.
                            bean.setViewnum("浏览：" + item.optString("viewnum", ""));
                            bean.setPrice(item.optString("price", ""));
                            showBeanList.add(bean);
                        }
                        // With an empty array no adapter is set, and the list keeps whatever it
                        // showed before.
                        if (showBeanList.size() != 0) {
                            mShowAdapter = new CourseItemAdapter(ProEcologyActivity.this, showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            mShowView.setLayoutManager(new LinearLayoutManager(ProEcologyActivity.this, LinearLayoutManager.VERTICAL, false));
                            // The listener closes over showBeanList, so a tapped position indexes
                            // the list built in this same call.
                            mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(ProEcologyActivity.this, VideoMainActivity.class);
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
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * code travels as msg.what so the handler can tell requests apart; only 1 is handled. Each
     * call builds its own OkHttpClient.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's thread. The body is read whole whatever the HTTP status, and
                // only the handler touches views.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
