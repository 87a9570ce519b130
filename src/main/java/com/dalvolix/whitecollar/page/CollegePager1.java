/*
 * Fetches a JSON course list from the URL passed to updateData and shows it in a RecyclerView.
 * getHttp enqueues an OkHttp request and posts the response body as a Message to mHandler. The
 * handler parses the "people" array into ClassroomBean objects, installs a new CourseItemAdapter
 * and wires item clicks. A tap opens VideoMainActivity with the item's eventid and order status.
 * initViews must have run before a response arrives, since the handler uses mShowView.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.VideoMainActivity;
import com.dalvolix.whitecollar.adapter.CourseItemAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;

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

public class CollegePager1 extends BasePager {
    /**
     * Assigned in initViews; the handler writes adapters and layout managers into it.
     */
    private RecyclerView mShowView;

    /**
     * Replaced by a new adapter on each parsed response rather than updated in place.
     */
    private CourseItemAdapter mShowAdapter = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this page. OkHttp
     * callbacks run on a background thread, so results are forwarded through here to touch views
     * on the handler's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj carries the raw response body string set in onResponse.
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws JSONException if "people" is absent or not an array;
                        // the catch below then leaves the list as it was.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        final List<ClassroomBean> showBeanList = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean=new ClassroomBean();
                            // optString with a default returns that default for a missing key. The
                            // one-argument form used for "img" returns an empty string when the
                            // key is missing.
                            String title = item.optString("title","");
                            String eventid = item.optString("eventid","");
                            String desc=item.optString("desc","");
                            String time=item.optString("time","");
                            String pic=item.optString("img");
                            String viewnum = item.optString("viewnum","");
                            String price = item.optString("price","");
                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The count is shown after a fixed label; a missing "viewnum" leaves
                            // only the label.
                            bean.setViewnum("浏览："+viewnum);
                            bean.setPrice(price);
                            // A missing "order_status" is stored as "0".
                            bean.setOrder_status(item.optString("order_status", "0"));
                            showBeanList.add(bean);
                        }
                        // showBeanList is final and captured by the click listener, so tapped
                        // positions index into the list from this same response.
                        mShowAdapter = new CourseItemAdapter(mActivity, showBeanList);
                        mShowView.setAdapter(mShowAdapter);

                        // The later setLayoutManager call replaces this grid, so the list ends up
                        // as a single vertical column.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
                        mShowView.setLayoutManager(gridLayoutManager);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

                        mShowView.setLayoutManager(linearLayoutManager);


                        mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(mActivity, VideoMainActivity.class);
                                // The item's id and order status are passed under the keys
                                // "eventid" and "order_status".
                                intent.putExtra("eventid", showBeanList.get(position).getId());
                                intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
                                mActivity.startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                                // A long click only shows a toast with the tapped position.
                                Toast.makeText(mActivity, "long click : " + position, Toast.LENGTH_SHORT).show();
                            }
                        });


                    } catch (JSONException e) {
                        // Parse errors are only printed; no toast is shown and the previous
                        // adapter stays in place.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public CollegePager1(Activity activity) {
        super(activity);
    }


    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.activity_near, null);
        mShowView = (RecyclerView) view.findViewById(R.id.show_list);

        return view;
    }

    @Override
    public void initData() {

    }
    /**
     * Always sends message code 1, the only code the handler acts on.
     */
    public void updateData(String murl){
        getHttp(murl,1);

    }

    public void getHttp(String url, final int code) {

        // A new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();


        Request request = new Request.Builder()

                .url(url)

                .build();

        // enqueue runs the call asynchronously, and both callbacks run on OkHttp's background
        // threads rather than the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it. This is done here on
                // the background thread so the handler only receives a plain String.
                String res = response.body().string();
                // Message.obtain takes a Message from the shared pool instead of allocating one.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;

                mHandler.sendMessage(msg);

            }
        });

    }
}
