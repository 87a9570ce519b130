/*
 * Shows one event's details and lets the user sign up for it. onCreate builds a detail URL from
 * the "id" and "formid" extras and the stored uid, then fetches it asynchronously. mHandler parses
 * the reply on the main thread and fills the views from the first element of "people". Parsing
 * also sets the title and price fields, which onClick then reads. Join is refused until price is
 * non-empty, and then the screen hands id, price and title to ActTablefourActivity.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.constantManager.ConstantManager;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情和报名
 */
public class ActivityJoinActivity extends Activity implements View.OnClickListener {

    private TextView tv_back, tv_title, tv_time, tv_place, tv_num, tv_price, tv_content;
    private ImageView iv_pic;
    private Button bt_join;
    /**
     * title and price are filled in by mHandler and read by onClick. An empty price means no
     * detail has been parsed yet.
     */
    private String id = "";
    private String formid = "";
    private String title = "";
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_event_join);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_content = (TextView) findViewById(R.id.tv_content);
        bt_join = (Button) findViewById(R.id.bt_join);
        bt_join.setOnClickListener(this);

        Intent intent = getIntent();
        // Missing extras come back as null, and string concatenation then writes the text "null"
        // into the URL.
        id = intent.getStringExtra("id");
        formid = intent.getStringExtra("formid");
        String uid = AppSharedPreferences.getInstance(this).get("uid");
        // With id "7", formid "1" and uid "3" this becomes activitydetailurl followed by
        // "7&formid=1&uid=3".
        String url = ConstantManager.activitydetailurl + id + "&formid=" + formid + "&uid=" + uid;
        System.out.println("url==================" + url);
        getHttp(url, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_join://报名
                // price stays empty until a reply has been parsed, and also when that reply's
                // "people" array is empty.
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(this, "正在获取数据中", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, ActTablefourActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("price", price);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
        }
    }

    /**
     * code becomes msg.what, so the handler can tell requests apart. Only 1 is sent and handled
     * here.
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
                // string() reads the whole body once, on OkHttp's thread. The text is passed to
                // mHandler so views are touched only on the main thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so it handles messages on the main
     * looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    System.out.println("event====" + tmp);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // A missing or non-array "people" throws JSONException, which is caught
                        // below and leaves the views and price unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        if (jsonArray.length() == 0) {
                            return;
                        }
                        JSONObject item = jsonArray.getJSONObject(0);
                        title = item.optString("title", "");
                        String time = item.optString("time", "");
                        String city = item.optString("location", "");
                        String pic = item.optString("img", "");
                        String viewnum = item.optString("viewnum", "");
                        String membernum = item.optString("membernum", "");
                        String content = item.optString("desc", "");
                        // is_time "1" replaces the time with a fixed label. The default "0" keeps
                        // the server's time.
                        String is_time = item.optString("is_time", "0");
                        price = item.optString("price", "0.00");
                        // Keeps only digits and dots, e.g. "￥30.00" becomes "30.00". A value with
                        // none of them becomes "" and falls back to "0.00".
                        price = price.replaceAll("[^\\d.]+", "");
                        if (TextUtils.isEmpty(price)) {
                            price = "0.00";
                        }
                        if (is_time.equals("1")) {
                            time = "即将推出";
                        }
                        tv_title.setText(title);
                        tv_time.setText("时间：" + time);
                        tv_place.setText("地点:" + city);
                        tv_num.setText("浏览：" + viewnum + "  报名：" + membernum);
                        // Only the exact string "0.00" is shown as free. For example, "30" is
                        // shown as ￥30.
                        if (price.equals("0.00")) {
                            tv_price.setText("免费");
                        } else {
                            tv_price.setText("￥" + price);
                        }
                        tv_content.setText(content);
                        // Glide rejects a destroyed activity, and the reply can arrive after the
                        // screen has closed.
                        if (!isDestroyed()) Glide.with(ActivityJoinActivity.this)
                                .load(pic)
                                .error(R.drawable.dlogo)
                                .placeholder(R.drawable.dlogo)
                                .into(iv_pic);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
