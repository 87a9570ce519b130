/*
 * Lists the posts of the user whose id arrives in the "uid" intent extra. onCreate builds the
 * threadList URL and calls getHttp, whose OkHttp callback hands the raw response text to mHandler
 * as a Message tagged with what = 1. The handler then parses the "list" array into ClassroomBean
 * rows on the main thread. It either shows the empty label or binds a HomeListCourseAdapter, and
 * tapping a row opens ProTestActivity on that post's page.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.HomeListCourseAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;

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
 * 帖子列表：某个用户发的帖子
 */
public class MyCardActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_empty;
    private ListView lv_cards;
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_posts);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_cards = (ListView) findViewById(R.id.lv_cards);

        // The id comes from the launching intent, not from the "uid" preference, so the screen can
        // show any user's posts.
        uid = getIntent().getStringExtra("uid");
        String url = "http://api.example/appapi/home/thread/threadList?page=1&tagid=7793&pageSize=20&uid=" + uid;
        System.out.println("url==================" + url);
        getHttp(url, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * The code is echoed back as msg.what so the handler can tell which request answered; only 1
     * is handled. On a failed call nothing is posted, so neither the list nor the empty label
     * changes.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's background thread, because reading it does
                // network I/O; only the finished string crosses to the handler.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs
     * handleMessage on the main thread, where the views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    System.out.println("threadList====" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // getJSONArray throws when "list" is absent or not an array; the catch
                        // below only prints it, leaving the screen as laid out.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // Final so the click listener below can index the same list the adapter
                        // shows, keeping row position and post aligned.
                        final List<ClassroomBean> cardList = new ArrayList<ClassroomBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            ClassroomBean bean = new ClassroomBean();
                            // optString with defaults means a missing field yields an empty string
                            // instead of an exception. A missing visit count reads "浏览：0".
                            bean.setId(item.optString("news_id", ""));
                            bean.setTitle(item.optString("news_title", ""));
                            bean.setDesc(item.optString("news_tips", ""));
                            bean.setPicurl(item.optString("news_list_poster", ""));
                            bean.setTime(item.optString("news_create_date", ""));
                            bean.setViewnum("浏览：" + item.optString("news_visit_num", "0"));
                            bean.setPrice(" ");
                            cardList.add(bean);
                        }
                        // An empty array shows the empty label and returns before any adapter is
                        // set, so the list stays blank.
                        if (cardList.size() == 0) {
                            tv_empty.setVisibility(View.VISIBLE);
                            return;
                        }
                        HomeListCourseAdapter adapter = new HomeListCourseAdapter(MyCardActivity.this, cardList, R.layout.classroom_item);
                        lv_cards.setAdapter(adapter);
                        lv_cards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(MyCardActivity.this, ProTestActivity.class);
                                // The post page is addressed by the row's news_id. For example, id
                                // 15 gives "...id=15&show=2".
                                intent.putExtra("url", "http://api.example/wap/space.php?&do=thread&id=" + cardList.get(i).getId() + "&show=2");
                                startActivity(intent);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
