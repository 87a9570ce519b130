/*
 * Loads a course list from the URL stored under the courseurl preference, shows it in a vertical
 * RecyclerView and opens VideoMainActivity for a tapped course. initViews finds the RecyclerView,
 * and initData starts the asynchronous request. getHttp's callbacks post either the body (what =
 * 1) or a failure signal (what = 2) to mHandler, which builds the beans and adapter on its own
 * thread.
 */
package com.dalvolix.whitecollar.fragment;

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

public class CourseItemFragment extends BaseFragment {

    private  RecyclerView mShowView;
    private CourseItemAdapter mShowAdapter = null;
    private String url = "http://app.example/appapi/home/bailin/threecourselist?secid=1&threeid=69";
    /**
     * Bound to the creating thread's looper; branch 1 parses a response, branch 2 reports a failed
     * connection.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // Each element of the people array becomes one ClassroomBean; absent keys
                        // become empty strings, and order_status defaults to "0".
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        List<ClassroomBean> showBeanList = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean = new ClassroomBean();

                            String title = item.optString("title", "");
                            String eventid = item .optString("eventid", "");
                            String desc = item.optString("desc", "");
                            String time = item.optString("time", "");
                            String pic = item.optString("img");
                            String viewnum = item.optString("viewnum", "");
                            String price = item.optString("price", "");

                            bean.setId(eventid);
                            bean.setDesc(desc);
                            bean.setTitle(title);
                            bean.setPicurl(pic);
                            bean.setTime(time);
                            // The view count is stored with its display label already prefixed, so
                            // the bean holds text rather than a number.
                            bean.setViewnum("浏览："+viewnum);
                            bean.setPrice(price);
                            bean.setOrder_status(item.optString("order_status", "0"));

                            showBeanList.add(bean);

                        }
                        // Nothing is built when the response has no items or the fragment has no
                        // activity, since getActivity() would then be null; any previous list
                        // stays.
                        if (showBeanList.size()!=0 && getActivity() != null){
                            mShowAdapter = new CourseItemAdapter(getActivity(), showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            // The grid manager is replaced on the next line, so the list is laid
                            // out as a single vertical column.
                            mShowView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            mShowView.setLayoutManager(linearLayoutManager);

                            mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener(){
                                @Override
                                public void onItemClick(View view, int position) {
                                    // showBeanList is captured by the listener, so position
                                    // indexes the list the adapter was built from; the tapped
                                    // course's eventid and order_status go along as extras.
                                    Intent intent = new Intent(getActivity(), VideoMainActivity.class);
                                    intent.putExtra("eventid", showBeanList.get(position).getId());
                                    intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
                                    getActivity().startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                    // Long press only shows the tapped index in a toast.
                                    Toast.makeText(getActivity(), "long click : " + position, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body or missing people array lands here; the toast is
                        // skipped if the fragment has detached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                case 2:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };

    @Override
    public View initViews() {

        View view = View.inflate(mActivity, R.layout.show_course, null);
        mShowView = (RecyclerView) view.findViewById(R.id.show_list);
        return view;
    }

    @Override
    public void initData() {
        // The URL is read from preferences when initData runs, so the value stored at that moment
        // decides which list appears.
        getHttp(AppSharedPreferences.getInstance(getActivity()).get("courseurl"));
    }

    /**
     * Each call builds its own OkHttpClient; the body of any HTTP response is sent with what = 1,
     * and the handler decides whether it parses.
     */
    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)//请求接口。如果需要传参拼接到接口后面。
                .build();//创建Request 对象
        Call call = okHttpClient.newCall(request);//得到Call 对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();
                // After the stack trace, 2 tells the handler to show the connection-failure toast.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String res = response.body().string();
                //回调在子线程中，通过 mHandler 切换到主线程更新UI
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
