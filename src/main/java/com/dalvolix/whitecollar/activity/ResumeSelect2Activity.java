/*
 * Runs the first step of a two-step pick: it lists five job categories, and a tap on any of them
 * opens ResumeSelect2DetailActivity for a result. When the detail screen returns RESULT_OK,
 * onActivityResult copies its "selectname" extra into a new Intent, returns that with RESULT_OK to
 * this activity's own caller and finishes. The caller therefore receives the detail choice as if
 * it had been picked here. The tapped category itself is not passed on, and the same detail screen
 * opens for every position.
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

public class ResumeSelect2Activity extends Activity implements View.OnClickListener{
    private RecyclerView mresumeSelectView;
    private WorkSelectAdapter mresumeSelectAdapter;
    private List<SelectBean> mresumeSelectList;
    private Button resume_select_back2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resume_select2);
        resume_select_back2=(Button)findViewById(R.id.resume_select_back2);
        resume_select_back2.setOnClickListener(this);
        mresumeSelectView=(RecyclerView)findViewById(R.id.resume_select_list2);
        mresumeSelectList=new ArrayList<>();
        SelectBean resumeBean=new SelectBean();
        resumeBean.setName("通信技术开发及应用");
        SelectBean resumeBean2=new SelectBean();
        resumeBean2.setName("会计/金融/银行/保险");
        SelectBean resumeBean3=new SelectBean();
        resumeBean3.setName("建筑/房地产");
        SelectBean resumeBean4=new SelectBean();
        resumeBean4.setName("人事/行政/高级管理");
        SelectBean resumeBean5=new SelectBean();
        resumeBean5.setName("广告/市场/媒体/艺术");

        mresumeSelectList.add(resumeBean);
        mresumeSelectList.add(resumeBean2);
        mresumeSelectList.add(resumeBean3);
        mresumeSelectList.add(resumeBean4);
        mresumeSelectList.add(resumeBean5);
        mresumeSelectAdapter=new WorkSelectAdapter(this,mresumeSelectList);
        mresumeSelectView.setAdapter(mresumeSelectAdapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mresumeSelectView.setLayoutManager(linearLayoutManager);
        mresumeSelectView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        mresumeSelectAdapter.setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(ResumeSelect2Activity.this, "click : " + position, Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(ResumeSelect2Activity.this,ResumeSelect2DetailActivity.class);
                // Request code 0 is never checked, because onActivityResult switches on the result
                // code alone.
                startActivityForResult(intent,0);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(ResumeSelect2Activity.this,"long click : "+position,Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the RESULT_CANCELED from the detail screen's
        // back button, leaves this list open for another tap.
        switch (resultCode){
            case RESULT_OK:
                // The detail activity is the only one started for a result here, and on RESULT_OK
                // it always attaches an Intent with this extra, so data is non-null.
                String name1=data.getStringExtra("selectname");
                // A fresh Intent carries only the forwarded name under the same key, so callers
                // read one key whichever step made the choice.
                Intent intent=new Intent();
                intent.putExtra("selectname",name1);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resume_select_back2:
                // Leaving here without a result gives the caller RESULT_CANCELED.
                finish();
                break;
            default:break;
        }
    }

}
