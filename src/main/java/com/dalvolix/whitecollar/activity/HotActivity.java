/*
 * Shows a paged, pull-to-refresh list of posts for the tag and id kept in the app preferences,
 * with an optional header built from the launching intent. setUp lays out the screen and returns
 * the list address ending in "page=", and a page number is appended to it for each request.
 * HotCardActivity overrides setUp with its own layout and address, and listKey names the array to
 * read. Each answer reaches the handler on the main thread. The handler appends the new posts,
 * skipping ids already seen, and creates the adapter and the refresh listener with the first
 * answer. current and page carry the scroll position and page number from one request to the next.
 */
package com.dalvolix.whitecollar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.NewsAdapter;
import com.dalvolix.whitecollar.bean.NewsBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.RefreshListView;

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

/**
 * 名片/帖子：the cards and posts of the tag stored in the prefs "tagid" and "aid"; when opened from
 * a banner event, its image, picture, title and text head the list and a tap on them opens "jurl".
 */
public class HotActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_title, tv_name, tv_desc;
    private ImageView iv_img, iv_pic;
    private LinearLayout ll_head;
    private RefreshListView lvList;

    private NewsAdapter resultAdapter = null;
    private List<NewsBean> dbDatas = new ArrayList<NewsBean>();
    /**
     * dbDatas holds the rows shown and ids holds their news_id values; duplicates are checked
     * against ids, so both lists grow together and only together.
     */
    List<String> ids = new ArrayList<String>();

    private String url;
    private String jurl;
    /**
     * current is the row to scroll to after the next answer; page is the last page requested by
     * load more.
     */
    private int current = 0;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setUp must set the content view, because tv_back and lv_list are looked up right after
        // it in whichever layout it chose.
        url = setUp();

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        lvList = (RefreshListView) findViewById(R.id.lv_list);
        System.out.println("url======================" + url + 1);
        // The address ends in "page=", so appending 1 requests the first page.
        getHttp(url + 1);
    }

    /**
     * Lays out the screen, binds the views of its own and gives the list address less its page number.
     */
    protected String setUp() {
        setContentView(R.layout.activity_hot);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        ll_head.setOnClickListener(this);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        String img = getIntent().getStringExtra("img");
        String pic = getIntent().getStringExtra("pic");
        String name = getIntent().getStringExtra("name");
        String desc = getIntent().getStringExtra("desc");
        jurl = getIntent().getStringExtra("jurl");

        // The header is hidden only when both img and name are missing. A name alone still shows
        // it, and the image then falls back to the logo.
        if (img == null && name == null) {
            ll_head.setVisibility(View.GONE);
        } else {
            iv_img.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(img).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv_img);
            if (pic != null && !pic.equals("")) {
                Glide.with(this).load(pic).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv_pic);
            } else {
                iv_pic.setVisibility(View.GONE);
            }
            tv_name.setText(name);
            tv_desc.setText(desc);
            // The screen title is replaced only when a name was given; otherwise the layout's own
            // title stays.
            if (name != null) {
                tv_title.setText(name);
            }
        }

        String tagid = AppSharedPreferences.getInstance(this).get("tagid");
        String aid = AppSharedPreferences.getInstance(this).get("aid");
        return "http://api.example/appapi/home/thread/threadList?tagid=" + tagid + "&aid=" + aid + "&pageSize=10&page=";
    }

    /**
     * The field of the answer that holds the posts.
     */
    protected String listKey() {
        return "list";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_head:
                // A tap on the header opens jurl in ProTestActivity only when one was passed;
                // otherwise the tap does nothing.
                if (jurl != null && !jurl.equals("")) {
                    Intent intent = new Intent(this, ProTestActivity.class);
                    intent.putExtra("url", jurl);
                    startActivity(intent);
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr====" + msg.obj.toString());
                    String tmp = msg.obj.toString();
                    // This is called before parsing, so the refresh or load-more indicator stops
                    // even when the answer can't be read.
                    lvList.onRefreshComplete(true);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // listKey lets a subclass read the posts from another field. A missing
                        // field throws, and then no rows change.
                        JSONArray jsonArray = jsonObject.getJSONArray(listKey());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            NewsBean bean = new NewsBean();
                            String id = item.optString("news_id", "");
                            bean.setId(id);
                            bean.setTitle(item.optString("news_title", ""));
                            bean.setTime(item.optString("news_create_date", ""));
                            bean.setDesc(item.optString("news_tips", ""));
                            bean.setPraise(item.optString("news_visit_num", ""));
                            bean.setComment(item.optString("news_commend_num", ""));
                            bean.setImg(item.optString("news_list_poster", ""));
                            // A refresh returns page 1 again, and checking ids keeps its posts
                            // from being added twice. Posts with no news_id all get the id "", so
                            // only the first of them is kept.
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(bean);
                            }
                        }

                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            // After load more this scrolls to the first new row: with 10 rows
                            // already shown, current is 10. After a refresh current is 0, the top.
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new NewsAdapter(HotActivity.this, dbDatas, R.layout.news_item);
                            lvList.setAdapter(resultAdapter);
                            // The listener is attached together with the first adapter, so pulling
                            // or loading more does nothing until a first answer has been parsed.
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // A refresh asks for page 1 again and scrolls back to the top
                                    // when the answer lands.
                                    getHttp(url + 1);
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
                                    // The old row count is saved before the next page is
                                    // requested: with 20 rows and page 2, current becomes 20 and
                                    // page 3 is fetched.
                                    current = dbDatas.size();
                                    page = page + 1;
                                    getHttp(url + page);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    lvList.onRefreshComplete(false);
                    // msg.obj is the full address that failed. page steps back only when that
                    // address is the current load-more page, so the next load more asks for the
                    // same page again. A failed page 1 leaves page unchanged.
                    if (page > 1 && msg.obj.equals(url + page)) {
                        page--;
                    }
                    Toast.makeText(HotActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Here url is the method's parameter, not the field, so the handler receives the
                // exact address that failed.
                mHandler.obtainMessage(2, url).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
