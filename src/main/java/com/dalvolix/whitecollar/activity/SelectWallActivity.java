/*
 * Shows three stacked panels, only one visible at a time, and a tv_change button that cycles
 * through them. Two three-column grids are filled from a single WallPictureAdapter holding nine
 * sample PicBeans. Each tap scrolls near the top, advances `count` and calls showView, which hides
 * all panels and reveals the chosen one.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WallPictureAdapter;
import com.dalvolix.whitecollar.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

public class SelectWallActivity extends Activity implements View.OnClickListener{
    private TextView tv_change;
    private RecyclerView photo_one_list;
    private RecyclerView photo_two_list;
    private RecyclerView photo_three_list;
    private WallPictureAdapter mAdapter;
    private ScrollView sv;
    /**
     * Number of the panel currently shown: 1 for show_one, 2 for show_two, 3 for show_three.
     */
    private int count=1;
    private LinearLayout show_one;
    private LinearLayout show_two;
    private LinearLayout show_three;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wall_show);
        show_one = (LinearLayout) findViewById(R.id.show_one);
        show_two = (LinearLayout) findViewById(R.id.show_two);
        show_three = (LinearLayout) findViewById(R.id.show_three);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        sv = (ScrollView) findViewById(R.id.sv);
        // Scrolls to a 20-pixel offset rather than to the very top.
        sv.smoothScrollTo(0, 20);
        photo_one_list = (RecyclerView) findViewById(R.id.photo_one_list);
        photo_two_list = (RecyclerView) findViewById(R.id.photo_two_list);
        List<PicBean> photoBeanList = new ArrayList<>();
        // i runs 1 through 9, giving nine items with ids "1" to "9" that all share the same image
        // URL.
        for (int i = 1; i < 10; i++) {
            PicBean photoBean = new PicBean();
            photoBean.setId(i+"");
            photoBean.setUrl("http://img1.imgtn.bdimg.com/it/u=726097902,3473279869&fm=23&gp=0.jpg");
            photoBeanList.add(photoBean);
        }
        // The same adapter instance and list back both grids, so they show identical contents.
        mAdapter = new WallPictureAdapter(SelectWallActivity.this, photoBeanList);
        photo_one_list.setAdapter(mAdapter);
        // Three columns, so the nine items fill three rows.
        photo_one_list.setLayoutManager(new GridLayoutManager(SelectWallActivity.this, 3));

        photo_two_list.setAdapter(mAdapter);
        photo_two_list.setLayoutManager(new GridLayoutManager(SelectWallActivity.this, 3));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                sv.smoothScrollTo(0,20);

                // Cycle trace: count 1 shows show_two and becomes 2, count 2 shows show_three and
                // becomes 3, count 3 shows show_one and returns to 1.
                if (count==1){
                    count++;
                    showView(show_two);

                }else if (count==2){
                    count++;
                    showView(show_three);
                }else if (count==3){
                    count=1;
                    showView(show_one);

                }

                break;




        }
    }

    /**
     * INVISIBLE hides the panels but keeps their space, so the layout does not shift; `ll` is
     * expected to be one of the three panels.
     */
    public void showView(LinearLayout ll) {
        show_one.setVisibility(View.INVISIBLE);
        show_two.setVisibility(View.INVISIBLE);
        show_three.setVisibility(View.INVISIBLE);
        ll.setVisibility(View.VISIBLE);
    }
}
