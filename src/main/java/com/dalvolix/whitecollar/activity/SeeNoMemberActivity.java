/*
 * Shows a summary of recent visitors: a count line, a line whose wording depends on a "sex" flag,
 * and a horizontal strip of pictures. onCreate wires the views with an empty picture adapter, then
 * requests the summary with what=2. The OkHttp callback forwards the body to mHandler on the main
 * thread, which fills the two text lines and passes the parsed picture URLs to the adapter.
 * Tapping tv_next opens CreateChatMemberActivity.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.PersonPictureAdapter2;
import com.dalvolix.whitecollar.bean.PicBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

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

public class SeeNoMemberActivity extends Activity implements View.OnClickListener{
    private RtlToolbar mToolbar;
    private RecyclerView photoView;
    /**
     * Created over an empty list; the pictures arrive later through showData.
     */
    private PersonPictureAdapter2 mAdapter;

    private TextView tv_desc1;
    private TextView tv_desc2;
    private TextView tv_next;
    private String uid = AppSharedPreferences.getInstance(this).get("uid");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.person_no_member);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_desc1 = (TextView) findViewById(R.id.tv_desc1);
        tv_desc2 = (TextView) findViewById(R.id.tv_desc2);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        photoView = (RecyclerView) findViewById(R.id.pic_list);
        List<PicBean> photolist = new ArrayList<>();
        mAdapter = new PersonPictureAdapter2(this, photolist);
        photoView.setAdapter(mAdapter);
        // Horizontal and not reversed, so pictures run in the order of the "pic" array.
        photoView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // what=2 routes this response to case 2 in mHandler.
        getHttp("http://service.example/appapi/home/user/get_visitor?uid=" + uid+"&rand="+1, 2);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Started on top of this screen, which stays on the back stack.
                Intent intent =new Intent(SeeNoMemberActivity.this, CreateChatMemberActivity.class);
                startActivity(intent);

                break;

        }
    }

    /**
     * Same request path as the other screens: a new client per call, asynchronous enqueue, and the
     * body handed to mHandler with the given `what`.
     */
    public void getHttp(String uri, final int what) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(uri).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Executes on an OkHttp worker thread, so the string is only packed into a Message
                // here, never put into a view.
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = res;
                mHandler.sendMessage(msg);

            }
        });

    }

    /**
     * Bound to the main thread's Looper because it is created with the activity, so setText calls
     * below are allowed.
     */
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2:
                    String str2 = msg.obj.toString();
                    JSONObject jo2 = null;
                    try {
                        jo2 = new JSONObject(str2);
                        // Defaults when keys are absent: sex_num becomes "", sex becomes "1" and
                        // count_num becomes "1", so the text lines still render.
                        String sex_num = jo2.optString("sex_num", "");
                        String sex = jo2.optString("sex" ,"1");
                        String count_num = jo2.optString("count_num", "1");
                        // Both text lines are set before "pic" is read, so a response without a
                        // "pic" array still updates them before the exception is caught.
                        tv_desc1.setText("最近有"+count_num+"人看过你");
                        // Only the exact string "1" picks the first wording; any other value, for
                        // example "2" or "0", takes the else branch.
                        if (sex.equals("1")){
                            tv_desc2.setText("其中有"+sex_num+"个帅哥，不错哦！");
                        }else{
                            tv_desc2.setText("其中有"+sex_num+"个美女，不错哦");
                        }
                        JSONArray mJSONArray2 = jo2.getJSONArray("pic");
                        List<PicBean> photolist = new ArrayList<PicBean>();
                        for (int i = 0; i < mJSONArray2.length(); i++) {
                            // Each array element is a picture URL string; its index becomes the
                            // id, so three pictures get ids "0", "1" and "2".
                            String jo = mJSONArray2.getString(i);
                            PicBean workBean= new PicBean();
                            workBean.setId(i+"");
                            workBean.setUrl(jo);
                            photolist.add(workBean);
                        }

                        // An empty "pic" array leaves the adapter with its initial empty list.
                        if (photolist.size()>0) {
                            mAdapter.showData(photolist);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
