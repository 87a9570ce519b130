/*
 * Presents five fixed range labels in a vertical RecyclerView and returns the chosen label as a
 * string. Data flows from the hard-coded SelectBean list into WorkSelectAdapter for display. It
 * comes back out of the same list when onItemClick receives a position. The label goes under
 * "selectname" with RESULT_OK before the activity finishes, while the long-click handler and the
 * back button return nothing.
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

public class WorkSelect3Activity extends Activity implements OnClickListener {
	private Button work_select_back3;
	private WorkSelectAdapter mWorkSelectAdapter;
	private RecyclerView mWorkSelectView;
	/**
	 * This holds the SelectBean rows; it is filled once in onCreate and not changed afterward in
	 * this class.
	 */
	private List<SelectBean> mWorkSelectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This comes before setContentView because feature requests are refused once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_select3);
		work_select_back3=(Button) findViewById(R.id.work_select_back3);
		work_select_back3.setOnClickListener(this);
		mWorkSelectView = (RecyclerView) findViewById(R.id.work_select_list3);
		mWorkSelectList = new ArrayList<SelectBean>();
		
		// The labels are returned as plain text; this class does not parse them as numbers.
		SelectBean bean1=new SelectBean();
		bean1.setName("1000以下");
		SelectBean bean2=new SelectBean();
		bean2.setName("1000-1999");
		SelectBean bean3=new SelectBean();
		bean3.setName("2000-2999");
		SelectBean bean4=new SelectBean();
		bean4.setName("3000-4999");
		SelectBean bean5=new SelectBean();
		bean5.setName("4500-5999");
		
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
				Toast.makeText(WorkSelect3Activity.this,
						"long click : " + position, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onItemClick(View view, int position) {
				Toast.makeText(WorkSelect3Activity.this,
						"click : " + position, Toast.LENGTH_SHORT).show();				
				
				Intent intent = new Intent();
				// Position 0 yields bean1's label and position 4 yields bean5's, because the list
				// and the adapter hold the same order.
				intent.putExtra("selectname", mWorkSelectList.get(position).getName());
				// The result is set first, and then finish delivers it to the launcher.
				setResult(RESULT_OK,intent);
				finish();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_select_back3:
			// The default result stays RESULT_CANCELED, so no "selectname" reaches the launcher.
			finish();
			break;

		default:
			break;
		}
	}
}
