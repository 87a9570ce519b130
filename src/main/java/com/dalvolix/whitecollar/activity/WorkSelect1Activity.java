/*
 * Lets the user pick one of five fixed entries from a vertical RecyclerView and hands the chosen
 * name back to the activity that launched it for a result. The same mWorkSelectList instance feeds
 * WorkSelectAdapter and is read again inside the item click listener, so both see the same order.
 * A short tap returns the name through the "selectname" extra with RESULT_OK. A long tap only
 * shows a toast, and the back button closes the screen with no result.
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

public class WorkSelect1Activity extends Activity implements OnClickListener {
	private Button work_select_back1;
	private WorkSelectAdapter mWorkSelectAdapter;
	private RecyclerView mWorkSelectView;
	private List<SelectBean> mWorkSelectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This sits ahead of setContentView because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_select1);
		work_select_back1=(Button) findViewById(R.id.work_select_back1);
		work_select_back1.setOnClickListener(this);
		mWorkSelectView = (RecyclerView) findViewById(R.id.work_select_list1);
		mWorkSelectList = new ArrayList<SelectBean>();
		
		// The order of the add calls below defines positions 0 to 4, which are the indexes
		// onItemClick uses.
		SelectBean bean1=new SelectBean();
		bean1.setName("计算机软件");
		SelectBean bean2=new SelectBean();
		bean2.setName("计算机硬件");
		SelectBean bean3=new SelectBean();
		bean3.setName("电子技术/半导体/集成电路");
		SelectBean bean4=new SelectBean();
		bean4.setName("互联网/电子商务");
		SelectBean bean5=new SelectBean();
		bean5.setName("网络游戏");
		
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
				Toast.makeText(WorkSelect1Activity.this,
						"long click : " + position, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onItemClick(View view, int position) {
				// This diagnostic toast shows the raw position, for example "click : 4" for the
				// fifth entry.
				Toast.makeText(WorkSelect1Activity.this,
						"click : " + position, Toast.LENGTH_SHORT).show();				
				
				Intent intent = new Intent();
				intent.putExtra("selectname", mWorkSelectList.get(position).getName());
				// The result is recorded before finish so it reaches the launcher's
				// onActivityResult.
				setResult(RESULT_OK,intent);
				finish();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.work_select_back1:
			// Finishing without setResult leaves the default RESULT_CANCELED, so the launcher
			// receives no "selectname".
			finish();
			break;

		default:
			break;
		}
	}
}
