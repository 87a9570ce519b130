/*
 * Shows a vertical list of event items loaded over HTTP, switched between three classes by three
 * tabs, with a back button that finishes the screen. onCreate binds the views and fetches the
 * first tab's class. Tab clicks call setViewBackground and then getHttp. The OkHttp callback
 * forwards the response text to mHandler as message 1. On the main thread, the handler turns the
 * "people" array into Down_Act_Bean rows and either sets up the adapter once or hands it the new
 * rows.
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

public class SingleFriendstwoActivity extends Activity implements View.OnClickListener {
	
	private TextView single_two_travel;
	private TextView single_two_paisan;
	private TextView single_two_rice;
	private Button single_two_back;
	private RecyclerView mSingleTwoView;
	/**
	 * Null until the first response parses successfully; after that the same adapter instance is
	 * reused for every tab.
	 */
	private Single_down_RecyclerAdapter mAdapter = null;
	/**
	 * Built during field initialization on the main thread, so messages sent from the OkHttp
	 * thread are handled on the main looper, where views may be changed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String tmp = msg.obj.toString();
				try {
					JSONObject jsonObject = new JSONObject(tmp);
					// If "people" is missing or not an array, JSONException skips the rest and the
					// current rows remain.
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					List<Down_Act_Bean> newDatas = new ArrayList<Down_Act_Bean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						Down_Act_Bean homeActivityBean =new Down_Act_Bean();
						String title = item.optString("title", "");
						String eventid = item.optString("eventid", "");
						String classid = item.optString("classid", "");
						String starttime = item.optString("starttime", "");
						// Unlike the other fields this call has no explicit default, but the
						// one-argument optString still returns "" for a missing key.
						String pic = item.optString("pic");
						String viewnum = item.optString("viewnum", "");
						String membernum = item.optString("membernum", "");
						String city = item.optString("city", "");
						homeActivityBean.setEventid(eventid);
						homeActivityBean.setClassid(classid);
						homeActivityBean.setTitle(title);
						homeActivityBean.setPic(pic);
						homeActivityBean.setStarttime(starttime);
						// For example, membernum "8" becomes "报名：8"; with no value the row shows
						// only the "报名：" prefix.
						homeActivityBean.setViewnum("浏览：" + viewnum);
						homeActivityBean.setMembernum("报名：" + membernum);
						homeActivityBean.setCity("地点：" + city);
						newDatas.add(homeActivityBean);
					}
					// Setup happens once: create the adapter, attach it with a vertical
					// LinearLayoutManager and register toasts for click and long click. Any later
					// response only swaps data through changeData.
					if (mAdapter == null) {
						mAdapter = new Single_down_RecyclerAdapter(SingleFriendstwoActivity.this, newDatas);
						mSingleTwoView.setAdapter(mAdapter);
						LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SingleFriendstwoActivity.this, LinearLayoutManager.VERTICAL, false);
						mSingleTwoView.setLayoutManager(linearLayoutManager);
						mAdapter.setOnItemClickListener(new Single_down_RecyclerAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								Toast.makeText(SingleFriendstwoActivity.this, "click : " + position, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onItemLongClick(View view, int position) {
								Toast.makeText(SingleFriendstwoActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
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
		// Has to precede setContentView; requesting a window feature after content is set is not
		// allowed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_single_friends_two);
		single_two_travel = (TextView) findViewById(R.id.single_two_travel);
		single_two_paisan = (TextView) findViewById(R.id.single_two_paisan);
		single_two_rice = (TextView) findViewById(R.id.single_two_rice);
		single_two_back = (Button) findViewById(R.id.single_two_back);
		single_two_travel.setOnClickListener(this);
		single_two_paisan.setOnClickListener(this);
		single_two_rice.setOnClickListener(this);
		single_two_back.setOnClickListener(this);
		mSingleTwoView = (RecyclerView) findViewById(R.id.single_friends_two_recyclerView);
		// 默认显示旅行
		getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=18");
	}
	
	// 点击事件
	@Override
	public void onClick(View v) {
		// Each tab case highlights first and then starts its own request. Whichever response is
		// handled last determines the rows shown, regardless of which tab is highlighted.
		switch (v.getId()) {
		case R.id.single_two_travel:
			setViewBackground(single_two_travel);
			getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=18");
			break;
		case R.id.single_two_paisan:
			setViewBackground(single_two_paisan);
			getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=20");
			break;
		case R.id.single_two_rice:
			setViewBackground(single_two_rice);
			getHttp("http://app-server.example/appapi/home/user/get_xxjy_list&classid=21");
			break;
			
		case R.id.single_two_back:
			finish();
			break;
		}
	}
	
	// 设置控件背景
		public void setViewBackground(View view){
			// Every tab goes back to blue before the passed view turns red. Setting red last keeps
			// the chosen tab highlighted even though it is also one of the three being reset.
			single_two_travel.setBackgroundResource(R.drawable.home_blue_bg);
			single_two_paisan.setBackgroundResource(R.drawable.home_blue_bg);
			single_two_rice.setBackgroundResource(R.drawable.home_blue_bg);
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
					// Reading the body with string() happens on the worker thread, and only the
					// finished text is passed on to the main thread.
					String res = response.body().string();
					// A pooled Message carries the text; what = 1 matches the single case in
					// handleMessage.
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = res;
					mHandler.sendMessage(msg);
				}
			});
		}
}
