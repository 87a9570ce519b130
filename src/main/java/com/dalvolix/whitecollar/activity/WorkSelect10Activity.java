/*
 * Shows a fixed list of three options in a vertical RecyclerView and returns the tapped option's
 * name to the launching activity. onCreate builds mWorkSelectList, hands it to WorkSelectAdapter,
 * and registers a click listener that reads the same list by position. That listener packs the
 * name under the "selectname" extra and finishes with RESULT_OK. The back button finishes without
 * setting a result.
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

public class WorkSelect10Activity extends Activity implements OnClickListener {
	private Button work_select_back10;
	private WorkSelectAdapter mWorkSelectAdapter;
	private RecyclerView mWorkSelectView;
	private List<SelectBean> mWorkSelectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because requesting a window feature after content
		// has been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_select10);
		work_select_back10=(Button) findViewById(R.id.work_select_back10);
		work_select_back10.setOnClickListener(this);
		mWorkSelectView = (RecyclerView) findViewById(R.id.work_select_list10);
		// The adapter and the click listener share this list, so the add order below fixes which
		// name each position returns.
		mWorkSelectList = new ArrayList<SelectBean>();
		
		SelectBean bean1=new SelectBean();
		bean1.setName("今天");
		SelectBean bean2=new SelectBean();
		bean2.setName("最近3天");
		SelectBean bean3=new SelectBean();
		bean3.setName("最近7天");
		
		mWorkSelectList.add(bean1);
		mWorkSelectList.add(bean2);
		mWorkSelectList.add(bean3);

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
				Toast.makeText(WorkSelect10Activity.this,
						"long click : " + position, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onItemClick(View view, int position) {
				Toast.makeText(WorkSelect10Activity.this,
						"click : " + position, Toast.LENGTH_SHORT).show();				
				
				// The position indexes mWorkSelectList directly, so tapping the second row
				// (position 1) sends back bean2's name.
				Intent intent = new Intent();
				intent.putExtra("selectname", mWorkSelectList.get(position).getName());
				// setResult has to come before finish, or the launcher never sees the extra.
				setResult(RESULT_OK,intent);
				finish();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_select_back10:
			// There is no setResult here, so the launcher gets RESULT_CANCELED and no intent data.
			finish();
			break;

		default:
			break;
		}
	}
}
