/*
 * Shows a list of course entries fetched from a remote API for the current user. onCreate wires
 * the toolbar back button, then calls getHttp with a URL that carries a fixed secid and the uid
 * stored in shared preferences. getHttp runs the request on an OkHttp worker thread and posts the
 * raw body to mHandler as a Message tagged with the given code. On the main thread, the handler
 * parses the JSON "list" array into ClassroomBean objects, attaches a CourseItemAdapter and opens
 * VideoMainActivity for a tapped row.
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
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkStudentActivity extends Activity {
   private RtlToolbar mToolbar;
    private TextView profession_back;
    private RecyclerView mShowView;
    /**
     * Stays null until a response with at least one item has been parsed in mHandler, so nothing
     * may use it before then.
     */
    private CourseItemAdapter mShowAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pro_ecolog);

        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mShowView = (RecyclerView) findViewById(R.id.show_list);
        final int secid=32;
        // The uid is read from the app's shared preferences and inserted into the query unchanged.
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        // Code 1 is the only code mHandler parses, so the response to this call is the one that
        // fills the list.
        getHttp("http://api.server.example/appapi/home/bailin/lxqlistFriend?"+"&secid="+secid+"&uid="+uid,1);
    }

    /**
     * Fetches path asynchronously and delivers the body as a String in a Message whose what field
     * is i, so the caller picks the case in mHandler. A new OkHttpClient is built on every call.
     */
    public void getHttp(final String path, final int i) {
        final OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(path).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so the body is only read into a String here and
                // views are not touched.
                final String res = response.body().string();
                final int code = i;
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                // Hands the body to mHandler, which was created on the main thread and processes
                // it there, where the RecyclerView may be updated.
                mHandler.sendMessage(msg);
            }
        });
    }

    // Parses the response on the main thread and fills the list
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // Throws JSONException when the body has no "list" array; the catch below
                        // reports it and the screen stays empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        final List<ClassroomBean> showBeanList = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            ClassroomBean bean = new ClassroomBean();
                            String title = jsonObject1.optString("title", "");
                            String eventid = jsonObject1.optString("eventid", "");
                            String desc = jsonObject1.optString("desc", "");
                            String time = jsonObject1.optString("time", "");
                            // Unlike the other fields, no default is given here, but Android's
                            // optString still yields an empty string when img is absent.
                            String pic = jsonObject1.optString("img");
                            String viewnum = jsonObject1.optString("viewnum", "");
                            String price = jsonObject1.optString("price", "");

                            String order_status = jsonObject1.optString("order_status", "");
                            bean.setOrder_status(order_status);

                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The count is shown after a fixed label prefix; for example, viewnum
                            // "120" becomes that label followed by 120.
                            bean.setViewnum("浏览：" + viewnum);
                            bean.setPrice(price);

                            showBeanList.add(bean);
                        }
                        // With no items, the RecyclerView gets no adapter and stays blank.
                        if (showBeanList.size() == 0) {

                        } else {
                            mShowAdapter = new CourseItemAdapter(WorkStudentActivity.this, showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            GridLayoutManager layoutManager = new GridLayoutManager(WorkStudentActivity.this, 2);
                            mShowView.setLayoutManager(layoutManager);

                            // The linear manager set last is the one in effect, so the items show
                            // in a single vertical column.
                            LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(WorkStudentActivity.this, LinearLayoutManager.VERTICAL,false);
                            mShowView.setLayoutManager(mLinearLayoutManager);

                            mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(WorkStudentActivity.this, VideoMainActivity.class);
                                    // position indexes showBeanList, the same list handed to the
                                    // adapter, so the extras come from the tapped row's eventid
                                    // and order_status.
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
                default:
                    break;
            }
        }
    };
}
