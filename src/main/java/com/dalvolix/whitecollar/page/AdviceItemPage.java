/*
 * Fetches entries from a URL given to showData and shows them in a vertical RecyclerView, where
 * tapping an entry opens CityActivity with its id. getHttp runs the GET on OkHttp's background
 * thread and posts the body as what 1 or a failure as what 2 to mHandler. mHandler parses the
 * "show" array on its own thread. initData is empty, so the page stays blank until showData is
 * called.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.CityActivity;
import com.dalvolix.whitecollar.adapter.AdviceAdapter;
import com.dalvolix.whitecollar.bean.AdviceBean;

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

public class AdviceItemPage extends BasePager{
    /**
     * Assigned in initViews during the base constructor, before this class's field initializers
     * run, so it must keep no initializer.
     */
    private  RecyclerView mShowView;
private  String url = "http://server.example/appapi/home/bailin/threecourselist?secid=1&threeid=69";

    /**
     * Bound to the looper of the thread that constructs the page; each response rebuilds the whole
     * list instead of adding to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String tmp2 = msg.obj.toString();
                    try {
                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        // A body without a "show" array throws here and ends in the failure toast,
                        // while a missing field inside an item becomes an empty string.
                        JSONArray jsonArray = jsonObject2.getJSONArray("show");
                        // Declared final so that the click listener reads the same list the
                        // adapter was built from.
                        final List<AdviceBean> list = new ArrayList<>();
                        System.out.println("jsonArray.length()====" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            AdviceBean friendsBean = new AdviceBean();
                            String id = item.optString("ad_id", "");
                            String title = item.optString("title", "");
                            String browse = item.optString("browse", "");
                            String address = item.optString("address", "");
                            String introduce1 = item.optString("introduce1", "");
                            String images = item.optString("images", "");
                            String img = item.optString("img", "");
                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            // Browse count, introduction and address get fixed label prefixes for
                            // display; id, title and both image fields stay as received.
                            friendsBean.setBrowse("浏览:"+browse);
                            friendsBean.setIntroduce("简介:"+introduce1);
                            friendsBean.setImages(images);
                            friendsBean.setImg(img);
                            friendsBean.setAddress("地址:"+address);
                            
                            list.add(friendsBean);
                        }
                        System.out.println("mAdapter new");
                        // A new adapter and layout manager per response replace whatever an
                        // earlier showData call displayed.
                        final AdviceAdapter mAdapter = new AdviceAdapter(mActivity ,list);
                        mShowView.setAdapter(mAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
                        mShowView.setLayoutManager(linearLayoutManager);
                        mAdapter.setOnItemClickListener(new AdviceAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                Intent intent = new Intent(mActivity, CityActivity.class);
                                // Passes the tapped entry's ad_id under the extra key "id".
                                intent.putExtra("id",list.get(position).getId());
                                mActivity.startActivity(intent);

                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure shows the same toast as a network failure.
                            Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                        }

                    break;
                case 2:
                    Toast.makeText(mActivity, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public AdviceItemPage(Activity activity) {
        super(activity);
    }

    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.show_one, null);
        mShowView = (RecyclerView) view.findViewById(R.id.show_list);

        return view;
    }

    /**
     * Each call starts its own request, and when two overlap, the response that arrives last
     * decides the list.
     */
    public void showData(String mUrl) {
        String url2 = mUrl;
        System.out.println("url================================"+url2);
        getHttp(url2);
    }



    @Override
    public void initData() {


    }


    public void getHttp(String url){
        // A new client is built for each request. An HTTP error status still arrives through
        // onResponse, so its body reaches case 1 and a non-JSON body ends in the toast.
        OkHttpClient okHttpClient =  new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets a body be read only once, so it is turned into a string here on the
                // callback thread before being posted.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }


}
