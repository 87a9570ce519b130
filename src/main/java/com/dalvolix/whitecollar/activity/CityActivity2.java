/*
 * Shows the details of one place, loaded as JSON from a remote endpoint. onCreate appends the
 * intent's "id" extra to the base url, looks up the views and calls getHttp with code 1. OkHttp
 * runs the request on its own thread and posts the body string to mHandler in a Message whose what
 * is that code. On the main thread, the handler parses the "show" array into CityBean objects and
 * fills the slideshow, text fields and three image views from the first entry.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gc.flashview.FlashView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.CityBean;
import com.dalvolix.whitecollar.bean.IntroduceBean;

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
import org.xutils.x;

public class CityActivity2 extends Activity {

    private TextView tv_back;
    private FlashView flashView;
    /**
     * Base address; the id is appended with no separator, so it must end in "/". For example, id
     * "42" gives ".../adshow/id/42".
     */
    private String url = "http://new.api-host.example/appapi/home/bailin/adshow/id/";
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_eat;
    private TextView tv_net;
    private TextView tv_phone;
    private TextView tv_desc;
    private TextView tv_act;
    private ImageView iv_desc;
    private ImageView iv_eat;
    private ImageView iv_act;
    private ScrollView sv;
    private TextView tv_user;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_city2);

        flashView = (FlashView) findViewById(R.id.flash_view);
        // If the extra is absent, getStringExtra returns null and string concatenation appends the
        // text "null".
        url = url + getIntent().getStringExtra("id");
        System.out.println("url==================" + url);
        sv = (ScrollView) findViewById(R.id.sv);
        // Scrolls to y=20 while the views are still empty, before any data arrives.
        sv.smoothScrollTo(0,20);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_eat = (TextView) findViewById(R.id.tv_eat);
        tv_net = (TextView) findViewById(R.id.tv_net);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_act = (TextView) findViewById(R.id.tv_act);
        iv_desc = (ImageView) findViewById(R.id.iv_desc);
        iv_eat = (ImageView) findViewById(R.id.iv_eat);
        iv_act = (ImageView) findViewById(R.id.iv_act);
        // Code 1 is echoed back as Message.what and selects the parsing case in handleMessage.
        getHttp(url,1);
    }


    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and may touch views, unlike the OkHttp callback.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // obj is the response body String put there by onResponse.
                    String tmp2 = msg.obj.toString();
                    System.out.println("page=====================" + tmp2);
                    try {
                        JSONObject jsonObject2 = new JSONObject(tmp2);
                        // getJSONArray throws if "show" is missing or not an array; the catch
                        // below then leaves every view unfilled.
                        JSONArray jsonArray = jsonObject2.getJSONArray("show");
                        List<CityBean> cardBeanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            CityBean cityBean = new CityBean();

                            // optString with a "" default yields an empty string for a missing key
                            // instead of throwing.
                            String id = item.optString("id","");
                            String uid = item.optString("uid","");
                            item.optString("t_id","");
                            String title = item.optString("title","");
                            String images = item.optString("images","");
                            String address = item.optString("address","");
                            String tel = item.optString("tel","");
                            String site = item.optString("site","");
                            String browse = item.optString("browse","");
                            System.out.println("tel================" + tel);

                            cityBean.setId(id);
                            cityBean.setTitle(title);
                            cityBean.setAddress(address);
                            cityBean.setSite(site);
                            cityBean.setImages(images);
                            cityBean.setTel(tel);
                            cityBean.setUid(uid);
                            cityBean.setBrowse(browse);
                            // Unlike optString, getJSONObject throws when "introduce1" is absent.
                            // The catch sits outside the loop, so one bad item discards all items
                            // parsed so far.
                            JSONObject introduce1 = item.getJSONObject("introduce1");
                            String str = introduce1.optString("str","");
                            String strimg = introduce1.optString("strimg","");
                            IntroduceBean introduceBean = new IntroduceBean();
                            introduceBean.setImg(strimg);
                            introduceBean.setTitle(str);
                            // Each of the three IntroduceBean objects carries its parent item's
                            // id.
                            introduceBean.setId(id);
                            cityBean.setIntroduceBean(introduceBean);

                            JSONObject introduce2 = item.getJSONObject("introduce2");
                            String str2 = introduce2.optString("str","");
                            String strimg2 = introduce2.optString("strimg","");
                            IntroduceBean introduceBean2 = new IntroduceBean();
                            introduceBean2.setImg(strimg2);
                            introduceBean2.setTitle(str2);
                            introduceBean2.setId(id);
                            cityBean.setIntroduceBean2(introduceBean2);


                            JSONObject introduce3 = item.getJSONObject("introduce3");
                            String str3 = introduce3.optString("str","");
                            String strimg3 = introduce3.optString("strimg","");
                            IntroduceBean introduceBean3 = new IntroduceBean();
                            introduceBean3.setImg(strimg3);
                            introduceBean3.setTitle(str3);
                            introduceBean3.setId(id);
                            cityBean.setIntroduceBean3(introduceBean3);


                            // Each element must be an object; its "img" value is kept in array
                            // order, and a missing "img" becomes "".
                            JSONArray images_more = item.getJSONArray("images_more");
                            System.out.println("images_more================" + images_more.length());
                            List<String> pics = new ArrayList<>();
                            for (int k = 0; k < images_more.length(); k++) {
                                JSONObject pic = images_more.getJSONObject(k);
                                String img = pic.optString("img","");
                                System.out.println("img================" + img);
                                pics.add(img);
                            }
                            cityBean.setPics(pics);


                            cardBeanList.add(cityBean);
                        }
                        // An empty "show" array leaves the switch here, before get(0), which would
                        // throw IndexOutOfBoundsException on an empty list.
                        if (cardBeanList.isEmpty()) {
                            break;
                        }
                        System.out.println("cardBeanList.get(0).getPics()================" + cardBeanList.get(0).getPics());
                        // Only the first parsed entry is displayed; any further entries are built
                        // but not shown.
                        flashView.setImageUris(cardBeanList.get(0).getPics());
                        tv_address.setText(cardBeanList.get(0).getAddress());
                        tv_phone.setText(cardBeanList.get(0).getTel());
                        tv_net.setText(cardBeanList.get(0).getSite());
                        tv_name.setText(cardBeanList.get(0).getTitle());

                        tv_desc.setText(cardBeanList.get(0).getIntroduceBean().getTitle());
                        // The xUtils image loader fetches the URL and binds it into the ImageView
                        // asynchronously.
                        x.image().bind(iv_desc,cardBeanList.get(0).getIntroduceBean().getImg());
                        tv_eat.setText(cardBeanList.get(0).getIntroduceBean2().getTitle());
                        x.image().bind(iv_eat,cardBeanList.get(0).getIntroduceBean2().getImg());
                        tv_act.setText(cardBeanList.get(0).getIntroduceBean3().getTitle());
                        x.image().bind(iv_act,cardBeanList.get(0).getIntroduceBean3().getImg());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }


        }
    };



    /**
     * Creates a new client for each call and passes code through to the handler so the response
     * can be dispatched by type.
     */
    public void getHttp(String urlt, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(urlt)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // Failures are ignored, so a network error leaves the screen unfilled with no message
            // posted.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. The status code is not checked, so
                // any body the server returns goes to the handler, and non-JSON content fails
                // parsing there.
                String res = response.body().string();
                // obtain takes a Message from the global pool instead of allocating a new one.
                Message message = Message.obtain();
                message.what = code;
                message.obj = res;
                // Hands the body from the OkHttp worker thread to the main-thread handler.
                mHandler.sendMessage(message);
            }
        });
    }
}
