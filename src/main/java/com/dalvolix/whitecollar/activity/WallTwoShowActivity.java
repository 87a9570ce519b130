/*
 * Shows one user's profile wall and lets the viewer send a friend request or open a chat with that
 * user. onCreate builds the profile URL from the intent's "uid" and "type" extras and fetches it
 * with request code 1, and the add-friend button fetches with code 2. getHttp runs each request on
 * OkHttp's background thread and posts the raw body to mHandler with the code as msg.what, so all
 * parsing and view updates happen in handleMessage on the thread that created the handler. fid and
 * myuid are set before any click can reach onClick, which reads both.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.graphics.Bitmap;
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
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WallTwoShowActivity extends Activity implements View.OnClickListener {

	private int count = 1;
	/**
	 * Base profile URL; onCreate appends "type/<type>/uid/<fid>", so type "2" and fid "15" give
	 * ".../template/type/2/uid/15".
	 */
	String url = "http://api.example/appapi/home/bailin/template/";
	List<PicBean> photoBeanList = new ArrayList<PicBean>();
	private ImageView head, iv_main;
	private WallPictureAdapter mAdapter;
	private TextView tv_name, tv_old, tv_place, tv_declaration, tv_back,
			join_friend, send_msg;
	private RecyclerView photo_two_list;
	private ScrollView sv;
	/**
	 * Chat account id for the profile owner, built in onCreate as "qcsd_" plus fid, e.g. fid "15"
	 * gives "qcsd_15".
	 */
	private String account = "";
	private String fid;
	/**
	 * Logged-in user's id from shared preferences; compared with fid to hide the add-friend button
	 * on one's own wall, and sent as the requester in the add-friend URL.
	 */
	private String myuid = AppSharedPreferences.getInstance(this).get("uid");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wall_show2);
		tv_name = (TextView) findViewById(R.id.name);
		tv_old = (TextView) findViewById(R.id.old);
		tv_place = (TextView) findViewById(R.id.place);
		head = (ImageView) findViewById(R.id.head);
		iv_main = (ImageView) findViewById(R.id.iv_main);
		tv_declaration = (TextView) findViewById(R.id.declaration);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		join_friend = (TextView) findViewById(R.id.join_friend);
		join_friend.setOnClickListener(this);
		send_msg = (TextView) findViewById(R.id.send_msg);
		send_msg.setOnClickListener(this);
		// The "uid" extra names the profile owner, not the logged-in user.
		fid = getIntent().getStringExtra("uid");
		String type = getIntent().getStringExtra("type");
		if (myuid.equals(fid)) {
			join_friend.setVisibility(View.GONE);
		}
		account = "qcsd_" + fid;
		url = url + "type/" + type + "/uid/" + fid;
		System.out.println("url=================" + url);
		sv = (ScrollView) findViewById(R.id.sv);
		sv.smoothScrollTo(0, 20);
		photo_two_list = (RecyclerView) findViewById(R.id.photo_two_list);

		// Code 1 routes the response body to the profile-filling branch of handleMessage.
		getHttp(url, 1);
	}

	@Override
	public void onClick(View v) {
		String addurl = "";
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.join_friend:
			// With myuid "7" and fid "15" this requests ".../add_friend/uid/7/fuid/15"; the reply
			// is handled under code 2.
			addurl = "http://api.example/appapi/home/user/add_friend/uid/"
					+ myuid + "/fuid/" + fid;
			getHttp(addurl, 2);
			break;
		case R.id.send_msg:
			SessionHelper.startP2PSession(this, account);
		}
	}

	/**
	 * Receives bodies posted by getHttp's callbacks, so the view changes below run on the
	 * handler's thread and not on OkHttp's worker thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String tmp = msg.obj + "";
				try {
					JSONObject jsonObject = new JSONObject(tmp);
					String id = jsonObject.optString("id", "");
					String uid = jsonObject.optString("uid", "");
					String declaration = jsonObject
							.optString("declaration", "");
					String type = jsonObject.optString("type", "");
					String main_pic = jsonObject.optString("main_pic");
					String template = jsonObject.optString("template", "");
					String name = jsonObject.optString("name", "");
					String username = jsonObject.optString("username", "");
					String sex = jsonObject.optString("sex", "");
					String birthyear = jsonObject.optString("birthyear", "");
					String marry = jsonObject.optString("marry", "");
					String birthprovince = "";
					// The place line shows the "birthcity" value, even though the local variable
					// is named for the province.
					birthprovince = jsonObject.optString("birthcity", "");
					String field_9 = jsonObject.optString("field_9", "");
					String avatar = jsonObject.optString("avatar", "");
					String age = jsonObject.optString("age", "");
					// A blank or whitespace-only name falls back to the username.
					if (name.trim().equals("")) {
						tv_name.setText(username);
					} else {
						tv_name.setText(name);
					}
					tv_place.setText(birthprovince);
					tv_old.setText(age);
					tv_declaration.setText(declaration);

					// The response can arrive after the user has left the screen; Glide rejects
					// loads for a destroyed activity, so the avatar load is skipped then.
					if (!isDestroyed()) Glide.with(WallTwoShowActivity.this).load(avatar)
							.transform(new PersonDetailActivity.CircleTransform(WallTwoShowActivity.this)).into(head);

					// RGB_565 uses two bytes per pixel instead of four; the dlogo drawable shows
					// while loading and when the main picture fails.
					ImageOptions options = new ImageOptions.Builder()
							.setUseMemCache(true)
							.setConfig(Bitmap.Config.RGB_565).setIgnoreGif(false)
							.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
							.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
							.setFailureDrawableId(R.drawable.dlogo)
							.setLoadingDrawableId(R.drawable.dlogo).build();
					x.image().bind(iv_main, main_pic, options);

					// getJSONArray throws if "img" is missing; the catch then skips the grid, but
					// the text fields and images set above stay filled.
					JSONArray jsonArray = jsonObject.getJSONArray("img");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						String pic = item.optString("pic", "");
						PicBean photoBean = new PicBean();
						// Ids are the positions as strings, "0", "1", "2" and so on.
						photoBean.setId(i + "");
						photoBean.setUrl(pic);
						photoBeanList.add(photoBean);
					}

					mAdapter = new WallPictureAdapter(WallTwoShowActivity.this,
							photoBeanList);
					photo_two_list.setAdapter(mAdapter);
					photo_two_list.setLayoutManager(new GridLayoutManager(
							WallTwoShowActivity.this, 3));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				String tmp2 = msg.obj + "";
				try {
					JSONObject jsonObject = new JSONObject(tmp2);
					// optString with no default gives "" when "people" is absent, so only an
					// explicit "-1" shows the already-requested toast and anything else shows the
					// success toast.
					String code = jsonObject.optString("people");
					if (code.equals("-1")) {
						ToastUtils.showToast("已经请求添加好友了");
					} else {
						ToastUtils.showToast("添加好友成功，等待好友验证");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				String tmp3 = msg.obj + "";
				System.out
						.println("tmp3=========================" + tmp3);
				try {
					JSONObject jsonObject3 = new JSONObject(tmp3);
					// "1" disables the button as already friends, "2" hides it, "0" re-enables it;
					// any other value leaves the button as it was.
					String people = jsonObject3.optString("success", "");
					System.out.println("people========================="
							+ people);
					if (people.equals("1")) {
						join_friend.setEnabled(false);
						join_friend.setText("已经是好友了");
					} else if (people.equals("2")) {
						join_friend.setVisibility(View.GONE);
					} else if (people.equals("0")) {
						join_friend.setEnabled(true);
						join_friend.setText("加好友");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * code becomes msg.what and picks the branch of mHandler that parses the body.
	 */
	public void getHttp(String url, final int code) {
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here on OkHttp's thread and only handed on as a string, since
				// views must not be touched from this callback.
				String res = response.body().string();
				Message msg = Message.obtain();
				msg.what = code;
				msg.obj = res;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(Call call, IOException e) {
			}

		});
	}
}
