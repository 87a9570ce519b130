/*
 * Shows one comment, passed in through intent extras, above a paged list of its replies, and lets
 * the user like that comment or post a reply from a bottom popup. Every request goes through
 * getHttp, which runs an OkHttp call off the main thread and hands the response body to mHandler
 * with the caller's code as msg.what. Code 1 merges a reply page into mDatas, 2 follows a posted
 * reply by reloading the list, 3 marks the comment as liked, and 4 reports a network failure.
 * Paging always asks for page 1 with a growing count (size), and ids keeps replies already shown
 * from being added twice. onCreate must build the adapter chain before the first request, because
 * code 1 notifies mLoadMoreWrapper.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.NewsReplyBean;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.news.ui.view.listview.XListView;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//评论详情
public class CommendReplyActivity extends Activity {
    @ViewInject(R.id.news_detail_list)
    private XListView mListView;
    @ViewInject(R.id.news_detail_write_comment)
    private Button mWComment;
    private RecyclerView mRecyclerView;
    /**
     * Reply-list URL that ends in "num=", so each request appends the current size as the count.
     */
    private String cUrl;
    private CommonAdapter<NewsReplyBean> mAdapter;
    /**
     * Backing list handed to mAdapter; entries are only ever appended, in response order.
     */
    private List<NewsReplyBean> mDatas = new ArrayList<NewsReplyBean>();
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Outermost adapter set on the RecyclerView, wrapping mHeaderAndFooterWrapper, which wraps
     * mAdapter; change notifications go to this one.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Number of replies requested; it starts at 10 and grows by 10 on each load-more, so requests
     * go 10, 20, 30. A reload after posting reuses the current value.
     */
    private int size = 10;
    private String cid;
    private String vid;
    /**
     * "1" means the shown comment is already liked; it comes from the "zan" extra and is set to
     * "1" once a like request returns.
     */
    private String zan;
    private ImageView iv_praise;
    @ViewInject(R.id.news_detail_source)
    private TextView mSource;
    /**
     * Ids of the replies already in mDatas, kept in step with it so that repeated replies are
     * skipped.
     */
    List<String> ids = new ArrayList<String>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // obj holds the raw response body string that getHttp read.
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        System.out.println("reply=======================" + tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsReplyBean bean = new NewsReplyBean();
                            // optString turns missing keys into "" instead of throwing; the
                            // server's pid goes into the bean's cid and its vid into nid.
                            String nid = item.optString("vid", "");
                            String uid = item.optString("uid", "");
                            String cid = item.optString("pid", "");
                            String id = item.optString("id", "");
                            String content = item.optString("content", "");
                            String ctime = item.optString("ctime");
                            String time = item.optString("time");
                            String name = item.optString("username", "");
                            String img = item.optString("avatar", "");
                            String praise = item.optString("zang", "");
                            String reply_num = item.optString("com_num", "");
                            String is_zang = item.optString("zang", "");
                            bean.setCid(cid);
                            bean.setNid(nid);
                            bean.setContent(content);
                            bean.setId(id);
                            bean.setIszan(is_zang);
                            bean.setImg(img);
                            bean.setCreate_date(time);
                            bean.setPraises(praise);
                            bean.setReply_num(reply_num);
                            bean.setName(name);

                            // Each request starts again at page 1, so a response repeats replies
                            // already shown. For example, the first response holds ids 1–10; the
                            // load-more with num=20 returns 1–20, and only 11–20 are appended.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                mDatas.add(bean);
                            }


                        }

                        // Notifying the wrapper rather than mAdapter keeps item positions right
                        // across the wrappers.
                        if (mDatas.size() != 0) {
                            mLoadMoreWrapper.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
                // A reply was posted; its response is only logged. The list is then fetched again
                // at the current size, and the new reply shows up through the id check.
                case 2: {
                    String tmp2 = msg.obj.toString();
                    System.out.println("tmp2============================" + tmp2);
                    getHttp(cUrl + size, 1);
                }
                break;
                // Any HTTP response to the like request is taken as success; its body is only
                // logged.
                case 3: {
                    String tmp3 = msg.obj.toString();
                    System.out.println("tmp3============================" + tmp3);
                    zan = "1";
                    iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);

                }
                break;
                // Sent only from onFailure, whatever code the caller passed.
                case 4:
                    ToastUtils.showToast(CommendReplyActivity.this, "网络请求失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_news_reply);
        // These extras describe the parent comment shown at the top.
        String name = getIntent().getStringExtra("name");
        String content = getIntent().getStringExtra("content");
        String praise = getIntent().getStringExtra("praise");
        String reply_num = getIntent().getStringExtra("reply_num");
        String time = getIntent().getStringExtra("time");
        String img = getIntent().getStringExtra("img");
        cid = getIntent().getStringExtra("cid");
        vid = getIntent().getStringExtra("vid");
        // The launching intent must supply "zan"; if it is absent, zan is null and the equals call
        // below throws.
        zan = getIntent().getStringExtra("zan");
        TextView new_name = (TextView) findViewById(R.id.new_name);
        TextView new_content = (TextView) findViewById(R.id.new_content);
        TextView new_praise = (TextView) findViewById(R.id.new_praise);
        TextView new_reply = (TextView) findViewById(R.id.new_reply);
        TextView new_time = (TextView) findViewById(R.id.new_time);
        ImageView new_img = (ImageView) findViewById(R.id.new_img);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        if (zan.equals("1")) {
            iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
        }
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An already-liked comment gives a toast and no request.
                if (zan.equals("1")) {
                    ToastUtils.showToast(CommendReplyActivity.this, "已经点赞过了");
                    return;
                }
                String uid = AppSharedPreferences.getInstance(CommendReplyActivity.this).get("uid");
                // type=2 with postid set to this comment's cid; the response is handled as code 3.
                String url = "http://api.example/appapi/home/video/setzang?type=2&postid=" + cid + "&uid=" + uid;
                getHttp(url, 3);

            }
        });
        new_name.setText(name);
        new_content.setText(content);

        new_praise.setText(praise);
        new_reply.setText(reply_num);
        new_time.setText(time);
        // The avatar is loaded through PersonDetailActivity.CircleTransform, the same as the reply
        // rows.
        Glide.with(this).load(img).transform(new PersonDetailActivity.CircleTransform(this)).into(new_img);
        // Binds the @ViewInject fields and @Event method; it must come before init() and
        // initPop(), which use mWComment.
        x.view().inject(this);
        init();
        initPop();
        initRecyclerView();

        // The page is fixed at 1; getHttp appends the count after "num=".
        cUrl = "http://api.example/appapi/home/video/replyshow?" + "pid=" + cid + "&page=1&num=";
        System.out.println("reply url======================" + cUrl);
        getHttp(cUrl + size, 1);
    }

    /**
     * Builds the chain CommonAdapter → HeaderAndFooterWrapper → LoadMoreWrapper over mDatas and
     * attaches it to the RecyclerView.
     */
    private void initRecyclerView() {


        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CommonAdapter<NewsReplyBean>(this, R.layout.comm_item_news, mDatas) {


            @Override
            protected void convert(ViewHolder holder, NewsReplyBean s, int position) {
                holder.setText(R.id.new_name, s.getName());
                holder.setText(R.id.new_content, s.getContent());
                holder.setText(R.id.new_time, s.getCreate_date());
                ImageView iv = holder.getView(R.id.new_img);
                Glide.with(CommendReplyActivity.this).load(s.getImg()).transform(new PersonDetailActivity.CircleTransform(CommendReplyActivity.this)).into(iv);

            }

        };

        // Must run after mAdapter is assigned, because the header wrapper wraps it.
        initHeaderAndFooter();
//为recyclerView设置adapter
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested()
            {
                // Load-more enlarges the count and fetches again from page 1; the merge in case 1
                // drops the overlap.
                size = size + 10;
                getHttp(cUrl + size, 1);
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        // Both handlers are empty; returning false from the long click leaves the event
        // unconsumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }

    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
    }

    private void init() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_btn_comment_icon);
        // 12 dp becomes pixels through getRawSize; at density 2.0 that is 24 px a side.
        drawable1.setBounds(0, 0, (int) getRawSize(12), (int) getRawSize(12));//必须设置图片大小，否则不显示
        mWComment.setCompoundDrawables(drawable1, null, null, null);
    }

    /**
     * Builds the reply popup: an edit field and a send button. The write-comment button toggles
     * it.
     */
    private void initPop() {
        final View view = getLayoutInflater().inflate(R.layout.popwindow_news_detail, null);

        // The popup spans the full width and is only as tall as its content.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 点击外部消失
        pop.setOutsideTouchable(true);
        // 设置可以获得焦点
        pop.setFocusable(true);
        // 设置弹窗动画
        pop.setAnimationStyle(R.style.bottom_pop_anim);
        // 设置背景色
        pop.setBackgroundDrawable(new ColorDrawable(0x22000000));

        final EditText editText = (EditText) view.findViewById(R.id.pop_edittext);
        Button comment = (Button) view.findViewById(R.id.pop_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed here; Uri.encode later escapes it so spaces, '&' and
                // non-ASCII characters survive in the query string.
                String text = editText.getText().toString().trim();

                String uid = AppSharedPreferences.getInstance(CommendReplyActivity.this).get("uid");
                // pid=cid files the new comment as a reply to this one, and vid ties it to the
                // same video.
                String comurl = "http://api.example/appapi/home/video/addcomments?" + "uid=" + uid + "&vid=" + vid + "&pid=" + cid + "&content=" + Uri.encode(text);
                System.out.println("comurl=================================" + comurl);
                getHttp(comurl, 2);

                // The field is cleared and the popup closed right away, before the server answers.
                editText.setText("");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        // Set after x.view().inject, so this listener replaces the @Event binding for this button
        // and the popup toggle is what runs.
        mWComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    // Shows the popup pinned to the bottom of the window.
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        });

    }

    /**
     * xUtils routes both ids here, but only the back button acts; the write-comment click is taken
     * over in initPop.
     */
    @Event({R.id.news_detail_back, R.id.news_detail_write_comment})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                finish();
                break;

        }
    }


    /**
     * dp 转换成 px
     *
     * @param value dp的数值
     * @return px值
     */
    public float getRawSize(float value) {
        // Converts dp to px using the display density; for example, 12 dp at density 3.0 gives 36
        // px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sends a GET asynchronously on a new OkHttpClient and returns at once. The outcome reaches
     * mHandler as a message: code on success, 4 on failure.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();


        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures arrive here; HTTP error statuses go to onResponse.
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Reads the whole body on OkHttp's background thread; the body can be read only
                // once.
                final String res = response.body().string();


                // Message.obtain takes a message from the shared pool instead of allocating one.
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });

    }
}
