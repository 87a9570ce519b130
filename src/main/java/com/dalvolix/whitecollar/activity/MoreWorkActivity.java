/*
 * Shows a work list filled with five identical hard-coded WorkBean entries, with pull-down refresh
 * and scroll-to-end loading that only animate and report status. onCreate builds the list,
 * adapter, layout manager and divider, then attaches the click, refresh and scroll listeners;
 * nothing is fetched or added afterwards. The toolbar search button opens SearchWorkActivity
 * through onClick.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.RefreshFootAdapter;
import com.dalvolix.whitecollar.bean.WorkBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MoreWorkActivity extends Activity implements View.OnClickListener {

    private RecyclerView mworkView;
    private RefreshFootAdapter mWorkAdapter;
    /**
     * Filled with five entries in onCreate and handed to the adapter; nothing here adds to it
     * later.
     */
    private List<WorkBean> mWorkBeanList;
    private SwipeRefreshLayout refreshlayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last visible adapter position, updated in onScrolled and used to decide when the end of the
     * list is reached.
     */
    private int lastVisibleItem;
    private Button search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which is when window features must be set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_work);
        mworkView = (RecyclerView) findViewById(R.id.more_work_list);
        // The search button's clicks are routed to onClick below.
        search = (Button) findViewById(R.id.toolbar_search);
        search.setOnClickListener(this);
        mWorkBeanList = new ArrayList<>();
        // All five beans carry the same sample values, so every row shows the same text.
        WorkBean workBean = new WorkBean();
        workBean.setName("示例集团");
        workBean.setTime("2016-11-3");
        workBean.setAddress("广东-深圳");
        workBean.setPrice("5456");
        workBean.setPerson("交易员");
        WorkBean workBean2 = new WorkBean();
        workBean2.setName("示例集团");
        workBean2.setTime("2016-11-3");
        workBean2.setAddress("广东-深圳");
        workBean2.setPrice("5456");
        workBean2.setPerson("交易员");
        WorkBean workBean3 = new WorkBean();
        workBean3.setName("示例集团");
        workBean3.setTime("2016-11-3");
        workBean3.setAddress("广东-深圳");
        workBean3.setPrice("5456");
        workBean3.setPerson("交易员");
        WorkBean workBean4 = new WorkBean();
        workBean4.setName("示例集团");
        workBean4.setTime("2016-11-3");
        workBean4.setAddress("广东-深圳");
        workBean4.setPrice("5456");
        workBean4.setPerson("交易员");
        WorkBean workBean5 = new WorkBean();
        workBean5.setName("示例集团");
        workBean5.setTime("2016-11-3");
        workBean5.setAddress("广东-深圳");
        workBean5.setPrice("5456");
        workBean5.setPerson("交易员");

        mWorkBeanList.add(workBean);
        mWorkBeanList.add(workBean2);
        mWorkBeanList.add(workBean3);
        mWorkBeanList.add(workBean4);
        mWorkBeanList.add(workBean5);

        refreshlayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下拉圆圈的颜色
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Spinner offset of 24dp converted to pixels for the current display.
        refreshlayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        // The adapter is given mWorkBeanList already holding the five entries.
        mWorkAdapter = new RefreshFootAdapter(this, mWorkBeanList);
        mworkView.setAdapter(mWorkAdapter);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mworkView.setLayoutManager(linearLayoutManager);
        mworkView.addItemDecoration(new DividerItemDecoration(this, 1));


        mWorkAdapter.setOnItemClickListener(new RefreshFootAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Click and long click only show the row position in a toast.
                Toast.makeText(MoreWorkActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(MoreWorkActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });

        //下拉刷新
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("refreshdemo", "invoke onRefresh...");
                // Refresh loads nothing: after 3 seconds it stops the spinner and shows a toast
                // saying five items were updated, while the list stays the same.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.setRefreshing(false);
                        Toast.makeText(MoreWorkActivity.this, "更新了五条数据...", Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
            }
        });

        //上拉加载
        mworkView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True only when scrolling has stopped and the last adapter position is on screen,
                // e.g. getItemCount() 6 with lastVisibleItem 5.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mWorkAdapter.getItemCount()) {

                    // The footer shows LOADING_MORE, then after 2.5 seconds NO_MORE_DATA; no items
                    // are added, so reaching the end again repeats the same sequence.
                    mWorkAdapter
                            .changeMoreStatus(RefreshFootAdapter.LOADING_MORE);
                    new Handler()
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mWorkAdapter
                                            .changeMoreStatus(RefreshFootAdapter.NO_MORE_DATA);

                                }
                            }, 2500);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked on each scroll so the idle check sees the final visible position.
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Only the search button is handled; it opens SearchWorkActivity.
        switch (v.getId()) {
            case R.id.toolbar_search:
                Intent intent = new Intent(MoreWorkActivity.this,SearchWorkActivity.class);
                startActivity(intent);
                break;
        }
    }
}
