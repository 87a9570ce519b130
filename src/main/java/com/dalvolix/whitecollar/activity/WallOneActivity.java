/*
 * Shows a fixed sample wall page: a head image and a three-column grid of nine pictures, all
 * loaded from one hard-coded URL, plus a back button that finishes the activity.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WallPictureAdapter;
import com.dalvolix.whitecollar.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

public class WallOneActivity extends Activity implements View.OnClickListener {
    private TextView tv_back;
    private RecyclerView photo_one_list;
    private WallPictureAdapter mAdapter;
    private int count = 1;
    private TextView tv_change;
    private ScrollView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        setContentView(R.layout.wall_show1);

        sv = (ScrollView) findViewById(R.id.sv);
        // Scrolls the ScrollView 20 pixels down as soon as the layout is set.
        sv.smoothScrollTo(0, 20);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        ImageView head = (ImageView) findViewById(R.id.head);
        Glide.with(this).load("http://img1.imgtn.bdimg.com/it/u=726097902,3473279869&fm=23&gp=0.jpg")
                .transform(new PersonDetailActivity.CircleTransform(this)).into(head);
        photo_one_list = (RecyclerView) findViewById(R.id.photo_one_list);
        List<PicBean> photoBeanList = new ArrayList<>();
        // i runs from 1 to 9, giving nine PicBeans with ids "1" to "9" that all share one URL.
        for (int i = 1; i < 10; i++) {
            PicBean photoBean = new PicBean();
            photoBean.setId(i + "");
            photoBean.setUrl("http://img1.imgtn.bdimg.com/it/u=726097902,3473279869&fm=23&gp=0.jpg");
            photoBeanList.add(photoBean);
        }
        mAdapter = new WallPictureAdapter(this, photoBeanList);
        photo_one_list.setAdapter(mAdapter);
        // Span count 3 lays the nine pictures out as three rows of three.
        photo_one_list.setLayoutManager(new GridLayoutManager(this, 3));


    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
        }
    }
}
