/*
 * Shows a list of members fetched from a server, with a fixed header and two tabs. getHttp sends
 * the request on OkHttp's background thread and passes the result or failure to mHandler as a
 * message. mHandler parses it on the main thread and appends members to dbDatas, skipping any uid
 * already listed. The first good reply builds the adapter and registers the pull-to-refresh,
 * load-more and item-click listeners. Refresh and load-more both ask for the same URL again, so
 * later replies only add members not seen before.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.PartnerAdapter;
import com.dalvolix.whitecollar.bean.PartnerBean;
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
 * 约伴交友圈
 */
public class PartnerActivity extends Activity implements View.OnClickListener {
    private RefreshListView lvList;
    private PartnerAdapter resultAdapter = null;
    /**
     * Backs the list adapter. The adapter is built on this same list, so rows the handler appends
     * show up after notifyDataSetChanged without a new adapter.
     */
    private List<PartnerBean> dbDatas = new ArrayList<>();
    private Button partner_back;
    private TextView partner_member;
    private TextView partner_news;
    private View partner_news_line;
    private View partner_member_line;
    private TextView partner_title;
    private TextView partner_person;
    private TextView partner_card;
    private ImageView partner_iv;
    /**
     * Set once in onCreate and reused by both pull-to-refresh and load-more, so every request
     * fetches the same member list.
     */
    private String requesturl="";
    /**
     * Row to scroll to after a later reply: refresh sets it to 0, and load-more sets it to the row
     * count when the request is made. The first reply builds the adapter and does not read it.
     */
    private int current=1;
    /**
     * Uids already added to dbDatas, kept in step with it so a repeated reply adds only members
     * not seen before.
     */
    List<String> ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);             //去除标题
        setContentView(R.layout.activity_partner);
        lvList = (RefreshListView) findViewById(R.id.lv_list);
        partner_back = (Button) findViewById(R.id.partner_back);
        partner_member = (TextView) findViewById(R.id.partner_member);
        partner_news = (TextView) findViewById(R.id.partner_news);
        partner_news_line = findViewById(R.id.partner_news_line);
        partner_member_line = findViewById(R.id.partner_member_line);
        partner_back.setOnClickListener(this);
        partner_member.setOnClickListener(this);
        partner_news.setOnClickListener(this);

        partner_title=(TextView)findViewById(R.id.partner_title);
        partner_person=(TextView)findViewById(R.id.partner_person);
        partner_card=(TextView)findViewById(R.id.partner_card);
        partner_iv=(ImageView)findViewById(R.id.partner_iv);
        partner_person.setText("成员20");
        partner_title.setText("约伴交友圈");
        partner_card.setText("帖子100");
        partner_iv.setBackgroundResource(R.drawable.partner_head);

        requesturl ="http://api.example/appapi/home/user/get_member_list?tagid=7792";
        // The reply to this first request creates the adapter and registers the list listeners.
        getHttp(requesturl);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.partner_back:
                finish();
                break;
            case R.id.partner_member:
                setViewTextColor(partner_member);
                setViewVisible(partner_member_line);
                break;
            case R.id.partner_news:
                setViewTextColor(partner_news);
                setViewVisible(partner_news_line);
                break;

        }
    }


    //设置被选中的颜色
    public void setViewTextColor(TextView view) {
        // Both tabs are reset to black before the chosen one is coloured, so only one tab shows
        // the selected colour.
        Resources resource = getBaseContext().getResources();
        ColorStateList csl = resource.getColorStateList(R.color.blue_dark);

        ColorStateList cs2 = resource.getColorStateList(R.color.black);

        if (csl != null) {
            partner_member.setTextColor(cs2);
            partner_news.setTextColor(cs2);

            view.setTextColor(csl);

        }
    }

    //设置按钮被选中显示
    public void setViewVisible(View view) {
        // INVISIBLE rather than GONE keeps each underline's space, so the tab row does not shift
        // when the selection moves.
        partner_member_line.setVisibility(View.INVISIBLE);
        partner_news_line.setVisibility(View.INVISIBLE);

        view.setVisibility(View.VISIBLE);
    }

    public void getHttp(String url){
        OkHttpClient okHttpClient = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);

        // OkHttp runs these callbacks off the main thread, so results go to mHandler as messages:
        // what 1 carries the body text and what 2 reports a failure.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message		msg		= Message.obtain();
                msg.what	= 2;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and consumes the whole body, so the text is taken once here and
                // passed on.
                String res = response.body().string();
                Message		msg		= Message.obtain();
                msg.what	= 1;
                msg.obj	= res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        System.out.println("jsonArray.length()===" + jsonArray.length());
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONObject item = jsonArray.getJSONObject(i);
                            PartnerBean paisanTotalBean = new PartnerBean();
                            // Missing fields become empty strings instead of throwing. An item
                            // without uid gets id "", so the duplicate check keeps only the first
                            // such item.
                            String id = item.optString("uid","");
                            String name = item.optString("name","");
                            String username = item.optString("username","");
                            String sex = item.optString("sex","");
                            String imageurl = item.optString("img","");
                            String age = item.optString("age","");

                            paisanTotalBean.setId(id);
                            paisanTotalBean.setImageurl(imageurl);
                            paisanTotalBean.setSex(sex);
                            paisanTotalBean.setOld(age);
                            String tmpname = name;
                            // Falls back to username when name is empty or only whitespace. For
                            // example, name " " with username "u123" is shown as u123.
                            if(name.trim().equals("")) {
                                tmpname = username;
                            }
                            paisanTotalBean.setUsername(tmpname);

                            System.out.println("ids.contains(eventid)===" + ids.contains(id));
                            // A uid seen in an earlier reply is skipped, so refreshing the same
                            // URL does not duplicate rows.
                            if(!ids.contains(id)) {
                                ids.add(id);
                                dbDatas.add(paisanTotalBean);
                            }
                        }

                        // Ends the refresh or load-more indicator as successful before the list is
                        // updated.
                        lvList.onRefreshComplete(true);
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();

                            // After load-more, current holds the row count from before the reply.
                            // For example, 20 rows followed by 10 new ones gives setSelection(20).
                            // After a refresh it is 0.
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new PartnerAdapter(PartnerActivity.this, dbDatas, R.layout.partner_item);
                            lvList.setAdapter(resultAdapter);


                            /**
                             * 刷新监听事件
                             */
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    //刷新数据
                                    getHttp(requesturl);
                                    // Set after the request is enqueued. The reply arrives later
                                    // through the handler, which is where it is read.
                                    current = 0;



                                }

                                @Override
                                public void onLoadMore() {
                                    getHttp(requesturl);

                                    current =dbDatas.size();


                                }
                            });


                            /**
                             * 监听点击事件
                             */
                            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Toast.makeText(PartnerActivity.this, "被点击:"+position, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the body is not a JSON object with a people array. Items
                        // parsed before the error stay in dbDatas, but the adapter is not
                        // notified.
                        lvList.onRefreshComplete(false);
                        Toast.makeText(PartnerActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Network failure: the indicator ends as failed and the list keeps its current
                    // rows.
                    lvList.onRefreshComplete(false);
                    Toast.makeText(PartnerActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


}
