/*
 * Shows one comment, passed in through the launching Intent, above a paged list of its replies,
 * and lets the user like that comment, post a reply and report a reply. Every request goes through
 * getHttp or simplePostHttp, which run OkHttp calls in the background and post the raw response
 * body to mHandler under a code: 1 for a page of replies, 2 for a posted reply, 3 for a like and 5
 * for a report. mHandler parses the JSON on the main thread and updates the list or the views.
 * After a reply is accepted, it sets scrollToNewComment and fetches the current page again, so the
 * new row is appended and scrolled into view. onCreate must inject views, build the adapter chain
 * and set cUrl before the first page request, because the handler and the load-more listener read
 * mLoadMoreWrapper and cUrl.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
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
 * 评论的回复界面
 */

public class CreateReplyActivity extends Activity {

    @ViewInject(R.id.news_detail_list)
    private XListView mListView;
    @ViewInject(R.id.news_detail_source)//获取来源
    private TextView mSource;
    /**
     * Filled in by x.view().inject in onCreate; init and initPop both dereference it, so they must
     * run after the injection.
     */
    @ViewInject(R.id.news_detail_write_comment)
    private Button mWComment;
    /**
     * Innermost adapter of the chain mAdapter, then mHeaderAndFooterWrapper, then
     * mLoadMoreWrapper; the RecyclerView holds the outermost one, so change notifications are sent
     * to mLoadMoreWrapper.
     */
    private CommonAdapter<NewsReplyBean> mAdapter;
    /**
     * Backing list shared with mAdapter; the handler appends to it in place, and the
     * inserted-range positions it reports are computed from its size.
     */
    private List<NewsReplyBean> mDatas = new ArrayList<>();
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Id of the comment whose replies are shown, taken from the Intent; it goes into the like,
     * reply-list and reply-post requests.
     */
    private String cid;
    /**
     * "1" means the current user has liked the comment; it comes from the Intent and is set to "1"
     * when a like response arrives.
     */
    private String zan;
    private String nid;
    private RecyclerView mRecyclerView;
    /**
     * Ids of replies already in mDatas, so that fetching the same page again, as happens after
     * posting, adds no duplicate rows.
     */
    List<String> ids = new ArrayList<>();
    private ImageView iv_praise;
    private String cUrl;
    /**
     * 1-based page number appended to cUrl; load-more raises it, and a successful post fetches it
     * again.
     */
    private int page = 1;
    /**
     * Read once when the activity object is built and reused for the reply list URL and for
     * posting.
     */
    private String uid = AppSharedPreferences.getInstance(CreateReplyActivity.this).get("uid");
    private String content = "";
    /**
     * Set when a post succeeds and cleared by the next reply page that adds rows, so the scroll
     * happens once.
     */
    private boolean scrollToNewComment = false;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity (the main
     * thread); this lets OkHttp callbacks update views by posting messages here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String replyJson = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(replyJson);
                        System.out.println("reply=======================" + replyJson);
                        // The replies must be an array under "msg"; if it is missing or not an
                        // array, a JSONException skips the whole page and leaves the list
                        // unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        List<NewsReplyBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsReplyBean bean = new NewsReplyBean();
                            // These locals shadow the cid, nid and content fields; the fields are
                            // not changed here.
                            String cid = item.optString("reply_id", "");
                            String nid = item.optString("reply_news_id", "");
                            String content = item.optString("reply_content", "");
                            String create_by = item.optString("reply_create_by", "");
                            String time = item.optString("reply_create_date");
                            String name = item.optString("reply_name", "");
                            String img = item.optString("reply_head_img", "");
                            String praise = item.optString("reply_praise_num", "");
                            String reply_num = item.optString("reply_reply_num", "");

                            bean.setCid(cid);
                            bean.setNid(nid);
                            bean.setContent(content);
                            bean.setCreate_by(create_by);
                            bean.setImg(img);
                            bean.setCreate_date(time);
                            bean.setPraises(praise);
                            bean.setReply_num(reply_num);
                            bean.setName(name);
                            // Duplicate ids are dropped, so only unseen replies reach mDatas and
                            // the list of new rows.
                            if (!ids.contains(cid)) {
                                ids.add(cid);
                                mDatas.add(bean);
                                list.add(bean);
                            }
                        }
                        if (list.size() != 0) {
                            // No header views are added, so adapter positions equal mDatas
                            // indices; for example, with 10 rows and 3 new ones, the size is 13
                            // and the range inserted starts at 10 with a count of 3.
                            mLoadMoreWrapper.notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
                            mLoadMoreWrapper.notifyItemRangeChanged(mDatas.size() - list.size(), list.size());
                            if (scrollToNewComment) {
                                scrollToNewComment = false;
                                // Scrolls to the last data row, where an accepted reply lands if
                                // its page had room for it.
                                mRecyclerView.smoothScrollToPosition(mDatas.size() - 1);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    String commentJson = msg.obj.toString();
                    System.out.println("tmp2============================" + commentJson);
                    try {
                        JSONObject commentObject = new JSONObject(commentJson);
                        // A missing "msg" defaults to "0", and "0" is handled as rejected content;
                        // any other value triggers a reload.
                        String code = commentObject.optString("msg", "0");
                        if (code.equals("0")) {
                            ToastUtils.showToast("评论含有不合法内容");
                        } else {
                            scrollToNewComment = true;
                            // Reloads the current page rather than page 1; the id check in case 1
                            // keeps the rows already shown from appearing twice.
                            getHttp(cUrl + page, 1);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    String praiseJson = msg.obj.toString();
                    System.out.println("tmp3============================" + praiseJson);
                    // Any response that reaches here marks the comment as liked; the body is only
                    // printed, not checked.
                    zan = "1";
                    iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
                    break;


                case 5:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String reportJson = msg.obj.toString();

                    try {
                        JSONObject json = new JSONObject(reportJson);
                        // "msg" is read as an integer: a value above zero means reported, and
                        // zero, a negative number or a missing key (default -1) shows the
                        // already-reported toast; non-numeric text throws and shows no toast.
                        if (Integer.parseInt(json.optString("msg", "-1")) > 0) {
                            ToastUtils.showToast("举报成功");
                        } else {
                            ToastUtils.showToast("已经举报了");
                        }

                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
    };

    /**
     * Binds the header views from Intent extras first; then injection, button setup, popup,
     * adapters and cUrl must follow in this order, before the first page request.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.item_news_reply);


        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String content1 = intent.getStringExtra("content");
        String praise = intent.getStringExtra("praise");
        String reply_num = intent.getStringExtra("reply_num");
        String time = intent.getStringExtra("time");
        String img = intent.getStringExtra("img");
        cid = intent.getStringExtra("cid");
        zan = intent.getStringExtra("zan");
        nid = intent.getStringExtra("nid");
        TextView new_name = (TextView) findViewById(R.id.new_name);
        TextView new_content = (TextView) findViewById(R.id.new_content);
        TextView new_praise = (TextView) findViewById(R.id.new_praise);
        TextView new_reply = (TextView) findViewById(R.id.new_reply);
        TextView new_time = (TextView) findViewById(R.id.new_time);
        ImageView new_img = (ImageView) findViewById(R.id.new_img);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);

        // Shows the filled heart when the caller passed "1"; otherwise the icon from the layout
        // stays.
        if (zan.equals("1")) {
            iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
        }
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While zan is "1", a tap only shows a toast and sends no request.
                if (zan.equals("1")) {
                    Toast.makeText(CreateReplyActivity.this, "已经点赞了", Toast.LENGTH_SHORT).show();
                } else {
                    String uid = AppSharedPreferences.getInstance(CreateReplyActivity.this).get("uid");
                    // The uid is read again from preferences at tap time; the response is handled
                    // in case 3.
                    String url = "http://api.example/appapi/home/venture/addPraise/uid/"
                            + uid + "/cid/" + cid;
                    getHttp(url, 3);
                }
            }
        });
        new_name.setText(name);
        new_content.setText(content1);
        new_praise.setText(praise);
        new_reply.setText(reply_num);
        new_time.setText(time);
        // The avatar is cropped by PersonDetailActivity.CircleTransform before it is shown.
        Glide.with(CreateReplyActivity.this).load(img).transform(new PersonDetailActivity.CircleTransform(CreateReplyActivity.this)).into(new_img);

        // Must precede init and initPop, which use the injected mWComment.
        x.view().inject(this);
        init();
        initPop();
        initRecyclerView();
        // cUrl ends just before the page number, so cUrl + page forms each page's URL; for
        // example, cUrl + 1 fetches the first page.
        cUrl = "http://api.example/appapi/home/venture/getReply/cid/" + cid + "/uid/" + uid + "/page/";
        System.out.println("reply url======================" + cUrl);
        // The first page is requested with a literal 1, which matches page's initial value.
        getHttp(cUrl + 1, 1);
    }

    private void initRecyclerView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds one reply per row from mDatas; tapping a row's ll_tell area reports that row's
        // reply.
        mAdapter = new CommonAdapter<NewsReplyBean>(this, R.layout.comm_item_news, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final NewsReplyBean s, int position) {
                holder.setText(R.id.new_name, s.getName());
                holder.setText(R.id.new_content, s.getContent());
                holder.setText(R.id.new_time, s.getCreate_date());
                ImageView iv = holder.getView(R.id.new_img);
                Glide.with(CreateReplyActivity.this).load(s.getImg()).transform(new PersonDetailActivity.CircleTransform(CreateReplyActivity.this)).into(iv);
                LinearLayout ll = holder.getView(R.id.ll_tell);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uid = AppSharedPreferences.getInstance(CreateReplyActivity.this).get("uid");
                        // The reply's id goes in the nid path segment with type 3; the result is
                        // handled in case 5.
                        String url = " http://api.example/appapi/home/venture/addReport/uid/" +
                                uid + "/nid/"+ s.getCid()+"/type/3";
                        getHttp(url,5);
                    }
                });
            }
        };
        initHeaderAndFooter();
        // Wraps the header wrapper; its load-more callback drives the paging below.
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载下一页

                page = page + 1;
                // The fetched page returns through case 1, which appends only the replies not seen
                // before.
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

    //给适配器套上头尾包装
    private void initHeaderAndFooter() {
        // No header or footer views are added, so positions pass through unchanged to mAdapter.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);


    }

    private void init() {
        //给写评论按钮设置左侧图标
        Drawable drawable = getResources().getDrawable
                (R.drawable.selector_btn_comment_icon);
        // Bounds are set explicitly because setCompoundDrawables draws with the bounds as given;
        // 12 dp on each side becomes pixels through getRawSize.
        drawable.setBounds(0, 0, (int) getRawSize(12), (int) getRawSize(12));
        mWComment.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 初始化写评论的弹窗
     */
    private void initPop() {


        View view = getLayoutInflater().inflate(R.layout.popwindow_news_detail, null);
        // Full screen width, and as tall as its content.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // Focusable so the EditText can take keyboard input; the background set below lets touches
        // outside dismiss the popup.
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.bottom_pop_anim);
        // Translucent black background; the alpha byte 0x22 keeps it mostly see-through.
        pop.setBackgroundDrawable(new ColorDrawable(0x22000000));
        final EditText editText = (EditText) view.findViewById(R.id.pop_edittext);
        Button comment = (Button) view.findViewById(R.id.pop_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is kept in the content field and sent as the reply form field.
                content = editText.getText().toString().trim();
                String comurl = "http://api.example/appapi/home/venture/addReply/uid/" + uid + "/cid/" + cid + "/reply/" + content;
                System.out.println(comurl);
                // The comment id is passed in the parameter named nid, and simplePostHttp sends it
                // as the "cid" form field.
                simplePostHttp(content, cid, uid);
                // The input is cleared and the popup closed at once, before the server answers.
                editText.setText("");

                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        mWComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    // Each tap on the write button toggles the popup: it opens at the bottom or,
                    // if already shown, closes.
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                }

            }
        });
    }

    /**
     * 点击返回按钮时关闭界面
     *
     * @param v
     */
    @Event({R.id.news_detail_back, R.id.news_detail_more})
    private void onClick(View v) {
        // Of the two views bound to this handler, only the back button has a case; it closes the
        // screen.
        switch (v.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
        }
    }

    /**
     * 把dp值转换为像素值
     *
     * @param value
     * @return
     */
    public float getRawSize(float value) {
        // Converts dp to pixels with the current display density; for example, 12 at a density of
        // 2.0 gives 24.0.
        return TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, value, getResources()
                                .getDisplayMetrics());
    }

    /**
     * Creates a new client for each call and enqueues the request; a network failure posts
     * nothing, so the handler never hears of it, while responses with HTTP error statuses are
     * still forwarded.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // string() reads the whole body on OkHttp's worker thread, so the handler receives
                // plain text rather than a stream.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends the reply as a form POST with fields reply, uid and cid; the answer reaches the
     * handler under code 2.
     */
    public void simplePostHttp(String commend, String nid, String uid) {
        System.out.println("commend==" + commend);
        System.out.println("cid==" + cid);
        System.out.println("uid==" + uid);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("reply", commend)
                .add("uid", uid)
                .add("cid", nid)
                .build();
        Request request = new Request.Builder()
                .url("http://api.example/appapi/home/venture/addReply")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in getHttp, the body is read off the main thread, and a network failure sends
                // no message.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

}
