/*
 * Presents five fixed range labels in a vertical list with dividers and returns the one tapped to
 * the calling activity. The list built in onCreate feeds both the WorkSelectAdapter and the click
 * listener. The listener looks up the tapped position, puts that label in a result Intent under
 * "selectname", sets RESULT_OK and finishes. Leaving through the back button sets no result.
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

public class ResumeSelect5Activity extends Activity implements View.OnClickListener{

    private Button resume_select_back5;
    private RecyclerView mresumeSelectView;
    /**
     * Used by the adapter for display and by onItemClick for lookup, so its order must match the
     * rows shown.
     */
    private List<SelectBean> mresumeSelectList;
    private WorkSelectAdapter mresumeSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView; requesting the feature afterwards fails at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.resume_select5);

        resume_select_back5 = (Button)findViewById(R.id.resume_select_back5);
        resume_select_back5.setOnClickListener(this);
        mresumeSelectView = (RecyclerView)findViewById(R.id.resume_select_list5);
        //实例化
        mresumeSelectList = new ArrayList<>();
        SelectBean resumeBean = new SelectBean();
        resumeBean.setName("1000以下");
        SelectBean resumeBean1 = new SelectBean();
        resumeBean1.setName("1000-1999");
        SelectBean resumeBean2 = new SelectBean();
        resumeBean2.setName("2999-4999");
        SelectBean resumeBean3 = new SelectBean();
        resumeBean3.setName("4500-6000");
        SelectBean resumeBean4 = new SelectBean();
        resumeBean4.setName("6000-7999");
        //将数据添加到链表中
        mresumeSelectList.add(resumeBean);
        mresumeSelectList.add(resumeBean1);
        mresumeSelectList.add(resumeBean2);
        mresumeSelectList.add(resumeBean3);
        mresumeSelectList.add(resumeBean4);
        //设置适配器
        mresumeSelectAdapter = new WorkSelectAdapter(this, mresumeSelectList);
        mresumeSelectView.setAdapter(mresumeSelectAdapter);

        //设置RecyclerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // VERTICAL with reverseLayout false, so index 0 is the top row and positions count
        // downward.
        mresumeSelectView.setLayoutManager(linearLayoutManager);

        mresumeSelectView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //点击后返回所选项
        mresumeSelectAdapter.setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(ResumeSelect5Activity.this,"click : " + position, Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                // The label, not the index, is returned: tapping the top row sends "1000以下" under
                // "selectname".
                intent.putExtra("selectname",mresumeSelectList.get(position).getName());
                // Must happen before finish so the caller's onActivityResult gets RESULT_OK
                // together with this Intent.
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Long press gives feedback only and neither sets a result nor closes the screen.
                Toast.makeText(ResumeSelect5Activity.this,"long click : " + position,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resume_select_back5:
                // No setResult here, so the caller sees the default RESULT_CANCELED with no data.
                finish();
                break;
            default:
                break;
        }
    }
}
