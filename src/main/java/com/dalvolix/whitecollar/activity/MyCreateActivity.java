/*
 * Loads two lists of groups from the server and shows each in its own vertical RecyclerView.
 * onCreate finds both lists and starts two asynchronous requests; the request code travels with
 * each response into a Message, and mHandler uses it to choose the list to fill. Each response is
 * parsed from its "people" array into GroupBean rows. The first response for a list creates its
 * adapter, layout manager and click listeners; later responses only swap in new data.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.GroupAdapter;
import com.dalvolix.whitecollar.bean.GroupBean;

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

public class MyCreateActivity extends Activity {

    /**
     * group_list and chat_list; each is paired with the adapter of the same position in the next
     * line.
     */
    private RecyclerView mGroupView,mGroupView2;
    /**
     * Null means that list has not received a response yet; handleMessage tests this to decide
     * between first-time setup and a data swap.
     */
    private GroupAdapter mAdapter = null,mAdapter2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android refuses window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除title
        setContentView(R.layout.activity_mycreate);


        mGroupView = (RecyclerView) findViewById(R.id.group_list);
        mGroupView2 = (RecyclerView) findViewById(R.id.chat_list);


        // Both requests use the same address, so the two lists show the same rows when both
        // succeed; only the code (1 or 2) decides which list a response fills, and the responses
        // may arrive in either order.
        getHttp("http://server.example/appapi/home/bailin/memberlist?tagid=7806",1);
        getHttp("http://server.example/appapi/home/bailin/memberlist?tagid=7806",2);
    }


    /**
     * The code given here comes back as Message.what, so the caller picks the handler branch that
     * will consume the body.
     */
    public void getHttp(String urlstr, final int code){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlstr).build();
        Call call = okHttpClient.newCall(request);
        //请求加入调度,这里是异步
        call.enqueue(new Callback() {
            // A failed request posts no message, so the matching list keeps its previous contents,
            // which is nothing on the first load.
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, so the body is only read here as a string
                // and the views are left to the main-thread handler.
                String res= response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                // Message.obtain reuses a pooled message; sending it moves the body string onto
                // the thread that owns mHandler.
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Created during field initialisation with no Looper argument, so it binds to the thread that
     * builds the activity, the main thread, and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("jsonstr===="+msg.obj.toString());
                    JSONObject jsonObject = null;
                    String tmp = msg.obj.toString();
                    try {
                        // Invalid JSON or a missing "people" key throws JSONException, which jumps
                        // to the catch and leaves the list unchanged.
                        jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        List<GroupBean> list = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            GroupBean friendsBean = new GroupBean();

                            // optString falls back to "" for each missing field, so a partial item
                            // still produces a row.
                            String id = item.optString("tagid", "");
                            String title = item.optString("tagname", "");
                            String tagnum = item.optString("tagnum", "");
                            String desc = item.optString("desc", "");
                            String imageurl = item.optString("img", "");

                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            // The count is the raw tagnum plus a "joined" suffix: tagnum "12"
                            // shows as "12人加入", and a missing tagnum shows as just "人加入".
                            friendsBean.setCount(tagnum+"人加入");
                            friendsBean.setDesc(desc);
                            friendsBean.setUrl(imageurl);
                            list.add(friendsBean);
                        }
                        System.out.println("list.size()===="+list.size());

                        // On the first response the adapter, layout manager and listeners are set
                        // up once, which keeps repeat responses from stacking listeners.
                        if (mAdapter == null) {
                            mAdapter = new GroupAdapter(MyCreateActivity.this, list);
                            mGroupView.setAdapter(mAdapter);
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MyCreateActivity.this,
                                    LinearLayoutManager.VERTICAL, false);

                            mGroupView.setLayoutManager(mLinearLayoutManager);

                            //添加点击事件
                            mAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Every row opens the same GroupActivity with no extras, so
                                    // the tapped position does not reach the next screen.
                                    Intent intent = new Intent(MyCreateActivity.this, GroupActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                    // A long press only shows the row's position in a short toast.
                                    Toast.makeText(MyCreateActivity.this, "long click : "
                                            + position, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            // Later responses hand the freshly parsed list to the existing adapter
                            // instead of rebuilding the view.
                            mAdapter.changeData(list);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                // Same parsing as case 1, but the result goes to mGroupView2 and mAdapter2.
                case 2:
                    System.out.println("jsonstr===="+msg.obj.toString());
                    JSONObject jsonObject2 = null;
                    String tmp2 = msg.obj.toString();
                    try {
                        jsonObject2 = new JSONObject(tmp2);
                        JSONArray jsonArray = jsonObject2.getJSONArray("people");
                        List<GroupBean> list = new ArrayList<>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            GroupBean friendsBean = new GroupBean();

                            String id = item.optString("tagid", "");
                            String title = item.optString("tagname", "");
                            String tagnum = item.optString("tagnum", "");
                            String desc = item.optString("desc", "");
                            String imageurl = item.optString("img", "");

                            friendsBean.setId(id);
                            friendsBean.setTitle(title);
                            friendsBean.setCount(tagnum+"人加入");
                            friendsBean.setDesc(desc);
                            friendsBean.setUrl(imageurl);
                            list.add(friendsBean);
                        }
                        System.out.println("list.size()===="+list.size());

                        // The null test is on mAdapter2, so the second list is set up
                        // independently of the first.
                        if (mAdapter2 == null) {
                            mAdapter2 = new GroupAdapter(MyCreateActivity.this, list);
                            mGroupView2.setAdapter(mAdapter2);
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MyCreateActivity.this,
                                    LinearLayoutManager.VERTICAL, false);

                            mGroupView2.setLayoutManager(mLinearLayoutManager);

                            //添加点击事件
                            mAdapter2.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(MyCreateActivity.this, GroupActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                    Toast.makeText(MyCreateActivity.this, "long click : "
                                            + position, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            mAdapter2.changeData(list);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;

                // Any other code is ignored.
                default:
                    break;
            }
        }
    };




}
