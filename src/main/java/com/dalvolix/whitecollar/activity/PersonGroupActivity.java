/*
 * Shows the user's own groups in a vertical list loaded from the server. onCreate builds the
 * adapter chain over the shared mDatas list, then starts an asynchronous request for page 1 of the
 * groups tied to the uid stored in AppSharedPreferences. The OkHttp callback hands the raw body to
 * mHandler, which parses the "list" array into ClubBean rows on the thread that owns the handler.
 * It then tells the outermost wrapper about the inserted range. Tapping a row opens one of four
 * screens, chosen by its club type.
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
import com.dalvolix.whitecollar.bean.ClubBean;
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

public class PersonGroupActivity extends Activity implements View.OnClickListener {
    /**
     * List view whose adapter is mLoadMoreWrapper, the outermost of three nested adapters.
     */
    private RecyclerView mGroupView;
    /**
     * Backing list shared by reference with mAdapter; the handler appends to it, so it must exist
     * before initRecyclerView builds the adapter.
     */
    private List<ClubBean> mDatas;
    private RtlToolbar mToolbar;

    //    定义适配器
    private CommonAdapter<ClubBean> mAdapter;
    /**
     * Wraps mAdapter and is itself wrapped by mLoadMoreWrapper; change notifications go to the
     * outer wrapper attached to the RecyclerView.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Created as a field while the activity is constructed, so messages are handled on that
     * thread's looper rather than on OkHttp's callback thread, which lets the list be updated
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The what code is whatever getHttp was given; only 1 is handled, and any other code
            // is dropped.
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws when "list" is missing or not an array, which skips
                        // straight to the catch and leaves mDatas unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClubBean friendsBean = new ClubBean();
                            // optString with an empty default stores missing keys as empty strings
                            // rather than null.
                            String clubtitle = item.optString("clubtitle", "");
                            String num = item.optString("num", "");
                            String clubdesc = item.optString("clubdesc", "");
                            String clubtype = item.optString("clubtype", "");
                            String clubclass = item.optString("clubclass", "");
                            String clubgid = item.optString("clubgid", "");
                            String clubtagid = item.optString("clubtagid", "");
                            String clubimage = item.optString("clubimage", "");
                            friendsBean.setClubtitle(clubtitle);
                            friendsBean.setNum(num);
                            friendsBean.setClubdesc(clubdesc);
                            friendsBean.setClubtype(clubtype);
                            friendsBean.setClubclass(clubclass);
                            friendsBean.setClubgid(clubgid);
                            friendsBean.setClubtagid(clubtagid);
                            friendsBean.setClubimage(clubimage);
                            mDatas.add(friendsBean);
                        }

                        // Notifies from index 0 over the whole list, which matches the insertion
                        // only while mDatas was empty beforehand; for example 3 parsed rows give
                        // positions 0 to 2. An empty array sends no notification.
                        if(mDatas.size()!=0) {
                            mLoadMoreWrapper.notifyItemRangeInserted(0, mDatas.size());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_group);

        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before initRecyclerView so the CommonAdapter captures this same instance.
        mDatas = new ArrayList<>();

        initRecyclerView();
        // The uid is read from shared preferences and appended to the query with page fixed at 1;
        // the result comes back through mHandler with code 1.
        getHttp("http://api.example/appapi/home/user/mygroup?uid=" + AppSharedPreferences.getInstance(this).get("uid") + "&page=1", 1);
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Sends a GET to url on OkHttp's background thread and, on success, posts the whole body
     * string to mHandler with what set to code. A failed request posts nothing.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the entire body into memory as a string; this runs on the callback thread,
                // not the UI thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the chain CommonAdapter, then HeaderAndFooterWrapper, then LoadMoreWrapper, in that
     * order, because each wrapper takes the previous adapter in its constructor.
     */
    private void initRecyclerView() {
        mGroupView = (RecyclerView) findViewById(R.id.grouplist);
        mGroupView.setLayoutManager(new LinearLayoutManager(this));

        // Binds each ClubBean in mDatas to one group_item row.
        mAdapter = new CommonAdapter<ClubBean>(this, R.layout.group_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final ClubBean s, int position) {
                holder.setText(R.id.group_count, s.getNum());
                holder.setText(R.id.group_title, s.getClubtitle());
                holder.setText(R.id.group_desc, s.getClubdesc());
                ImageView iv = (ImageView) holder.getView(R.id.group_iv);
                // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Shows dlogo while loading and again if loading fails.
                Glide.with(PersonGroupActivity.this).load(s.getClubimage())
                        .error(R.drawable.dlogo)
                        .placeholder(R.drawable.dlogo)
                        .into(iv);
            }
        };
        // Must run after mAdapter is assigned, since the header wrapper wraps it.
        initHeaderAndFooter();
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
               //不需要设置滑倒最后加载数据
            }
        });

        // The RecyclerView gets the outermost wrapper, so it receives the inner adapters' rows
        // through both wrappers.
        mGroupView.setAdapter(mLoadMoreWrapper);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Club type picks the target screen: "1", "2", "3" and "4" each start one
                // activity, and any other value does nothing. Types "1" and "4" forward fields
                // from the tapped row, while "2" and "3" pass only fixed extras.
                if (mDatas.get(position).getClubtype().equals("1")) {
                    Intent memberIntent = new Intent(PersonGroupActivity.this, WomenGroupTotalActivity.class);
                    memberIntent.putExtra("gid", mDatas.get(position).getClubgid());
                    memberIntent.putExtra("cla",  mDatas.get(position).getClubclass());
                    // The type extra is "11" only when the club class is exactly "11"; any other
                    // class, for example "5", sends "0".
                    if (mDatas.get(position).getClubclass().equals("11")) {
                        memberIntent.putExtra("type", "11");
                    } else {
                        memberIntent.putExtra("type", "0");
                    }
                    memberIntent.putExtra("tagid",  mDatas.get(position).getClubtagid());
                    startActivity(memberIntent);
                }
                if (mDatas.get(position).getClubtype().equals("2")) {
                    Intent memberIntent = new Intent(PersonGroupActivity.this, SingleGroupTotalActivity.class);
                    memberIntent.putExtra("gid", "589");
                    startActivity(memberIntent);
                }
                if (mDatas.get(position).getClubtype().equals("3")) {
                    Intent gintent = new Intent(PersonGroupActivity.this, ProfessionGroupActivity.class);
                    gintent.putExtra("url", "http://api.example/appapi/home/group/group_list?tagid=7806");
                    gintent.putExtra("title", "会员俱乐部");
                    gintent.putExtra("type", "3");
                    gintent.putExtra("tid", "7807");
                    startActivity(gintent);
                }
                if (mDatas.get(position).getClubtype().equals("4")) {
                    Intent intent = new Intent(PersonGroupActivity.this, PaisanDetailActivity.class);
                    // The club gid is sent under both "id" and "gid".
                    intent.putExtra("id", mDatas.get(position).getClubgid());
                    intent.putExtra("member_num", mDatas.get(position).getNum());
                    intent.putExtra("group_name", mDatas.get(position).getClubtitle());
                    intent.putExtra("gid", mDatas.get(position).getClubgid());
                    intent.putExtra("url", mDatas.get(position).getClubimage());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<ClubBean>(mAdapter);
    }


}
