/*
 * Shows a fixed vertical list of five labels and hands the tapped one back to the activity that
 * started this screen for a result. onCreate builds the list, binds it through WorkSelectAdapter
 * and registers the item listener. A tap puts the label into the result Intent under "selectname"
 * and closes the screen. The back button closes it without calling setResult, so the caller gets a
 * canceled result with no data.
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

//选择公司类型
public class WorkSelect5Activity extends Activity implements
        View.OnClickListener {
    private Button work_select_back5;//返回
    /**
     * Positions reported by this adapter's listener are used as indexes into mWorkSelectList, so
     * the adapter must show items in the same order as the list.
     */
    private WorkSelectAdapter mWorkSelectAdapter;
    private RecyclerView mWorkSelectView;
    private List<SelectBean> mWorkSelectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_select5);
        work_select_back5 = (Button) findViewById(R.id.work_select_back5);
        work_select_back5.setOnClickListener(this);
        mWorkSelectView = (RecyclerView) findViewById(R.id.work_select_list5);
        // 初始化数据
        mWorkSelectList = new ArrayList<SelectBean>();
        SelectBean mSelectBean1 = new SelectBean();
        mSelectBean1.setName("上市公司");
        SelectBean mSelectBean2 = new SelectBean();
        mSelectBean2.setName("国家机关");
        SelectBean mSelectBean3 = new SelectBean();
        mSelectBean3.setName("事业单位");
        SelectBean mSelectBean4 = new SelectBean();
        mSelectBean4.setName("其他");
        SelectBean mSelectBean5 = new SelectBean();
        mSelectBean5.setName("外资企业");
        // Insertion order is display order: position 0 is the first label created above and
        // position 4 the fifth, so reordering these adds changes which label a given row returns.
        mWorkSelectList.add(mSelectBean1);
        mWorkSelectList.add(mSelectBean2);
        mWorkSelectList.add(mSelectBean3);
        mWorkSelectList.add(mSelectBean4);
        mWorkSelectList.add(mSelectBean5);
        mWorkSelectAdapter = new WorkSelectAdapter(this, mWorkSelectList);
        mWorkSelectView.setAdapter(mWorkSelectAdapter);
        // Vertical and not reversed, so item 0 sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mWorkSelectView.setLayoutManager(layoutManager);
        mWorkSelectView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        mWorkSelectAdapter
                .setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Shows the zero-based index, for example "click : 0" for the top row.
                        Toast.makeText(WorkSelect5Activity.this, "click : " + position,
                                Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        // A tap on position 2 returns the third label added above as the
                        // "selectname" extra.
                        returnIntent.putExtra("selectname", mWorkSelectList.get(position).getName());
                        // setResult has to come before finish so the result is delivered when the
                        // screen closes.
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // A long press only shows the index; no result is set and the screen stays
                        // open.
                        Toast.makeText(WorkSelect5Activity.this, "long click : " + position,
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any other id falls through to default
        // and nothing happens.
        switch (v.getId()) {
            case R.id.work_select_back5:
                finish();
                break;
            default:
                break;
        }
    }

}
