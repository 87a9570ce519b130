/*
 * Shows a vertical list of five fixed sample profile entries built in memory. Item taps and long
 * presses echo the position in a toast, and a back button closes the screen. The list is filled
 * before the adapter is attached, and the adapter reports click positions in list order.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.HRDetailAdapter;
import com.dalvolix.whitecollar.bean.HRDetailBean;

import java.util.ArrayList;
import java.util.List;

public class WorkHRdetailActivity extends Activity implements View.OnClickListener {

    private RecyclerView mHRDetailView;
    private List<HRDetailBean> mHRDetailList;
    private HRDetailAdapter mAdapter;
    private Button workhr_detail_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_workhr_detail);

        mHRDetailView = (RecyclerView) findViewById(R.id.workhr_detail_list);
        workhr_detail_back = (Button) findViewById(R.id.workhr_detail_back);
        workhr_detail_back.setOnClickListener(this);
        // Five beans with identical field values are added in reverse creation order, 5 down to 1.
        // The order only shows once their values differ.
        mHRDetailList = new ArrayList<>();
        HRDetailBean personBean1 = new HRDetailBean();
        personBean1.setName("刘德华");
        personBean1.setOld("55岁");
        personBean1.setCompany("Example Co., Ltd.");
        personBean1.setFoucsPerson("被关注人数：1");
        personBean1.setFriends("好友：3");

        HRDetailBean personBean2 = new HRDetailBean();
        personBean2.setName("刘德华");
        personBean2.setOld("55岁");
        personBean2.setCompany("Example Co., Ltd.");
        personBean2.setFoucsPerson("被关注人数：1");
        personBean2.setFriends("好友：3");

        HRDetailBean personBean3 = new HRDetailBean();
        personBean3.setName("刘德华");
        personBean3.setOld("55岁");
        personBean3.setCompany("Example Co., Ltd.");
        personBean3.setFoucsPerson("被关注人数：1");
        personBean3.setFriends("好友：3");

        HRDetailBean personBean4 = new HRDetailBean();
        personBean4.setName("刘德华");
        personBean4.setOld("55岁");
        personBean4.setCompany("Example Co., Ltd.");
        personBean4.setFoucsPerson("被关注人数：1");
        personBean4.setFriends("好友：3");

        HRDetailBean personBean5 = new HRDetailBean();
        personBean5.setName("刘德华");
        personBean5.setOld("55岁");
        personBean5.setCompany("Example Co., Ltd.");
        personBean5.setFoucsPerson("被关注人数：1");
        personBean5.setFriends("好友：3");

        // Position 0 holds personBean5 and position 4 holds personBean1.
        mHRDetailList.add(personBean5);
        mHRDetailList.add(personBean4);
        mHRDetailList.add(personBean3);
        mHRDetailList.add(personBean2);
        mHRDetailList.add(personBean1);

        // The adapter gets the already-filled list, so all five entries are present when it is
        // attached.
        mAdapter = new HRDetailAdapter(this, mHRDetailList);
        mHRDetailView.setAdapter(mAdapter);
        // A vertical, non-reversed layout, so item 0 sits at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mHRDetailView.setLayoutManager(linearLayoutManager);
        mAdapter.setOnItemClickListener(new HRDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are zero-based, so tapping the top item shows click : 0 and the bottom
                // one shows click : 4.
                Toast.makeText(WorkHRdetailActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(WorkHRdetailActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and any other id falls through
        // without action.
        switch (v.getId()){
            case R.id.workhr_detail_back:
                finish();
                break;
        }
    }
}
