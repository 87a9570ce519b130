/*
 * Lets the user pick one of four membership tiers and then opens MemberPayActivity with the chosen
 * price. Tapping a tier row makes only that row's button visible and stores the tier's price in
 * the price field. Tapping next reads that field, so the last tier tapped wins; if no tier was
 * tapped, the price stays at its initial 12.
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

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.simcpux.MemberPayActivity;

public class CreateChatMemberActivity extends Activity implements View.OnClickListener {
    private RtlToolbar mToolbar;
    private RelativeLayout rl_one,rl_two,rl_three,rl_four;
    private Button bt_one,bt_two,bt_three,bt_four;
    private TextView next;

    /**
     * Price of the selected tier. It starts at the first tier's 12 so that next still sends a
     * value when nothing was chosen; the rows set 12, 30, 60 or 108.
     */
    private int price = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_create_chat_member);

        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        // The toolbar's navigation icon closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_one = (RelativeLayout) findViewById(R.id.rl_one);
        rl_two = (RelativeLayout) findViewById(R.id.rl_two);
        rl_three = (RelativeLayout) findViewById(R.id.rl_three);
        rl_four = (RelativeLayout) findViewById(R.id.rl_four);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        rl_three.setOnClickListener(this);
        rl_four.setOnClickListener(this);
        // The four buttons only serve as selection markers that are shown or hidden; no click
        // listener is set on them here.
        bt_one = (Button) findViewById(R.id.bt_one);
        bt_two = (Button) findViewById(R.id.bt_two);
        bt_three = (Button) findViewById(R.id.bt_three);
        bt_four = (Button) findViewById(R.id.bt_four);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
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

                // Every extra is a string, including id and price. The price is turned into text
                // by concatenation, so choosing the third row sends "60". Username, sex and age
                // come from the fixed locals above, and the other profile keys are sent empty.
                Intent intent = new Intent(this, MemberPayActivity.class);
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
            default:
                break;
        }
    }

    /**
     * Hides all four tier buttons and then shows the passed one, so only the selected tier's
     * marker stays visible. The hide step must run first, because the passed button is itself one
     * of the four.
     */
    public void setViewBackground(Button bt){
        bt_one.setVisibility(View.INVISIBLE);
        bt_two.setVisibility(View.INVISIBLE);
        bt_three.setVisibility(View.INVISIBLE);
        bt_four.setVisibility(View.INVISIBLE);
        bt.setVisibility(View.VISIBLE);
    }
}
