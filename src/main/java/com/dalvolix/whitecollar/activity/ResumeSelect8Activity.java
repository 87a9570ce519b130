/*
 * Lets the user choose one of three fixed labels from a divider-separated vertical list and passes
 * the choice back to the activity that launched it. onCreate builds mresumeSelectList, binds it
 * through a WorkSelectAdapter, and registers the click listener last. A tap returns the label at
 * that position in a result Intent under "selectname" with RESULT_OK and closes the screen. The
 * back button closes it with no result.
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

public class ResumeSelect8Activity extends Activity implements View.OnClickListener{

    private Button resume_select_back8;
    private RecyclerView mresumeSelectView;
    /**
     * Source of the rows and of the returned label; a clicked position is used as an index here.
     */
    private List<SelectBean> mresumeSelectList;
    private WorkSelectAdapter mresumeSelectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.resume_select8);

        resume_select_back8 = (Button)findViewById(R.id.resume_select_back8);
        resume_select_back8.setOnClickListener(this);
        mresumeSelectView = (RecyclerView)findViewById(R.id.resume_select_list8);
        //实例化
        mresumeSelectList = new ArrayList<>();
        SelectBean resumeBean = new SelectBean();
        resumeBean.setName("随时到岗");
        SelectBean resumeBean1 = new SelectBean();
        resumeBean1.setName("1周以内");
        SelectBean resumeBean2 = new SelectBean();
        resumeBean2.setName("3周以内");
        //将数据添加到链表中
        mresumeSelectList.add(resumeBean);
        mresumeSelectList.add(resumeBean1);
        mresumeSelectList.add(resumeBean2);
        //设置适配器
        mresumeSelectAdapter = new WorkSelectAdapter(this, mresumeSelectList);
        mresumeSelectView.setAdapter(mresumeSelectAdapter);

        //设置RecyclerView的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Vertical and not reversed, so the first added entry is the top row.
        mresumeSelectView.setLayoutManager(linearLayoutManager);

        mresumeSelectView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //点击后返回所选项
        mresumeSelectAdapter.setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(ResumeSelect8Activity.this,"click : " + position, Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                // A tap on the middle row, position 1, returns "1周以内" under "selectname".
                intent.putExtra("selectname",mresumeSelectList.get(position).getName());
                // Set before finish so the caller's onActivityResult receives it.
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only a toast; no result is set and the screen stays open.
                Toast.makeText(ResumeSelect8Activity.this,"long click : " + position,Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.resume_select_back8:
                // No setResult, so the caller sees RESULT_CANCELED with no selection.
                finish();
                break;
            default:
                break;
        }
    }
}
