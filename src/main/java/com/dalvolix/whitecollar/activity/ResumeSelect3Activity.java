/*
 * Shows five work-experience thresholds, from one year and up to five years and up, and returns
 * the tapped one to its caller. A tap puts the item text under "selectname", sets RESULT_OK and
 * finishes; a long press only shows a toast. The back button finishes without a result, which
 * gives the caller RESULT_CANCELED.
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

public class ResumeSelect3Activity extends Activity implements View.OnClickListener{
    private RecyclerView mresumeSelectView;
    private WorkSelectAdapter mresumeSelectAdapter;
    private List<SelectBean> mresumeSelectList;
    private Button resume_select_back3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since feature requests fail once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resume_select3);
        resume_select_back3=(Button)findViewById(R.id.resume_select_back3);
        resume_select_back3.setOnClickListener(this);
        mresumeSelectView=(RecyclerView)findViewById(R.id.resume_select_list3);
        // The list is filled in ascending order, so position n holds the threshold for n+1 years.
        mresumeSelectList=new ArrayList<>();
        SelectBean resumeBean=new SelectBean();
        resumeBean.setName("1年以上");
        SelectBean resumeBean2=new SelectBean();
        resumeBean2.setName("2年以上");
        SelectBean resumeBean3=new SelectBean();
        resumeBean3.setName("3年以上");
        SelectBean resumeBean4=new SelectBean();
        resumeBean4.setName("4年以上");
        SelectBean resumeBean5=new SelectBean();
        resumeBean5.setName("5年以上");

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
                Toast.makeText(ResumeSelect3Activity.this, "click : " + position, Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                // Position 0 returns the first entry's text unchanged, so the caller receives the
                // string and not the position.
                intent.putExtra("selectname",mresumeSelectList.get(position).getName());
                // setResult comes before finish so the result reaches the caller.
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(ResumeSelect3Activity.this,"long click : "+position,Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resume_select_back3:
                // Closes with the default RESULT_CANCELED and no data.
                finish();
                break;
            default:break;
        }
    }
}
