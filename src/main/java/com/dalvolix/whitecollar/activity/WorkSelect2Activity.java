/*
 * This is the first step of a two-level picker. It lists five fixed categories, and tapping any
 * row opens WorkSelect2DetailActivity for a result instead of returning directly. When the detail
 * screen comes back with RESULT_OK, onActivityResult copies its "selectname" extra into a new
 * intent, sets that as this activity's own RESULT_OK result and finishes. The name therefore
 * travels back through both screens to whoever launched this one. The back button leaves with no
 * result.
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

public class WorkSelect2Activity extends Activity implements OnClickListener {
	private Button work_select_back2;
	private WorkSelectAdapter mWorkSelectAdapter;
	private RecyclerView mWorkSelectView;
	private List<SelectBean> mWorkSelectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_select2);
		work_select_back2=(Button) findViewById(R.id.work_select_back2);
		work_select_back2.setOnClickListener(this);
		mWorkSelectView = (RecyclerView) findViewById(R.id.work_select_list2);
		mWorkSelectList = new ArrayList<SelectBean>();
		
		SelectBean bean1=new SelectBean();
		bean1.setName("通信技术开发及应用");
		SelectBean bean2=new SelectBean();
		bean2.setName("会计/金融/银行/保险");
		SelectBean bean3=new SelectBean();
		bean3.setName("建筑/房地产");
		SelectBean bean4=new SelectBean();
		bean4.setName("人事/行政/高级管理");
		SelectBean bean5=new SelectBean();
		bean5.setName("广告/市场/媒体/艺术");
		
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
				Toast.makeText(WorkSelect2Activity.this,
						"long click : " + position, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onItemClick(View view, int position) {
				Toast.makeText(WorkSelect2Activity.this,
						"click : " + position, Toast.LENGTH_SHORT).show();				
				
				// The tapped position is not passed on, so every row opens the same detail list,
				// and request code 0 is the only one started here.
				Intent intent=new Intent(WorkSelect2Activity.this, WorkSelect2DetailActivity.class);
	        	startActivityForResult(intent, 0);
			}

		});

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branches on resultCode alone. Any other code, such as RESULT_CANCELED from the
		// detail screen's back button, falls through and keeps this list open.
		switch (resultCode) {
		case RESULT_OK:
			//获取WorkSelect2DetailActivity返回的结果
			String selectname = data.getStringExtra("selectname");
			// The chosen name is relayed under the same "selectname" key that the single-level
			// pickers in this package return.
			Intent intent = new Intent();
			intent.putExtra("selectname", selectname);
			setResult(RESULT_OK,intent);
			// Finishing here closes this screen too, so the user lands back on the launcher rather
			// than on the category list.
			finish();
			break;		
		}
	} 
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_select_back2:
			// This leaves with RESULT_CANCELED and no data.
			finish();
			break;

		default:
			break;
		}
	}
}
