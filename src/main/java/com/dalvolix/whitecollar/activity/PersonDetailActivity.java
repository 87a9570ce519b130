/*
 * Shows another user's profile and lets the logged-in user send a friend request or open a chat.
 * onCreate reads the viewed user's id from the intent and asks the server for the profile. The add
 * button sends a friend request, and the message button opens a one-to-one session with account
 * "qcsd_" plus that id. getHttp passes its code as the message's what value, so mHandler can tell
 * the two replies apart: 2 parses and shows the profile, 3 shows the friend-request result. A
 * nested Glide transformation crops bitmaps into centred circles.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.PersonPictureAdapter;
import com.dalvolix.whitecollar.bean.PicBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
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

public class PersonDetailActivity extends Activity implements View.OnClickListener {
    private RtlToolbar mToolbar;
    private PersonPictureAdapter mAdapter;
    private PersonPictureAdapter mAdapter2;
    private String id = "";
    private TextView tv_id;
    private TextView tv_time;
    private TextView tv_old;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;
    private TextView tv_seven;
    private RecyclerView photoView;
    private RecyclerView cardView;

    private ImageView iv_sex;
    /**
     * Logged-in user's id, read from shared preferences under key "uid". It is used in both the
     * profile request and the add-friend request.
     */
    private String uid = AppSharedPreferences.getInstance(PersonDetailActivity.this).get("uid");//登录的ID

    private String account;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);             //去除标题
        setContentView(R.layout.person_detail);
        id = getIntent().getStringExtra("id");//好友ID
        // Chat account for the viewed user, built from the intent id. The message button opens a
        // session with it.
        account = "qcsd_" + id;

        mToolbar = (RtlToolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击添加好友
        mToolbar.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent with code 3, so the handler's friend-request branch reads the reply.
                String addurl="http://api.example/appapi/home/user/add_friend/uid/"+uid+"/fuid/"+id;
                getHttp(addurl,3);
            }
        });

        //点击发消息
        mToolbar.findViewById(R.id.tv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionHelper.startP2PSession(PersonDetailActivity.this, account);

            }
        });


        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_time = (TextView) findViewById(R.id.tv_time);
        photoView = (RecyclerView) findViewById(R.id.pic_list);
        cardView = (RecyclerView) findViewById(R.id.card_list);

        // Both picture lists start empty. The profile reply fills them through showData.
        List<PicBean> photolist = new ArrayList<>();
        mAdapter = new PersonPictureAdapter(this, photolist);
        photoView.setAdapter(mAdapter);
        photoView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        List<PicBean> photolist2 = new ArrayList<>();
        mAdapter2 = new PersonPictureAdapter(this, photolist2);
        cardView.setAdapter(mAdapter2);
        cardView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_old = (TextView) findViewById(R.id.tv_old);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_four = (TextView) findViewById(R.id.tv_four);
        tv_five = (TextView) findViewById(R.id.tv_five);
        tv_six = (TextView) findViewById(R.id.tv_six);
        tv_seven = (TextView) findViewById(R.id.tv_seven);

        // The viewed user's id goes in the uid segment and the logged-in id in fuid, the reverse
        // of the add-friend request. Code 2 sends the reply to the profile branch.
        String url = "http://api.example/appapi/home/bailin/friendshow/uid/" + id + "/fuid/" + uid;
        getHttp(url,2);

    }


    /**
     * The code is passed back as msg.what in the reply, which selects how the handler parses it.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            // A failed request posts no message, so the screen keeps what it already shows.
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


    /**
     * Created during construction on the main thread, so handleMessage runs there and may update
     * views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    String tmp2 = msg.obj.toString();

                    System.out.println("tmp2=============" + tmp2);
                    try {

                        JSONObject jsonObject2 = new JSONObject(tmp2);

                        String old = jsonObject2.optString("age", "");
                        // A missing sex field defaults to "1" and shows the male icon. Any value
                        // other than "1" shows the female icon.
                        String sex = jsonObject2.optString("sex", "1");

                        tv_old.setText(old);
                        if (sex.equals("1")) {
                            iv_sex.setImageResource(R.drawable.nim_male);
                        } else {
                            iv_sex.setImageResource(R.drawable.nim_female);
                        }

                        //图片列表1
                        JSONArray jsonArray = jsonObject2.getJSONArray("pic");

                        List<PicBean> photolist = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String item = jsonArray.getString(i);
                            System.out.println("pic item==========" + item);

                            PicBean workBean = new PicBean();
                            workBean.setId(i + "");
                            workBean.setUrl(item);
                            photolist.add(workBean);
                        }

                        // An empty array leaves the adapter's current pictures unchanged.
                        if (photolist.size() > 0) {
                            mAdapter.showData(photolist);
                        }

                        //-----------------------------------
                        //图片列表2
                        JSONArray jsonArray2 = jsonObject2.getJSONArray("thread_pic");
                        List<PicBean> photolist2 = new ArrayList<>();
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            String item = jsonArray2.getString(i);
                            System.out.println("pic item==========" + item);

                            PicBean workBean = new PicBean();
                            workBean.setId(i + "");
                            workBean.setUrl(item);
                            photolist2.add(workBean);
                        }

                        if (photolist2.size() > 0) {
                            mAdapter2.showData(photolist2);
                            //点击事件
                            mAdapter2.setOnItemClickListener(new PersonPictureAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(PersonDetailActivity.this, MyCardActivity.class);
                                    intent.putExtra("uid", id);
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }

                        //-----------------------------------
                        //账户列表
                        JSONArray jsonArray3 = jsonObject2.getJSONArray("accounts");
                        List<PicBean> photolist3 = new ArrayList<>();
                        for (int i = 0; i < jsonArray3.length(); i++) {
                            String item = jsonArray3.getString(i);

                            PicBean workBean = new PicBean();
                            workBean.setId(i + "");
                            workBean.setUrl(item);
                            photolist3.add(workBean);
                        }

                        // Only exactly two entries are shown, the first in tv_id and the second in
                        // tv_time. Any other count leaves both fields unchanged.
                        if (photolist3.size() == 2) {
                            tv_id.setText(photolist3.get(0).getUrl());
                            tv_time.setText(photolist3.get(1).getUrl());
                        }
                        //-----------------------------------

                        //个人信息
                        JSONArray jsonArray4 = jsonObject2.getJSONArray("userinfo");
                        List<PicBean> photolist4 = new ArrayList<>();
                        for (int i = 0; i < jsonArray4.length(); i++) {
                            String item = jsonArray4.getString(i);

                            PicBean workBean = new PicBean();
                            workBean.setId(i + "");
                            workBean.setUrl(item);
                            photolist4.add(workBean);
                        }


                        int len = jsonArray4.length();
                        System.out.println("len========" + len);

                        // Each check len - k > 0 means k < len, so entry k fills the field
                        // numbered k+1. For example, len 3 fills tv_one to tv_three and leaves the
                        // rest. Entries past the seventh are not shown.
                        if (len > 0) {
                            tv_one.setText(photolist4.get(0).getUrl());
                        }
                        if (len - 1 > 0) {
                            tv_two.setText(photolist4.get(1).getUrl());
                        }
                        if (len - 2 > 0) {
                            tv_three.setText(photolist4.get(2).getUrl());
                        }
                        if (len - 3 > 0) {
                            tv_four.setText(photolist4.get(3).getUrl());
                        }
                        if (len - 4 > 0) {
                            tv_five.setText(photolist4.get(4).getUrl());
                        }
                        if (len - 5 > 0) {
                            tv_six.setText(photolist4.get(5).getUrl());
                        }
                        if (len - 6 > 0) {
                            tv_seven.setText(photolist4.get(6).getUrl());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    String tmp3= msg.obj.toString();

                    try {
                        JSONObject jsonObject3 = new JSONObject(tmp3);
                        String people=jsonObject3.optString("people","");
                        // "-1" means a request was already sent. Any other value, including ""
                        // when the key is missing, shows the success message.
                        if(people.equals("-1")){
                            Toast.makeText(PersonDetailActivity.this,"已经请求添加好友了",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(PersonDetailActivity.this,"添加好友成功，等待好友验证",Toast.LENGTH_SHORT).show();
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Closes the screen when the view with id tv_back is clicked.
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Glide bitmap transformation that returns a square bitmap showing a circle cut from the
     * centre of the source. The requested output size is not used.
     */
    public static class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            // A null source gives a null result instead of a crop.
            if (source == null) return null;

            // The circle's diameter is the shorter side, and the square is centred on the longer
            // one. For example, 200x120 gives size 120, x 40 and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // A bitmap of the right size is reused from Glide's pool when one is available, and a
            // new one is created otherwise.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the centred square at the same size as result. The circle of
            // radius size/2, centred at (r, r), limits drawing to the disc, and anti-aliasing
            // smooths its edge.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id depends only on the class name, so every instance reports the same id.
            return getClass().getName();
        }
    }


}
