/*
 * Offers five fixed area names in a vertical RecyclerView and sends the tapped one back to the
 * launching activity. onCreate wires up the layout, fills mWorkSelectList, attaches it to
 * WorkSelectAdapter with a linear layout manager and a divider, and registers the click listener.
 * That listener looks the name up in the same list by position and ends the activity with
 * RESULT_OK and a "selectname" extra. Pressing back ends it with no result.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WorkSelectAdapter;
import com.dalvolix.whitecollar.adapter.WorkSelectAdapter.OnItemClickListener;
import com.dalvolix.whitecollar.bean.SelectBean;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WorkSelect4Activity extends Activity implements OnClickListener {
	private Button work_select_back4;
	private WorkSelectAdapter mWorkSelectAdapter;
	private RecyclerView mWorkSelectView;
	private List<SelectBean> mWorkSelectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window feature request stays ahead of this call, because reversing them throws at
		// runtime.
		setContentView(R.layout.work_select4);
		work_select_back4=(Button) findViewById(R.id.work_select_back4);
		work_select_back4.setOnClickListener(this);
		mWorkSelectView = (RecyclerView) findViewById(R.id.work_select_list4);
		mWorkSelectList = new ArrayList<SelectBean>();
		
		SelectBean bean1=new SelectBean();
		bean1.setName("福田区");
		SelectBean bean2=new SelectBean();
		bean2.setName("光明新区");
		SelectBean bean3=new SelectBean();
		bean3.setName("坪山新区");
		SelectBean bean4=new SelectBean();
		bean4.setName("大鹏新区");
		SelectBean bean5=new SelectBean();
		bean5.setName("盐田区");
		
		// The insertion order is both the display order and the index that onItemClick uses.
		mWorkSelectList.add(bean1);
		mWorkSelectList.add(bean2);
		mWorkSelectList.add(bean3);
		mWorkSelectList.add(bean4);
		mWorkSelectList.add(bean5);

		mWorkSelectAdapter = new WorkSelectAdapter(this, mWorkSelectList);
		mWorkSelectView.setAdapter(mWorkSelectAdapter);
		LayoutManager linearLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		mWorkSelectView.setLayoutManager(linearLayoutManager);
		mWorkSelectView.addItemDecoration(new DividerItemDecoration(this,
				1));
		
		mWorkSelectAdapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemLongClick(View view, int position) {
				// A long press only shows the position, for example "long click : 3" for the
				// fourth row.
				Toast.makeText(WorkSelect4Activity.this,
						"long click : " + position, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onItemClick(View view, int position) {
				Toast.makeText(WorkSelect4Activity.this,
						"click : " + position, Toast.LENGTH_SHORT).show();				
				
				Intent intent = new Intent();
				intent.putExtra("selectname", mWorkSelectList.get(position).getName());
				// setResult comes before finish so the extra is part of what the launcher
				// receives.
				setResult(RESULT_OK,intent);
				finish();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_select_back4:
			finish();
			// There is no setResult, so the launcher sees RESULT_CANCELED with null data.
			break;

		default:
			break;
		}
	}
}
