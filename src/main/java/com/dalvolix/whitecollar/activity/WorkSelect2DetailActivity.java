/*
 * This is the second level of the picker opened by WorkSelect2Activity. It shows five fixed job
 * titles in a vertical RecyclerView and returns the one the user taps. A short tap puts the title
 * under "selectname", sets RESULT_OK and finishes, which lets WorkSelect2Activity's
 * onActivityResult relay it upward. The back button finishes with no result, which
 * WorkSelect2Activity's resultCode switch ignores, so the category list stays showing.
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

public class WorkSelect2DetailActivity extends Activity implements
		OnClickListener {
	private Button work_select_detail_back2;
	private WorkSelectAdapter mWorkSelectAdapter;
	private RecyclerView mWorkSelectView;
	private List<SelectBean> mWorkSelectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because the window rejects feature requests
		// after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_select2_detail);
		work_select_detail_back2 = (Button) findViewById(R.id.work_select_detail_back2);
		work_select_detail_back2.setOnClickListener(this);
		mWorkSelectView = (RecyclerView) findViewById(R.id.work_select_detail_list2);
		// The adapter shares this list, so the order here is the position order that onItemClick
		// reads back.
		mWorkSelectList = new ArrayList<SelectBean>();

		SelectBean bean1 = new SelectBean();
		bean1.setName("高级软件工程师");
		SelectBean bean2 = new SelectBean();
		bean2.setName("软件UI设计师");
		SelectBean bean3 = new SelectBean();
		bean3.setName("需求工程师");
		SelectBean bean4 = new SelectBean();
		bean4.setName("系统工程师");
		SelectBean bean5 = new SelectBean();
		bean5.setName("ERP技术开发");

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
				// A long tap only shows a toast; it neither returns anything nor closes the
				// screen.
				Toast.makeText(WorkSelect2DetailActivity.this,
						"long click : " + position, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onItemClick(View view, int position) {
				Toast.makeText(WorkSelect2DetailActivity.this,
						"click : " + position, Toast.LENGTH_SHORT).show();
				
				Intent intent = new Intent();
				// For position 2 this returns bean3's name, the third entry added above.
				intent.putExtra("selectname", mWorkSelectList.get(position).getName());
				// The key and RESULT_OK must match what WorkSelect2Activity.onActivityResult
				// checks, or the name is dropped there.
				setResult(RESULT_OK,intent);
				finish();				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_select_detail_back2:
			// No result is set, so WorkSelect2Activity receives RESULT_CANCELED and stays open.
			finish();
			break;

		default:
			break;
		}
	}
}
