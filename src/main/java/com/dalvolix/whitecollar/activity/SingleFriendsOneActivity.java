/*
 * Shows a vertical list of friend groups fetched over HTTP, with three tabs that each request a
 * different class of list and a back button that closes the screen. onCreate binds the views and
 * asks for the first tab's list. onClick highlights the tapped tab through setViewBackground and
 * then calls getHttp. getHttp runs the request off the main thread and hands the raw body to
 * mHandler as message 1. The handler parses the "people" array into FriendBean items on the main
 * thread; the first parsed response builds the adapter and later ones feed it new lists.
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
import com.dalvolix.whitecollar.adapter.Single_friend_RecyclerAdapter;
import com.dalvolix.whitecollar.bean.FriendBean;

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

public class SingleFriendsOneActivity extends Activity implements View.OnClickListener {
	
	private Button single_one_back;
	private TextView single_one_city;
	private TextView single_one_community;
	private TextView single_one_old;
	private RecyclerView mSingleOneView;
	private Single_friend_RecyclerAdapter mAdapter;
	/**
	 * This field is created while the activity is constructed on the main thread, so the Handler
	 * delivers to the main looper. That is why the JSON parsing and RecyclerView updates below run
	 * there rather than on the OkHttp callback thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String tmp = msg.obj.toString();
				try {
					JSONObject jsonObject = new JSONObject(tmp);
					// Throws if "people" is absent or is not an array; the catch below then leaves
					// the list showing whatever it had before.
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					List<FriendBean> list = new ArrayList<FriendBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						FriendBean friendsBean =new FriendBean();
						// Missing keys fall back to "", so an item with no id or counts is still
						// built and listed.
						String id = item.optString("tagid", "");
						String title = item.optString("tagname", "");
						String membernum = item.optString("membernum", "");
						String postnum = item.optString("postnum", "");
						String imageurl = item.optString("pic", "");
						friendsBean.setId(id);
						friendsBean.setTitle(title);
						// For example, membernum "12" becomes "12人加入" and postnum "5" becomes
						// "帖子5"; a missing value leaves only the fixed text.
						friendsBean.setPersonCount(membernum + "人加入");
						friendsBean.setCardCount("帖子"+ postnum);
						friendsBean.setImageurl(imageurl);
						list.add(friendsBean);
					}
					// Only the first successful response creates the adapter, attaches it with a
					// vertical layout manager and registers the click listener. Later responses,
					// such as those after switching tabs, replace the rows through changeData.
					if (mAdapter == null) {
						mAdapter = new Single_friend_RecyclerAdapter(SingleFriendsOneActivity.this, list);
						mSingleOneView.setAdapter(mAdapter);
						LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SingleFriendsOneActivity.this, LinearLayoutManager.VERTICAL, false);
						mSingleOneView.setLayoutManager(linearLayoutManager);
						mAdapter.setOnItemClickListener(new Single_friend_RecyclerAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View view, int position) {
								
							}

							@Override
							public void onItemLongClick(View view, int position) {
								Toast.makeText(SingleFriendsOneActivity.this, "long click : " + position, Toast.LENGTH_SHORT).show();
							}
						});
					}else {
						mAdapter.changeData(list);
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
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_single_friends_one);
		single_one_city = (TextView) findViewById(R.id.single_one_city);
		single_one_community = (TextView) findViewById(R.id.single_one_community);
		single_one_old = (TextView) findViewById(R.id.single_one_old);
		single_one_back = (Button) findViewById(R.id.single_one_back);
		// The three tabs and the back button all route to onClick below.
		single_one_city.setOnClickListener(this);
		single_one_community.setOnClickListener(this);
		single_one_old.setOnClickListener(this);
		single_one_back.setOnClickListener(this);
		mSingleOneView = (RecyclerView) findViewById(R.id.single_friends_one_recyclerView);
		// 默认显示同城
		getHttp("http://app-server.example/appapi/home/user/get_friend_list&classid=11");
	}
	
	// 点击事件
	@Override
	public void onClick(View v) {
		// Each tab case moves the highlight first and then requests its class. Responses are not
		// tagged with the tab that asked for them, so the list shows whichever response is handled
		// last.
		switch (v.getId()) {
		case R.id.single_one_city:
			setViewBackground(single_one_city);
			getHttp("http://app-server.example/appapi/home/user/get_friend_list&classid=11");
			
			break;
		case R.id.single_one_community:
			setViewBackground(single_one_community);
			getHttp("http://app-server.example/appapi/home/user/get_friend_list&classid=22");
			break;
		case R.id.single_one_old:
			setViewBackground(single_one_old);
			getHttp("http://app-server.example/appapi/home/user/get_friend_list&classid=44");
			
			break;
		case R.id.single_one_back:
			finish();
			break;
		}
	}
	
	// 设置控件背景
	public void setViewBackground(View view){
		// All three tabs are reset to blue before the chosen one is set red. The red background
		// must be applied last, or the reset would overwrite it; view is expected to be one of
		// these three tabs.
		single_one_city.setBackgroundResource(R.drawable.home_blue_bg);
		single_one_community.setBackgroundResource(R.drawable.home_blue_bg);
		single_one_old.setBackgroundResource(R.drawable.home_blue_bg);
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
				// string() reads the whole body on the OkHttp worker thread; only the resulting
				// text crosses over to the main thread.
				String res = response.body().string();
				// Message.obtain takes a message from the shared pool. what = 1 is the only case
				// handleMessage acts on.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = res;
				mHandler.sendMessage(msg);
			}
		});
	}
}
