/*
 * Shows one venture detail page with its comment thread. A WebView header loads the page by nid,
 * and when it finishes it requests comment page 1. Comments are appended through a chain of
 * adapter wrappers that adds paging. Row buttons and the comment popup send praise, report,
 * delete, collect and post requests through getHttp or simplePostHttp. Each request carries a
 * numeric code, and the OkHttp callbacks hand the response body to mHandler on the main thread,
 * which switches on that code to update mDatas or show a toast.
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
 * 创业详情
 */
public class CreateDetailActivity extends Activity {
    @ViewInject(R.id.news_detail_list)
    private XListView mListView;
    @ViewInject(R.id.news_detail_source)
    private TextView mSource;
    @ViewInject(R.id.news_detail_write_comment)
    private Button mWComment;
    @ViewInject(R.id.bt_collect)
    private Button mCollect;
    /**
     * mAdapter is wrapped by mHeaderAndFooterWrapper, which puts the WebView at position 0, and
     * that is wrapped by mLoadMoreWrapper. The outer wrapper is the one set on the RecyclerView,
     * so every notify call uses positions that count the header.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private EmptyWrapper mEmptyWrapper;
    private String mUrl;//网页链接
    private String nid;
    /**
     * Backing list shared by reference with mAdapter; rows are only added or removed here,
     * followed by a notify on mLoadMoreWrapper.
     */
    private List<NewsReplyBean> mDatas = new ArrayList<NewsReplyBean>();
    private CommonAdapter<NewsReplyBean> mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Read once when the activity object is built, then reused in every request URL and form.
     */
    private String uid = AppSharedPreferences.getInstance(CreateDetailActivity.this).get
            ("uid");
    /**
     * Comment ids already shown; case 1 of the handler skips any cid found here, so re-fetching a
     * page never duplicates rows.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Last comment page requested; incremented on load-more and stepped back by one when a code 1
     * request fails while page is above 1.
     */
    private int page = 1;
    /**
     * Comment list URL without the page number; callers append it, e.g. cUrl + 2 for the second
     * page.
     */
    private String cUrl;
    /**
     * Delete gate: cleared on a delete tap and set back by a background thread after 3000 ms, so
     * further delete taps in that window are ignored.
     */
    private boolean isdel = true;
    /**
     * Last submitted comment text, kept so handler case 6 can post it.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_detail);
        // Fills the @ViewInject fields and binds the @Event method; init() and initPop() use
        // mWComment, so this must come first.
        x.view().inject(CreateDetailActivity.this);
        nid = getIntent().getStringExtra("nid");
        mUrl = "http://api.host.example/wap/api.php?ac=venture&view=app&id=" + nid;
        init();

        initPop();
        initRecyclerView();
        // Assigned after initRecyclerView, which is fine because cUrl is only read from callbacks
        // that run after onCreate returns: page finished, load-more and the handler.
        cUrl = "http://api.host.example/appapi/home/venture/getCommend/uid/" + uid +
                "/nid/" + nid + "/page/";
        System.out.println("curl======================" + cUrl + "1");
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String collUrl = "http://api.host.example/appapi/home/venture/addCollection/uid/"+uid+"/nid/"+nid;
                System.out.println("collUrl======================" + collUrl);
                // Code 7 routes the reply to the collect branch of mHandler.
                getHttp(collUrl, 7);
            }
        });
    }


    /**
     * Builds the row adapter, wraps it with the WebView header and load-more support, and sets the
     * outer wrapper on the RecyclerView.
     */
    private void initRecyclerView() {
        //设置RecyclerView加载布局(LinearLayoutManager为线性显示,GridLayoutManager为网格显示,StaggeredGridLayoutManager为瀑布流显示)
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CommonAdapter<NewsReplyBean>(this,
                R.layout.item_news, mDatas) {
            @Override
            protected void convert(final ViewHolder holder, final NewsReplyBean s, final int
                    position) {
                // Views are recycled, so every visible state and listener below is set on both
                // branches for each bind.
                holder.setText(R.id.new_name, s.getName());
                holder.setText(R.id.new_content, s.getContent());
                holder.setText(R.id.new_praise, s.getPraises());
                holder.setText(R.id.new_reply, s.getReply_num());
                holder.setText(R.id.new_time, s.getCreate_date());
                ImageView iv = (ImageView) holder.getView(R.id.new_img);
                Glide.with(CreateDetailActivity.this).load(s.getImg()).transform(new
                        PersonDetailActivity
                        .CircleTransform(CreateDetailActivity.this)).into(iv);
//                举报
                LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_tell);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the comment by its cid with type 2; code 5 makes the handler
                        // toast success when msg is above 0.
                        String url = " http://api.host.example/appapi/home/venture/addReport/uid/"
                                + uid + "/nid/" + s.getCid() + "/type/2";
                        getHttp(url, 5);
                    }
                });
                holder.getView(R.id.toReply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole comment as extras so the reply screen can show it
                        // without another request.
                        Intent ni = new Intent(CreateDetailActivity.this, CreateReplyActivity
                                .class);
                        ni.putExtra("name", s.getName());
                        ni.putExtra("content", s.getContent());
                        ni.putExtra("praise", s.getPraises());
                        ni.putExtra("reply_num", s.getReply_num());
                        ni.putExtra("time", s.getCreate_date());
                        ni.putExtra("img", s.getImg());
                        ni.putExtra("cid", s.getCid());
                        ni.putExtra("zan", s.getIszan());
                        ni.putExtra("nid", s.getNid());
                        startActivity(ni);
                    }
                });
                //        删除评论
                ImageView iv_del = (ImageView) holder.getView(R.id.iv_del);
                TextView tv_del = (TextView) holder.getView(R.id.tv_del);
                // Delete controls appear only on comments whose creator id equals the stored uid.
                if (s.getCreate_by().equals(uid)) {
                    iv_del.setVisibility(View.VISIBLE);
                    tv_del.setVisibility(View.VISIBLE);
                    iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isdel) {
                                isdel = false;
                                String durl = "http://api.host.example/appapi/home/venture" +
                                        "/deleteCommend/uid/" + uid + "/nid/" + nid +
                                        "/cid/" + s.getCid();
                                getHttp(durl, 4);
                                // position counts the header row, so the comment is at mDatas
                                // index position - 1; e.g. a tap at position 3 removes mDatas[2]
                                // and notifies removal at 3. The row is removed locally without
                                // waiting for the code 4 reply.
                                mDatas.remove(position - 1);
                                mLoadMoreWrapper.notifyItemRemoved(position);
                                mLoadMoreWrapper.notifyItemRangeChanged(position, getItemCount());
                                // Runs off the main thread so the 3000 ms wait does not block the
                                // UI.
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(3000);
                                            isdel = true;
                                        } catch (Exception e) {
                                        }
                                    }
                                };
                                new Thread(r).start();
                            }
                        }
                    });
                } else {
                    // Clears the delete controls so a recycled row from the user's own comment
                    // does not keep them.
                    iv_del.setVisibility(View.GONE);
                    tv_del.setVisibility(View.GONE);
                    iv_del.setOnClickListener(null);
                }
//        点赞
                final ImageView iv_praise = (ImageView) holder.getView(R.id.iv_praise);
                // "1" means the current user already praised this comment; any other value shows
                // the normal state.
                if (s.getIszan().equals("1")) {
//                    判断是否已经你点过赞了
                    iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
                } else {
                    iv_praise.setBackgroundResource(R.color.state_normal);
                }
                iv_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (s.getIszan().equals("1")) {

                            Toast.makeText(CreateDetailActivity.this, "已经点赞了", Toast.LENGTH_SHORT).show();
                        } else {
                            // The icon and the bean's iszan are updated right away; the handler's
                            // case 3 only toasts when the server's msg parses to 0 or less.
                            String url = "http://api.host.example/appapi/home/venture" +
                                    "/addPraise/uid/" + uid + "/cid/" + s.getCid();
                            getHttp(url, 3);
                            iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
                            s.setIszan("1");
                        }
                    }
                });

            }
        };

//        一个webView代替头部的view
        initHeaderAndFooter();

        //加载更多
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page number is set before the request; a failed code 1 request sets it
                // back.
                page = page + 1;
                getHttp(cUrl + page, 1);
            }
        });

        // The outermost wrapper must be the adapter set here so the header and load-more footer
        // are shown.
        mRecyclerView.setAdapter(mLoadMoreWrapper);
//        添加点击事件
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int
                    position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           final int position) {
                return false;
            }
        });
    }

    /**
     * 初始化头部和尾部
     */
    private void initHeaderAndFooter() {
        // A WebView shows the venture page as the list header; comments load only after it
        // finishes.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                System.out.println("网页开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("网页开始结束");
                // Fires on every finished page, including links followed inside the WebView, so
                // page 1 may be fetched again; the ids check drops rows already shown.
                getHttp(cUrl + 1, 1);
            }

            // Returning true after loadUrl keeps every followed link inside this header WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("跳转url:" + url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(mUrl);
        // Must run after mAdapter is created in initRecyclerView and before mLoadMoreWrapper wraps
        // this wrapper.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(webView);

    }

    private void init() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_btn_comment_icon);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first to a 12 dp
        // square.
        drawable1.setBounds(0, 0, (int) getRawSize(12), (int) getRawSize(12));
        mWComment.setCompoundDrawables(drawable1, null, null, null);
    }

    /**
     * 显示pop窗口
     */
    private void initPop() {

        // The popup holds the comment input. The send button posts the trimmed text and closes it,
        // and the write-comment button toggles it.
        final View view = getLayoutInflater().inflate(R.layout.popwindow_news_detail, null);
        final PopupWindow pop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部pop消失
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.bottom_pop_anim);
        pop.setBackgroundDrawable(new ColorDrawable(0x22000000));
        final EditText editText = (EditText) view.findViewById(R.id.pop_edittext);
        Button comment = (Button) view.findViewById(R.id.pop_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                获取评论的内容并提交
                content = editText.getText().toString().trim();
                String s = "http://api.host.example/appapi/home/venture/addCommend/uid/" + uid +
                        "/nid/" + nid +
                        "/commend/" + content;
                // Posts the text as form fields; the reply arrives in the handler as code 2.
                simplePostHttp(content, nid, uid);
                // Cleared right after sending, so the next opening starts empty.
                editText.setText("");

                if (pop.isShowing()) pop.dismiss();
            }
        });
        mWComment.setOnClickListener(new View.OnClickListener() {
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
     * Binds both ids to this method, but only the back id has a case, and it closes the screen.
     */
    @Event(value = {R.id.news_detail_back, R.id.news_detail_share})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
        }
    }


    /**
     * Converts dp to pixels with the screen density; for example, 12 dp at density 2.0 gives 24
     * px.
     */
    public float getRawSize(float i) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources()
                .getDisplayMetrics());
    }

    /**
     * 使用okhttp进行网络请求
     *
     * @param url
     */
    public void getHttp(String url, final int code) {

        // Sends an async GET; the code rides along so the handler can tell the request types
        // apart. Codes in use are 1 comment page, 3 praise, 4 delete, 5 report and 7 collect.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so UI work and the page rollback are
                // posted to mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a failed comment-page load beyond page 1 is rolled back, so the
                        // next load-more asks for the same page again.
                        if (code == 1 && page > 1) {
                            page = page - 1;
                        }
                        ToastUtils.showToast("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, and only the resulting string is
                // passed to the main thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * ok提交字符串键值对
     *
     * @param commend
     * @param nid
     * @param uid
     */
    public void simplePostHttp(String commend, String nid, String uid) {
        // Posts a comment as form fields commend, uid and nid; its reply is always tagged code 2.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("commend", commend)
                .add("uid", uid)
                .add("nid", nid)
                .build();

        Request request = new Request.Builder()
                .url("http://api.host.example/appapi/home/venture/addCommend")
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("评论发送失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message msg = Message.obtain();
                msg.what = 2;
                String res = response.body().string();
                msg.obj = res;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * 接受子线程消息
     */
    private Handler mHandler = new Handler() {

        // Created at field init on the activity's main thread, so every message and posted
        // Runnable from the network callbacks runs here on the UI thread. Each branch parses
        // msg.obj as JSON.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //创业详情的所有评论
                case 1:
                    // Parses a page of comments from the msg array. If msg is not an array,
                    // JSONException is printed and nothing is added.
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        System.out.println("tmp=======================" + tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        List<NewsReplyBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject mJsonObject = jsonArray.getJSONObject(i);
                            NewsReplyBean replyBean = new NewsReplyBean();
                            // Missing keys become empty strings, except commend_create_date, which
                            // uses optString's own default.
                            String cid = mJsonObject.optString("commend_id", "");
                            String nid = mJsonObject.optString("commend_business_id", "");
                            String content = mJsonObject.optString("commend_content", "");
                            String create_by = mJsonObject.optString("commend_create_by", "");
                            String time = mJsonObject.optString("commend_create_date");
                            String name = mJsonObject.optString("commend_name", "");
                            String img = mJsonObject.optString("commend_head_img", "");
                            String praise = mJsonObject.optString("commend_praise_num", "");
                            String reply_num = mJsonObject.optString("commend_reply_num", "");
//                        判断是否已经赞过

                            String zan = mJsonObject.optString("commend_praise_isuid", "");
                            replyBean.setCid(cid);
                            replyBean.setNid(nid);
                            replyBean.setContent(content);
                            replyBean.setCreate_by(create_by);
                            replyBean.setImg(img);
                            replyBean.setCreate_date(time);
                            replyBean.setPraises(praise);
                            replyBean.setReply_num(reply_num);
                            replyBean.setName(name);
                            replyBean.setIszan(zan);
//                        只添加尚未加载过的评论
                            if (!ids.contains(cid)) {
                                ids.add(cid);
                                mDatas.add(replyBean);
                                list.add(replyBean);
                            }
                        }
                        // New rows start after the old rows plus the header; e.g. with 10 old and
                        // 5 new, mDatas holds 15 and the insert starts at position 11 with a count
                        // of 5.
                        if (list.size() != 0) {
//                        刷新底部
                            mLoadMoreWrapper.notifyItemRangeInserted(mDatas.size() - list.size() + 1, list
                                    .size());
                            mLoadMoreWrapper.notifyItemRangeChanged(mDatas.size() - list.size() + 1, list
                                    .size());

                            // Set only after a successful post, so a normal load-more does not
                            // move the list; position mDatas.size() is the last comment because
                            // the header sits at 0.
                            if (scrollToNewComment) {
                                scrollToNewComment = false;
                                mRecyclerView.smoothScrollToPosition(mDatas.size());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                //评论
                case 2:
                    String tmp2 = msg.obj.toString();
                    System.out.println("tmp2============================" + tmp2);
                    try {
                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        // A msg of "0", or a missing msg, counts as rejected content; anything
                        // else re-fetches the current page so the new comment is appended and
                        // scrolled to.
                        String code = jsonObject2.optString("msg", "0");
                        if (code.equals("0")) {
//                        可能含有不和法内容
                            ToastUtils.showToast("评论含有不合法内容");
                        } else {
                            scrollToNewComment = true;
                            //获取最新数据
                            getHttp(cUrl + page, 1);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    String tmp3 = msg.obj.toString();
                    System.out.println("tmp3============================" + tmp3);
                    try {
                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        // A missing msg becomes -1 and shows the already-praised toast; a
                        // non-numeric msg is swallowed by the catch, so no toast is shown.
                        String code = jsonObject3.optString("msg", "-1");
                        int i = Integer.parseInt(code);
                        if (i <= 0) {
                            ToastUtils.showToast("已经赞过了");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    String tmp4 = msg.obj.toString();
                    System.out.println("tmp4============================" + tmp4);

                    break;
//                举报
                case 5:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp5 = msg.obj.toString();
                    try {
                        JSONObject json = new JSONObject(tmp5);
                        // msg above 0 means the report was accepted; a non-numeric msg is printed
                        // and no toast is shown.
                        String code = json.optString("msg", "-1");
                        int icode = Integer.parseInt(code);
                        if (icode > 0) {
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
                        // On success "1", the stored content is posted with the activity's nid and
                        // uid; any other value asks the user to edit the text.
                        String code = jsonObject6.optString("success", "-1");
                        if (code.equals("1")) {
//                        合法词汇
                            simplePostHttp(content, nid, uid);
                        } else {

                            ToastUtils.showToast("含有不合法词汇，请重新输入");
                        }

                    } catch (Exception e) {

                    }
                    break;
//                收藏
                case 7:
                    String tmp7 = msg.obj.toString();
                    System.out.println("tmp7============================" + tmp7);
                    try {
                        JSONObject jsonObject7 = new JSONObject(tmp7);
                        // Same rule as the report branch: msg above 0 is a new collection,
                        // anything else means it was already collected. Parse errors show no
                        // toast.
                        String code = jsonObject7.optString("msg", "-1");
                        int icode = Integer.parseInt(code);
                        if (icode > 0) {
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
    /**
     * Raised by the code 2 branch after a successful post and cleared by case 1 once it scrolls to
     * the newly appended rows.
     */
    private boolean scrollToNewComment = false;
}
