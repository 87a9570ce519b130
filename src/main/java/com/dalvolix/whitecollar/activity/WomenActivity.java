/*
 * Shows a list of course entries below a header that holds a banner carousel and a row of shortcut
 * buttons. onCreate builds the list and then sends two asynchronous GET requests. Every request
 * goes through getHttp, which tags the reply with a numeric code and posts its body to mHandler,
 * where a switch on that code parses the JSON. Codes 1 and 2 fill the banner and the course list;
 * codes 3 and 5 to 10 refill the category lists held by MyApplication and open a follow-up screen;
 * code 4 opens the event page for a tapped banner. The isget flag lets only one category request
 * run at a time: a tap clears it, and the handler or the failure callback sets it back.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.bumptech.glide.Glide;
import com.gc.flashview.FlashView;
import com.gc.flashview.listener.FlashViewListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.bean.HuaBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.musicPlay.activity.TextMusicActivity;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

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

/**
 * 女性部
 */
public class WomenActivity extends Activity implements View.OnClickListener {
	private RecyclerView act_list;
	/**
	 * Inner adapter over mDatas. It is wrapped first by mHeaderAndFooterWrapper and then by
	 * mLoadMoreWrapper, and only the outer wrapper is set on the RecyclerView.
	 */
	private CommonAdapter<ClassroomBean> mAdapter;
	private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
	private LoadMoreWrapper mLoadMoreWrapper;
	/**
	 * Course rows passed to the adapter. Handler case 2 appends to it, and the item click listener
	 * reads it one row down to allow for the header.
	 */
	private List<ClassroomBean> mDatas;
	List<String> formids = new ArrayList<String>();
	private RtlToolbar mToolbar;
	private TextView tv_card, tv_play, tv_chat, tv_one, tv_two, tv_three, tv_four, introduce_group, love_group, tv_city;
	private FlashView flashView;
	private TextView showme;
	/**
	 * Banner image addresses passed to flashView. Case 1 builds a new list on each reply, in the
	 * same order as mHuaBeanList, so one carousel position indexes both lists.
	 */
	private ArrayList<String> imageUrls;
	/**
	 * Banner entries parsed in case 1. The list is appended to and not cleared, so it stays
	 * index-aligned with imageUrls because onCreate requests the banner once.
	 */
	private List<HuaBean> mHuaBeanList = new ArrayList<>();
	/**
	 * Image of the last banner tapped with type "1". It is stored before the code 4 request and is
	 * sent as the img extra when that reply opens HotActivity.
	 */
	private String headurl = "";

	private TextView tv_back;
	
	/**
	 * Guard for the category requests (codes 3 and 5 to 10). A tap goes ahead only while the flag
	 * is true, and it clears the flag, so a second tap before the reply arrives does nothing.
	 * Example: if tv_two and then tv_three are tapped quickly, only the pid=54 request is sent,
	 * and tv_three responds again once handleMessage or onFailure sets the flag back.
	 */
	private boolean isget=true;
	/**
	 * Section id that case 10 copies into each VideoSortBean. The showme or introduce_group tap
	 * sets it just before its request, and isget keeps it from changing while that request is
	 * pending.
	 */
	private String pid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the framework rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_women);
		mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WomenActivity.this.finish();
			}
		});
		mDatas = new ArrayList<>();
		// Must run before the requests: it creates mLoadMoreWrapper and, through the header,
		// flashView, which handler cases 2 and 1 use when the replies arrive.
		initRecyclerView();
		String uid = AppSharedPreferences.getInstance(this).get("uid");
		// Stores the section tag before any request or tap. tv_play writes the same value again,
		// and a type "1" banner tap replaces it with that banner's own tagid.
		AppSharedPreferences.getInstance(this).set("tagid", "7801");
		// 热门推荐
		String url = "http://api.example/appapi/home/banner/bannerlist/pid/7";

		// The replies for codes 1 and 2 can arrive in either order, and neither one changes isget.
		getHttp(url, 1);
		// 课程小组
		String courseurl = "http://api.example/appapi/home/bailin/activityIndex/tagid/7801/uid/" + uid;

		getHttp(courseurl, 2);

	}

	@Override
	public void onClick(View v) {
		// Switches on the id of the tapped header view, and tv_card does nothing. Taps that open a
		// category screen are gated by isget; the other taps start a screen or a chat directly.
		switch (v.getId()) {
		case R.id.tv_card:
			break;
		case R.id.tv_one:
			// Members (is_vip "1") go straight to the group screen with fixed ids. Anyone else
			// gets the introduction page with its title.
			if (AppSharedPreferences.getInstance(this).get("is_vip").equals("1")) {
				Intent memberIntent = new Intent(this, WomenGroupTotalActivity.class);
				memberIntent.putExtra("tagid", "7801");
				memberIntent.putExtra("gid", "855");
				memberIntent.putExtra("cla", "8");
				memberIntent.putExtra("type", "0");
				startActivity(memberIntent);
			} else {
				Intent prointent = new Intent(this, MemberIntroduceActivity.class);
				prointent.putExtra("url", "http://api.example/wap/api.php?ac=tlist&view=showclub&tagid=0&gid=855&show=1");
				prointent.putExtra("title", "女性俱乐部");
				startActivity(prointent);
			}
			break;
		case R.id.tv_two:
			// The reply is handled in case 9, which opens PageTest26Activity.
			if(isget){
				isget=false;
				String url = "http://api.example/appapi/home/bailin/cate_type?pid=54";
				getHttp(url, 9);
			}
			break;
		case R.id.tv_three:
			// The reply is handled in case 7, which opens PageTest24Activity.
			if(isget){
				isget=false;
				String url = "http://api.example/appapi/home/bailin/cate_type?pid=23";

				getHttp(url, 7);
			}
			break;
		case R.id.tv_play:
			// Both preference values are written before PageTest20Activity starts, so they hold
			// cat "0" and this section's tagid even if a banner tap had replaced tagid.
			AppSharedPreferences.getInstance(this).set("cat", "0");
			AppSharedPreferences.getInstance(this).set("tagid", "7801");
			Intent playintent = new Intent(WomenActivity.this, PageTest20Activity.class);
			startActivity(playintent);
			break;
		case R.id.tv_four:
			// The reply is handled in case 8, which opens PageTest25Activity.
			if(isget){
				isget=false;
				String url = "http://api.example/appapi/home/bailin/cate_type?pid=120";

				getHttp(url, 8);
			}
			break;
		case R.id.showme:
			
			// pid must be set before the request because case 10 copies it into every parsed
			// entry. introduce_group uses the same code 10 with pid 135.
			if (isget) {
				isget = false;
				pid = "19";
				String url = "http://api.example/appapi/home/bailin/cate_type?pid=19";
				getHttp(url, 10);
			}

			break;
		case R.id.love_group:

			// The list address includes the user id from preferences and is passed to
			// CourseActivity as an extra instead of being fetched here.
			String curl = "http://api.example/appapi/home/bailin/lxqlistFriend?" + "&tagid=7801&secid=64&uid=" + AppSharedPreferences.getInstance(this).get("uid");
			Intent courseIntent = new Intent(this, CourseActivity.class);
			courseIntent.putExtra("url", curl);
			startActivity(courseIntent);
			break;
		case R.id.tv_chat:
			// The join application is sent and the team session is opened straight away, without
			// waiting for the outcome of the join call.
			NIMClient.getService(TeamService.class).applyJoinTeam("24710185", "");
			SessionHelper.startTeamSession(this, "24710185");
			
			break;
		case R.id.tv_city:
			if (isget) {
				isget = false;
				// The reply is handled in case 3, which starts PageTest3Activity with type "2".
				String url = "http://api.example/appapi/home/bailin/getadlistNav/type/2";
				getHttp(url, 3);
			}
			break;
		case R.id.introduce_group:
			if (isget) {
				isget = false;
				pid = "135";
				String url = "http://api.example/appapi/home/bailin/cate_type?pid=135";
				getHttp(url, 10);
			}
			break;
		}

	}

	/**
	 * 处理各请求返回的数据，msg.what 为请求编号
	 */
	private Handler mHandler = new Handler() {
		// Runs for each reply that getHttp posts, and msg.obj is the raw response body as a
		// string.
		public void handleMessage(final Message msg) {
			final String jsonstr; // 返回数据
			// Codes 3 and 5 to 10 are the requests guarded by isget. Resetting the flag before
			// parsing means a malformed reply still re-enables the buttons, because a
			// JSONException below is only printed.
			if (msg.what >= 3 && msg.what != 4) {
				isget = true;
			}
			switch (msg.what) {
			case 1:
				jsonstr = msg.obj.toString();
				System.out.println("page=====================" + jsonstr);
				// A new image list is made for each reply while mHuaBeanList keeps growing. Both
				// are filled in the same loop, so index i matches in each.
				imageUrls = new ArrayList<>();
				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					JSONArray jsonArray = jsonObject.getJSONArray("banner");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						HuaBean friendsBean = new HuaBean();
						String id = data_json.optString("id", "");
						String p_id = data_json.optString("p_id", "");
						String title = data_json.optString("title", "");
						String url = data_json.optString("url", "");
						String type = data_json.optString("type");
						data_json.optString("sort", "");
						String times = data_json.optString("times", "");
						String imageurl = data_json.optString("img", "");
						String need_vip = data_json.optString("need_vip", "");
						String chatid = data_json.optString("chatid", "");
						String aid = data_json.optString("aid", "");
						String tagid = data_json.optString("tagid", "");
						friendsBean.setTagid(tagid);
						friendsBean.setTid(id);
						friendsBean.setP_id(p_id);
						friendsBean.setTitle(title);
						friendsBean.setUrl(url);
						friendsBean.setType(type);
						friendsBean.setTimes(times);
						friendsBean.setImg(imageurl);
						friendsBean.setNeed_vip(need_vip);
						friendsBean.setChatid(chatid);
						friendsBean.setAid(aid);
						mHuaBeanList.add(friendsBean);
						imageUrls.add(imageurl);

					}
					// The carousel is set up only when at least one banner came back; with an
					// empty array flashView is left untouched.
					if (imageUrls.size() != 0 && mHuaBeanList.size() != 0) {
						flashView.setImageUris(imageUrls);
						flashView.setOnPageClickListener(new FlashViewListener() {
							@Override
							public void onClick(int position) {
								// Position 0 is ignored. A type "1" banner saves its tagid and
								// aid, remembers its image and fetches the event as code 4. Any
								// other type with need_vip "2" joins its chat team and opens that
								// session, and the rest open CreateChatMemberActivity.
								if (position != 0) {

									if (mHuaBeanList.get(position).getType().equals("1")) {
										AppSharedPreferences.getInstance(WomenActivity.this).set("tagid", mHuaBeanList.get(position).getTagid());
										AppSharedPreferences.getInstance(WomenActivity.this).set("aid", mHuaBeanList.get(position).getAid());
										headurl = mHuaBeanList.get(position).getImg();

										getHttp("http://api.example/appapi/home/banner/banner_event?aid=" + mHuaBeanList.get(position).getAid() + "&tagid=7801", 4);
									} else {
										if (mHuaBeanList.get(position).getNeed_vip().equals("2")) {
											NIMClient.getService(TeamService.class).applyJoinTeam(mHuaBeanList.get(position).getChatid(), "");
											SessionHelper.startTeamSession(WomenActivity.this, mHuaBeanList.get(position).getChatid());

										} else {
											Intent intent = new Intent(WomenActivity.this, CreateChatMemberActivity.class);
											startActivity(intent);
										}
									}
								}
							}

						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						ClassroomBean bean = new ClassroomBean();
						String title = data_json.optString("title", "");
						String eventid = data_json.optString("eventid", "");
						String desc = data_json.optString("desc", "");
						String time = data_json.optString("time", "");
						String pic = data_json.optString("img");
						String viewnum = data_json.optString("viewnum", "");
						String price = data_json.optString("price", "");
						String order_status = data_json.optString("order_status", "0");
						String pic_class = data_json.optString("pic_class", "0");
						// Keeps only digits and dots. Example: "¥12.50元" becomes "12.50" and is
						// shown as "￥12.50"; a price with no digits becomes "", then "0.00", and
						// is shown as "免费". Only the exact text "0.00" counts as free, so "0" is
						// shown as "￥0".
						price = price.replaceAll("[^\\d.]+", "");
						if (TextUtils.isEmpty(price)) {
							price = "0.00";
						}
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
						mDatas.add(bean);

					}
					if (mDatas.size() != 0) {
						// The offset of 1 skips the header row. mDatas starts empty and this
						// request is sent once, so the inserted range covers the whole list.
						mLoadMoreWrapper.notifyItemRangeInserted(1, mDatas.size());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				System.out.println("jsonstr====" + msg.obj.toString());
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					JSONArray jsonArray = jsonObject.getJSONArray("nav");
					System.out.println("jsonArray.length()====" + jsonArray.length());
					// The application-wide lists are cleared and refilled on every category reply.
					// The parsed data stays in MyApplication, and only the type extra goes in the
					// Intent.
					MyApplication.getInstance().videoSortList.clear();
					MyApplication.getInstance().titles.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						VideoSortBean friendsBean = new VideoSortBean();
						String id = data_json.optString("cid", "");
						String name = data_json.optString("name", "");
						friendsBean.setId(id);
						friendsBean.setName(name);
						MyApplication.getInstance().videoSortList.add(friendsBean);
						MyApplication.getInstance().titles.add(name);
					}
					if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
						isget = true;
						Intent intent = new Intent(WomenActivity.this, PageTest3Activity.class);
						intent.putExtra("type", "2");
						startActivity(intent);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 4:
				jsonstr = msg.obj.toString();
				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					// Uses headurl from the banner tap, so the tapped banner's image is sent as
					// img and the event's own image as pic.
					JSONObject data_json = jsonObject.getJSONObject("event");
					String pic = data_json.optString("img", "");
					String name = data_json.optString("title", "");
					String desc = data_json.optString("desc", "");
					String url = data_json.optString("url", "");
					Intent intent = new Intent(WomenActivity.this, HotActivity.class);
					intent.putExtra("img", headurl);
					intent.putExtra("pic", pic);
					intent.putExtra("name", name);
					intent.putExtra("desc", desc);
					intent.putExtra("jurl", url);
					startActivity(intent);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				System.out.println("jsonstr====" + msg.obj.toString());
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					// Cases 5 and 6 read a "people" array with id and title, while cases 7 to 10
					// read "list" with threeid and classname. The parsed entries replace the
					// shared lists in the same way.
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					System.out.println("jsonArray.length()====" + jsonArray.length());
					MyApplication.getInstance().videoSortList.clear();
					MyApplication.getInstance().titles.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						VideoSortBean friendsBean = new VideoSortBean();
						String id = data_json.optString("id", "");
						String name = data_json.optString("title", "");
						friendsBean.setId(id);
						friendsBean.setName(name);
						MyApplication.getInstance().videoSortList.add(friendsBean);
						MyApplication.getInstance().titles.add(name);
					}
					if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
						isget = true;
						Intent intent = new Intent(WomenActivity.this, PageTest6Activity.class);
						startActivity(intent);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				System.out.println("jsonstr====" + msg.obj.toString());
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					System.out.println("jsonArray.length()====" + jsonArray.length());
					MyApplication.getInstance().videoSortList.clear();
					MyApplication.getInstance().titles.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						VideoSortBean friendsBean = new VideoSortBean();
						String id = data_json.optString("id", "");
						String name = data_json.optString("title", "");
						friendsBean.setId(id);
						friendsBean.setName(name);
						MyApplication.getInstance().videoSortList.add(friendsBean);
						MyApplication.getInstance().titles.add(name);
					}
					if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
						isget = true;
						Intent intent = new Intent(WomenActivity.this, PageTest7Activity.class);
						startActivity(intent);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 7:
				System.out.println("jsonstr====" + msg.obj.toString());
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					// Cases 7, 8 and 9 parse the same way and differ only in the screen they open:
					// PageTest24Activity, PageTest25Activity and PageTest26Activity.
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					System.out.println("jsonArray.length()====" + jsonArray.length());
					MyApplication.getInstance().videoSortList.clear();
					MyApplication.getInstance().titles.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						VideoSortBean friendsBean = new VideoSortBean();
						String id = data_json.optString("threeid", "");
						String name = data_json.optString("classname", "");
						friendsBean.setId(id);
						friendsBean.setName(name);
						MyApplication.getInstance().videoSortList.add(friendsBean);
						MyApplication.getInstance().titles.add(name);
					}
					if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
						isget = true;
						Intent intent = new Intent(WomenActivity.this, PageTest24Activity.class);
						startActivity(intent);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8:
				System.out.println("jsonstr====" + msg.obj.toString());
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					System.out.println("jsonArray.length()====" + jsonArray.length());
					MyApplication.getInstance().videoSortList.clear();
					MyApplication.getInstance().titles.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						VideoSortBean friendsBean = new VideoSortBean();
						String id = data_json.optString("threeid", "");
						String name = data_json.optString("classname", "");
						friendsBean.setId(id);
						friendsBean.setName(name);
						MyApplication.getInstance().videoSortList.add(friendsBean);
						MyApplication.getInstance().titles.add(name);
					}
					if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
						isget = true;
						Intent intent = new Intent(WomenActivity.this, PageTest25Activity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 9:
				System.out.println("jsonstr====" + msg.obj.toString());
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					System.out.println("jsonArray.length()====" + jsonArray.length());
					MyApplication.getInstance().videoSortList.clear();
					MyApplication.getInstance().titles.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						VideoSortBean friendsBean = new VideoSortBean();
						String id = data_json.optString("threeid", "");
						String name = data_json.optString("classname", "");
						friendsBean.setId(id);
						friendsBean.setName(name);
						MyApplication.getInstance().videoSortList.add(friendsBean);
						MyApplication.getInstance().titles.add(name);
					}
					if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
						isget = true;
						Intent intent = new Intent(WomenActivity.this, PageTest26Activity.class);
						startActivity(intent);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 10:
				System.out.println("jsonstr====" + msg.obj.toString());
				jsonstr = msg.obj.toString();

				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					System.out.println("jsonArray.length()====" + jsonArray.length());
					MyApplication.getInstance().videoSortList.clear();
					MyApplication.getInstance().titles.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data_json = jsonArray.getJSONObject(i);
						VideoSortBean friendsBean = new VideoSortBean();
						String id = data_json.optString("threeid", "");
						String name = data_json.optString("classname", "");
						friendsBean.setId(id);
						friendsBean.setName(name);
						// The only category case that fills secid. It takes pid as set by the tap
						// that sent the request: 19 for showme, 135 for introduce_group.
						friendsBean.setSecid(pid);
						System.out.println("pid=====================" + pid);
						MyApplication.getInstance().videoSortList.add(friendsBean);
						MyApplication.getInstance().titles.add(name);
					}
					if (MyApplication.getInstance().titles.size() != 0 && MyApplication.getInstance().titles.size() != 0) {
						isget = true;
						Intent intent = new Intent(WomenActivity.this, PageTest33Activity.class);
						startActivity(intent);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}

		}
	};

	// get请求
	public void getHttp(String url, final int whatcode) {
		// Creates a new client and sends the request asynchronously. OkHttp runs both callbacks
		// off the main thread, so results go through mHandler instead of touching views here.
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		okHttpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// A network failure sends no handler message, so the guarded codes set isget back
				// here; otherwise their buttons would stay inactive. Failed requests with codes 1,
				// 2 and 4 leave the screen as it was.
				if (whatcode >= 3 && whatcode != 4) {
					isget = true;
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// onResponse is called for any HTTP reply, including error statuses, so an error
				// body is posted and parsed like any other.
				final String res = response.body().string();
				Message msg = Message.obtain();
				msg.what = whatcode;
				msg.obj = res;
				mHandler.sendMessage(msg);

			}
		});
	}

	// *******************************课程小组***********************************************
	private void initRecyclerView() {

		act_list = (RecyclerView) findViewById(R.id.womenlist);
		act_list.setLayoutManager(new LinearLayoutManager(this));
		// convert fills one classroom_item row. Glide shows dlogo while the image loads and also
		// when loading fails.
		mAdapter = new CommonAdapter<ClassroomBean>(this, R.layout.classroom_item, mDatas) {
			@Override
			protected void convert(ViewHolder holder, ClassroomBean s, int position) {

				holder.setText(R.id.classroom_title, s.getTitle());
				holder.setText(R.id.classroom_desc, s.getDesc());
				holder.setText(R.id.classroom_date, s.getTime());
				holder.setText(R.id.classroom_viewnum, s.getViewnum());
				holder.setText(R.id.classroom_price, s.getPrice());
				ImageView iv = holder.getView(R.id.classroom_iv);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(mContext).load(s.getPicurl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(iv);
			}
		};

		// Order matters here. The header wrapper wraps mAdapter, so mAdapter must exist first, and
		// the load-more wrapper wraps the header wrapper, so that wrapper must be built before it.
		initHeaderAndFooter();

		mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);

		mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {

			}
		});

		act_list.setAdapter(mLoadMoreWrapper);

		// position 含头部视图，故减 1
		mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				System.out.println("pic class=======+" + mDatas.get(position - 1).getPic_class());
				// pic_class "2" opens TextMusicActivity and "1" opens PictureActivity. Anything
				// else, including the "0" default from parsing, opens VideoMainActivity, and each
				// screen gets the event id and order status.
				if (mDatas.get(position - 1).getPic_class().equals("2")) {
					Intent intent = new Intent(WomenActivity.this, TextMusicActivity.class);
					intent.putExtra("eventid", mDatas.get(position - 1).getId());
					intent.putExtra("order_status", mDatas.get(position - 1).getOrder_status());
					startActivity(intent);
				} else if (mDatas.get(position - 1).getPic_class().equals("1")) {
					Intent intent = new Intent(WomenActivity.this, PictureActivity.class);
					intent.putExtra("eventid", mDatas.get(position - 1).getId());
					intent.putExtra("order_status", mDatas.get(position - 1).getOrder_status());
					startActivity(intent);
				} else {
					Intent intent = new Intent(WomenActivity.this, VideoMainActivity.class);
					intent.putExtra("eventid", mDatas.get(position - 1).getId());
					intent.putExtra("order_status", mDatas.get(position - 1).getOrder_status());
					startActivity(intent);
				}
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

				return false;
			}
		});
	}

	private void initHeaderAndFooter() {

		// Header that holds the banner and the shortcut buttons. initView binds them before the
		// view is added to the wrapper.
		View view = View.inflate(this, R.layout.women_head, null);
		initView(view);

		mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);
		mHeaderAndFooterWrapper.addHeaderView(view);
	}

	public void initView(View view) {
		tv_card = (TextView) view.findViewById(R.id.tv_card);
		tv_play = (TextView) view.findViewById(R.id.tv_play);
		tv_chat = (TextView) view.findViewById(R.id.tv_chat);
		showme = (TextView) view.findViewById(R.id.showme);
		tv_city = (TextView) view.findViewById(R.id.tv_city);
		introduce_group = (TextView) view.findViewById(R.id.introduce_group);
		love_group = (TextView) view.findViewById(R.id.love_group);
		tv_one = (TextView) view.findViewById(R.id.tv_one);
		tv_two = (TextView) view.findViewById(R.id.tv_two);
		tv_three = (TextView) view.findViewById(R.id.tv_three);
		tv_four = (TextView) view.findViewById(R.id.tv_four);

		// Every button uses this activity's onClick, which tells them apart by view id.
		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_three.setOnClickListener(this);
		tv_four.setOnClickListener(this);
		introduce_group.setOnClickListener(this);
		love_group.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_card.setOnClickListener(this);
		tv_play.setOnClickListener(this);
		tv_chat.setOnClickListener(this);
		showme.setOnClickListener(this);
		// flashView is looked up only here, so the banner reply in case 1 depends on
		// initRecyclerView having run first, as onCreate ensures.
		flashView = (FlashView) view.findViewById(R.id.flash_view);

	}

}
