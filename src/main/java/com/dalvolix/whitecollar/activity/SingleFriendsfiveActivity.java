/*
 * Lists event items fetched over HTTP under three tabs, each requesting a different class, plus a
 * back button that closes the screen. onCreate binds the views and requests the first tab's class.
 * onClick highlights the tapped tab and calls getHttp, whose OkHttp callback passes the body
 * string to mHandler as message 1. The handler parses the "people" array into Down_Act_Bean rows
 * on the main thread. It then either creates the adapter or pushes the new rows into the existing
 * one.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.Single_down_RecyclerAdapter;
import com.dalvolix.whitecollar.bean.Down_Act_Bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleFriendsfiveActivity extends Activity implements View.OnClickListener {
	private TextView single_five_travel;
	private TextView single_five_paisan;
	private TextView single_five_rice;
	private Button single_five_back;
	private RecyclerView mSinglefiveView;
	/**
	 * Stays null until the first response parses; the null check in handleMessage uses it to
	 * choose between first-time setup and a data swap.
	 */
	private Single_down_RecyclerAdapter mAdapter = null;
	/**
	 * The field initializer runs while the activity is constructed on the main thread, so this
	 * Handler is bound to the main looper. That is what allows handleMessage to touch the
	 * RecyclerView.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String tmp = msg.obj.toString();
				try {
					JSONObject jsonObject = new JSONObject(tmp);
					// A missing or non-array "people" throws JSONException, so nothing on screen
					// changes for that response.
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					List<Down_Act_Bean> newDatas = new ArrayList<Down_Act_Bean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						Down_Act_Bean homeActivityBean =new Down_Act_Bean();
						String title = item.optString("title", "");
						String eventid = item.optString("eventid", "");
						String classid = item.optString("classid", "");
						String starttime = item.optString("starttime", "");
						// The one-argument optString also yields "" when the key is missing, which
						// matches the defaults used for the other fields.
						String pic = item.optString("pic");
						String viewnum = item.optString("viewnum", "");
						String membernum = item.optString("membernum", "");
						String city = item.optString("city", "");
						homeActivityBean.setEventid(eventid);
						homeActivityBean.setClassid(classid);
						homeActivityBean.setTitle(title);
						homeActivityBean.setPic(pic);
						homeActivityBean.setStarttime(starttime);
						// Labels are prefixed here: viewnum "30" becomes "浏览：30", and a missing
						// city becomes just "地点：".
						homeActivityBean.setViewnum("浏览：" + viewnum);
						homeActivityBean.setMembernum("报名：" + membernum);
						homeActivityBean.setCity("地点：" + city);
						newDatas.add(homeActivityBean);
					}
					// On the first response, this creates the adapter, attaches a vertical
					// LinearLayoutManager and installs a listener that toasts the tapped or
					// long-pressed position. Every later response goes to changeData instead.
					if (mAdapter == null) {
						mAdapter = new Single_down_RecyclerAdapter(SingleFriendsfiveActivity.this, newDatas);
						mSinglefiveView.setAdapter(mAdapter);
						LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SingleFriendsfiveActivity.this, LinearLayoutManager.VERTICAL, false);
						mSinglefiveView.setLayoutManager(linearLayoutManager);
						mAdapter.setOnItemClickListener(new Single_down_RecyclerAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								Toast.makeText(SingleFriendsfiveActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onItemLongClick(View view, int position) {
								Toast.makeText(SingleFriendsfiveActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
							}
						});
					}else {
						mAdapter.changeData(newDatas);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which is the order Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_single_friends_five);
		single_five_travel = (TextView) findViewById(R.id.single_five_travel);
		single_five_paisan = (TextView) findViewById(R.id.single_five_paisan);
		single_five_rice = (TextView) findViewById(R.id.single_five_rice);
		single_five_back = (Button) findViewById(R.id.single_five_back);
		single_five_travel.setOnClickListener(this);
		single_five_paisan.setOnClickListener(this);
		single_five_rice.setOnClickListener(this);
		single_five_back.setOnClickListener(this);
		mSinglefiveView = (RecyclerView) findViewById(R.id.single_friends_five_recyclerView);
		// 默认显示旅行
		getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=296");
	}
	
	// 点击事件
	@Override
	public void onClick(View v) {
		// Tab cases reset the highlight and then fetch. A response from an earlier tab that
		// arrives late can still replace the rows, since nothing checks which tab is current.
		switch (v.getId()) {
		case R.id.single_five_travel:
			setViewBackground(single_five_travel);
			getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=296");
			break;
		case R.id.single_five_paisan:
			setViewBackground(single_five_paisan);
			getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=295");
			break;
		case R.id.single_five_rice:
			setViewBackground(single_five_rice);
			getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=297");
			break;
			
		case R.id.single_five_back:
			finish();
			break;
		}
	}
	
	// 设置控件背景
		public void setViewBackground(View view){
			// Resets the three tabs to blue before marking the passed view red. Reversing this
			// order would leave no tab highlighted.
			single_five_travel.setBackgroundResource(R.drawable.home_blue_bg);
			single_five_paisan.setBackgroundResource(R.drawable.home_blue_bg);
			single_five_rice.setBackgroundResource(R.drawable.home_blue_bg);
			view.setBackgroundResource(R.drawable.home_red_bg);
		}
		
		// 网络请求数据
		public void getHttp(String s) {
			// 创建OkHttpClient对象
			OkHttpClient okHttpClient = new OkHttpClient();
			// 创建一个Request
			Request request = new Request.Builder()
					.url(s)
					.build();
			// new call
			Call call = okHttpClient.newCall(request);
			// 请求加入调度
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The body is read in full on the OkHttp thread and then sent as message what
					// = 1, the only value handleMessage handles.
					String res = response.body().string();
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = res;
					mHandler.sendMessage(msg);
				}
			});
		}
}
