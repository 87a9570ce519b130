/*
 * Fetches a course list from the URL in the "url" extra, turns each entry into a ClassroomBean,
 * and shows them in a vertical RecyclerView. getHttp posts the body to mHandler as code 1, or code
 * 2 on network failure; code 1 parses the "list" array, builds a new CourseItemAdapter, and wires
 * item taps. A tap opens a screen chosen by pic_class: "2" opens TextMusicActivity, "1"
 * PictureActivity, and any other value VideoMainActivity, each given eventid and order_status.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.CourseItemAdapter;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.musicPlay.activity.TextMusicActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseActivity extends Activity {

	private RecyclerView mShowView;
	private CourseItemAdapter mShowAdapter = null;
	private TextView tv_back;
	/**
	 * Supplied by the launching intent and used for the single request made in onCreate.
	 */
	private String url;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					String tmp = msg.obj.toString();
					try {
						JSONObject jsonObject = new JSONObject(tmp);
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						// A new list is built for each response, and the adapter is replaced
						// rather than updated.
						final List<ClassroomBean> showBeanList = new ArrayList<ClassroomBean>();
						System.out.println("jsonArray.length()====" + jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							final JSONObject item = jsonArray.getJSONObject(i);
							ClassroomBean bean = new ClassroomBean();
							String title = item.optString("title", "");
							String eventid = item.optString("eventid", "");
							String desc = item.optString("desc", "");
							String time = item.optString("time", "");
							String pic = item.optString("img");
							String viewnum = item.optString("membernum", "");
							String price = item.optString("price", "");
							// Missing order_status and pic_class default to "0", so an entry
							// without pic_class opens the video screen.
							String order_status = item.optString("order_status", "0");
							String pic_class = item.optString("pic_class", "0");

							// Keeps only digits and dots, so "¥12.50元" becomes "12.50". An empty
							// result becomes "0.00".
							price = price.replaceAll("[^\\d.]+", "");
							if (TextUtils.isEmpty(price)) {
								price = "0.00";
							}
							// Only the exact string "0.00" shows as free; "0" would show as "￥0".
							if (price.equals("0.00")) {
								bean.setPrice("免费");
							} else {
								bean.setPrice("￥" + price);

							}

							bean.setPic_class(pic_class);

							bean.setOrder_status(order_status);
							bean.setId(eventid);
							bean.setDesc(desc);
							bean.setTitle(title);
							bean.setPicurl(pic);
							bean.setTime(time);
							bean.setViewnum("学习人数：" + viewnum);
							showBeanList.add(bean);
						}

						// An empty list leaves the view with whatever adapter it had before.
						if (showBeanList.size() != 0) {
							mShowAdapter = new CourseItemAdapter(CourseActivity.this, showBeanList);
							mShowView.setAdapter(mShowAdapter);
							//设置呈现形式
							mShowView.setLayoutManager(new GridLayoutManager(CourseActivity.this, 2));
							// This replaces the grid manager set just above; the last call wins,
							// so items show in one vertical column.
							LinearLayoutManager linearLayoutManager=new LinearLayoutManager(CourseActivity.this, LinearLayoutManager.VERTICAL, false);
							mShowView.setLayoutManager(linearLayoutManager);
							mShowAdapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {
									// position indexes the showBeanList captured by this listener,
									// the same list the adapter shows.
									if (showBeanList.get(position).getPic_class().equals("2"))//文字
									{
										Intent intent = new Intent(CourseActivity.this, TextMusicActivity.class);
										intent.putExtra("eventid", showBeanList.get(position).getId());
										intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
										startActivity(intent);
									} else if (showBeanList.get(position).getPic_class().equals("1"))//图文
									{
										Intent intent = new Intent(CourseActivity.this, PictureActivity.class);
										intent.putExtra("eventid", showBeanList.get(position).getId());
										intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
										startActivity(intent);
									} else {

										Intent intent = new Intent(CourseActivity.this, VideoMainActivity.class);
										intent.putExtra("eventid", showBeanList.get(position).getId());
										intent.putExtra("order_status", showBeanList.get(position).getOrder_status());
										startActivity(intent);
									}
								}

								@Override
								public void onItemLongClick(View view, int position) {

								}
							});
						}


					} catch (JSONException e) {
						// Raised when the body is not JSON or has no "list" array; the user sees a
						// load-failure toast.
						e.printStackTrace();
						Toast.makeText(CourseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				// Posted from onFailure when the request could not complete.
				case 2:
					Toast.makeText(CourseActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.courselist);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is attached only to tv_back, so only that case ever matches.
				switch (view.getId()) {
					case R.id.tv_back:
						finish();
						break;
					default:
						break;
				}

			}
		});
		mShowView = (RecyclerView) findViewById(R.id.show_list);
		url = getIntent().getStringExtra("url");
		getHttp(url);

	}

	/**
	 * Sends a GET asynchronously on a new OkHttpClient; onResponse reads the body on OkHttp's
	 * thread and posts it as code 1.
	 */
	public void getHttp(String url) {
		OkHttpClient okHttpClient = new OkHttpClient();

		Request request = new Request.Builder()
				.url(url)
				.build();


		okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.sendEmptyMessage(2);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				final String res = response.body().string();


				Message msg = Message.obtain();
				// Every HTTP response uses code 1, error statuses included; a non-JSON error body
				// then ends in the JSON failure toast.
				msg.what = 1;
				msg.obj = res;
				mHandler.sendMessage(msg);
			}
		});

	}

}
