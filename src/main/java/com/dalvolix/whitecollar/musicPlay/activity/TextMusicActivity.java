package com.dalvolix.whitecollar.musicPlay.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.CreateChatMemberActivity;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.simcpux.CoursePayActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.MessageDialog;
import com.dalvolix.whitecollar.utils.MyListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频课程
 */
public class TextMusicActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_back, tv_title, tv_price, tv_desc, tv_study, tv_play, tv_content;
    private TextView tv_watch;//学习按钮
    private ImageView iv_pic;

    private MediaPlayer mediaPlayer;

    ///课程id
    private String eventid;

    private String order_status;//订单状态,判断是否支付了当前课程

    //获取课程介绍的网络接口
    private String url;

    //课程价格,音频url,标题,图片
    private String price, video, title, img;
    //课程是否对会员免费，否:0
    private String is_vip;
    private String purl;

    //false:不能播放
    //true:可以播放
    private boolean isplay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_course);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_study = (TextView) findViewById(R.id.tv_study);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_play.setOnClickListener(this);
        tv_watch = (TextView) findViewById(R.id.tv_watch);
        tv_watch.setOnClickListener(this);

        eventid = getIntent().getStringExtra("eventid");
        order_status = getIntent().getStringExtra("order_status");
        AppSharedPreferences.getInstance(this).set("courseeventid", eventid);

        if (order_status.equals("1")) {
            tv_watch.setVisibility(View.GONE);
            isplay = true;
        }

        String uid = AppSharedPreferences.getInstance(this).get("uid");
        url = "http://app.example/appapi/home/bailin/CourseItem?uid=" + uid + "&eventid=" + eventid;
        purl = "http://app.example/appapi/home/pay/dopay?name=test&title=test&eventid=" + eventid + "&uid=" + uid + "&username=test&sfz=test&price=0";
        System.out.println("url=================" + url);

        getHttp(url, 1);

        //收到课程更新广播后，修改课程可学习状态
        IntentFilter filter = new IntentFilter();
        filter.addAction("COURSE_UPDATE");
        registerReceiver(mReceiver, filter);
    }

    //收到课程更新广播后，修改课程可学习状态
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("COURSE_UPDATE".equals(intent.getAction())) {
                order_status = "1";
                isplay = true;
                tv_watch.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_play:
                if (!isplay)
                    ToastUtils.showToast("请先点击学习该课程");
                else
                    play();
                break;
            case R.id.tv_watch:
                if (video == null || video.equals(""))
                    ToastUtils.showToast("正在获取数据中");
                else if (price == null || price.equals(""))
                    break;
                else {
                    float pri = Float.parseFloat(price);
                    if (pri <= 0) {
                        isplay = true;
                        tv_watch.setVisibility(View.GONE);
                        getHttp(purl, 2);
                        play();
                    } else {
                        if (is_vip.trim().equals("0"))//课程不对会员免费
                            MessageDialog.showCustomMessage(TextMusicActivity.this, "课程收费",
                                    "是否支付", new MyListener() {
                                        @Override
                                        public void onSelect() {
                                            Intent intent = new Intent(TextMusicActivity.this,
                                                    CoursePayActivity.class);
                                            intent.putExtra("eventid", eventid);
                                            intent.putExtra("price", price);
                                            intent.putExtra("title", title);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        else {
                            //如果当前用户是会员
                            if ("1".equals(AppSharedPreferences.getInstance(this).get("is_vip"))) {
                                isplay = true;
                                tv_watch.setVisibility(View.GONE);
                                getHttp(purl, 2);
                                play();
                            } else
                                MessageDialog.showCustomMessage(TextMusicActivity.this, "先开通会员再收听",
                                        "是否支付", new MyListener() {
                                            @Override
                                            public void onSelect() {
                                                Intent intent = new Intent(TextMusicActivity.this, CreateChatMemberActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                        }
                    }
                }
                break;
        }
    }

    //播放、暂停音频
    private void play() {
        if (TextUtils.isEmpty(video)) {
            ToastUtils.showToast("正在获取数据中");
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tv_play.setText("播放");
                }
            });
            try {
                mediaPlayer.setDataSource(video);
                mediaPlayer.prepareAsync();
                tv_play.setText("暂停");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("音频无法播放");
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv_play.setText("播放");
        } else {
            mediaPlayer.start();
            tv_play.setText("暂停");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:///获取课程详情信息
                    String content = msg.obj.toString();
                    System.out.println("content============================" + content);
                    try {
                        JSONObject json = new JSONObject(content);
                        JSONObject jsonob = json.getJSONObject("people");

                        title = jsonob.optString("title", "");
                        img = jsonob.optString("img", "");
                        video = jsonob.optString("video", "");
                        String filed1 = jsonob.optString("filed1", "");
                        is_vip = jsonob.optString("is_vip", "0");

                        price = jsonob.optString("price", "0");
                        price = price.replaceAll("[^\\d.]+", "");
                        if (TextUtils.isEmpty(price))
                            price = "0.00";

                        if (price.equals("0.00"))
                            tv_price.setText("免费");
                        else {
                            tv_price.setText("￥" + price);
                            if (!is_vip.trim().equals("0"))
                                tv_desc.setText("(会员免费)");
                        }

                        String memnum = jsonob.optString("membernum");
                        tv_study.setText(memnum + "人在学");
                        tv_title.setText(title);
                        tv_content.setText(filed1);

                        Glide.with(TextMusicActivity.this)
                                .load(img)
                                .error(R.drawable.dlogo)
                                .placeholder(R.drawable.dlogo)
                                .into(iv_pic);

                        if (order_status.equals("0")) {
                            tv_watch.setVisibility(View.VISIBLE);
                            isplay = false;
                        } else {
                            isplay = true;
                            tv_watch.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    String content2 = msg.obj.toString();
                    System.out.println("content2==========" + content2);
                    order_status = "1";
                    tv_watch.setVisibility(View.GONE);
                    isplay = true;
                    break;
            }
        }
    };

    //1获取课程详情信息，2学习课程
    public void getHttp(final String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
