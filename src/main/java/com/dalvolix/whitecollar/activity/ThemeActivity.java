package com.dalvolix.whitecollar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.NewsAdapter;
import com.dalvolix.whitecollar.bean.NewsBean;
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
 * 主题：the topic posts of class "type" and type "id" (both extras), page by page.
 */
public class ThemeActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private RefreshListView lvList;

    private NewsAdapter resultAdapter = null;
    private List<NewsBean> dbDatas = new ArrayList<NewsBean>();
    List<String> ids = new ArrayList<String>();

    private String url;
    private int current = 0;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theme);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        lvList = (RefreshListView) findViewById(R.id.lv_list);

        //接口中type参数的值
        String id = getIntent().getStringExtra("id");
        //接口中class参数的值
        String type = getIntent().getStringExtra("type");
        url = "http://app.example/appapi/home/news/getTopicDiscList/class/" + type + "/type/" + id + "/page/";
        System.out.println("url======================" + url + 1);
        getHttp(url + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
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
                    lvList.onRefreshComplete(true);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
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
                            if (!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(bean);
                            }
                        }

                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new NewsAdapter(ThemeActivity.this, dbDatas, R.layout.news_item);
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    getHttp(url + 1);
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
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
