/*
 * Shows one user's profile page built from server data. onCreate reads the viewed user's id and a
 * template type from the launching Intent, then fires two asynchronous GET requests: one for
 * friend status and one for profile data. getHttp runs each request on OkHttp's thread and
 * forwards the raw body to mHandler, tagged with a request code, so parsing and every view update
 * happen on the main thread in handleMessage. The add-friend button sends a third kind of request
 * through the same path, and the message button opens a chat session keyed by account. The two
 * startup replies can arrive in either order, and each touches separate views.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WallPictureAdapter;
import com.dalvolix.whitecollar.bean.PicBean;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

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

public class WallOneShowActivity extends Activity implements View.OnClickListener {
	private TextView			tv_name;
	private TextView			tv_old;
	private TextView			tv_place;
	private ImageView			head;
	private ScrollView			sv;
	private RecyclerView		photo_one_list;
	private int					count	= 1;
	private TextView			tv_declaration;
	private TextView			tv_back;
	private WallPictureAdapter	mAdapter;
	private TextView			join_friend, send_msg;
	private String				fid;
	/**
	 * Read from shared preferences when the instance is constructed; it is compared with the
	 * viewed id in onCreate and goes into both friend URLs.
	 */
	private String				myuid	= AppSharedPreferences.getInstance(this).get("uid");
	String						url		= "http://app.example/appapi/home/bailin/template/";
	List<PicBean>				photoBeanList;
	/**
	 * Chat account of the viewed user, set in onCreate to a fixed prefix followed by fid.
	 */
	private String				account	= "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wall_show1);
		photoBeanList = new ArrayList<PicBean>();
		tv_name = (TextView) findViewById(R.id.name);
		tv_old = (TextView) findViewById(R.id.old);
		tv_place = (TextView) findViewById(R.id.place);
		head = (ImageView) findViewById(R.id.head);
		tv_declaration = (TextView) findViewById(R.id.declaration);

		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		join_friend = (TextView) findViewById(R.id.join_friend);
		join_friend.setOnClickListener(this);
		send_msg = (TextView) findViewById(R.id.send_msg);
		send_msg.setOnClickListener(this);

		Intent intent = getIntent();
		fid = intent.getStringExtra("uid");
		String type = intent.getStringExtra("type");
		// Hides the add-friend button on one's own profile; a null fid makes equals return false,
		// so the button then stays.
		if (myuid.equals(fid)) {
			join_friend.setVisibility(View.GONE);
		}
		account = "qcsd_" + fid;
		// Appends the path parameters to the base template URL, e.g. type "1" and fid "42" give
		// .../template/type/1/uid/42.
		url = url + "type/" + type + "/uid/" + fid;
		System.out.println("url=================" + url);
		sv = (ScrollView) findViewById(R.id.sv);

		sv.smoothScrollTo(0, 20);

		photo_one_list = (RecyclerView) findViewById(R.id.photo_one_list);
		// Code 3 routes the reply to the friend-status branch of mHandler, and the profile request
		// below uses code 1. Both run concurrently, so neither branch may rely on the other having
		// run first.
		getHttp("http://app.example/appapi/home/user/checkfriend?uid=" + myuid + "&tuid=" + fid, 3);
		getHttp(url, 1);
		System.out.println("url===================" + url);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.join_friend:
				// Each tap sends another request, and its reply is handled as code 2.
				String addurl = "http://app.example/appapi/home/user/add_friend/uid/" + myuid + "/fuid/" + fid;
				getHttp(addurl, 2);
				break;
			case R.id.send_msg:
				// Opens a one-to-one chat with the prefixed account built in onCreate.
				SessionHelper.startP2PSession(WallOneShowActivity.this, account);
				break;
		}
	}

	/**
	 * Created on the main thread during construction, so it is bound to the main looper. getHttp
	 * posts to it from OkHttp's background thread, which is what lets handleMessage touch views.
	 */
	private Handler	mHandler	= new Handler() {
									@Override
									public void handleMessage(Message msg) {
										// 1: profile data, 2: add-friend result, 3: friend status
										switch (msg.what) {
											case 1:
												String tmp = msg.obj.toString();
												JSONObject mJsonObject;
												try {
													mJsonObject = new JSONObject(tmp);
													JSONObject item = mJsonObject;
													String id = item.optString("id", "");
													String uid = item.optString("uid", "");
													String declaration = item.optString("declaration", "");
													String type = item.optString("type", "");
													String pic = item.optString("main_pic");
													String template = item.optString("template", "");
													String name = item.optString("name", "");
													String username = item.optString("username", "");
													String sex = item.optString("sex", "");
													String age1 = item.optString("birthyear", "");
													String marry = item.optString("marry", "");
													String age2 = item.optString("birthcity", "");
													String place = item.optString("field_9", "");
													String avater = item.optString("avatar", "");
													String age = item.optString("age", "");
													// Falls back to username when name is empty or only
													// whitespace.
													if (name.trim().equals("")) {
														tv_name.setText(username);
													} else {
														tv_name.setText(name);
													}

													// The place label shows birthcity, and the age label
													// shows the age field.
													tv_place.setText(age2);
													tv_old.setText(age);
													tv_declaration.setText(declaration);
													// The reply can arrive after the activity has
													// finished, so Glide is only called while the
													// activity is alive.
													if (!isDestroyed()) Glide.with(WallOneShowActivity.this).load(avater).transform(new PersonDetailActivity.CircleTransform(WallOneShowActivity.this)).into(head);

													// getJSONArray throws if img is absent or not an
													// array; the catch then skips the grid, while the
													// text fields above stay filled.
													JSONArray array = item.getJSONArray("img");
													for (int i = 0; i < array.length(); i++) {
														JSONObject object = array.getJSONObject(i);
														String imgpic = object.optString("pic", "");
														PicBean bean = new PicBean();
														// Ids are the zero-based index as text, so three
														// images get ids "0", "1" and "2".
														bean.setId("" + i);
														bean.setUrl(imgpic);
														// Appends to the list created in onCreate; the
														// profile request is sent once there, so the list is
														// filled once.
														photoBeanList.add(bean);

													}
													mAdapter = new WallPictureAdapter(WallOneShowActivity.this, photoBeanList);
													photo_one_list.setAdapter(mAdapter);

													// Three columns, so seven images lay out as rows of
													// 3, 3 and 1.
													photo_one_list.setLayoutManager(new GridLayoutManager(WallOneShowActivity.this, 3
													/* 总共列数 */
													));

												} catch (JSONException e) {
													e.printStackTrace();
												}
												break;
											case 2:
												String tmp2 = msg.obj.toString();
												JSONObject mJson;
												try {
													mJson = new JSONObject(tmp2);
													String people = mJson.optString("people");
													// optString returns an empty string when people is
													// absent, which falls into the else branch like any
													// value other than "-1".
													if (people.equals("-1")) {
														ToastUtils.showToast("已经请求添加好友了");

													} else {
														ToastUtils.showToast("添加好友成功，等待好友验证");
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
												break;
											case 3:
												String tmp3 = msg.obj.toString();
												System.out.println("tmp3=========================" + tmp3);
												JSONObject mJsonObject3;
												try {
													mJsonObject3 = new JSONObject(tmp3);
													String people = mJsonObject3.optString("success", "");
													System.out.println("people=========================" + people);
													// success "1" disables the button and relabels it,
													// "2" hides it, and "0" re-enables it; any other
													// value leaves it as it was. Enabling does not
													// change visibility, so a button hidden on one's own
													// profile stays hidden.
													if (people.equals("1")) {

														join_friend.setEnabled(false);
														join_friend.setText("已经是好友了");
													}

													if (people.equals("2")) {
														join_friend.setVisibility(View.GONE);

													}
													if (people.equals("0")) {
														join_friend.setEnabled(true);
														join_friend.setText("加好友");
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
												break;
										}
									};
								};

	/**
	 * Builds a new client for each call and enqueues the request, so this returns at once. code
	 * comes back as msg.what and selects the parser in mHandler.
	 */
	public void getHttp(String url, final int code) {
		OkHttpClient okHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			// On a network failure nothing is posted, so the views keep their layout defaults.
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Reads the whole body on the callback thread whatever the HTTP status. A body
				// that is not JSON makes the handler land in its JSONException branch.
				final String res = response.body().string();
				// Message.obtain takes a pooled message; the handler receives the body as a String
				// in obj.
				final Message msg = Message.obtain();
				msg.what = code;
				msg.obj = res;
				mHandler.sendMessage(msg);
			}
		});
	}
}
