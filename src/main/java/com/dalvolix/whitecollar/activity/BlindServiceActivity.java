/*
 * Shows a scrollable screen with a back button and four tab labels, and sends one HTTP request
 * when the screen is created. onClick sends the back button to finish and each tab to
 * setViewBackground, which gives the tapped tab the red background and the other three the blue
 * one. getHttp sends the response body to mHandler on the main thread, where it is parsed as a
 * JSON object holding a "people" array. A parse error is only printed, and a failed request is
 * ignored.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlindServiceActivity extends Activity implements View.OnClickListener {
    private Button blind_service_back;            // 返回
    private TextView blind_service_member;			// 会员
    private TextView blind_service_go;				// 同城
    private TextView blind_service_recommend;		// 推荐
    private TextView blind_service_service;		// 服务
    private ScrollView sv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_blind_service);
        sv = (ScrollView) this.findViewById(R.id.sv);
        // Scrolls the content to a vertical offset of 20 pixels when the screen opens.
        sv.smoothScrollTo(0, 20);
        blind_service_back=(Button)findViewById(R.id.blind_service_back);
        blind_service_back.setOnClickListener(this);
        blind_service_member=(TextView)findViewById(R.id.blind_service_member);
        blind_service_go=(TextView)findViewById(R.id.blind_service_go);
        blind_service_recommend=(TextView)findViewById(R.id.blind_service_recommend);
        blind_service_service=(TextView)findViewById(R.id.blind_service_service);
        blind_service_member.setOnClickListener(this);
        blind_service_go.setOnClickListener(this);
        blind_service_recommend.setOnClickListener(this);
        blind_service_service.setOnClickListener(this);
        String url="http://service.example/appapi/home/user/login";
        getHttp(url);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blind_service_back:
                finish();
                break;
            case R.id.blind_service_member:		// 会员
                setViewBackground(blind_service_member);
                break;
            case R.id.blind_service_go:			// 同城
                setViewBackground(blind_service_go);
                break;
            case R.id.blind_service_recommend:		// 推荐
                setViewBackground(blind_service_recommend);
                break;
            case R.id.blind_service_service:			// 服务
                setViewBackground(blind_service_service);
                break;

            default:
                break;
        }
    }
    /**
     * Sets all four tabs to blue before marking the given view, so after any tab tap exactly one
     * tab is red. The view passed in is marked red whatever it is.
     */
    public void setViewBackground(View view){
        blind_service_member.setBackgroundResource(R.drawable.home_blue_bg);
        blind_service_go.setBackgroundResource(R.drawable.home_blue_bg);
        blind_service_recommend.setBackgroundResource(R.drawable.home_blue_bg);
        blind_service_service.setBackgroundResource(R.drawable.home_blue_bg);
        view.setBackgroundResource(R.drawable.home_red_bg);
    }
    /**
     * Runs the request on OkHttp's background thread. onResponse reads the whole body there and
     * sends it as what = 1. Nothing is sent on failure, so a failed request leaves the screen as
     * it was.
     */
    public void getHttp(String url){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res=response.body().string();
                Message msg=Message.obtain();
                msg.what=1;
                msg.obj=res;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * parsing runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:{
                    String tmp= msg.obj.toString();
                    JSONObject jsonObject = null;
                    try {
                        // Throws JSONException unless the body is a JSON object with a "people"
                        // array. The exception is printed, and nothing else changes either way.
                        jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } break;
                default:
                    break;
            }
        }
    };
}
