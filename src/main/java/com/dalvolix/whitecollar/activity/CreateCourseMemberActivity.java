/*
 * Offers the same four-tier choice as the chat member screen, but sends the chosen price to
 * CoursePayActivity and marks the selection by swapping button backgrounds rather than visibility.
 * Tapping a row stores that tier's price, tapping next sends the last stored price, and tv_back
 * closes the screen. If no row is tapped, next sends the initial 12.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.simcpux.CoursePayActivity;

public class CreateCourseMemberActivity extends Activity implements View.OnClickListener {
    private RelativeLayout rl_one,rl_two,rl_three,rl_four;
    private Button bt_one,bt_two,bt_three,bt_four;
    private TextView next;
    /**
     * Back control in this screen, used in place of a toolbar navigation icon.
     */
    private TextView tv_back;

    /**
     * Starts at 12, the first row's price, so next always has a value to send; the rows set 12,
     * 30, 60 or 108.
     */
    private int price = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        // Inflates the same layout resource as the chat member screen, so that layout must also
        // contain tv_back, or the lookup below returns null and the listener call fails.
        setContentView(R.layout.activity_create_chat_member);


        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_four = (RelativeLayout) findViewById(R.id.rl_four);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        rl_three.setOnClickListener(this);
        rl_four.setOnClickListener(this);
        bt_one = (Button) findViewById(R.id.bt_one);
        bt_two = (Button) findViewById(R.id.bt_two);
        bt_three = (Button) findViewById(R.id.bt_three);
        bt_four = (Button) findViewById(R.id.bt_four);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Row taps update both the marker and the price together, so what is highlighted always
        // matches what next will send.
        switch (view.getId()){
            case R.id.rl_one:
                setViewBackground(bt_one);
                price = 12;
                break;
            case R.id.rl_two:
                setViewBackground(bt_two);
                price = 30;
                break;
            case R.id.rl_three:
                setViewBackground(bt_three);
                price = 60;
                break;
            case R.id.rl_four:
                setViewBackground(bt_four);
                price = 108;
                break;
            case R.id.next:
                String strname = "zz";
                String strsex = "男";
                String strold = "27";
                String strphone = "";
                String strplace = "";

                // All extras are strings; with the fourth row chosen, price arrives as "108".
                // Username, sex and age come from the fixed locals above, and the remaining
                // profile keys are sent empty.
                Intent intent = new Intent(this, CoursePayActivity.class);
                intent.putExtra("username",strname);
                intent.putExtra("sex",strsex);
                intent.putExtra("phone",strphone);
                intent.putExtra("old",strold);
                intent.putExtra("place",strplace);
                intent.putExtra("card","");
                intent.putExtra("industry","");
                intent.putExtra("work","");
                intent.putExtra("job","");
                intent.putExtra("company","");
                intent.putExtra("is_perform","");
                intent.putExtra("is_shangtai","");
                intent.putExtra("id","5");
                intent.putExtra("price",""+price);
                intent.putExtra("title","开通会员");
                startActivity(intent);

                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Gives all four buttons the sl_bg2 background and then gives the passed one sl_bg1. The reset
     * must come before the highlight, because the passed button is one of the four and would
     * otherwise lose its sl_bg1.
     */
    public void setViewBackground(Button bt){
        bt_one.setBackgroundResource(R.drawable.sl_bg2);
        bt_two.setBackgroundResource(R.drawable.sl_bg2);
        bt_three.setBackgroundResource(R.drawable.sl_bg2);
        bt_four.setBackgroundResource(R.drawable.sl_bg2);
        bt.setBackgroundResource(R.drawable.sl_bg1);
    }
}
