/*
 * Lists type 2 wall entries in a pull-to-refresh view, loaded page by page from a JSON HTTP
 * endpoint, and opens a matching detail screen when an entry is tapped. The request runs on an
 * OkHttp background thread; the body is posted to mHandler as message 1, or an empty string if the
 * call fails. mHandler builds WallBean objects on the main thread and appends new ones to
 * mHWallBeanList, using ids to skip uids already shown. The adapter and both listeners are created
 * only while resultAdapter is null, and they drive every later getHttp call.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.WallAdapter;
import com.dalvolix.whitecollar.bean.WallBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.view.RefreshListView;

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

public class WallNewActivity2 extends Activity implements View.OnClickListener {
    private WallAdapter resultAdapter = null;
    private RefreshListView lvList;
    private TextView tv_back;
    private TextView create_wall;
    /**
     * Only appended to and never cleared here; a tapped row's position indexes straight into it.
     */
    private List<WallBean> mHWallBeanList = new ArrayList<>();
    /**
     * Every uid already added to mHWallBeanList; since all requests restart at page 1, rows the
     * list already holds come back and are filtered by this.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Index passed to setSelection after the next response: 0 after a refresh, or the size before
     * a load more, which is where new rows begin.
     */
    private int current = 1;
    /**
     * The page size is appended by the listeners while the page stays at 1, so a larger size is
     * what brings in more entries.
     */
    private String url = "http://api.wallhost.example/appapi/home/bailin/Wall?type=2&page=1&pagesize=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        setContentView(R.layout.activity_wall2);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        create_wall = (TextView) findViewById(R.id.create_wall);
        create_wall.setOnClickListener(this);

        lvList = (RefreshListView) findViewById(R.id.lv_list);
        // The first fetch of 10 rows; handling its response creates the adapter and listeners.
        getHttp("http://api.wallhost.example/appapi/home/bailin/Wall?type=2&page=1&pagesize=10");

    }

    /**
     * Built during activity construction on the main thread, so messages sent from OkHttp's worker
     * thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    // Called before parsing, so the refresh indicator stops even when the JSON
                    // below fails.
                    lvList.onRefreshComplete(true);
                    try {
                        WallBean wallBean;
                        JSONObject jsonObject = new JSONObject(tmp);
                        // If "people" is missing, the JSONException is reported and the list
                        // stays as it was.
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            wallBean = new WallBean();

                            // The empty-string defaults mean no field is null, so the trim() calls
                            // here and in the click handler are safe to make.
                            String id = item.optString("id", "");
                            String uid = item.optString("uid", "");
                            item.optString("type", "");
                            String desc = item.optString("declaration", "");
                            String pic = item.optString("main_pic", "");
                            String name = item.optString("name", "");
                            String username = item.optString("username", "");
                            String marry = item.optString("marry", "");
                            String city = item.optString("birthprovince", "");
                            String age = item.optString("age", "");
                            String industry = item.optString("field_9", "");
                            String template = item.optString("template", "");
                            String sex = item.optString("sex", "");

                            wallBean.setId(id);
                            // An empty or all-space name uses username instead; e.g. name "" with
                            // username "u7" shows "u7".
                            if (name.trim().equals("")) {
                                wallBean.setName(username);
                            } else {
                                wallBean.setName(name);
                            }
                            // Any marry value other than "1", including missing, is shown with the
                            // not-single label.
                            if (marry.trim().equals("1")) {
                                wallBean.setSingle("单身");
                            } else {
                                wallBean.setSingle("非单身");
                            }
                            wallBean.setHeadpic(pic);
                            wallBean.setOld(age);
                            wallBean.setIndustry(industry);
                            wallBean.setBorn(city);
                            wallBean.setDesc(desc);
                            wallBean.setTemplate(template);
                            wallBean.setSex(sex);
                            wallBean.setUid(uid);


                            System.out.println("ids.contains(eventid)===" + ids.contains(id));
                            // Skips uids already held. For example, with 10 entries held, a 20-row
                            // response adds only the last 10, appended after the existing ones.
                            if (!ids.contains(uid)) {
                                ids.add(uid);
                                mHWallBeanList.add(wallBean);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the body is not an object with a "people" array, including
                        // the empty string posted when the request fails.
                        Toast.makeText(WallNewActivity2.this, "加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                    }
                        // The adapter and listeners are set up on the first response, even one
                        // that fails, so pull-to-refresh can retry.
                        if (resultAdapter != null) {
                            resultAdapter.notifyDataSetChanged();
                            // After load more this brings the first new row into view; after a
                            // refresh it returns to the top.
                            lvList.setSelection(current);
                        } else {
                            resultAdapter = new WallAdapter(WallNewActivity2.this, mHWallBeanList, R.layout.friends_wall_item);
                            lvList.setAdapter(resultAdapter);

                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                                @Override
                                public void onRefresh() {

                                    // Re-requests 10 rows. Existing entries stay, so only uids not
                                    // seen before appear, added at the bottom.
                                    getHttp(url + "10");
                                    // The response is handled later on this same thread, so
                                    // setting current after the call still takes effect first.
                                    current = 0;
                                }

                                @Override
                                public void onLoadMore() {
                                    // Requests the current count plus ten, e.g. 20 when 10 are
                                    // held; current becomes 10, the first index the response can
                                    // fill.
                                    getHttp(url + (mHWallBeanList.size() + 10));
                                    //设置在屏幕中显示的当前行
                                    current = mHWallBeanList.size();

                                }
                            });
                            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // Templates "1", "3" and "4" each map to one detail screen,
                                    // given the uid and type "2"; any other value does nothing.
                                    if (mHWallBeanList.get(position).getTemplate().trim().equals("1")) {
                                        Intent intent3 = new Intent(WallNewActivity2.this, WallOneShowActivity.class);
                                        intent3.putExtra("uid", mHWallBeanList.get(position).getUid());
                                        intent3.putExtra("type", "2");
                                        startActivity(intent3);
                                    }

                                    if (mHWallBeanList.get(position).getTemplate().trim().equals("3")) {
                                        Intent intent3 = new Intent(WallNewActivity2.this, WallTwoShowActivity.class);
                                        intent3.putExtra("uid", mHWallBeanList.get(position).getUid());
                                        intent3.putExtra("type", "2");
                                        startActivity(intent3);
                                    }

                                    if (mHWallBeanList.get(position).getTemplate().trim().equals("4")) {
                                        Intent intent3 = new Intent(WallNewActivity2.this, WallThreeShowActivity.class);
                                        intent3.putExtra("uid", mHWallBeanList.get(position).getUid());
                                        intent3.putExtra("type", "2");
                                        startActivity(intent3);
                                    }
                                }
                            });
                        }

                    break;

                default:
                    break;
            }
        }


    };


    /**
     * Loads the URL asynchronously. A failed request posts an empty body to mHandler.
     */
    public void getHttp(String url) {
        // A fresh client for each request. enqueue keeps the network call off the main thread, so
        // results travel through mHandler.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mHandler.sendMessage(mHandler.obtainMessage(1, ""));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the body whatever the status code, so a non-JSON error page ends in the
                // failure toast.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = res;
                // Message 1 is the only kind mHandler acts on.
                mHandler.sendMessage(msg);

            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.create_wall:
                //如果是vip
                if (AppSharedPreferences.getInstance(this).get("is_vip").equals("1")) {
                    Intent intent = new Intent(this, SelectWallActivity.class);
                    startActivity(intent);
                    //不是vip
                } else {
                    Intent intent = new Intent(this, CreateChatMemberActivity.class);
                    startActivity(intent);
                }
                break;


        }
    }
}
