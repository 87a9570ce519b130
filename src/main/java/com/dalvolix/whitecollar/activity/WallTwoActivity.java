/*
 * Displays a fixed profile page in the wall_show2 layout without network data. One hard-coded
 * image fills the main picture, the circular avatar and a three-column grid, and the back button
 * closes the screen.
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

import org.xutils.x;

public class WallTwoActivity extends Activity implements View.OnClickListener {

	private ScrollView			sv;
	private RecyclerView		photo_two_list;
	private int					count	= 1;
	private WallPictureAdapter	mAdapter;
	private TextView			tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wall_show2);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		sv = (ScrollView) findViewById(R.id.sv);

		// Requests a scroll to a vertical offset of 20 pixels.
		sv.smoothScrollTo(0, 20);
		ImageView head = (ImageView) findViewById(R.id.head);

		ImageView iv_main = (ImageView) findViewById(R.id.iv_main);
		// xUtils binds the picture to the main image, and Glide below loads the same one into the
		// avatar with a circular transform.
		x.image().bind(iv_main, "http://img1.imgtn.bdimg.com/it/u=726097902,3473279869&fm=23&gp=0.jpg");
		Glide.with(WallTwoActivity.this).load("http://img1.imgtn.bdimg.com/it/u=726097902,3473279869&fm=23&gp=0.jpg").transform(new PersonDetailActivity.CircleTransform(WallTwoActivity.this)).into(head);

		photo_two_list = (RecyclerView) findViewById(R.id.photo_two_list);
		List<PicBean> photoBeanList = new ArrayList<PicBean>();
		// i runs from 1 to 9, giving nine entries with ids "1" to "9", which fill three full rows
		// of the three-column grid.
		for (int i = 1; i < 10; i++) {
			PicBean bean = new PicBean();
			bean.setId("" + i);
			bean.setUrl("http://img1.imgtn.bdimg.com/it/u=726097902,3473279869&fm=23&gp=0.jpg");
			photoBeanList.add(bean);
		}
		mAdapter = new WallPictureAdapter(WallTwoActivity.this, photoBeanList);

		photo_two_list.setAdapter(mAdapter);

		// The grid has three columns, so the nine entries form three full rows.
		photo_two_list.setLayoutManager(new GridLayoutManager(WallTwoActivity.this, 3
		/* 总共列数 */
		));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
		}
	}
}
