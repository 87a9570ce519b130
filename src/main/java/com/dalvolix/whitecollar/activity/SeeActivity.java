/*
 * Loads a member list from a fixed web endpoint and shows it in a pull-to-refresh list. getHttp
 * sends the request asynchronously through OkHttp and hands the outcome to mHandler. mHandler is
 * created with the activity on the main thread, so it may touch views: message 1 carries the
 * response body to parse, and message 2 reports a failure. Parsed members are appended to dbDatas,
 * skipping any uid already recorded in ids. The adapter and both listeners are set up only on the
 * first successful parse; later parses just notify the existing adapter.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.FriendsAdapter;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
import com.dalvolix.whitecollar.view.RefreshListView;
import com.dalvolix.whitecollar.view.RefreshListView.OnRefreshListener;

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

public class SeeActivity extends Activity {

	private RefreshListView lvList;


	private FriendsAdapter resultAdapter = null;

	private List<Friends_itemBean> dbDatas = new ArrayList<Friends_itemBean>();
	/**
	 * Holds the uids already added to dbDatas, so repeated responses never add the same member
	 * twice. For example, after a first load of uids a, b and c, a reload returning a, b and d
	 * appends only d.
	 */
	List<String> ids = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_see);
		lvList=(RefreshListView)findViewById(R.id.lv_list);
		getHttp("http://api.example/appapi/home/bailin/memberlist?tagid=7806");
	}
	
	/**
	 * Row index passed to setSelection after a later reload. Refresh sets it to 0, and load-more
	 * sets it to the list size before loading, so with 20 rows a load-more scrolls to row 20, the
	 * first row appended.
	 */
	private int current = 1;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String tmp = msg.obj.toString();
				
				// The refresh is marked successful before parsing, so a JSON error still ends the
				// refresh.
				lvList.onRefreshComplete(true);
				try {
					JSONObject jsonObject = new JSONObject(tmp);
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					for(int i=0;i<jsonArray.length();i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						Friends_itemBean friendsBean = new Friends_itemBean();
						String id = item.optString("uid","");
						String username =item.optString("username","");
						String single = item.optString("marry", "");
						String origo =  item.optString("city", "");
						String industry =  item.optString("hangye");
						String company =  item.optString("company", "");
						String old =  item.optString("age", "");
						String imageurl = item.optString("img","");
						
						friendsBean.setImageurl(imageurl);
						friendsBean.setCompany(company);
						friendsBean.setOld(old);
						friendsBean.setOrigo("籍贯："+origo);
						friendsBean.setSingle(single);
						friendsBean.setUsername(username);
						friendsBean.setIndustry(industry);
						friendsBean.setId(id);
						System.out.println("ids.contains(eventid)==="+ids.contains(id));
						System.out.println("company==="+company);
						if(!ids.contains(id)){
							ids.add(id);
							dbDatas.add(friendsBean);
						}
					}
					// The listeners are attached here, so refresh and load-more cannot be
					// triggered until the first response has been parsed.
					if(resultAdapter == null){
						resultAdapter = new FriendsAdapter(SeeActivity.this, dbDatas, R.layout.friend_item);
						lvList.setAdapter(resultAdapter);
						lvList.setOnRefreshListener(new OnRefreshListener() {
							
							@Override
							public void onRefresh() {
								//刷新
								getHttp("http://api.example/appapi/home/bailin/memberlist?tagid=7806");
								current = 0;
							}
							
							@Override
							public void onLoadMore() {
								//加载更多
								getHttp("http://api.example/appapi/home/bailin/memberlist?tagid=7806");
								current = dbDatas.size();
							}
						});

						lvList.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Toast.makeText(SeeActivity.this, "被点击:"+position, Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						// Because dbDatas is the same list the adapter was built with, appending
						// to it and notifying is enough to show the new rows.
						resultAdapter.notifyDataSetChanged();
						lvList.setSelection(current);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 2:
				// A failure ends the refresh with false and leaves the current list and selection
				// untouched.
				lvList.onRefreshComplete(false);
				Toast.makeText(SeeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};


	public void getHttp(String url) {
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder()
		  .url(url)
		  .build();
		// enqueue returns at once, so getHttp never blocks the caller; results arrive only later
		// through mHandler.
		okHttpClient.newCall(request).enqueue(new Callback() {
		  @Override
		  public void onFailure(Call request, IOException e) {
		    mHandler.sendEmptyMessage(2);
		  }

		  @Override
		  public void onResponse(Call call, Response response) throws IOException {
		    // The body is read on OkHttp's callback thread and passed on as a string, because
		    // views may only be updated from mHandler's thread.
		    String res = response.body().string();
		    Message msg = Message.obtain();
			  // This must stay 1, the case of handleMessage that parses the list.
			  msg.what = 1;
			  msg.obj = res;
			  mHandler.sendMessage(msg);
		  }
		});
	}
}
