/*
 * Shows a join form with a gender choice and eight text fields, and finishes when the back label
 * is tapped. onCreate loads the join_detail layout without a title bar and looks up the back
 * label, radio group and text fields. Checking the man or woman button shows a long toast with the
 * matching character.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;

public class JoinActivity extends FragmentActivity implements View.OnClickListener{
private RadioGroup join_detail_rg;
private RadioButton join_detail_man, join_detail_woman;
private CheckBox join_detail_sex1;
private EditText join_detail_name, join_detail_phone, join_detail_card, join_detail_place, join_detail_profe,
                 join_detail_education, join_detail_height, join_detail_income;
private TextView join_detail_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after the content is set
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.join_detail);

        // The back label is kept only as a final local. After this method, the click listener
        // registration is what ties it to the activity.
        final TextView toolbar_back = (TextView) findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(this);

        join_detail_rg = (RadioGroup) findViewById(R.id.join_detail_rg);
        join_detail_man = (RadioButton) findViewById(R.id.join_detail_man);
        join_detail_woman = (RadioButton) findViewById(R.id.join_detail_woman);
        join_detail_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == join_detail_man.getId()) {
                    Toast.makeText(JoinActivity.this, "男", Toast.LENGTH_LONG).show();
                }
                if (i == join_detail_woman.getId()) {
                    Toast.makeText(JoinActivity.this, "女", Toast.LENGTH_LONG).show();
                }
            }
        });

        join_detail_name = (EditText) findViewById(R.id.join_detail_name);
        join_detail_phone = (EditText) findViewById(R.id.join_detail_phone);
        join_detail_card = (EditText) findViewById(R.id.join_detail_card);
        join_detail_place = (EditText) findViewById(R.id.join_detail_place);
        join_detail_profe = (EditText) findViewById(R.id.join_detail_profe);
        join_detail_education = (EditText) findViewById(R.id.join_detail_education);
        join_detail_height = (EditText) findViewById(R.id.join_detail_height);
        join_detail_income = (EditText) findViewById(R.id.join_detail_income);



    }

    @Override
    public void onClick(View v) {
        // In the code shown, only the back label is registered with this listener, so toolbar_back
        // is the only case that can arrive here.
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
}
