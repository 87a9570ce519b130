/*
 * Lists travel events for five category tabs. Each tab sends an OkHttp request, and the JSON reply
 * becomes JourneyWeekendBean objects shown in a vertical RecyclerView. The network callback runs
 * off the main thread, so it only passes the raw body to mHandler. mHandler was created on the
 * main thread, so it parses the body and updates the views there. The first reply builds the
 * adapter, and later replies replace its data through changeData.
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
import com.dalvolix.whitecollar.adapter.JourneyWeekendRecyclerAdapter;
import com.dalvolix.whitecollar.bean.JourneyWeekendBean;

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

public class JourneyWeekendActivity extends Activity implements View.OnClickListener{
	private Button journey_weekend_back;
	/**
	 * These are the five category tabs. setViewBackground keeps the tapped one red and turns the
	 * other four blue.
	 */
	private TextView journey_weekend_beach,journey_weekend_drift,journey_weekend_landscape,journey_weekend_spring,journey_weekend_farm;
	private RecyclerView mjourneyWeekendView;
	/**
	 * This stays null until the first reply is parsed, and that null check decides whether the
	 * RecyclerView still needs its adapter and layout manager.
	 */
	private JourneyWeekendRecyclerAdapter mAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_journey_weekend);
		mjourneyWeekendView = (RecyclerView) findViewById(R.id.journey_weekend_recyclerView);

		journey_weekend_beach = (TextView) findViewById(R.id.journey_weekend_beach);

		journey_weekend_drift = (TextView) findViewById(R.id.journey_weekend_drift);

		journey_weekend_landscape = (TextView) findViewById(R.id.journey_weekend_landscape);

		journey_weekend_spring = (TextView) findViewById(R.id.journey_weekend_spring);

		journey_weekend_farm = (TextView) findViewById(R.id.journey_weekend_farm);
		
		journey_weekend_back = (Button) findViewById(R.id.journey_weekend_back);

		// All six views share this activity as their listener, and onClick tells them apart by
		// view id.
		journey_weekend_beach.setOnClickListener(this);

		journey_weekend_drift.setOnClickListener(this);

		journey_weekend_landscape.setOnClickListener(this);

		journey_weekend_spring.setOnClickListener(this);

		journey_weekend_farm.setOnClickListener(this);
		
		journey_weekend_back.setOnClickListener(this);

		// The first load uses the same classid as the beach tab, but setViewBackground is not
		// called, so the tabs keep the backgrounds the layout gives them.
		getHttp("http://site.example/appapi/home/user/get_travel_list?classid=13");
	}

	@Override
	public void onClick(View v) {
		// Each tab restyles the tabs and then requests its own classid; the list only changes once
		// the reply reaches mHandler.
		switch (v.getId()) {

		case R.id.journey_weekend_back:
			finish();
			break;
			
		case R.id.journey_weekend_beach:
			setViewBackground(journey_weekend_beach);
			getHttp("http://site.example/appapi/home/user/get_travel_list?classid=13");
			break;

		case R.id.journey_weekend_drift:
			setViewBackground(journey_weekend_drift);
			getHttp("http://site.example/appapi/home/user/get_travel_list?classid=16");
			break;
			
		case R.id.journey_weekend_landscape:
			setViewBackground(journey_weekend_landscape);
			getHttp("http://site.example/appapi/home/user/get_travel_list?classid=14");
			break;

		case R.id.journey_weekend_spring:
			setViewBackground(journey_weekend_spring);
			getHttp("http://site.example/appapi/home/user/get_travel_list?classid=17");
			break;
			
		case R.id.journey_weekend_farm:
			setViewBackground(journey_weekend_farm);
			getHttp("http://site.example/appapi/home/user/get_travel_list?classid=15");
			break;
			
		default:
			break;
		}
	}
	private Handler mHandler = new Handler(){
	
			@Override
			public void handleMessage(Message msg) {
			// Only what == 1 is handled, which is the code getHttp sets for a response body; other
			// codes are ignored.
			switch (msg.what) {
			case 1:
				String tmp = msg.obj.toString();
				
				try {
					JSONObject jsonObject = new JSONObject(tmp);
					// A reply without a "people" array, or one that is not JSON, throws
					// JSONException; the catch below handles it and the list stays unchanged.
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					List<JourneyWeekendBean> list = new ArrayList<JourneyWeekendBean>();
					// An empty array gives an empty list, which is still passed to the adapter and
					// so clears the rows shown.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						JourneyWeekendBean journeyBean = new JourneyWeekendBean();
						// optString returns the fallback instead of throwing when a field is
						// missing; the one-argument form used for pic also returns an empty
						// string.
						String title = item.optString("title", "");
						String id = item.optString("eventid", "");
						String classid = item.optString("classid", "");
						String starttime = item.optString("starttime", "");
						String pic = item.optString("pic");
						String viewnum =item.optString("viewnum","");
						String membernum = item.optString("membernum", "");
						String city = item.optString("city", "");
						journeyBean.setEventid(id);
						journeyBean.setClassid(classid);
						journeyBean.setTitle(title);
						journeyBean.setPic(pic);
						journeyBean.setStarttime(starttime);
						journeyBean.setViewnum(viewnum);
						journeyBean.setMembernum(membernum);
						journeyBean.setCity(city);
						list.add(journeyBean);
					}
					// The adapter, layout manager and item listener are set up only once; every
					// later reply just swaps the adapter's data.
					if (mAdapter == null) {
						
						mAdapter = new JourneyWeekendRecyclerAdapter(JourneyWeekendActivity.this, list);

						mjourneyWeekendView.setAdapter(mAdapter);
						
						LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JourneyWeekendActivity.this,LinearLayoutManager.VERTICAL,false);
						mjourneyWeekendView.setLayoutManager(linearLayoutManager);
							
						mAdapter.setOnItemClickListener(new JourneyWeekendRecyclerAdapter.OnItemClickListener()
						{
							@Override
							public void onItemClick(View view, int position) {
								// Item taps and long taps only show a toast with the adapter
								// position.
								Toast.makeText(JourneyWeekendActivity.this,"click : " + position, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onItemLongClick(View view, int position) {
								Toast.makeText(JourneyWeekendActivity.this,"long click : " + position, Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						mAdapter.changeData(list);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}

		};
	};


	/**
	 * All five tabs are reset to blue first, so only the view passed in ends up red.
	 */
	public void setViewBackground(View view) {
		journey_weekend_beach.setBackgroundResource(R.drawable.home_blue_bg);
		journey_weekend_drift.setBackgroundResource(R.drawable.home_blue_bg);
		journey_weekend_landscape.setBackgroundResource(R.drawable.home_blue_bg);
		journey_weekend_spring.setBackgroundResource(R.drawable.home_blue_bg);
		journey_weekend_farm.setBackgroundResource(R.drawable.home_blue_bg);
		view.setBackgroundResource(R.drawable.home_red_bg);
	}

	public void getHttp(String url){
		// A new client is built for every request, and enqueue runs the call on OkHttp's
		// background threads, so this method returns at once.
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder()  
		.url(url)  
		.build(); 
		okHttpClient.newCall(request).enqueue(new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// This runs on a background thread, so views are not touched here; the body string
				// goes to mHandler to be handled on the main thread.
				String res = response.body().string();
				// Message.obtain takes a message from Android's shared pool instead of allocating
				// a new one.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = res;
				mHandler.sendMessage(msg);
				
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
			}
		});
	}
}
