/*
 * Second step of the category pick started by ResumeSelect2Activity: it shows five job titles and
 * returns the tapped one. A tap stores the title under "selectname", sets RESULT_OK and finishes,
 * which makes ResumeSelect2Activity forward the title to its own caller and close. The back button
 * finishes with no result, so ResumeSelect2Activity receives RESULT_CANCELED and stays on its
 * list.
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
import com.dalvolix.whitecollar.adapter.WorkSelectAdapter;
import com.dalvolix.whitecollar.bean.SelectBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ResumeSelect2DetailActivity extends Activity implements View.OnClickListener{
    private RecyclerView mWorkSelectView;
    private WorkSelectAdapter mWorkSelectAdapter;
    private List<SelectBean> mWorkSelectList;
    private Button work_select_detail_back2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_select2_detail);
        work_select_detail_back2=(Button)findViewById(R.id.work_select_detail_back2);
        work_select_detail_back2.setOnClickListener(this);
        mWorkSelectView=(RecyclerView)findViewById(R.id.work_select_detail_list2);
        // This list is both the adapter's data and the lookup for click positions.
        mWorkSelectList=new ArrayList<>();
        SelectBean workBean=new SelectBean();
        workBean.setName("高级软件工程师");
        SelectBean workBean2=new SelectBean();
        workBean2.setName("软件UI设计师");
        SelectBean workBean3=new SelectBean();
        workBean3.setName("需求工程师");
        SelectBean workBean4=new SelectBean();
        workBean4.setName("系统工程师");
        SelectBean workBean5=new SelectBean();
        workBean5.setName("ERP技术开发");

        mWorkSelectList.add(workBean);
        mWorkSelectList.add(workBean2);
        mWorkSelectList.add(workBean3);
        mWorkSelectList.add(workBean4);
        mWorkSelectList.add(workBean5);

        mWorkSelectAdapter=new WorkSelectAdapter(this,mWorkSelectList);
        mWorkSelectView.setAdapter(mWorkSelectAdapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mWorkSelectView.setLayoutManager(linearLayoutManager);
        mWorkSelectView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        mWorkSelectAdapter.setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(ResumeSelect2DetailActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                // Position 4, for example, returns the fifth title; the key must match the one
                // ResumeSelect2Activity reads.
                intent.putExtra("selectname",mWorkSelectList.get(position).getName());
                // The result is set before finish so it is delivered when the activity closes.
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press only shows a toast and sends nothing back.
                Toast.makeText(ResumeSelect2DetailActivity.this,"long click : "+position,Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.work_select_detail_back2:
                // Finishing without setResult yields RESULT_CANCELED, which ResumeSelect2Activity
                // does not act on.
                finish();
                break;
            default:break;
        }
    }

}
