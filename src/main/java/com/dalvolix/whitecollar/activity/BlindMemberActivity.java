/*
 * Shows a list of members fetched over HTTP, with pull-to-refresh and load-more, under a header
 * with fixed title and counts. onCreate fills the header and requests the first 15 rows; getHttp
 * runs the request off the main thread and passes the body to mHandler. mHandler parses the
 * "people" array and appends each member whose uid is new to dbDatas. On the first success it
 * creates the adapter and sets the refresh and click listeners; later successes notify the adapter
 * and select the row at current. ids and dbDatas grow together and are not cleared in this class,
 * so reloading adds no duplicate rows.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.BlindMemberAdapter;
import com.dalvolix.whitecollar.bean.BlindMemberBean;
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

public class BlindMemberActivity extends Activity implements View.OnClickListener {
    private Button blind_member_back;             // 返回
    private TextView blind_member_title;                // 标题
    private TextView blind_member_person;                // 参与人数
    private TextView blind_member_card;                  // 名片数
    private ImageView blind_member_iv;
    private RefreshListView lvList;           // 列表
    private BlindMemberAdapter resultAdapter = null;   // 适配器
    /**
     * Rows shown by the adapter. New rows are appended to this same list and the adapter is
     * notified, rather than a new list or adapter being built.
     */
    private List<BlindMemberBean> dbDatas = new ArrayList<BlindMemberBean>();   // 数据
    /**
     * Request address ending in "pagesize=". Callers append the page size, so requesturl+15 asks
     * for page 1 with 15 rows.
     */
    private String requesturl="";
    /**
     * Row selected after a later response: 0 after a refresh, and after load-more the row count
     * from before the request, which is where the new rows begin.
     */
    private int current=1;
    /**
     * uids already added to dbDatas, in the same order. It is checked before each append so that a
     * member returned again by a later request is skipped.
     */
    List<String> ids=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_blind_member);
        lvList = (RefreshListView) this.findViewById(R.id.lv_list);
        blind_member_back=(Button)findViewById(R.id.blind_member_back);
        blind_member_back.setOnClickListener(this);
        blind_member_title=(TextView)findViewById(R.id.blind_member_title);
        blind_member_person=(TextView)findViewById(R.id.blind_member_person);
        blind_member_card=(TextView)findViewById(R.id.blind_member_card);
        blind_member_iv=(ImageView)findViewById(R.id.blind_member_iv);
        blind_member_person.setText("12");
        blind_member_title.setText("在线相亲直播圈");
        blind_member_card.setText("54");
        // Every request asks for page 1. Load-more asks for a larger page size instead of the next
        // page.
        requesturl = "http://service.example/appapi/home/User/get_member_list?page="+1+"&tagid="+2+"&pagesize=";
        getHttp(requesturl+15);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blind_member_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Runs the request on OkHttp's background thread and passes the body to mHandler, so parsing
     * and view changes happen on the main thread. A failed request sends what = 2, which ends the
     * refresh state and shows a message.
     */
    public void getHttp(String url){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res=response.body().string();
                Message msg=Message.obtain();
                msg.what=1;
                msg.obj=res;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Created by the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper before onCreate starts the first request, and handleMessage can
     * touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:{
                    String tmp= msg.obj.toString();
                    JSONObject jsonObject = null;
                    try {
                        // Needs a JSON object holding a "people" array. Otherwise JSONException
                        // skips everything below; the catch block ends the refresh state.
                        jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");
                        System.out.println("jsonArray.length()==="+jsonArray.length());
                        // An empty array adds nothing, but the list still ends its refresh state
                        // and is set up or notified below.
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            BlindMemberBean paisanTotalBean = new BlindMemberBean();
                            String id = item.optString("uid", "");
                            String name = item.optString("name", "");
                            String username = item.optString("username", "");
                            String sex = item.optString("sex", "");
                            String imageurl = item.optString("img", "");
                            String age = item.optString("age", "");
                            String desc = item.optString("desc", "");
                            String single = item.optString("single", "");
                            String university = item.optString("university", "");
                            String place = item.optString("place", "");
                            String workplace = item.optString("workplace", "");
                            // Only the uid and img values from the item reach the bean; the other
                            // setters are given fixed text.
                            paisanTotalBean.setId(id);
                            paisanTotalBean.setImageurl(imageurl);
                            paisanTotalBean.setSex("女");
                            paisanTotalBean.setOld("23");
                            paisanTotalBean.setUsername("海惜");
                            paisanTotalBean.setUniversity("本科");
                            paisanTotalBean.setDesc("hhsdkkdsjlkjlsd");
                            paisanTotalBean.setPlace("籍贯：湖南");
                            paisanTotalBean.setWorkplace("工作地区：深圳");
                            paisanTotalBean.setSingle("单身");
                            System.out.println("ids.contains(eventid)==="+ids.contains(id));
                            // Duplicate check by uid. If ids holds "5" and "9" and the response
                            // returns 5, 9 and 12, only 12 is appended. Items without a uid all
                            // get "", so only the first of them is kept.
                            if (!ids.contains(id)){
                                ids.add(id);
                                dbDatas.add(paisanTotalBean);
                            }
                        }
                        lvList.onRefreshComplete(true);
                        // The listeners are attached only on the first successful parse, so
                        // refresh and load-more do nothing until one response has been parsed.
                        if (resultAdapter==null) {
                            resultAdapter = new BlindMemberAdapter(BlindMemberActivity.this, dbDatas, R.layout.blind_member_item);
                            lvList.setAdapter(resultAdapter);
                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Reloads the first 15 rows. Rows already held stay in the
                                    // list and only unseen uids are added, after which row 0 is
                                    // selected.
                                    getHttp(requesturl+15);

                                    current=0;
                                }
                                @Override
                                public void onLoadMore() {
                                    // Asks page 1 for 15 more rows than are held. With 30 rows it
                                    // sends pagesize=45, the duplicate check leaves only the 15
                                    // new rows at positions 30 to 44, and current = 30 selects the
                                    // first of them.
                                    getHttp(requesturl+(dbDatas.size()+15));
                                    current=dbDatas.size();
                                }
                            });
                            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Toast.makeText(BlindMemberActivity.this, "被点击:" + position, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            // The adapter already holds dbDatas, so notifying it is enough to show
                            // the rows just appended.
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        lvList.onRefreshComplete(false);
                    }


                } break;
                case 2:
                    lvList.onRefreshComplete(false);
                    Toast.makeText(BlindMemberActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

}
