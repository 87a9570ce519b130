/*
 * Collects a sign-up form (name, age, phone, place, sex and two yes/no choices), checks it, then
 * either submits it at once or hands it to PayActivity for payment. onCreate reads id, price and
 * title from the launching intent and wires radio listeners that store each choice in string
 * fields. onClick reads those fields at submit time. When price is exactly "0.00", getHttp sends
 * the form as a GET query on an OkHttp background thread and posts the reply to mHandler, which
 * finishes the activity on the main thread.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.simcpux.PayActivity;
import com.dalvolix.whitecollar.utils.DatasUtil;
import com.dalvolix.whitecollar.utils.PhoneFormatCheckUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActTablefourActivity extends Activity implements View.OnClickListener {
    private RtlToolbar mToolbar;
    private EditText username;
    private EditText old;
    private EditText phone;
    private EditText place;
    private Button submit;
    /**
     * id, price and title are overwritten in onCreate from intent extras; getStringExtra gives
     * null for any extra the caller did not set.
     */
    private String id="";
    private RadioGroup rg1 = null;
    private RadioButton yes = null;
    private RadioButton no = null;
    private RadioGroup rg2 = null;
    private RadioButton yes2 = null;
    private RadioButton no2 = null;

    /**
     * Hold "1" for yes and "0" for no once an option is checked; until then they stay empty and
     * are sent empty.
     */
    private String   is_perform="";
    private  String is_shangtai="";
    private String price="";
    private String title="";
    private RadioButton femaleRadioButton,maleRadioButton;
    /**
     * Defaults to "1", the male value, so a user who never touches the sex group is submitted as
     * "1"; checking female sets "2".
     */
    private String sex="1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_act_table_four);
        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        username=findViewById(R.id.username);
        old=findViewById(R.id.old);
        phone=findViewById(R.id.phone);
        place=findViewById(R.id.place);
        submit=findViewById(R.id.submit);
        submit.setOnClickListener(this);

        rg1 = findViewById(R.id.rg1);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Compares the checked id with the two buttons; any other id leaves is_perform
                // unchanged.
                if (yes.getId() == i) {
                    Toast.makeText(ActTablefourActivity.this, "yes", Toast.LENGTH_SHORT).show();
                    is_perform="1";
                } else if (no.getId() == i) {
                    Toast.makeText(ActTablefourActivity.this, "no", Toast.LENGTH_SHORT).show();
                    is_perform="0";
                }
            }
        });
        rg2 = findViewById(R.id.rg2);
        yes2 = findViewById(R.id.yes2);
        no2 = findViewById(R.id.no2);
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (yes2.getId() == i) {
                    Toast.makeText(ActTablefourActivity.this, "yes2", Toast.LENGTH_SHORT).show();
                    is_shangtai="1";
                } else if (no2.getId() == i) {
                    Toast.makeText(ActTablefourActivity.this, "no2", Toast.LENGTH_SHORT).show();
                    is_shangtai="0";
                }
            }
        });


        // Read after the views are bound; onClick uses price, so the caller must supply it.
        Intent intent=getIntent();
        id=intent.getStringExtra("id");
        price=intent.getStringExtra("price");
        title=intent.getStringExtra("title");

        RadioGroup group = (RadioGroup)this.findViewById(R.id.radioGroup);
        femaleRadioButton=(RadioButton)this.findViewById(R.id.radioFemale);
        maleRadioButton=(RadioButton)this.findViewById(R.id.radioMale);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Reads the group's current checked id; an id matching neither case leaves sex as
                // it was.
                int radioButtonId = arg0.getCheckedRadioButtonId();
                switch (radioButtonId){
                    case R.id.radioMale:
                        sex="1";
                        break;
                    case R.id.radioFemale:
                        sex="2";
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the submit button registers this listener.
        switch (view.getId()){
            case R.id.submit:
                String strname=username.getText().toString();
                String strold=old.getText().toString();
                String strphone=phone.getText().toString();
                String strplace=place.getText().toString();
                // Checks run in order: name, age, phone present, phone format. The first failure
                // shows a toast and returns, so nothing is sent. Place is not checked and may be
                // empty.
                if(TextUtils.isEmpty(strname)){
                    ToastUtils.showToast("请填写姓名");
                    return;
                }
                if(TextUtils.isEmpty(strold)){
                    ToastUtils.showToast("请填写年龄");
                    return;
                }
                if(TextUtils.isEmpty(strphone)){
                    ToastUtils.showToast("请填写手机号");
                    return;
                }
                if(!PhoneFormatCheckUtils.isPhoneLegal(strphone)){
                    ToastUtils.showToast("请填写正确的手机号码");
                    return;
                }
                // Exact string match, so only the text "0.00" takes the direct-submit path; "0" or
                // "0.0" would go to PayActivity.
                if(price.equals("0.00")){
                    String uid= DatasUtil.getInstance().curUser.getId();
                    DatasUtil.getInstance().curUser.getName();

                    // User-typed values pass through Uri.encode, e.g. a place "New Town" becomes
                    // "New%20Town" and age "25" stays "25". Fields the form lacks are sent as
                    // empty parameters.
                    String tmpurl="&city="+Uri.encode(strplace)+"&job=&company=&hangye=&is_perform="+is_perform+"&is_shangtai="+is_shangtai+"&gangwei=&age="+Uri.encode(strold)+"&sex="+sex+"&shouji="+Uri.encode(strphone);
                    // uid comes from the current user held by DatasUtil. The typed name is sent
                    // twice, as username and as name.
                    String url="http://app.example/appapi/home/pay/dopay?eventid="+id+"&uid="+uid+"&username="+Uri.encode(strname)+"&name="+Uri.encode(strname)+"&sfz=&price="+price+"&title="+title+tmpurl;
                    System.out.println("url==================="+url);
                    getHttp(url);
                }else{
                    // The paid path sends the same fields as extras, with card, industry, work,
                    // job and company as empty strings. This activity stays open underneath.
                    Intent intent=new Intent(this,PayActivity.class);
                    intent.putExtra("username",strname);
                    intent.putExtra("sex",sex);
                    intent.putExtra("phone",strphone);
                    intent.putExtra("old",strold);
                    intent.putExtra("place",strplace);

                    intent.putExtra("card","");
                    intent.putExtra("industry","");
                    intent.putExtra("work","");
                    intent.putExtra("job","");
                    intent.putExtra("company","");
                    intent.putExtra("is_perform",is_perform);
                    intent.putExtra("is_shangtai",is_shangtai);
                    intent.putExtra("id",id);
                    intent.putExtra("price",price);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
                break;
        }
    }

    public void getHttp(String url){
        // A new client is built per call. enqueue returns at once and runs the callbacks on an
        // OkHttp worker thread, so UI work must go through mHandler.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is closed and dropped; the activity stays open and the user sees
                // nothing.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // string() reads and consumes the whole body on the worker thread before the
                // result is handed to the main thread.
                String res=response.body().string();
                Message msg = Message.obtain();
                // What value 1 is the only code mHandler acts on.
                msg.what =1;
                msg.obj=res;
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * The no-argument Handler binds to the thread that builds the activity, which is Android's
     * main thread, so handleMessage can call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // The body is printed but not parsed, so any reply that reaches here closes
                    // the form.
                    String content=msg.obj.toString();
                    System.out.println("activity result============="+content);
                    finish();
                    break;
            }
        }
    };
}
