/*
 * Shows a vertical, scrollable list of resume entries with pull-to-refresh at the top and a
 * load-more footer state at the bottom, plus a search button that opens SearchResumeActivity.
 * onCreate builds the list, hands it to ResumeRefreshFootAdapter and wires three listeners: item
 * clicks, the SwipeRefreshLayout refresh, and a scroll listener. The scroll listener shares
 * lastVisibleItem between its two callbacks: onScrolled records it and onScrollStateChanged reads
 * it once scrolling stops. Refresh and load-more both end through delayed Handler posts on the
 * main thread, not through any data result.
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
import com.dalvolix.whitecollar.adapter.ResumeRefreshFootAdapter;
import com.dalvolix.whitecollar.bean.ResumeBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ResumeActivity extends Activity implements View.OnClickListener{
    private RecyclerView mResumeView;
    private ResumeRefreshFootAdapter mResumeAdapter;
    private Button search;
    private List<ResumeBean> mResumeBeanList;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout refreshlayout;
    /**
     * Adapter position of the last visible row, written by onScrolled and read by
     * onScrollStateChanged; it stays 0 until the first scroll event, and it becomes -1 when the
     * layout manager finds no visible row.
     */
    private int lastVisibleItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_resume);
        mResumeView=(RecyclerView)findViewById(R.id.resume_list);
        search=(Button)findViewById(R.id.toolbar_search);
        search.setOnClickListener(this);
        // Five entries with identical field values are built in code, and the adapter is given
        // this same list object.
        mResumeBeanList=new ArrayList<>();
        ResumeBean ResumeBean1=new ResumeBean();
        ResumeBean1.setName("刘德华");
        ResumeBean1.setSex("/男");
        ResumeBean1.setAddress("广东-深圳");
        ResumeBean1.setOld("/56");
        ResumeBean1.setExperience("5年");
        ResumeBean1.setWork("人事总监");
        ResumeBean ResumeBean2=new ResumeBean();
        ResumeBean2.setName("刘德华");
        ResumeBean2.setSex("/男");
        ResumeBean2.setAddress("广东-深圳");
        ResumeBean2.setOld("/56");
        ResumeBean2.setExperience("5年");
        ResumeBean2.setWork("人事总监");
        ResumeBean ResumeBean3=new ResumeBean();
        ResumeBean3.setName("刘德华");
        ResumeBean3.setSex("/男");
        ResumeBean3.setAddress("广东-深圳");
        ResumeBean3.setOld("/56");
        ResumeBean3.setExperience("5年");
        ResumeBean3.setWork("人事总监");
        ResumeBean ResumeBean4=new ResumeBean();
        ResumeBean4.setName("刘德华");
        ResumeBean4.setSex("/男");
        ResumeBean4.setAddress("广东-深圳");
        ResumeBean4.setOld("/56");
        ResumeBean4.setExperience("5年");
        ResumeBean4.setWork("人事总监");
        ResumeBean ResumeBean5=new ResumeBean();
        ResumeBean5.setName("刘德华");
        ResumeBean5.setSex("/男");
        ResumeBean5.setAddress("广东-深圳");
        ResumeBean5.setOld("/56");
        ResumeBean5.setExperience("5年");
        ResumeBean5.setWork("人事总监");
        mResumeBeanList.add(ResumeBean1);
        mResumeBeanList.add(ResumeBean2);
        mResumeBeanList.add(ResumeBean3);
        mResumeBeanList.add(ResumeBean4);
        mResumeBeanList.add(ResumeBean5);

        refreshlayout=(SwipeRefreshLayout) this.findViewById(R.id.refreshlayout);
        refreshlayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner starts at offset 0 and ends 24dp down, converted to pixels for the current
        // screen; at a density of 2.0 that is 48 px, and the int cast truncates the float result.
        refreshlayout.setProgressViewOffset(false, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, getResources().getDisplayMetrics()));
        mResumeAdapter=new ResumeRefreshFootAdapter(this,mResumeBeanList);
        mResumeView.setAdapter(mResumeAdapter);
        linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // The same LinearLayoutManager instance is kept in a field so the scroll listener can ask
        // it for visible positions.
        mResumeView.setLayoutManager(linearLayoutManager);
        mResumeView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        //item点击事件
        mResumeAdapter.setOnItemClickListener(new ResumeRefreshFootAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(ResumeActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(ResumeActivity.this,"long click : "+position,Toast.LENGTH_SHORT).show();
            }
        });
        //下拉刷新
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("devuser", "invoke onRefresh...");
                // 显示圆圈
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the spinner; without this call SwipeRefreshLayout keeps showing
                        // it, because refreshing stays true until it is set false.
                        refreshlayout.setRefreshing(false);
                        Toast.makeText(ResumeActivity.this,"更新了五条数据...",Toast.LENGTH_SHORT).show();
                    }
                },3000);
            }
        });
        //上拉加载
        mResumeView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped and the last visible row is the adapter's
                // final position: with a getItemCount() of 6, lastVisibleItem must be 5. With no
                // items and no visible row, -1 + 1 equals 0, so the branch also runs.
                if(    newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mResumeAdapter.getItemCount() ){

                    // Hands the adapter LOADING_MORE at once and, through the delayed post below,
                    // NO_MORE_DATA 2500 ms later; nothing is appended to the list here.
                    mResumeAdapter.changeMoreStatus(ResumeRefreshFootAdapter.LOADING_MORE);//改变搜索状态为正在加载
                    //没有数据
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mResumeAdapter.changeMoreStatus(ResumeRefreshFootAdapter.NO_MORE_DATA);
                        }
                    },2500);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //得到当前最后一个可见item的位置。
                lastVisibleItem=linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the search button is registered with this listener, so any other id falls through
        // to default.
        switch (v.getId()){
            case R.id.toolbar_search:
                // Started without a request code, so nothing comes back to this activity.
                Intent intent = new Intent(ResumeActivity.this,SearchResumeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
