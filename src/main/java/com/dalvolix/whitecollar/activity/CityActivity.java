/*
 * Shows the detail page of one listing with its comments, and lets the user post a new comment.
 * onCreate reads the "id" extra, appends it to the detail and comment URLs, and starts two
 * asynchronous OkHttp requests through getHttp. Each reply goes to mHandler with the request code
 * as msg.what, so parsing and view updates happen in handleMessage rather than on OkHttp's thread.
 * Code 1 fills the header, the three text blocks and the slideshow from the first parsed item,
 * code 2 builds the comment list, code 3 appends the user's own comment after a post, and 4
 * reports a network failure. onClick handles the back, show-input and send buttons.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.flashview.FlashView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.CommentItemAdapter;
import com.dalvolix.whitecollar.bean.CityBean;
import com.dalvolix.whitecollar.bean.CommentBean;
import com.dalvolix.whitecollar.bean.IntroduceBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class CityActivity extends Activity implements View.OnClickListener{
	private FlashView flashView;
	private TextView tv_name, tv_address, tv_phone, tv_net, tv_desc, tv_eat,
			tv_act, tv_send, tv_ok, tv_user, tv_back;

	private ImageView iv_desc, iv_eat, iv_act;

	/**
	 * This is the base URL. onCreate appends the listing id once, so the full address exists only
	 * after onCreate has run.
	 */
	private String url = "http://new.server.example/appapi/home/bailin/adshow/id/";
	private String id = "";
	private String commenturl = "http://new.server.example/appapi/home/bailin/adComment/id/";
	private RecyclerView mCommentView;
	private CommentItemAdapter mShowAdapter = null;
	/**
	 * The user's identity is read from AppSharedPreferences when the activity object is built. It
	 * is used in the post URL and in the comment that case 3 appends.
	 */
	private String uid = AppSharedPreferences.getInstance(this).get("uid");
	private String name = AppSharedPreferences.getInstance(this).get("username");
	private String img = AppSharedPreferences.getInstance(this).get("img");
	/**
	 * onClick sets content and time when the user sends, and handleMessage case 3 reads them
	 * later, so they always hold the most recently sent comment.
	 */
	private String content,time;
	private ScrollView sv;
	private EditText et_content;
	private LinearLayout ll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city2);
		mCommentView = (RecyclerView) findViewById(R.id.comm_list);
		flashView = (FlashView) findViewById(R.id.flash_view);
		
		id = getIntent().getStringExtra("id");
		// If the "id" extra is absent, string concatenation appends the text "null" to both URLs.
		url += id;
		commenturl+=id;
		System.out.println("url==================" + url);
		sv = (ScrollView) findViewById(R.id.sv);
		//将ScrollView滚动到顶部  
	    sv.smoothScrollTo(0, 20); 
		

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_eat = (TextView) findViewById(R.id.tv_eat);
		tv_net = (TextView) findViewById(R.id.tv_net);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_act = (TextView) findViewById(R.id.tv_act);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

		iv_desc = (ImageView) findViewById(R.id.iv_desc);
		iv_eat = (ImageView) findViewById(R.id.iv_eat);
		iv_act = (ImageView) findViewById(R.id.iv_act);
		
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
		
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.et_content);
		
		ll = (LinearLayout) findViewById(R.id.ll);
		// The two requests run at the same time and their replies can arrive in either order. Each
		// handler case touches only its own views, so the order does not matter.
		getHttp(url,1);
		getHttp(commenturl,2);
	}
	/**
	 * Makes a new OkHttpClient for each call and enqueues the request. Because the callback runs
	 * on a background thread, it only forwards the body text in a Message and leaves all view work
	 * to mHandler. code becomes msg.what, and every failure is reported as 4 whatever code was
	 * passed.
	 */
	public void getHttp(String url,final int code) {
		OkHttpClient okHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().url(url).build();
		final Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {

				// string() reads the whole body. Non-2xx responses also arrive here, so error
				// pages are passed to the JSON parsing too.
				String res = response.body().string();

				Message msg = Message.obtain();
				msg.what = code;
				msg.obj = res;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.sendEmptyMessage(4);
			}
		});
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:{
				String tmp2 = msg.obj.toString();
				List<String> pics;
				System.out.println("page=====================" + tmp2);

				try {
					JSONObject jsonObject = new JSONObject(tmp2);
					// The reply is expected to look like {"show":[...]}. Each item needs objects
					// introduce1 to introduce3; if one is missing, getJSONObject throws and the
					// rest of the case is skipped in the catch.
					JSONArray jsonArray = jsonObject.getJSONArray("show");
					List<CityBean> cardBeanList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						CityBean cityBean = new CityBean();
						String id = item.optString("id", "");
						String uid = item.optString("uid", "");
						item.optString("t_id", "");
						String title = item.optString("title", "");
						String images = item.optString("images", "");
						String address = item.optString("address", "");
						String tel = item.optString("tel", "");
						String site = item.optString("site", "");
						String browse = item.optString("browse", "");
						System.out.println("tel================"+tel);
						cityBean.setId(id);
						cityBean.setTitle(title);
						cityBean.setAddress(address);
						cityBean.setSite(site);
						cityBean.setImages(images);
						cityBean.setTel(tel);
						cityBean.setUid(uid);
						cityBean.setBrowse(browse);

						JSONObject json1 = item.getJSONObject("introduce1");
						String str = json1.optString("str", "");
						String strimg = json1.optString("strimg", "");
						IntroduceBean introduceBean1 = new IntroduceBean();
						introduceBean1.setImg(strimg);
						introduceBean1.setTitle(str);
						introduceBean1.setId(id);
						cityBean.setIntroduceBean(introduceBean1);

						JSONObject json2 = item.getJSONObject("introduce2");
						String str2 = json2.optString("str", "");
						String strimg2 = json2.optString("strimg", "");
						IntroduceBean introduceBean2 = new IntroduceBean();
						introduceBean2.setImg(strimg2);
						introduceBean2.setTitle(str2);
						introduceBean2.setId(id);
						cityBean.setIntroduceBean2(introduceBean2);

						JSONObject json3 = item.getJSONObject("introduce3");
						String str3 = json3.optString("str", "");
						
						String strimg3 = json3.optString("strimg", "");
						
						IntroduceBean introduceBean3 = new IntroduceBean();
						introduceBean3.setImg(strimg3);
						introduceBean3.setTitle(str3);
						introduceBean3.setId(id);
						cityBean.setIntroduceBean3(introduceBean3);

						String images_more = item.optString("images_more", "");
						System.out.println("images_more===="+images_more);
						
						
						// When images_more comes back as the text "null" or blank, the item is
						// added without pictures and the loop stops, so any later items in "show"
						// are not parsed.
						if (images_more.equals("null")
								|| images_more.trim().equals("")) {
							cardBeanList.add(cityBean);
							System.out.println("images_more2===="+images_more);
							break;
						}
						JSONArray jsonArray2 = item
								.getJSONArray("images_more");
						 pics = new ArrayList<>();
						// The "url" of each element in images_more is collected. An element that
						// is not an object throws a JSONException.
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject child = jsonArray2.getJSONObject(j);
							String img = child.optString("url", "");
							System.out.println("img================"+img);
							pics.add(img);
						}
						if(pics.size()>0){
							cityBean.setPics(pics);
						}
						
						cardBeanList.add(cityBean);
					}
					// Only the first item is displayed. An empty "show" array leaves the screen
					// unchanged.
					if (cardBeanList.isEmpty()) {
						break;
					}
					System.out.println("tttttttttttttttttttttttttttttttttttttt");
					if (cardBeanList.get(0).getPics() != null
							&& cardBeanList.get(0).getPics().size() > 0) {
						// The slideshow is updated only when the first item has at least one
						// picture; otherwise FlashView keeps what it had.
						flashView.setImageUris(cardBeanList.get(0).getPics());
					}

					tv_address.setText(cardBeanList.get(0).getAddress());
					tv_phone.setText(cardBeanList.get(0).getTel());
					tv_net.setText(cardBeanList.get(0).getSite());
					tv_name.setText(cardBeanList.get(0).getTitle());
					tv_desc.setText(cardBeanList.get(0).getIntroduceBean()
							.getTitle());
					// Each intro image is hidden when its URL is "null" or empty, and is otherwise
					// loaded through xUtils' x.image().bind. For example, a strimg of "" hides
					// iv_desc while tv_desc still shows its text.
					if (cardBeanList.get(0).getIntroduceBean().getImg().equals("null")||cardBeanList.get(0).getIntroduceBean().getImg().equals("")) {
						iv_desc.setVisibility(View.GONE);
					}else{
						x.image().bind(iv_desc,cardBeanList.get(0).getIntroduceBean().getImg());
					}
					tv_eat.setText(cardBeanList.get(0).getIntroduceBean2()
							.getTitle());
					if (cardBeanList.get(0).getIntroduceBean2().getImg().equals("null")||cardBeanList.get(0).getIntroduceBean2().getImg().equals("")) {
						iv_eat.setVisibility(View.GONE);
					}else{
						x.image().bind(iv_eat,cardBeanList.get(0).getIntroduceBean2().getImg());
					}
					tv_act.setText(cardBeanList.get(0).getIntroduceBean3()
							.getTitle());
					if (cardBeanList.get(0).getIntroduceBean3().getImg().equals("null")||cardBeanList.get(0).getIntroduceBean3().getImg().equals("")) {
						iv_act.setVisibility(View.GONE);
					}else{
						x.image().bind(iv_act,cardBeanList.get(0).getIntroduceBean3().getImg());
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			
			case 2:{
			
				String tmp = msg.obj.toString();
				
				try {
					JSONObject jsonObject = new JSONObject(tmp);
					// The reply is expected to look like {"people":[...]}. Each code-2 reply
					// creates a new adapter and layout manager, replacing any earlier list.
					JSONArray jsonArray = jsonObject.getJSONArray("people");
					
					List<CommentBean> showBeanList = new ArrayList<>();
			
					System.out.println("jsonArray.length()====" + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						CommentBean bean = new CommentBean();
						String uid = item.optString("uid", "");
						String name = item.optString("username", "");
						String img = item.optString("img", "");
						String content = item.optString("content", "");
						String time = item.optString("time", "");
						

						// The comment author's uid is stored through setId.
						bean.setId(uid);
						bean.setUsername(name);
						bean.setTime(time);
						bean.setImg(img);
						bean.setContent(content);
						showBeanList.add(bean);
			
					}
					// mShowAdapter is assigned here, and case 3 needs it to be set before it can
					// append anything.
					mShowAdapter = new CommentItemAdapter(CityActivity.this, showBeanList);
					mCommentView.setAdapter(mShowAdapter);
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CityActivity.this,
							LinearLayoutManager.VERTICAL, false);
					mCommentView.setLayoutManager(linearLayoutManager);

					mShowAdapter
							.setOnItemClickListener(new CommentItemAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View view, int position) {
								}
								@Override
								public void onItemLongClick(View view, int position) {
								}
							});

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;
			
			// Only prints the reply body. The appended bean is built from the uid, name, img,
			// content and time fields that onClick set before sending, so the new comment appears
			// without reloading the list. If the comment list never loaded, mShowAdapter is null
			// and nothing is appended.
			case 3:{
				String tmp3 = msg.obj.toString();
				System.out.println("commentlsit======================"+tmp3);
				CommentBean bean = new CommentBean();
				bean.setId(uid);
				bean.setUsername(name);
				bean.setTime(time);
				bean.setImg(img);
				bean.setContent(content);
				if(mShowAdapter!=null){
				mShowAdapter.addMoreItem(bean);
				}
			}
			break;
			// This message is sent with no obj, so this case must not read msg.obj.
			case 4:
				Toast.makeText(CityActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
				break;
			default : break;
		
			}
		};
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
            // tv_ok only reveals the input row ll; sending hides it again.
            case R.id.tv_ok:
            	ll.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_send:
			
				content = et_content.getText().toString();
				// Text that is blank or only whitespace is rejected before any request is made.
				if(content.trim().equals("")){
					Toast.makeText(this, "提交内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				
				Date date = new Date();
				// The same formatted time is sent to the server and later shown in the comment
				// appended locally in case 3.
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");// 设置日期格式
				time = df.format(date);
				// Uri.encode percent-encodes each query value, so an & or a space in the comment
				// does not split the query; "a&b" is sent as "a%26b".
				String url = "http://new.server.example/appapi/home/bailin/add_Comment?ad_id="+Uri.encode(id)+"&uid="+Uri.encode(uid)+"&content="+Uri.encode(content)+"&time="+Uri.encode(time)+"&username="+Uri.encode(name);
				getHttp(url,3);
				System.out.println("url==============================="+url);
				// The input is cleared and hidden as soon as the request is enqueued, before the
				// server replies. A failed post shows the code-4 toast and appends nothing.
				et_content.setText("");
				
				ll.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		
	}
}
