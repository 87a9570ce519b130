/*
 * Loads a video list from the URL saved under the "courseurl" preference and shows it in a
 * vertical RecyclerView of PlayBean rows. getHttp enqueues an OkHttp call, and the response body
 * is forwarded as message 1 to mHandler. The handler parses the "list" array, builds a new
 * PlayAdapter and wires clicks. Both a tap and a long press open VideoPlayActivity with the row's
 * video URL, title and background image. initViews must have run first, since the handler fills
 * the RecyclerView found there.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.VideoPlayActivity;
import com.dalvolix.whitecollar.adapter.PlayAdapter;
import com.dalvolix.whitecollar.bean.PlayBean;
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

public class CouseVideoPage extends BasePager {

    private RecyclerView mShowView;
    private PlayAdapter mShowAdapter = null;

    public CouseVideoPage(Activity activity) {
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
        // Each call starts a fresh request, and a later response builds a new adapter that
        // replaces the current one.
        getHttp(AppSharedPreferences.getInstance(mActivity).get("courseurl"));
    }

    public void getHttp(String url) {
        // A new client is created per request, and the call runs asynchronously; only its result
        // comes back, through mHandler.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads and closes the whole body whatever the HTTP status. A body that is not
                // JSON ends in the JSONException branch below.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });

    }
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the page. Parsing and
     * view updates therefore happen there instead of on OkHttp's callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {

                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing or non-array "list" key throws JSONException and leaves the
                        // RecyclerView as it was.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        final List<PlayBean> showBeanList = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            PlayBean bean = new PlayBean();
                            String id = item.optString("video_id", "");
                            String title = item.optString("video_title", "");
                            String himg = item.optString("video_head_img", "");
                            String time = item.optString("video_start_time", "");
                            // optString with no fallback returns "" for a missing key, like the
                            // explicit defaults beside it.
                            String purl = item.optString("video_back_img");
                            String foucs = item.optString("video_hot","");
                            String name = item.optString("video_name", "");
                            String video_url = item.optString("video_url","");

                            bean.setId(id);
                            // video_head_img goes into headurl and video_back_img into playurl.
                            // The click handlers later send playurl as the "pic" extra.
                            bean.setHeadurl(himg);
                            bean.setPlayurl(purl);
                            bean.setName(name);
                            // The bean's time is set to an empty string regardless of
                            // video_start_time.
                            bean.setTime("");
                            bean.setTitle(title);
                            bean.setVideoUrl(video_url);
                            // The hot count is stored with its display label, so "15" becomes
                            // "关注数:15".
                            bean.setFoucs("关注数:"+foucs);
                            showBeanList.add(bean);
                        }
                        // An empty array installs no adapter, so earlier contents remain on
                        // screen.
                        if (showBeanList != null&&showBeanList.size()!=0) {
                            mShowAdapter=new PlayAdapter(mActivity, showBeanList);
                            mShowView.setAdapter(mShowAdapter);
                            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
                            mShowView.setLayoutManager(linearLayoutManager);
                            mShowAdapter.setOnItemClickListener(new PlayAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // position indexes showBeanList, the same list the adapter was
                                    // built from, so the extras match the tapped row.
                                    Intent intent=new Intent(mActivity, VideoPlayActivity.class);
                                    intent.putExtra("video",showBeanList.get(position).getVideoUrl());
                                    intent.putExtra("title",showBeanList.get(position).getTitle());
                                    intent.putExtra("pic",showBeanList.get(position).getPlayurl());
                                    mActivity.startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                    // A long press starts the same activity with the same three
                                    // extras as a tap.
                                    Intent intent=new Intent(mActivity, VideoPlayActivity.class);
                                    intent.putExtra("video",showBeanList.get(position).getVideoUrl());
                                    intent.putExtra("title",showBeanList.get(position).getTitle());
                                    intent.putExtra("pic",showBeanList.get(position).getPlayurl());
                                    mActivity.startActivity(intent);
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

}
