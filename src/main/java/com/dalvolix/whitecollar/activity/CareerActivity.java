/*
 * Shows a career screen with a back button, two tab labels, an eight-icon grid and a vertical list
 * of office entries, all built in memory in onCreate. onClick sends the back button to finish and
 * each tab to setViewBackground, which makes the tapped tab red and the other blue. The grid uses
 * labels from the career_gridview string array and eight drawable ids in four columns. The list
 * shows five CareerBean entries through Career_RecyclerAdapter. A tap or long tap on either the
 * grid or the list shows the position in a toast.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.Career_RecyclerAdapter;
import com.dalvolix.whitecollar.adapter.MyRecyclerAdapter;
import com.dalvolix.whitecollar.bean.CareerBean;

import java.util.ArrayList;
import java.util.List;

public class CareerActivity extends Activity implements View.OnClickListener {
    private Button career_back;                   // 返回
    private TextView career_chatroom;				// 沙龙社团
    private TextView career_invest;				// 投资招聘
    private RecyclerView career_list;
    private Career_RecyclerAdapter mcareerAdapter;
    private RecyclerView mcareerGridView;
    private MyRecyclerAdapter mAdapter;
    private List<CareerBean> mCareerBeanList;
    private ScrollView sv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_career);
        career_list=(RecyclerView)findViewById(R.id.career_list);
        sv = (ScrollView) this.findViewById(R.id.sv);
        // Scrolls the content to a vertical offset of 20 pixels when the screen opens.
        sv.smoothScrollTo(0, 20);
        career_chatroom=(TextView)findViewById(R.id.career_chatroom);
        career_invest=(TextView)findViewById(R.id.career_invest);
        career_back=(Button)findViewById(R.id.career_back);
        career_chatroom.setOnClickListener(this); // 沙龙社团
        career_invest.setOnClickListener(this);	// 投资招聘
        career_back.setOnClickListener(this); 			// 返回
        // Eight icons in a four-column grid make two full rows.
        Integer[] imgs = {R.drawable.single1, R.drawable.single2,
                R.drawable.single3, R.drawable.single4,R.drawable.single5,
                R.drawable.single6,R.drawable.single7,R.drawable.single8};
        String[] strs = getResources().getStringArray(R.array.career_gridview);
        mcareerGridView = (RecyclerView) findViewById(R.id.career_gridview);
        mAdapter = new MyRecyclerAdapter(this, strs, imgs);
        mcareerGridView.setLayoutManager(new GridLayoutManager(this, 4));
        mcareerGridView.setAdapter(mAdapter);

        // Grid taps only show the position; no grid item opens another screen.
        mAdapter.setOnItemClickListener(new MyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(CareerActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(CareerActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });

        // Five entries that share one title and one text. They are added in the order 4, 3, 2, 5,
        // 1, and the list shows them in the order they were added.
        mCareerBeanList = new ArrayList<CareerBean>();
        CareerBean officeBean = new CareerBean();
        officeBean.setTitle("福田中心办公区");
        officeBean.setIntroduce("福田中心办公区，北至红荔路，南至滨河大道，西至新洲路，东至金田路。区域内福中路，福中路");
        CareerBean officeBean2 = new CareerBean();
        officeBean2.setTitle("福田中心办公区");
        officeBean2.setIntroduce("福田中心办公区，北至红荔路，南至滨河大道，西至新洲路，东至金田路。区域内福中路，福中路");
        CareerBean officeBean3 = new CareerBean();
        officeBean3.setTitle("福田中心办公区");
        officeBean3.setIntroduce("福田中心办公区，北至红荔路，南至滨河大道，西至新洲路，东至金田路。区域内福中路，福中路");
        CareerBean officeBean4 = new CareerBean();
        officeBean4.setTitle("福田中心办公区");
        officeBean4.setIntroduce("福田中心办公区，北至红荔路，南至滨河大道，西至新洲路，东至金田路。区域内福中路，福中路");
        CareerBean officeBean5 = new CareerBean();
        officeBean5.setTitle("福田中心办公区");
        officeBean5.setIntroduce("福田中心办公区，北至红荔路，南至滨河大道，西至新洲路，东至金田路。区域内福中路，福中路");

        mCareerBeanList.add(officeBean4);
        mCareerBeanList.add(officeBean3);
        mCareerBeanList.add(officeBean2);
        mCareerBeanList.add(officeBean5);
        mCareerBeanList.add(officeBean);
        mcareerAdapter = new Career_RecyclerAdapter(this, mCareerBeanList);
        career_list.setAdapter(mcareerAdapter);
        // Vertical and not reversed. Setting it after the adapter is fine, because the
        // RecyclerView lays out its items only once it has both.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        career_list.setLayoutManager(linearLayoutManager);
        // The list's click and long-click handlers only report the row position, numbered from 0
        // in the order the entries were added above.
        mcareerAdapter.setOnItemClickListener(new Career_RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(CareerActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(CareerActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.career_back:
                finish();
                break;
            case R.id.career_chatroom:			// 沙龙社团
                setViewBackground(career_chatroom);
                break;
            case R.id.career_invest:			// 投资招聘
                setViewBackground(career_invest);
                break;
            default:
                break;
        }
    }
    /**
     * Sets both tabs to blue before marking the given view red, so after a tab tap exactly one of
     * the two is red.
     */
    public void setViewBackground(View view){
        career_chatroom.setBackgroundResource(R.drawable.home_blue_bg);
        career_invest.setBackgroundResource(R.drawable.home_blue_bg);
        view.setBackgroundResource(R.drawable.home_red_bg);
    }
}
