/*
 * Subclasses shape the screen through getLayoutId, getDefaultTitle, getId and onPaid, which
 * onCreate and the handler call. All order data comes from string intent extras read through
 * extra(). The pay button builds a GET URL from those extras, disables itself, and getHttp
 * enqueues the request. The response or failure returns on the main thread through mHandler, which
 * enables the button again and shows the outcome.
 */
package com.dalvolix.whitecollar.simcpux;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Event sign-up payment: shows what is bought and its price, sends the order to pay/dopay and
 * shows the server's answer. Only an answer with success "1" counts as paid.
 */
public class PayActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_pay_title;
    private TextView tv_pay_name;
    private TextView tv_pay_price;
    private TextView tv_pay_result;
    private Button bt_pay;

    /**
     * Set once in onCreate and reused when the order URL is built. price and title are never null,
     * because extra() maps a missing value to "".
     */
    protected String id, price, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_pay_title = (TextView) findViewById(R.id.tv_pay_title);
        tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);

        // getId runs only here; CoursePayActivity overrides it to prefer eventid over id.
        id = getId();
        price = extra("price");
        title = extra("title");

        // Example: an empty title extra on MemberPayActivity shows 项目：开通会员.
        tv_pay_title.setText("项目：" + (title.length() > 0 ? title : getDefaultTitle()));
        if (extra("username").length() > 0) {
            tv_pay_name.setText("姓名：" + extra("username"));
        } else {
            tv_pay_name.setVisibility(View.GONE);
        }
        if (price.length() > 0) {
            tv_pay_price.setText("价格：¥" + price);
        } else {
            // Nothing to pay for without a price (the club lists open this screen with no extras).
            tv_pay_price.setText("价格：未定");
            bt_pay.setEnabled(false);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    protected String getDefaultTitle() {
        return "活动报名";
    }

    protected String getId() {
        return extra("id");
    }

    /**
     * Runs when the server confirms the payment.
     */
    protected void onPaid() {
    }

    /**
     * Turns a missing extra into "", so callers can test length() and concatenate without null
     * checks.
     */
    protected String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_pay:
                String uid = AppSharedPreferences.getInstance(this).get("uid");
                // The extra values go through Uri.encode, so a space or & in a title cannot split
                // the query. username is sent twice, as username and as name. Extra keys and query
                // keys differ: for example, the card extra is sent as sfz and old is sent as age.
                String url = "http://app.example/appapi/home/pay/dopay?eventid=" + Uri.encode(id)
                        + "&uid=" + uid
                        + "&username=" + Uri.encode(extra("username"))
                        + "&name=" + Uri.encode(extra("username"))
                        + "&sfz=" + Uri.encode(extra("card"))
                        + "&price=" + Uri.encode(price)
                        + "&title=" + Uri.encode(title)
                        + "&city=" + Uri.encode(extra("place"))
                        + "&job=" + Uri.encode(extra("job"))
                        + "&company=" + Uri.encode(extra("company"))
                        + "&hangye=" + Uri.encode(extra("industry"))
                        + "&is_perform=" + Uri.encode(extra("is_perform"))
                        + "&is_shangtai=" + Uri.encode(extra("is_shangtai"))
                        + "&gangwei=" + Uri.encode(extra("work"))
                        + "&age=" + Uri.encode(extra("old"))
                        + "&sex=" + Uri.encode(extra("sex"))
                        + "&shouji=" + Uri.encode(extra("phone"));
                System.out.println("url===================" + url);
                // Disabled before sending, so a second tap cannot submit another order while one
                // is in flight. The handler enables it again when an answer arrives.
                bt_pay.setEnabled(false);
                tv_pay_result.setText("正在提交订单…");
                getHttp(url);
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Enabled again for every answer so the user can retry; the success branch then
            // disables it right after.
            bt_pay.setEnabled(true);
            switch (msg.what) {
                case 1:
                    String content = msg.obj.toString();
                    System.out.println("pay result=============" + content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // A missing success key defaults to "0", so only an explicit "1" counts as
                        // paid. For example, {"success":"1","msg":"ok"} shows 支付成功：ok and calls
                        // onPaid. optString also turns a numeric 1 into "1".
                        String success = jsonObject.optString("success", "0");
                        String info = jsonObject.optString("msg", "");
                        if (success.equals("1")) {
                            tv_pay_result.setText("支付成功" + (info.length() > 0 ? "：" + info : ""));
                            bt_pay.setEnabled(false);
                            onPaid();
                        } else {
                            tv_pay_result.setText("未支付" + (info.length() > 0 ? "：" + info : ""));
                        }
                    } catch (JSONException e) {
                        // A body that is not a JSON object is shown raw after 未支付.
                        tv_pay_result.setText("未支付：" + content);
                    }
                    break;
                case 2:
                    tv_pay_result.setText("网络错误，未支付");
                    break;
            }
        }
    };

    public void getHttp(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on an OkHttp thread, so it only posts to the handler, which runs on
                // the main thread.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is passed on whatever the HTTP status. An error page without success
                // "1" therefore ends up shown as unpaid.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
