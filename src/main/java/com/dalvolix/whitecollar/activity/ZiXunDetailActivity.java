/*
 * Shows one news item as a web page that sits above a paged list of user comments, and lets the
 * user post, report, like, reply to and delete comments and bookmark the item. Every network call
 * goes through OkHttp on a background thread and posts the response body to mHandler, keyed by a
 * small integer code. The handler then parses the JSON on the main thread and either updates the
 * list or starts the next request. Posting is a chain of calls: a word check (code 6) leads to the
 * real post (code 2), which reloads the current comment page (code 1) and scrolls to the end.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Items are shown through three nested adapters: LoadMoreWrapper wraps HeaderAndFooterWrapper,
 * which wraps CommonAdapter. The WebView header holds adapter position 0, so comment index i
 * appears at position i + 1.
 */
public class ZiXunDetailActivity extends Activity {
    @ViewInject(R.id.news_detail_source)
    private TextView mSource;
    @ViewInject(R.id.bt_collect)
    private Button mCollect;
    @ViewInject(R.id.news_detail_list)
    private XListView mListView;
    @ViewInject(R.id.news_detail_write_comment)
    private Button mWComment;

    /**
     * The backing list is shared with mAdapter by reference. Code that changes it must then notify
     * the outermost wrapper, mLoadMoreWrapper, so the offsets of the header and load-more footer
     * are applied.
     */
    private List<NewsReplyBean> mDatas = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private CommonAdapter<NewsReplyBean> mAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private EmptyWrapper mEmptyWrapper;
    private String mUrl;
    private String cUrl;
    private String nid;
    private String uid = AppSharedPreferences.getInstance(this).get("uid");
    /**
     * Comment ids already shown. Each fetched page is checked against it so that reloading a page
     * appends only unseen comments. It is never cleared, so the id of a deleted comment stays here
     * and that comment is not added again.
     */
    List<String> ids = new ArrayList<>();
    /**
     * One-based page number of the last page requested. The load-more listener increments it
     * before each request, and a reload after posting fetches this same page.
     */
    private int page = 1;
    /**
     * Gate for deletes. It is cleared on the first delete tap and set again by a background thread
     * three seconds later.
     */
    private boolean isdel = true;
    /**
     * Trimmed text of the comment being posted. It is stored here because the word-check response
     * (case 6) arrives later and has to post this same text.
     */
    private String content = "";
    /**
     * Set by a successful post (case 2) and read once by the next page result (case 1), which
     * scrolls to the last comment and clears it.
     */
    private boolean scrollToNewComment = false;

    /**
     * Runs on the thread that built the activity, so the OkHttp callbacks hand their results here
     * rather than touching views themselves. msg.obj is always the raw response body string.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        System.out.println("tmp=======================" + tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        List<NewsReplyBean> list = new ArrayList<>();
                        // Builds a bean for each array entry, using optString so that missing
                        // fields become empty strings rather than nulls. The equals calls in
                        // convert depend on this.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsReplyBean bean = new NewsReplyBean();
                            String cid = item.optString("commend_id", "");
                            String nid = item.optString("commend_business_id", "");
                            String content = item.optString("commend_content", "");
                            String create_by = item.optString("commend_create_by", "");
                            String time = item.optString("commend_create_date");
                            String name = item.optString("commend_name", "");
                            String img = item.optString("commend_head_img", "");
                            String praise = item.optString("commend_praise_num", "");
                            String reply_num = item.optString("commend_reply_num", "");
                            String zan = item.optString("commend_praise_isuid", "");
                            bean.setCid(cid);
                            bean.setNid(nid);
                            bean.setContent(content);
                            bean.setCreate_by(create_by);
                            bean.setImg(img);
                            bean.setCreate_date(time);
                            bean.setPraises(praise);
                            bean.setReply_num(reply_num);
                            bean.setName(name);
                            bean.setIszan(zan);
                            // Drops comments already listed. A page can be fetched again (after
                            // posting, or by load-more), so without this check its items would
                            // appear twice.
                            if (!ids.contains(cid)) {
                                ids.add(cid);
                                mDatas.add(bean);
                                list.add(bean);
                            }
                        }
                        if (list.size() != 0) {
                            // The +1 skips the header. Example: with 10 comments shown and 2 new
                            // ones, mDatas.size() is 12, so insertion starts at 12 - 2 + 1 = 11
                            // for 2 items, which are positions 11 and 12.
                            mLoadMoreWrapper.notifyItemRangeInserted(mDatas.size() - list.size() + 1, list.size());//mDatas为list集合 list为新增数据
                            mLoadMoreWrapper.notifyItemRangeChanged(mDatas.size() - list.size() + 1, list.size());
                            // With the header at 0, mDatas.size() is the adapter position of the
                            // last comment.
                            if (scrollToNewComment) {
                                scrollToNewComment = false;
                                mRecyclerView.smoothScrollToPosition(mDatas.size());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The body of a successful post is only logged. The current page is then fetched
                // again so the new comment is appended through case 1, and the scroll flag is set
                // first so that result ends at it.
                case 2:
                    String tmp2 = msg.obj.toString();
                    System.out.println("tmp2============================" + tmp2);
                    scrollToNewComment = true;
                    getHttp(cUrl + page, 1);
                    break;
                case 3:
                    String tmp3 = msg.obj.toString();
                    System.out.println("tmp3============================" + tmp3);
                    try {
                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        // A server value of 0 or less means the like was refused, and a toast is
                        // shown. A body that is not JSON or not numeric is ignored silently.
                        if (Integer.parseInt(jsonObject3.optString("msg", "-1")) <= 0) {
                            ToastUtils.showToast("已经赞过了");
                        }
                    } catch (Exception e) {

                    }
                    break;
                // The delete response is only logged. The row was already removed locally when the
                // icon was tapped.
                case 4:
                    String tmp4 = msg.obj.toString();
                    System.out.println("tmp4============================" + tmp4);
                    break;
                case 5:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp5 = msg.obj.toString();
                    JSONObject json = null;
                    try {
                        json = new JSONObject(tmp5);
                        // A positive count means the report was accepted. Zero, a negative value
                        // or a missing field (which defaults to -1) shows the already-reported
                        // toast.
                        if (Integer.parseInt(json.optString("msg", "-1")) > 0) {
                            ToastUtils.showToast("举报成功");
                        } else {
                            ToastUtils.showToast("已经举报了");
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    String tmp6 = msg.obj.toString();
                    System.out.println("check======" + tmp6);
                    try {
                        JSONObject jsonObject6 = new JSONObject(tmp6);
                        String code = jsonObject6.optString("success", "-1");
                        // Only a success value of "1" lets the stored content be posted. Any other
                        // value, including a missing field, shows a toast and nothing is posted.
                        if (code.equals("1")) {
                            simplePostHttp(content, nid, uid);
                        } else {
                            ToastUtils.showToast("含有不合法词汇，请重新输入");
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Same pattern as the report result: a positive count means the item was
                // bookmarked, otherwise the already-bookmarked toast is shown.
                case 7:
                    String tmp7 = msg.obj.toString();
                    System.out.println("tmp7============================" + tmp7);
                    try {
                        JSONObject jsonObject7 = new JSONObject(tmp7);
                        if (Integer.parseInt(jsonObject7.optString("msg", "-1")) > 0) {
                            ToastUtils.showToast("收藏成功");
                        } else {
                            ToastUtils.showToast("已经收藏了");
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_detail);
        // Fills the @ViewInject fields and binds the @Event handler. It must come after
        // setContentView and before init and initPop, which use mWComment.
        x.view().inject(this);
        // nid is read before any URL is built. The web page URL and every comment URL include it.
        nid = getIntent().getStringExtra("nid");
        mUrl = "http://app.example/wap/api.php?ac=venture&view=app&id=" + nid;
        init();
        initPop();
        initRecyclerView();
        // The page number is appended per request. The first read of this value happens later, in
        // the WebView page-finished callback or the load-more listener, both of which run after
        // onCreate has returned.
        cUrl = "http://app.example/appapi/home/venture/getCommend/uid/" + uid + "/nid/" + nid + "/page/";
        System.out.println("curl======================" + cUrl + "1");
        mCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String collUrl = "http://app.example/appapi/home/venture/addCollection/uid/" + uid + "/nid/" + nid;
                System.out.println("collUrl======================" + collUrl);
                getHttp(collUrl, 7);
            }
        });
    }

    /**
     * Builds the adapter chain from the inside out: CommonAdapter first, then the header wrapper
     * that needs it, then LoadMoreWrapper, which is the adapter actually set on the RecyclerView.
     */
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));//布局

        // convert is called again whenever a row is rebound. Each call therefore sets listeners
        // and visibility in both branches, so a recycled view does not keep the previous comment's
        // state.
        mAdapter = new CommonAdapter<NewsReplyBean>(this, R.layout.item_news, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final NewsReplyBean s, final int position) {
                holder.setText(R.id.new_name, s.getName());
                holder.setText(R.id.new_content, s.getContent());
                holder.setText(R.id.new_praise, s.getPraises());
                holder.setText(R.id.new_reply, s.getReply_num());
                holder.setText(R.id.new_time, s.getCreate_date());
                ImageView iv = holder.getView(R.id.new_img);
                Glide.with(ZiXunDetailActivity.this).load(s.getImg()).transform(new PersonDetailActivity.CircleTransform(ZiXunDetailActivity.this)).into(iv);
                // Tapping the report area sends a request with code 5 for this comment's id. The
                // result toast is shown by the handler.
                LinearLayout ll = holder.getView(R.id.ll_tell);
                ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = " http://app.example/appapi/home/venture/addReport/uid/" + uid + "/nid/" + s.getCid() + "/type/2";
                        getHttp(url, 5);
                    }
                });
                // Opens the reply screen with every field of the comment passed as an extra.
                holder.getView(R.id.toReply).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ZiXunDetailActivity.this, CreateReplyActivity.class);
                        intent.putExtra("name", s.getName());
                        intent.putExtra("content", s.getContent());
                        intent.putExtra("praise", s.getPraises());
                        intent.putExtra("reply_num", s.getReply_num());
                        intent.putExtra("time", s.getCreate_date());
                        intent.putExtra("img", s.getImg());
                        intent.putExtra("cid", s.getCid());
                        intent.putExtra("zan", s.getIszan());
                        intent.putExtra("nid", s.getNid());
                        startActivity(intent);
                    }
                });
                ImageView iv_del = holder.getView(R.id.iv_del);
                TextView tv_del = holder.getView(R.id.tv_del);
                // Only the author of a comment gets the delete icon. The else branch hides it and
                // clears its listener, because the view may be recycled from the author's own row.
                if (s.getCreate_by().equals(uid)) {
                    iv_del.setVisibility(View.VISIBLE);
                    tv_del.setVisibility(View.VISIBLE);
                    iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isdel) {
                                isdel = false;
                                String durl = "http://app.example/appapi/home/venture/deleteCommend/uid/" + uid + "/nid/" + nid + "/cid/" + s.getCid();
                                getHttp(durl, 4);
                                // position counts the header, so position - 1 is the index into
                                // mDatas. The row is removed at once, without waiting for the
                                // delete response.
                                mDatas.remove(position - 1);
                                mLoadMoreWrapper.notifyItemRemoved(position);
                                mLoadMoreWrapper.notifyItemRangeChanged(position, getItemCount());
                                // allow the next delete only after 3 seconds
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(3000);
                                            isdel = true;
                                        } catch (Exception e) {
                                        }

                                    }
                                }).start();
                            }
                        }
                    });
                } else {
                    iv_del.setVisibility(View.GONE);
                    tv_del.setVisibility(View.GONE);
                    iv_del.setOnClickListener(null);
                }
                final ImageView iv_praise = holder.getView(R.id.iv_praise);
                // The icon is set from the bean on each bind, so an optimistic like made below
                // still shows after the row is recycled.
                if (s.getIszan().equals("1")) {
                    iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
                } else {
                    iv_praise.setBackgroundResource(R.color.state_normal);
                }
                iv_praise.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (s.getIszan().equals("1")) {
                            Toast.makeText(ZiXunDetailActivity.this, "已经点赞了", Toast.LENGTH_SHORT).show();
                        } else {
                            // The bean and icon are marked liked before the server answers. If the
                            // server refuses (case 3), a toast is shown but the local state is not
                            // rolled back.
                            String url = "http://app.example/appapi/home/venture/addPraise/uid/" + uid + "/cid/" + s.getCid();
                            getHttp(url, 3);
                            iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
                            s.setIszan("1");
                        }
                    }
                });

            }
        };
        initHeaderAndFooter();
        // The load-more footer comes after the header and the comments, so it does not shift the
        // comment positions used above.
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each request moves to the next page. The first page is loaded by the header's
                // page-finished callback rather than here.
                page++;
                getHttp(cUrl + page, 1);
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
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

    /**
     * Must run after mAdapter is assigned, because the header wrapper wraps it.
     */
    private void initHeaderAndFooter() {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("网页开始加载");
            }

            //页面加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("网页开始结束");
                // The first comment page is requested only after the header page has finished
                // loading. Every later finished load, including links followed inside the WebView,
                // requests page 1 again, and the id check in case 1 drops the duplicates.
                getHttp(cUrl + "1", 1);
            }

            //界面提转时候,直接加载新的url。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView and reported as handled, so no outside
                // browser is opened.
                System.out.println("跳转curl:" + url);
                view.loadUrl(url);
                return true;
            }

        });
        // The load starts here and runs on its own; its callbacks fire after onCreate completes.
        webView.loadUrl(mUrl);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(webView);//设置头部布局
    }

    private void init() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_btn_comment_icon);
        // Sizes the icon to 12dp square in pixels. For example, at a density of 2.0 the bounds are
        // 24 by 24, which setCompoundDrawables needs because it does not measure the drawable
        // itself.
        drawable1.setBounds(0, 0, (int) getRawSize(12), (int) getRawSize(12));
        mWComment.setCompoundDrawables(drawable1, null, null, null);
    }

    /**
     * 添加评论Pop相关操作
     */
    private void initPop() {
        // One popup and one EditText are created once and reused for every comment. Their lifetime
        // is tied to the two click listeners that capture them.
        final View view = getLayoutInflater().inflate(R.layout.popwindow_news_detail, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText take the keyboard. Outside touch together with a background
        // drawable lets a tap outside dismiss the popup.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.bottom_pop_anim);
        pop.setBackgroundDrawable(new ColorDrawable(0X22000000));
        final EditText editText = (EditText) view.findViewById(R.id.pop_edittext);
        Button comment = (Button) view.findViewById(R.id.pop_comment);
        comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed and saved to the field before the check request starts,
                // because case 6 posts this field once the check passes.
                content = editText.getText().toString().trim();
                String s1 = "http://app.example/appapi/home/venture/addCommend/uid/" + uid + "/nid/" + nid + "/commend/" + content;
                // Sends only the word check. The actual post happens later in case 6, so the popup
                // closes and the field is cleared before either response arrives.
                simplePostHttp2(content);
                editText.setText("");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        // The write-comment button toggles the popup, anchored to the bottom of the window.
        mWComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        });

    }

    /**
     * Both views are bound to this handler, but only the back button does anything; a tap on the
     * top bar falls through to default.
     */
    @Event({R.id.news_detail_back, R.id.news_detail_top_bar})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据像素密度dp2px
     *
     * @param value
     * @return
     */
    public float getRawSize(float value) {
        // Converts dp to pixels using the current display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sends a GET with a new client on each call. On a network failure nothing reaches the
     * handler. Any response that does arrive, whatever its HTTP status, is passed on under the
     * given code.
     */
    public void getHttp(String url, final int code) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body on the OkHttp thread, so only the finished
                // string crosses to the handler.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts the comment as form fields, and the response always comes back under code 2. It is
     * reached only from case 6, after the word check has passed.
     */
    public void simplePostHttp(String commend, String nid, String uid) {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("commend", commend)
                .add("uid", uid)
                .add("nid", nid)
                .build();
        Request request = new Request.Builder().url("http://app.example/appapi/home/venture/addCommend").post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends the text to the word-check endpoint, and the response comes back under code 6, where
     * it decides whether simplePostHttp runs.
     */
    public void simplePostHttp2(String content) {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("str", content)
                .build();
        Request request = new Request.Builder().url("http://app.example/appapi/home/bailin/checkstr").post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 6;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }


}
