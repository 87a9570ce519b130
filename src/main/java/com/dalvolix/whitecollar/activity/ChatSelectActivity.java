/*
 * Shows a fixed vertical list of five industry names and returns the tapped name to the calling
 * activity. onCreate builds the SelectBean list and gives it to WorkSelectAdapter, which uses a
 * vertical LinearLayoutManager and a divider. The adapter's click listener puts the tapped item's
 * name under "selectname" in the result Intent, sets RESULT_OK and finishes; a long click only
 * shows a toast.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WorkSelectAdapter;
import com.dalvolix.whitecollar.bean.SelectBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChatSelectActivity extends Activity {

	// 列表
	private RecyclerView mWorkSelectView;
	// 数据源
	private List<SelectBean> mWorkSelectList;
	// 适配器
	private WorkSelectAdapter mWorkSelectAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_select);
		
		mWorkSelectView = (RecyclerView) findViewById(R.id.select_list);
		
		SelectBean workBean = null;
		// 五个条目显示
		mWorkSelectList = new ArrayList<>();
		workBean = new SelectBean();
		workBean.setName("计算机软件");
		
		SelectBean workBean2 = new SelectBean();
		workBean2.setName("计算机硬件");
		SelectBean workBean3 = new SelectBean();
		workBean3.setName("电子技术/半导体/集成电路");
		SelectBean workBean4 = new SelectBean();
		workBean4.setName("互联网/电子商务");
		SelectBean workBean5 = new SelectBean();
		workBean5.setName("网络游戏");

		
		// The insertion order fixes the adapter positions: position 0 is "计算机软件" and position 4 is
		// "网络游戏", which is what onItemClick reads back.
		mWorkSelectList.add(workBean);
		mWorkSelectList.add(workBean2);
		mWorkSelectList.add(workBean3);
		mWorkSelectList.add(workBean4);
		mWorkSelectList.add(workBean5);
		
		// 列表适配器与数据源绑定
		mWorkSelectAdapter = new WorkSelectAdapter(this, mWorkSelectList);
		// 设置列表的适配器
		mWorkSelectView.setAdapter(mWorkSelectAdapter);
		// listView设置item布局，有竖直或者横向的GridView
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		// 给列表添加布局
		mWorkSelectView.setLayoutManager(linearLayoutManager);
		// 给listView设置每一个item之间的分割线
		mWorkSelectView.addItemDecoration(new DividerItemDecoration(this,
				1));

		// 给列表的条目添加点击事件
		mWorkSelectAdapter
				.setOnItemClickListener(new WorkSelectAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						Toast.makeText(ChatSelectActivity.this, "click : " + position, Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent();
						// position indexes mWorkSelectList directly, so the adapter must keep the
						// same order as this list; tapping position 3 returns "互联网/电子商务".
						intent.putExtra("selectname", mWorkSelectList.get(position).getName());
						setResult(RESULT_OK, intent);
						finish();
					}
					@Override
					public void onItemLongClick(View view, int position) {
						Toast.makeText(ChatSelectActivity.this, "long click : " + position,
								Toast.LENGTH_SHORT).show();
					}
				});
		
	}

}
