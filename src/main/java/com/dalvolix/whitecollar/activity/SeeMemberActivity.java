/*
 * Fetches the list of people who visited the stored user and shows them as tappable rows. onCreate
 * builds the adapter chain first (CommonAdapter over mDatas, wrapped by HeaderAndFooterWrapper,
 * wrapped by LoadMoreWrapper) and only then starts the request with what=1. The OkHttp callback
 * runs off the UI thread, so it passes the raw body to mHandler, which parses the "people" array,
 * appends SeeBean rows to the shared mDatas and notifies the outer wrapper. Tapping a row opens
 * PersonDetailActivity for that visitor's vuid.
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
import android.widget.ImageView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.SeeBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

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

public class SeeMemberActivity extends Activity implements View.OnClickListener{
    private RtlToolbar mToolbar;

    private RecyclerView act_list;
    /**
     * Outermost adapter and the one attached to the RecyclerView, so data-change notifications are
     * sent through it.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Built over the mDatas reference itself, so rows appear by adding to mDatas and then
     * notifying mLoadMoreWrapper rather than by handing it a new list.
     */
    private CommonAdapter<SeeBean> mAdapter;
    private List<SeeBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_see_member);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before initRecyclerView, because the adapter keeps this exact list instance.
        mDatas = new ArrayList<>();

        initRecyclerView();
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        // what=1 is the key that routes the response to case 1 in mHandler; the adapters are
        // already built at this point, so the handler can notify them.
        getHttp("http://service.example/appapi/home/user/get_visitor_list?uid=" + uid, 1);

    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Creates a new client per call and enqueues the request asynchronously; `what` is copied into
     * the Message so a single handler can tell which request a body belongs to.
     */
    public void getHttp(String uri, final int what) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(uri).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so no view is touched here; the body is read
                // whatever the HTTP status, and a non-JSON body is left for the handler's
                // JSONException catch.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = res;
                mHandler.sendMessage(msg);

            }
        });

    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, the
     * main thread, so handleMessage may update views.
     */
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    String str1 = msg.obj.toString();
                    JSONObject jo1 = null;
                    try {
                        jo1 = new JSONObject(str1);
                        // A missing or non-array "people" key throws here, is caught below, and no
                        // rows are added; missing string fields inside an entry become "" through
                        // optString.
                        JSONArray mJSONArray = jo1.getJSONArray("people");
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject jo = mJSONArray.getJSONObject(i);
                            SeeBean bean= new SeeBean();
                            String vuid = jo.optString("vuid", "");
                            String vusername = jo.optString("vusername", "");
                            String dateline = jo.optString("dateline", "");
                            String time = jo.optString("time", "");
                            String img = jo.optString("img");
                            bean.setVuid(vuid);
                            bean.setVusername(vusername);
                            bean.setDateline(dateline);
                            bean.setImg(img);
                            bean.setTime(time);
                            // Entries are appended, so a second response handled by this case
                            // would add its visitors after the first ones.
                            mDatas.add(bean);
                        }

                        // mDatas starts empty and this request is made once, so the inserted range
                        // begins at 0; for example 3 visitors insert positions 0 to 2.
                        if (mDatas.size() != 0) {
                            mLoadMoreWrapper.notifyItemRangeInserted(0, mDatas.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }
    };
    private void initRecyclerView() {
        act_list= (RecyclerView) findViewById(R.id.personlist);
        act_list.setLayoutManager(new LinearLayoutManager(this));

        // Binds one row: name into tv_title, the time string into tv_time, and the avatar through
        // Glide, showing dlogo while loading and if the load fails.
        mAdapter = new CommonAdapter<SeeBean>(this, R.layout.see_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final SeeBean s, int position) {
               holder.setText(R.id.tv_title,s.getVusername());
                holder.setText(R.id.tv_time, s.getTime());
                ImageView iv = holder.getView(R.id.friend_head_iv);
                // FIT_XY stretches the picture to the view's bounds without keeping its aspect
                // ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext).load(s.getImg())
                        .error(R.drawable.dlogo)
                        .placeholder(R.drawable.dlogo)
                        .into(iv );

            }
        };
        // Must run after mAdapter exists, since the header wrapper wraps it, and before the
        // LoadMoreWrapper, which wraps the header wrapper.
        initHeaderAndFooter();
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
        act_list.setAdapter(mLoadMoreWrapper);
        // The click position is used as an index into mDatas; no header views are added ahead of
        // the data rows here.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(SeeMemberActivity.this, PersonDetailActivity.class);
                // The visitor id travels under the "id" key.
                intent.putExtra("id", mDatas.get(position).getVuid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
    }

}
