/*
 * Builds the home tab: a ListView whose header holds a four-column grid of twelve shortcut tiles
 * and three buttons that switch the list between events, courses and live videos. Every network
 * call goes through getHttp, which fetches a URL with OkHttp on a background thread and forwards
 * the body text to mHandler tagged with a request code. The handler parses the JSON for that code
 * and either swaps the list's adapter (codes 1, 2, 3) or fills MyApplication's shared category
 * lists and opens a category screen (codes 6, 7, 8). The isnews flag stops a second category
 * request for grid tiles 0, 7 and 11 while one is still pending.
 */
package com.dalvolix.whitecollar.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.ActivityJoinActivity;
import com.dalvolix.whitecollar.activity.CollegePageActivity;
import com.dalvolix.whitecollar.activity.CultureActivity;
import com.dalvolix.whitecollar.activity.IndustryActivity;
import com.dalvolix.whitecollar.activity.JourneyActivity;
import com.dalvolix.whitecollar.activity.MyApplication;
import com.dalvolix.whitecollar.activity.NewsActivity;
import com.dalvolix.whitecollar.activity.OpenJourneyActivity;
import com.dalvolix.whitecollar.activity.PaisanActivity;
import com.dalvolix.whitecollar.activity.PictureActivity;
import com.dalvolix.whitecollar.activity.ProfessionActivity;
import com.dalvolix.whitecollar.activity.SingleFriendsActivity;
import com.dalvolix.whitecollar.activity.VideoMain2Activity;
import com.dalvolix.whitecollar.activity.VideoMainActivity;
import com.dalvolix.whitecollar.activity.WhiteCreateActivity;
import com.dalvolix.whitecollar.activity.WomenActivity;
import com.dalvolix.whitecollar.activity.WorkActivity;
import com.dalvolix.whitecollar.adapter.HomeListAdapter;
import com.dalvolix.whitecollar.adapter.HomeListCourseAdapter;
import com.dalvolix.whitecollar.adapter.MyRecyclerAdapter;
import com.dalvolix.whitecollar.bean.ChildSortBean;
import com.dalvolix.whitecollar.bean.ClassroomBean;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.bean.VideoSortBean;
import com.dalvolix.whitecollar.musicPlay.activity.TextMusicActivity;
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

public class HomePager extends BasePager implements View.OnClickListener{

	/**
	 * Form ids from the last event list, kept in the same order as the list's rows so a click at
	 * row k reads the form id at index k; rebuilt on every code-3 response.
	 */
	List<String> formids = new ArrayList<String>();
	private RecyclerView mHomeGridView,act_list,course_list,play_list;
	private String headurl = "";
	private ListView listView;
	/**
	 * True when a category request for grid tiles 0, 7 or 11 may start; cleared when one starts
	 * and set again on network failure or when the handler gets code 6, 7 or 8.
	 */
	private boolean isnews = true;
	public HomePager(Activity activity) {
		super(activity);

	}

	/**
	 * Created with no Looper argument, so it runs on the thread that constructs the pager;
	 * getHttp's background callbacks post here so parsing and view updates happen on that thread.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Course list: parses the "index" array into ClassroomBeans and shows them
					// with the classroom_item layout; any JSON error drops the whole response and
					// leaves the current list as it is.
					String tmp = msg.obj.toString();
					try {
						JSONObject jsonObject = new JSONObject(tmp);
						JSONArray jsonArray = jsonObject.getJSONArray("index");
						final List<ClassroomBean> showBeanList = new ArrayList<ClassroomBean>();
						System.out
								.println("jsonArray.length()====" + jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							ClassroomBean bean = new ClassroomBean();
							String title = item.optString("title", "");
							String eventid = item.optString("eventid", "");
							String desc = item.optString("desc", "");
							String time = item.optString("time", "");
							String pic = item.optString("img");
							String viewnum = item.optString("viewnum", "");
							String price = item.optString("buy_price","0.00");
							String order_status = item.optString("order_status", "0");
							String pic_class = item.optString("pic_class", "0");
							// Keeps only digits and dots, so "￥12.50" becomes "12.50" and "free"
							// becomes "", which is then set to "0.00".
							price = price.replaceAll("[^\\d.]+", "");
							if (TextUtils.isEmpty(price)){
								price = "0.00";
							}
							// Only the exact text "0.00" counts as free; "12.50" is shown as
							// "￥12.50", and a value such as "0" is shown as "￥0".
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
						// An empty array returns before the adapter is replaced, so the previously
						// shown list stays on screen.
						if (showBeanList.size() == 0) {
							return;
						}
						HomeListCourseAdapter adapter = new HomeListCourseAdapter(mActivity,showBeanList,R.layout.classroom_item);
						listView.setAdapter(adapter);
						listView.setSelection(0);
						// The header view added in initViews takes position 0, so list position i
						// maps to bean i-1.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
								// pic_class picks the detail screen: "2" opens TextMusicActivity,
								// "1" opens PictureActivity, and any other value, including the
								// default "0", opens VideoMainActivity; each gets the event id and
								// order status.
								if (showBeanList.get(i-1).getPic_class().equals("2")){
									Intent intent = new Intent(mActivity, TextMusicActivity.class);
									intent.putExtra("eventid",showBeanList.get(i-1).getId());
									intent.putExtra("order_status",showBeanList.get(i-1).getOrder_status());
									mActivity.startActivity(intent);
								}else if (showBeanList.get(i-1).getPic_class().equals("1")){
									Intent intent = new Intent(mActivity, PictureActivity.class);
									intent.putExtra("eventid",showBeanList.get(i-1).getId());
									intent.putExtra("order_status",showBeanList.get(i-1).getOrder_status());
									mActivity.startActivity(intent);
								}else {
									Intent intent = new Intent(mActivity, VideoMainActivity.class);
									intent.putExtra("eventid",showBeanList.get(i-1).getId());
									intent.putExtra("order_status",showBeanList.get(i-1).getOrder_status());
									mActivity.startActivity(intent);
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					// Live list: same "index" array, but the description comes from "filed1", the
					// price is set to a blank space so no price shows, and the video URL is kept
					// for playback.
					String tmp2 = msg.obj.toString();
					try {
						JSONObject jsonObject2 = new JSONObject(tmp2);
						JSONArray jsonArray = jsonObject2.getJSONArray("index");
						final List<ClassroomBean> showBeanList = new ArrayList<ClassroomBean>();
						System.out
								.println("jsonArray.length()====" + jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							ClassroomBean bean = new ClassroomBean();
							String title = item.optString("title", "");
							String eventid = item.optString("eventid", "");
							String desc = item.optString("filed1", "");
							String time = item.optString("time", "");
							String pic = item.optString("img");
							String viewnum = item.optString("viewnum", "");
							String price = item.optString("buy_price", "0");
							String video = item.optString("video", "");
							bean.setId(eventid);
							bean.setDesc(desc);
							bean.setTitle(title);
							bean.setPicurl(pic);
							bean.setTime(time);
							bean.setViewnum("观看人数：" + viewnum);
							bean.setPrice(" ");
							bean.setVideourl(video);

							showBeanList.add(bean);
						}
						if (showBeanList.size() == 0) {
							return;
						}
						HomeListCourseAdapter adapter = new HomeListCourseAdapter(mActivity,showBeanList,R.layout.classroom_item);
						listView.setAdapter(adapter);
						listView.setSelection(0);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
								// Opens the player with the row's video URL, title and picture
								// instead of an event id, so this screen does not look the item up
								// again.
								Intent intent = new Intent(mActivity, VideoMain2Activity.class);
								intent.putExtra("video",showBeanList.get(i-1).getVideourl());
								intent.putExtra("title", showBeanList.get(i-1).getTitle());
								intent.putExtra("pic", showBeanList.get(i-1).getPicurl());
								mActivity.startActivity(intent);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 3:
					// Event list: builds HomeActivityBeans for the act_item layout plus the
					// matching form ids.
					String tmp3 = msg.obj.toString();
					try {
						JSONObject jsonObject3 = new JSONObject(tmp3);
						JSONArray jsonArray = jsonObject3.getJSONArray("index");
						final List<HomeActivityBean> newDatas = new ArrayList<HomeActivityBean>();
						// Cleared before the loop so the form ids stay aligned with newDatas; rows
						// from an earlier list would shift every index.
						formids.clear();
						System.out
								.println("jsonArray.length()====" + jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							HomeActivityBean homeActivityBean = new HomeActivityBean();
							String title = item.optString("title", "");
							String eventid = item.optString("eventid", "");
							String classid = item.optString("classid", "");
							String time = item.optString("time", "");
							String city = item.optString("location", "");
							String pic = item.optString("img");
							String viewnum = item.optString("viewnum", "");
							String membernum = item.optString("membernum", "");
							String price = item.optString("price", "");
							// A row without a formid gets "1".
							String formid = item.optString("formid", "1");
							String is_time = item.optString("is_time", "0");
							// When is_time is "1" the start time is replaced by a fixed label
							// before the "时间：" prefix is added.
							if (is_time.equals("1")){
								time = "即将推出";
							}
							homeActivityBean.setIs_time(is_time);
							homeActivityBean.setEventid(eventid);
							homeActivityBean.setClassid(classid);
							homeActivityBean.setTitle(title);
							homeActivityBean.setPic(pic);

							homeActivityBean.setStarttime("时间："+time);
							homeActivityBean.setViewnum("浏览："+viewnum);
							homeActivityBean.setMembernum("报名："+membernum);
							homeActivityBean.setPrice("￥"+price);
							homeActivityBean.setCity("地点:"+city);

							newDatas.add(homeActivityBean);

							formids.add(formid);
						}
						// Both lists grow together in the loop, so they are empty only together;
						// either way the old adapter and the old listener stay in place.
						if (newDatas.size() == 0 || formids.size() == 0) {
							return;
						}
						HomeListAdapter adapter = new HomeListAdapter(mActivity,newDatas,R.layout.act_item);
						listView.setAdapter(adapter);
						listView.setSelection(0);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
								Intent intent = new Intent(mActivity, ActivityJoinActivity.class);
								// Sends the event id and the form id at the same index; i-1 again
								// skips the header row.
								intent.putExtra("id",newDatas.get(i-1).getEventid());
								intent.putExtra("formid", formids.get(i-1));
								mActivity.startActivity(intent);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 6:
					// Set before parsing so a malformed response, which ends in the catch block,
					// still lets the tile be tapped again.
					isnews = true;
					System.out.println("jsonstr====" + msg.obj.toString());
					String tmp6 = msg.obj.toString();

					try {
						JSONObject jsonObject6 = new JSONObject(tmp6);
						JSONArray jsonArray = jsonObject6.getJSONArray("list");
						System.out
								.println("jsonArray.length()====" + jsonArray.length());
						// The shared lists are cleared before refilling, so CollegePageActivity
						// sees only this response's categories, with titles.get(k) naming
						// videoSortList.get(k).
						MyApplication.getInstance().videoSortList.clear();
						MyApplication.getInstance().titles.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							VideoSortBean friendsBean = new VideoSortBean();
							String id = item.optString("id", "");
							String name = item.optString("name", "");
							friendsBean.setId(id);
							friendsBean.setName(name);
							// getJSONArray throws when a category has no "class2" array, which
							// abandons the whole response in the catch block and does not open the
							// screen.
							JSONArray childArray = item.getJSONArray("class2");
							System.out
									.println("childArray.length()====" + childArray.length());
							List<ChildSortBean> list = new ArrayList<ChildSortBean>();
							for(int j = 0; j < childArray.length(); j++){
								JSONObject childitem = childArray.getJSONObject(j);
								ChildSortBean childBean = new ChildSortBean();

								String childid = childitem.optString("id", "");
								String childname = childitem.optString("name", "");
								String uid = AppSharedPreferences.getInstance(mActivity).get(
										"uid");
								// Each child category gets its own course-list URL carrying the
								// parent id, the stored uid and the child id; for parent 3 and
								// child 12 the query ends "classid5=3&uid=<uid>&classid6=12".
								String url = "http://api.demoapp.example/appapi/home/bailin/SCourselist?tagid=7805?classid5="+id+"&uid="+uid+"&classid6="+childid;
								childBean.setId(childid);
								childBean.setName(childname);
								childBean.setUrl(url);
								list.add(childBean);
							}
							friendsBean.setChlidList(list);
							MyApplication.getInstance().videoSortList.add(friendsBean);
							MyApplication.getInstance().titles.add(name);
						}
						System.out.println("MyApplication.getInstance().titles.size()===="+ MyApplication.getInstance().titles.size());
						// With no categories the shared lists stay empty and no screen opens.
						if (MyApplication.getInstance().titles.size() == 0 || MyApplication.getInstance().titles.size()==0){
							return;
						}
						isnews = true;
						Intent intent2 = new Intent(mActivity, CollegePageActivity.class);
						mActivity.startActivity(intent2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 7:
					isnews = true;
					System.out.println("jsonstr====" + msg.obj.toString());
					String tmp7 = msg.obj.toString();

					try {
						JSONObject jsonObject7 = new JSONObject(tmp7);
						// News categories arrive under "msg" with category_id/category_name keys
						// and no child lists; they replace the shared lists before NewsActivity
						// starts.
						JSONArray jsonArray = jsonObject7.getJSONArray("msg");
						System.out
								.println("jsonArray.length()====" + jsonArray.length());
						MyApplication.getInstance().videoSortList.clear();
						MyApplication.getInstance().titles.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							VideoSortBean friendsBean = new VideoSortBean();
							String id = item.optString("category_id", "");
							String name = item.optString("category_name", "");
							friendsBean.setId(id);
							friendsBean.setName(name);
							MyApplication.getInstance().videoSortList.add(friendsBean);
							MyApplication.getInstance().titles.add(name);
						}
						if (MyApplication.getInstance().titles.size() == 0 || MyApplication.getInstance().titles.size()==0){
							return;
						}
						isnews = true;
						Intent intent2 = new Intent(mActivity, NewsActivity.class);
						mActivity.startActivity(intent2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 8:
					isnews = true;
					System.out.println("jsonstr====" + msg.obj.toString());
					String tmp8 = msg.obj.toString();

					try {
						JSONObject jsonObject8 = new JSONObject(tmp8);
						// Same format as code 7, but the filled shared lists feed
						// WhiteCreateActivity instead.
						JSONArray jsonArray = jsonObject8.getJSONArray("msg");
						System.out
								.println("jsonArray.length()====" + jsonArray.length());
						MyApplication.getInstance().videoSortList.clear();
						MyApplication.getInstance().titles.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							VideoSortBean friendsBean = new VideoSortBean();
							String id = item.optString("category_id", "");
							String name = item.optString("category_name", "");
							friendsBean.setId(id);
							friendsBean.setName(name);
							MyApplication.getInstance().videoSortList.add(friendsBean);
							MyApplication.getInstance().titles.add(name);
						}
						if (MyApplication.getInstance().titles.size() == 0 || MyApplication.getInstance().titles.size()==0){
							return;
						}
						isnews = true;
						Intent intent2 = new Intent(mActivity, WhiteCreateActivity.class);
						mActivity.startActivity(intent2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
        }
    };

	/**
	 * Inflates the page, adds the header with addHeaderView(header, null, false) so the header row
	 * is not selectable, and starts loading the event list.
	 */
	@Override
	public View initViews() {
		View view = View.inflate(mActivity, R.layout.activity_home, null);
		listView = (ListView) view.findViewById(R.id.listView);
		View homeHeader = View.inflate(mActivity, R.layout.home_head,null);
		initList(homeHeader);
		listView.addHeaderView(homeHeader, null, false);

		// An empty adapter is set before any data arrives, and the code-3 response replaces it.
		List<HomeActivityBean> newDatas = new ArrayList<HomeActivityBean>();
		HomeListAdapter adapter = new HomeListAdapter(mActivity,newDatas,R.layout.act_item);
		listView.setAdapter(adapter);
		// The first event request has no uid parameter, while the "all events" button sends one.
		getHttp("http://api.demoapp.example/appapi/home/bailin/sd_index?type=event",3);
		return view;
	}

	private MyRecyclerAdapter mNameAdapter;
	/**
	 * Read once when the pager object is created, so a uid stored later is not seen by the
	 * buttons' requests.
	 */
	String uid = AppSharedPreferences.getInstance(mActivity).get("uid");
	/**
	 * Looks up the header's views; only home_gridview gets an adapter (in initData), while
	 * act_list, course_list and play_list are only found here.
	 */
	public void initList(View view){
		mHomeGridView = (RecyclerView) view.findViewById(R.id.home_gridview);
		act_list = (RecyclerView) view.findViewById(R.id.act_list);
		course_list = (RecyclerView) view.findViewById(R.id.course_list);
		play_list = (RecyclerView) view.findViewById(R.id.play_list);

		bt_act = (Button) view.findViewById(R.id.bt_act);
		bt_course = (Button) view.findViewById(R.id.bt_course);
		bt_play = (Button) view.findViewById(R.id.bt_play);
		bt_act.setOnClickListener(this);
		bt_course.setOnClickListener(this);
		bt_play.setOnClickListener(this);


	}
	/**
	 * The three header buttons share this pager as their click listener; onClick tells them apart
	 * by view id.
	 */
	private Button bt_act,bt_course,bt_play;
	/**
	 * Must run after initViews, because it uses mHomeGridView, which initList assigns.
	 */
	@Override
	public void initData() {
		// Twelve icons, matched by index with the home_gridview string array, so tile k shows
		// imgs[k] and strs[k].
		Integer[] imgs = {R.drawable.home_1, R.drawable.home_2, R.drawable.home_3, R.drawable.home_4,
				R.drawable.home_5, R.drawable.home_6, R.drawable.home_7, R.drawable.home_8,
				R.drawable.home_9, R.drawable.home_10, R.drawable.home_11, R.drawable.home_12};

		String[] strs = mActivity.getResources().getStringArray(R.array.home_gridview);
		mNameAdapter = new MyRecyclerAdapter(mActivity, strs, imgs);
		//RecyclerView设置显示4列
		mHomeGridView.setLayoutManager(new GridLayoutManager(mActivity, 4));
		mHomeGridView.setAdapter(mNameAdapter);
		mNameAdapter.setOnItemClickListener(new MyRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Positions 0, 7 and 11 fetch categories first and open their screen from the
				// handler; every other tile opens its activity directly.
				switch (position){
					case 0:
						// While a category request is pending, further taps on tiles 0, 7 and 11
						// are ignored until the handler or onFailure sets isnews back.
						if (isnews){
							isnews = false;
							getHttp("http://api.demoapp.example/appapi/home/news/getCategory",7);
						}
						break;
					case 1:
						Intent intent1 = new Intent(mActivity, SingleFriendsActivity.class);
						mActivity.startActivity(intent1);
						break;
					case 2:
						Intent intent = new Intent(mActivity, WomenActivity.class);
						mActivity.startActivity(intent);
						break;
					case 3:
						Intent intent2 = new Intent(mActivity, PaisanActivity.class);
						mActivity.startActivity(intent2);
						break;
					case 4:
						Intent intent6 = new Intent(mActivity, ProfessionActivity.class);
						mActivity.startActivity(intent6);
						break;
					case 5:
						Intent intent3 = new Intent(mActivity, IndustryActivity.class);
						mActivity.startActivity(intent3);
						break;
					case 6:
						Intent intent7 = new Intent(mActivity, WorkActivity.class);
						mActivity.startActivity(intent7);
						break;
					case 7:
						if (isnews){
							isnews = false;
							getHttp("http://api.demoapp.example/appapi/home/bailin/cate_type2?type=class1",6);
						}
						break;
					case 8:
						Intent intent8 = new Intent(mActivity, JourneyActivity.class);
						mActivity.startActivity(intent8);
						break;
					case 9:
						Intent intent9 = new Intent(mActivity, OpenJourneyActivity.class);
						mActivity.startActivity(intent9);
						break;
					case 10:
						Intent intent10 = new Intent(mActivity, CultureActivity.class);
						mActivity.startActivity(intent10);
						break;
					case 11:
						if (isnews){
							isnews = false;
							getHttp("http://api.demoapp.example/appapi/home/venture/getCategory",8);
						}
						break;
				}
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
	}

	/**
	 * Builds a new OkHttpClient for each call and enqueues a GET; the result reaches mHandler only
	 * as a Message whose what field is the given code.
	 */
	public void getHttp(String url, final int code){
		OkHttpClient okHttpClient = new OkHttpClient();
		//创建request对象
		Request request = new Request.Builder().url(url).build();
		//将请求封装为call对象
		Call call = okHttpClient.newCall(request);
		//调用call中enqueue方法，放入子线程中执行
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A network failure sends no message, so this is the only place isnews is restored
				// after a failed category request.
				isnews = true;
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Reads the body on OkHttp's background thread; the HTTP status is not checked, so
				// an error page is also passed on and fails in the handler's JSON parsing.
				final String res = response.body().string();// 返回信息
				Message msg = Message.obtain();
				msg.what = code;
				msg.obj = res;
				// Hands the text to the handler's thread, where the views are touched, instead of
				// updating them from the OkHttp thread.
				mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bt_act://所有活动
				getHttp("http://api.demoapp.example/appapi/home/bailin/sd_index?type=event&uid="+uid,3);
				break;
			case R.id.bt_course://所有课程
				getHttp("http://api.demoapp.example/appapi/home/bailin/sd_index?type=class&uid="+uid,1);
				break;
			case R.id.bt_play://所有直播
				getHttp("http://api.demoapp.example/appapi/home/bailin/sd_index?type=live&uid="+uid,2);
				break;
		}
	}
}
