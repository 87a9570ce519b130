/*
 * Lets the user pick a category from the string-array resource and carries the pick to
 * GroupDetailActivity. Tapping a row stores that row's string in `sort`; tapping next sends
 * whatever `sort` holds under the "sort" extra, and sort_back closes the screen.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.SortRecyclerAdapter;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

public class SelectSortActivity extends Activity implements View.OnClickListener {


    private RecyclerView mSortView;
    private SortRecyclerAdapter mAdapter;
    private TextView sort_back;
    private TextView next;
    /**
     * Stays "" until a row is tapped, so pressing next first sends an empty category.
     */
    private String sort = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_groupsort);
        mSortView = (RecyclerView) findViewById(R.id.sortlist);
        sort_back = (TextView) findViewById(R.id.sort_back);
        next = (TextView) findViewById(R.id.next);

        sort_back.setOnClickListener(this);
        next.setOnClickListener(this);


        // Declared final so the click listener can map a row position straight to its string, for
        // example position 2 to strs[2].
        final String[] strs= getResources().getStringArray(R.array.sortlist);
        //初始化适配器
        mAdapter = new SortRecyclerAdapter(this,strs);
        //设置列表布局管理器
        mSortView.setLayoutManager(new LinearLayoutManager(this));
        //添加自定义分割线
        mSortView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        //设置Adapter
        mSortView.setAdapter(mAdapter);
        //添加点击事件
        mAdapter.setOnItemClickListener(new SortRecyclerAdapter.OnItemClickListener() {
            // Each tap overwrites `sort`, so the last tapped row wins and there is no way to clear
            // the choice except leaving the screen.
            @Override
            public void onItemClick(View view, int position) {
                // 监听click事件，监听位置position
                sort = strs[position];
                Toast.makeText(SelectSortActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onItemLongClick(View view, int position) {
                // 监听longclick事件，监听位置position
                Toast.makeText(SelectSortActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.next:

               // Starts the next screen without finishing this one, so back returns here with the
               // choice intact.
               Intent intent =new Intent(this, GroupDetailActivity.class);
                intent.putExtra("sort", sort);
                startActivity(intent);
                break;
            case R.id.sort_back:
                finish();

                break;

        }
    }
}
