/*
 * Shows a video detail screen: a header with the player and the title, then a paged list of
 * comments loaded from a web API, plus comment and like actions. onCreate reads the video's data
 * from Intent extras, builds the comments URL, wires the views and starts the first fetch. Every
 * network call goes through getHttp, which runs off the main thread and posts the response body to
 * mHandler with a code that picks the branch. Code 1 merges comments into the list, 2 handles a
 * posted comment, and 3 marks the video liked. The comment list, its id list and the paging
 * counters are shared between the handler and the load-more listener.
 */
package com.dalvolix.whitecollar.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.NewsDetailAdapter;
import com.dalvolix.whitecollar.bean.NewsReplyBean;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.RefreshListView2;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.yixia.camera.util.DeviceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * 视频详情页面
 */
public class MeiPaiActivity extends AppCompatActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, which must happen before initViews adds header
     * views to it.
     */
    @BindView(R.id.listView)
    RefreshListView2 listView;

    private static final String TAG = MainActivity.class.getSimpleName();
    String videoPath = "";
    private String username;
    private String head;
    private String title;
    private String num;
    private String time;
    String id;
    private Button bt_back;
    String tagid;
    private String vimg;
    private NiceVideoPlayer detailPlayer;
    private String width;
    /**
     * Arrives as a string Intent extra and must parse as an integer; initViews doubles it to size
     * the player header.
     */
    private String heigth;
    private boolean isPlay;
    private boolean isPause;
    /**
     * "1" when the current user has already liked the video. It is read from the Intent and set by
     * the like response, and it decides both the red icon and whether a tap sends a like request.
     */
    private String zan;
    private ImageView bt_praise;
    Button mWComment;
    /**
     * Comments shown in the list. ids holds the cid of every entry, so a re-fetch that returns
     * earlier comments again adds only the new ones.
     */
    private List<NewsReplyBean> mDatas = new ArrayList<NewsReplyBean>();
    NewsDetailAdapter resultAdapter;

    /**
     * Comments endpoint ending in "&num="; each fetch appends size, so the request asks for the
     * first size comments of page 1.
     */
    private String url = "";
    List<String> ids = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * Number of comments requested: it starts at 10 and grows by 10 on each load-more. current is
     * the list position restored after new data arrives.
     */
    private int size = 10;
    private int current = 0;

    /**
     * Runs on the main thread, so all view updates from network responses happen here. msg.what is
     * the code passed to getHttp and msg.obj is the response body.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String tmp = "";
            switch (msg.what) {
                case 1:
                    tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        System.out.println("tmp=======================" + tmp);
                        // A response without a "list" array throws JSONException, which is printed
                        // and leaves the list unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsReplyBean bean = new NewsReplyBean();
                            String nid = item.optString("vid", "");
                            String uid = item.optString("uid", "");
                            String cid = item.optString("id", "");
                            String content = item.optString("content", "");
                            String create_date = item.optString("ctime");
                            String time = item.optString("time");
                            String name = item.optString("username", "");
                            String img = item.optString("avatar", "");
                            String praise = item.optString("zang", "");
                            String reply_num = item.optString("com_num", "");
                            String is_zang = item.optString("is_zang", "");
                            bean.setCid(cid);
                            bean.setNid(nid);
                            bean.setUid(uid);
                            bean.setContent(content);
                            bean.setIszan(is_zang);
                            bean.setImg(img);
                            bean.setCreate_date(time);
                            bean.setPraises(praise);
                            bean.setReply_num(reply_num);
                            bean.setName(name);
                            // Each fetch re-requests from the start, so earlier comments come back
                            // every time, and checking cid keeps them from being added twice.
                            // Example: after 10 comments, a load-more asks for 20, and only the 10
                            // with unseen cids are appended.
                            if (!ids.contains(cid)) {
                                ids.add(cid);
                                mDatas.add(bean);
                            }
                        }
                        listView.onRefreshComplete(true);
                        // Scrolls to the count saved by the last load-more, so the user stays
                        // where the new comments begin; it is 0 on the first load.
                        listView.setSelection(current);
                        // The first response creates the adapter over mDatas and registers
                        // load-more. Later responses only need notifyDataSetChanged because the
                        // adapter holds the same list.
                        if (resultAdapter != null) {
                            System.out.println("updata data==========================");
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            resultAdapter = new NewsDetailAdapter(MeiPaiActivity.this, mDatas, R.layout.item_news);
                            listView.setAdapter(resultAdapter);
                            listView.setOnRefreshListener(new RefreshListView2.OnRefreshListener() {

                                @Override
                                public void onLoadMore() {
                                    // Remembers the current count for the scroll position, then
                                    // widens the request by 10 before re-fetching from page 1.
                                    current = mDatas.size();
                                    size = size + 10;
                                    getHttp(url + size, 1);
                                }

                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    tmp = msg.obj.toString();
                    System.out.println("code============================" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A missing code counts as "0". That case shows the invalid-content toast
                        // and leaves the comment list alone.
                        String code = jsonObject.optString("code", "0");
                        if (code.equals("0")) {
                            ToastUtils.showToast("含有不合法内容");
                        } else {
                            // On success the list is re-fetched with the current size, and dedup
                            // by cid appends only comments not yet shown.
                            getHttp(url + size, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    tmp = msg.obj.toString();
                    System.out.println("tmp3============================" + tmp);
                    // The response body is not inspected: any reply marks the video liked, so
                    // later taps only show a toast.
                    zan = "1";
                    bt_praise.setBackgroundResource(R.drawable.ic_action_like_red);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pai);
        ButterKnife.bind(this);
        videoPath = getIntent().getStringExtra("vurl");
        System.out.println("videoPath====" + videoPath);
        username = getIntent().getStringExtra("username");
        head = getIntent().getStringExtra("head");
        title = getIntent().getStringExtra("title");
        num = getIntent().getStringExtra("num");
        time = getIntent().getStringExtra("time");
        id = getIntent().getStringExtra("id");
        tagid = getIntent().getStringExtra("tagid");
        vimg = getIntent().getStringExtra("img");
        width = getIntent().getStringExtra("width");
        heigth = getIntent().getStringExtra("heigth");
        zan = getIntent().getStringExtra("zan");
        String uid = AppSharedPreferences.getInstance(MeiPaiActivity.this).get("uid");
        url = "http://api.example/appapi/home/video/commentslist?uid="+uid+"&vid=" + id
                + "&page=1&num=";
        ImageView iv = (ImageView) findViewById(R.id.iv_head);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_num = (TextView) findViewById(R.id.tv_num);
        tv_name.setText(username);
        tv_num.setText(num + "次播放");
        // The avatar is cropped to a circle with the transform defined in PersonDetailActivity.
        Glide.with(this).load(head)
                .transform(new PersonDetailActivity.CircleTransform(this))
                .into(iv);
        initViews();
        init();
        initPop();
        System.out.println("url=======================" + url);
        getHttp(url + size, 1);
    }

    /**
     * Gives the write-comment button a 12dp icon on its left side.
     */
    private void init() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_btn_comment_icon);
    /* 这一步必须要做,否则不会显示. */
        drawable1.setBounds(0, 0, (int) getRawSize(12), (int) getRawSize(12));
        mWComment.setCompoundDrawables(drawable1, null, null, null);
    }

    /**
     * Builds the bottom comment popup once. The send button and the write-comment button both
     * capture the same PopupWindow, so showing and hiding stay in step.
     */
    private void initPop() {
        View view = getLayoutInflater().inflate(R.layout.popwindow_news_detail, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow采用动画从界面底部往上进行
        // setBackgroundDrawable 方法内的参数 ，如果不设置，动画不能实现
        pop.setOutsideTouchable(true);
        // Focusable so the EditText inside can take keyboard input, while outside touches dismiss
        // the popup.
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.bottom_pop_anim);
        pop.setBackgroundDrawable(new ColorDrawable(0x22000000));
        final EditText editText = (EditText) view.findViewById(R.id.pop_edittext);
        Button comment = (Button) view.findViewById(R.id.pop_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = editText.getText().toString().trim();
                String uid = AppSharedPreferences.getInstance(MeiPaiActivity.this).get("uid");
                // 评论内容需编码后再拼接到URL中
                String encodedText = text;
                try {
                    // If UTF-8 is unavailable, the raw text is sent unchanged. Example: "a b"
                    // becomes "a+b".
                    encodedText = URLEncoder.encode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String comurl = "http://api.example/appapi/home/video/addcomments?uid=" + uid +
                        "&vid=" + id + "&content=" + encodedText;
                // Code 2 routes the reply to the handler branch that checks code and reloads
                // comments.
                getHttp(comurl, 2);
                editText.setText("");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        mWComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles, so a second tap on the button closes the popup if it is still open.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Points the player at videoPath with no extra headers and attaches a controller showing the
     * title and the cover image vimg. It then starts playback at once; initViews calls it while
     * building the header, so playback begins as the screen opens.
     */
    public void initVideo() {
        detailPlayer.setUp(videoPath, null);
        NiceVideoPlayerController controller = new NiceVideoPlayerController(this);
        controller.setTitle(title);
        controller.setImage(vimg);
        detailPlayer.setController(controller);
        detailPlayer.start();

    }

    private void initViews() {
        bt_praise = (ImageView) findViewById(R.id.bt_praise);
        bt_back = (Button) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeiPaiActivity.this.finish();
            }

        });
        mWComment = (Button) findViewById(R.id.news_detail_write_comment);
        // zan must be non-null here, since equals is called on it. A "1" shows the red liked icon
        // from the start.
        if (zan.equals("1")) {
            bt_praise.setBackgroundResource(R.drawable.ic_action_like_red);
        }
        bt_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zan.equals("1")) {
                    Toast.makeText(MeiPaiActivity.this, "已经点赞了", Toast.LENGTH_SHORT).show();
                } else {
                    String uid = AppSharedPreferences.getInstance(MeiPaiActivity.this).get("uid");
                    String purl = "http://api.example/appapi/home/video/setzang?type=1" +
                            "&videoid=" + id + "&uid=" + uid;
                    // Code 3 sends the reply to the branch that sets zan and turns the icon red.
                    getHttp(purl, 3);
                }

            }

        });
        View twoHeader = getLayoutInflater().inflate(R.layout.view_two_header, null);
        LinearLayout ll = (LinearLayout) twoHeader.findViewById(R.id.ll_container);
        ViewGroup.LayoutParams lp = ll.getLayoutParams();
        // The header is twice the video height in pixels, capped at the screen height. Example:
        // heigth "400" gives 800, while "1200" gives 2400, which a 1920-pixel screen cuts to 1920.
        // heigth must parse as an integer, or parseInt throws.
        int h = Integer.parseInt(heigth) * 2;
        if (h > DeviceUtils.getScreenHeight(MeiPaiActivity.this)) {
            lp.height = DeviceUtils.getScreenHeight(MeiPaiActivity.this);
        } else {
            lp.height = h;
        }
        detailPlayer = (NiceVideoPlayer) twoHeader.findViewById(R.id.nice_video_player);
        initVideo();
        // Headers are added in order, so the player sits above the title and time block, and both
        // sit above the comments.
        listView.addHeaderView(twoHeader);


        View threeHeader = getLayoutInflater().inflate(R.layout.view_three_header, null);
        TextView tv_time = (TextView) threeHeader.findViewById(R.id.tv_time);
        TextView tv_title = (TextView) threeHeader.findViewById(R.id.tv_title);
        tv_time.setText(time);
        tv_title.setText(title);
        listView.addHeaderView(threeHeader);

    }

    /**
     * dp --> px
     *
     * @param size
     * @return
     */
    public float getRawSize(float size) {

        // Converts using the display density; at density 2.0, 12dp becomes 24px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }

    /**
     * Sends a GET asynchronously. The callback runs on an OkHttp background thread, so it only
     * hands the body to mHandler, and code becomes msg.what to select the handler branch. A failed
     * request posts nothing, so no branch runs.
     */
    public void getHttp(final String url, final int code) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // string() reads the whole body and closes it, so it can be read only once.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the player manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        //释放资源
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }
}
