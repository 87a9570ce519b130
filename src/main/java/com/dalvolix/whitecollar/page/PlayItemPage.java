/*
 * Shows a vertical list of videos and opens a live room when one is picked. initData fetches the
 * list from the URL stored under "courseurl". getHttp runs each request in the background and
 * passes the response body to mHandler, using the caller's code as msg.what. Branch 1 parses the
 * list and attaches an adapter whose click and long click both request that video's room info.
 * Branch 2 opens LiveRoomActivity as audience only when the code, the status, the room id and the
 * pull URL all show a live stream; in every other case it shows a "not started" toast.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.PlayAdapter;
import com.dalvolix.whitecollar.bean.PlayBean;
import com.dalvolix.whitecollar.live.activity.LiveRoomActivity;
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

public class PlayItemPage extends BasePager {

    /**
     * Assigned in initViews; an adapter is attached only after a non-empty list arrives.
     */
    private RecyclerView mShowView;

    //适配器
    private PlayAdapter mShowAdapter = null;

    public PlayItemPage(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.show_course, null);

        mShowView = (RecyclerView) view.findViewById(R.id.show_list);

        return view;

    }

    @Override
    public void initData() {

        // Code 1 sends the response to the list-parsing branch of mHandler.
        getHttp(AppSharedPreferences.getInstance(mActivity).get("courseurl"),1);
    }

    //解析json数据
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the code passed to getHttp: 1 for the video list, 2 for one room's
            // details.
            switch (msg.what) {
                case 1:
                    // msg.obj is the full response body string set in getHttp.
                    String text = msg.obj.toString();

                    try {
                        JSONObject listObj = new JSONObject(text);
                        // If "list" is absent or is not an array, a JSONException skips to the
                        // catch, and no adapter is set.
                        JSONArray jsonArray = listObj.getJSONArray("list");

                        // Declared final so the click listener below can look up an item by its
                        // adapter position.
                        final List<PlayBean> showBeanList = new ArrayList<>();

                        System.out.println("jsonArray.length()====" + jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {

                            //解析每条视频的数据
                            JSONObject item = jsonArray.getJSONObject(i);
                            PlayBean bean = new PlayBean();
                            // A field missing from an item becomes an empty string instead of
                            // throwing.
                            String id = item.optString("video_id", "");
                            String title = item.optString("video_title", "");
                            String himg = item.optString("video_head_img", "");
                            String time = item.optString("video_start_time", "");
                            String purl = item.optString("video_back_img");
                            String foucs = item.optString("video_hot", "");
                            String name = item.optString("video_name", "");
                            String work = item.optString("video_state", "");

                            bean.setId(id);
                            bean.setHeadurl(himg);
                            bean.setPlayurl(purl);
                            bean.setName(name);
                            bean.setTime(time);
                            bean.setTitle(title);
                            bean.setWork(work);
                            // The hot count gets a label prefix, e.g. "120" becomes "关注数:120".
                            bean.setFoucs("关注数:"+foucs);

                            showBeanList.add(bean);

                        }
                        // An empty list leaves the view without an adapter; each non-empty load
                        // replaces both the adapter and the layout manager.
                        if (showBeanList.size() != 0) {
                            mShowAdapter = new PlayAdapter(mActivity, showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                                    mActivity, LinearLayoutManager.VERTICAL, false);
                            mShowView.setLayoutManager(linearLayoutManager);

                            // A click and a long click do the same thing: fetch the room info for
                            // that video with code 2.
                            mShowAdapter.setOnItemClickListener(new PlayAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    System.out.println("url====================http://app.example/appapi/home/Vcloud/getroomid/room/enter/id/" + showBeanList.get(position).getId());
                                    getHttp("http://app.example/appapi/home/Vcloud/getroomid/room/enter/id/" + showBeanList.get(position).getId(), 2);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                    //请求直播间信息
                                    getHttp("http://app.example/appapi/home/Vcloud/getroomid/room/enter/id/" + showBeanList.get(position).getId(), 2);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    String text2 = msg.obj.toString();

                    System.out.println("live--------------------------" + text2);

                    //解析直播
                    try {

                        JSONObject statusObj = new JSONObject(text2);
                        // A missing code defaults to "0", so it is treated the same as a stream
                        // that has not started.
                        String code = statusObj.optString("code", "0");

                        System.out.println("code================" + code);

                        if (code.equals("0")) {
                            //由于没有开始直播，弹框提示/
                            Toast.makeText(mActivity, "还没开始直播", Toast.LENGTH_SHORT).show();
                        } else {

                            // The same text is parsed again; if "ret" is absent, getJSONObject
                            // throws and the catch skips the jump.
                            JSONObject retObj = new JSONObject(text2);
                            JSONObject json = retObj.getJSONObject("ret");

                            String roomId = json.optString("roomid", "");
                            String pull_url = json.optString("httpPullUrl", "");
                            // A missing status also defaults to "0", which gives the "not started"
                            // toast.
                            String status = json.optString("status", "0");

                            System.out.println("status================" + status);
                            System.out.println("roomId================" + roomId);
                            System.out.println("pull_url================" + pull_url);

                            if (status.equals("0")) {
                                Toast.makeText(mActivity, "还没开始直播", Toast.LENGTH_SHORT).show();
                            } else {
                                //已经开始直播，跳到直播页面
                                if (roomId == null || pull_url == null || roomId.equals("") || pull_url.equals("")) {
                                    //无法播放，弹框提示
                                    Toast.makeText(mActivity, "还没开始直播", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Reached only when code and status are both other than "0"
                                    // and both roomId and pull_url are non-empty.
                                    myCreateRoom(roomId, pull_url);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //进行直播的入口
    private void myCreateRoom(String roomId,String pull_url) {
        //加入房间
        LiveRoomActivity.startAudience(mActivity,roomId,pull_url, true);
    }

    //进行网络请求
    public void getHttp(String url, final int code) {
        // A new OkHttpClient is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // OkHttp runs these callbacks on its own worker thread, so the body is passed through
        // mHandler rather than used to touch views here.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override//请求失败
            public void onFailure(Call call, IOException e) {

            }

            @Override//请求成功
            public void onResponse(Call call, Response response) throws IOException {
                // Any response that arrives goes to this branch, whatever its HTTP status, and its
                // body is parsed as the caller's type.
                String res = response.body().string();
                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
