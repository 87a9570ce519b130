/*
 * Shows a fixed list of five HR circle entries built in code, with no network call. onCreate fills
 * mHRBeanList, binds it through a Work_HRAdapter in a vertical list, and handles the back button
 * through the activity's own onClick.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.Work_HRAdapter;
import com.dalvolix.whitecollar.bean.HRBean;

import java.util.ArrayList;
import java.util.List;

public class Work_HRActivity extends Activity implements View.OnClickListener {
    private RecyclerView mHRView;
    private Work_HRAdapter mAdapter;
    private List<HRBean> mHRBeanList;
    private Button work_hr_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_work_hr);
        work_hr_back=(Button)findViewById(R.id.work_hr_back);
        work_hr_back.setOnClickListener(this);

        mHRView=(RecyclerView)findViewById(R.id.work_hr_list);
        // All five beans carry the same title and member-count text, and they are added in reverse
        // order starting with hrbe5, which makes no visible difference since their content is
        // identical.
        mHRBeanList=new ArrayList<>();
        HRBean hrbe1=new HRBean();
        hrbe1.setTitle("互联网HR交友圈");
        hrbe1.setPersonCount("圈子人数：5");

        HRBean hrbe2=new HRBean();
        hrbe2.setTitle("互联网HR交友圈");
        hrbe2.setPersonCount("圈子人数：5");

        HRBean hrbe3=new HRBean();
        hrbe3.setTitle("互联网HR交友圈");
        hrbe3.setPersonCount("圈子人数：5");

        HRBean hrbe4=new HRBean();
        hrbe4.setTitle("互联网HR交友圈");
        hrbe4.setPersonCount("圈子人数：5");

        HRBean hrbe5=new HRBean();
        hrbe5.setTitle("互联网HR交友圈");
        hrbe5.setPersonCount("圈子人数：5");

        mHRBeanList.add(hrbe5);
        mHRBeanList.add(hrbe4);
        mHRBeanList.add(hrbe3);
        mHRBeanList.add(hrbe2);
        mHRBeanList.add(hrbe1);

        mAdapter=new Work_HRAdapter(this, mHRBeanList);
        mHRView.setAdapter(mAdapter);
        LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        mHRView.setLayoutManager(mLinearLayoutManager);

        // A tap opens WorkHRdetailActivity with no extras, so every row leads to the same screen.
        // A long press only shows a toast with the row position, for example "long click : 2" for
        // the third row.
        mAdapter.setOnItemClickListener(new Work_HRAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(Work_HRActivity.this,WorkHRdetailActivity.class);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(Work_HRActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();

            }
        });

    }
    @Override
    public void onClick(final View v) {
        // Only work_hr_back is registered with this listener, so any other id falls through the
        // switch unhandled.
        switch (v.getId()) {
            case R.id.work_hr_back:
                finish();
                break;
        }
    }

}
