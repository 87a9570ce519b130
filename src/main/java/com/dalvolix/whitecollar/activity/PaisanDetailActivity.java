/*
 * Shows a group's detail screen built from the id, image url, member count, name and gid passed in
 * the launching Intent. onCreate fires three requests at once: the member list, the group info and
 * a membership check. Tab taps in onClick fire more requests, switch between the member list, an
 * event list and an introduction text, or open other screens. getHttp runs every request in the
 * background and posts the response body to mHandler, tagged with a code. mHandler then parses the
 * JSON on the main thread and updates the views and the fields it shares with onClick, such as
 * introduce and chatid.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.ActRecommendAdapter;
import com.dalvolix.whitecollar.adapter.FriendsAdapter;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
import com.dalvolix.whitecollar.bean.HomeActivityBean;
import com.dalvolix.whitecollar.nim.session.SessionHelper;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.DividerItemDecoration;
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
import org.xutils.x;

public class PaisanDetailActivity extends Activity implements View.OnClickListener{
    private TextView tv_title,tv_person,tv_join,tv_content,tv_act,tv_help,tv_com,tv_card,tv_theme,tv_chat,tv_introduce,tv_member,tv_back;
    private RtlToolbar mToolbar;
    /**
     * Image address from the launching Intent, bound to paisan_iv in onCreate.
     */
    private String url="";
    private ImageView paisan_iv;
    private String member_num="";
    private String group_name="";
    private String id="";
    private String gid="";
    private String fUrl="";
    /**
     * Join request address, built once in onCreate from gid and the stored uid and username, and
     * sent only when tv_join is tapped.
     */
    private String addUrl="";
    private RecyclerView act_list;
    private RelativeLayout rl;
    private LinearLayout ll;
    private RefreshListView lvList ;
    private FriendsAdapter resultAdapter = null ;
    /**
     * Member rows shown in lvList; only appended to, and only with uids not yet in ids.
     */
    private List<Friends_itemBean> dbDatas = new ArrayList<Friends_itemBean>();
    /**
     * Uids already added to dbDatas, checked before each append so repeated member responses add
     * no duplicate rows.
     */
    List<String> ids=new ArrayList<>();
    /**
     * Position lvList scrolls to after a member response once the adapter exists; onLoadMore sets
     * it to the row count and onRefresh sets it to 0.
     */
    private int current=1;
    /**
     * Group introduction text from the info response (code 2); stays empty until that response
     * arrives, so tapping tv_introduce earlier shows nothing.
     */
    private String introduce="";
    /**
     * Chat team id from the info response; while it is empty, tapping tv_chat does nothing.
     */
    private String chatid="";
    /**
     * Form ids kept in the same order as the event rows, so a click position looks up both the
     * event and its form id.
     */
    List<String> formids=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paisan_detail);
        lvList = (RefreshListView) findViewById(R.id.lv_list);
        act_list=(RecyclerView) findViewById(R.id.act_list);
        tv_content=(TextView) findViewById(R.id.tv_content);
        ll=(LinearLayout) findViewById(R.id.ll);
        rl=(RelativeLayout) findViewById(R.id.rl);
        mToolbar=(RtlToolbar)findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_join=(TextView) findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
        tv_act=(TextView)findViewById(R.id.tv_act);
        tv_act.setOnClickListener(this);
        tv_help=(TextView)findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        tv_com=(TextView) findViewById(R.id.tv_com);
        tv_com.setOnClickListener(this);
        tv_card=(TextView) findViewById(R.id.tv_card);
        tv_card.setOnClickListener(this);
        tv_theme=(TextView) findViewById(R.id.tv_theme);
        tv_theme.setOnClickListener(this);
        tv_chat=(TextView) findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(this);
        tv_introduce=(TextView) findViewById(R.id.tv_introduce);
        tv_introduce.setOnClickListener(this);
        tv_member=(TextView) findViewById(R.id.tv_member);
        tv_member.setOnClickListener(this);
        tv_person=(TextView) findViewById(R.id.tv_person);
        tv_title=(TextView) findViewById(R.id.tv_title);
        paisan_iv=(ImageView) findViewById(R.id.paisan_iv);
        // getStringExtra returns null for a missing extra, and string concatenation then puts the
        // text "null" into the request addresses below.
        id=getIntent().getStringExtra("id");
        url=getIntent().getStringExtra("url");
        member_num=getIntent().getStringExtra("member_num");
        group_name=getIntent().getStringExtra("group_name");
        gid=getIntent().getStringExtra("gid");
        tv_person.setText(member_num);
        tv_title.setText(group_name);
        System.out.println("");
        x.image().bind(paisan_iv,url);
        fUrl="http://api.example/appapi/home/Group/group_member?gid="+gid;
        System.out.println("fRul=================="+fUrl);
        // Starts on the member tab, matching the member request sent just below.
        tv_content.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
        getHttp(fUrl,1);
        String infourl="http://api.example/appapi/home/Group/group_info?gid="+gid;
        // The three requests run in parallel and their responses can arrive in any order; mHandler
        // tells them apart only by the code passed here.
        getHttp(infourl,2);
        addUrl="http://api.example/appapi/home/bailin/addgroup?gid="+gid+"&uid="+ AppSharedPreferences.getInstance(this).get("uid")+"&user="+AppSharedPreferences.getInstance(this).get("username");
        System.out.println("addUrl=================="+addUrl);
        String isgroupurl="http://api.example/appapi/home/group/checkGroup?uid="+ AppSharedPreferences.getInstance(this).get("uid")+"&group="+gid;
            System.out.println("isgroupurl=================="+isgroupurl);
            // Code 5 is the membership check whose answer sets the text and enabled state of
            // tv_join.
            getHttp(isgroupurl,5);
    }

    /**
     * Returns false at the first character for which Character.isDigit fails and true otherwise,
     * so an empty string gives true; Unicode digits such as full-width ones also count, and a null
     * argument throws NullPointerException.
     */
    public boolean isNumeric(String str){
        for(int i=0;i<str.length();i++){
            System.out.println(str.charAt(i));
            if(!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_act:
                tv_content.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                // Fetches events for this group, passing gid as secid with type event; the
                // response is handled by case 3 of mHandler.
                String actUrl="http://api.example/appapi/home/bailin/lxqlistFriend?secid="+gid+"&type=event";
                getHttp(actUrl,3);
                break;
            case R.id.tv_join:
                // No view change here; the answer only produces a toast in case 4.
                getHttp(addUrl,4);
                break;
            case R.id.tv_member:
                tv_content.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                // Re-sends the same member request; rows already listed are skipped by the ids
                // check, so only new uids are added.
                getHttp(fUrl,1);
                break;
            case R.id.tv_introduce:
                tv_content.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
                // Uses the introduce value saved by case 2; no request is made.
                tv_content.setText(introduce);
                break;
            case R.id.tv_card:
                AppSharedPreferences.getInstance(this).set("tagid",id);//用来发卡传递的参数
                AppSharedPreferences.getInstance(this).set("aid","0");
                // The card, help and com tabs store the same tagid and aid and differ only in
                // stype (1, 2 or 3) before opening HotCardActivity.
                AppSharedPreferences.getInstance(this).set("stype","1");
                Intent intent=new Intent(this,HotCardActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_theme:
                Intent intent2=new Intent(this,ThemeActivity.class);
                // Type "6" is passed together with the group id in the Intent extras.
                intent2.putExtra("id",id);
                intent2.putExtra("type","6");
                startActivity(intent2);
                break;
            case R.id.tv_chat:
                System.out.println("chatid=============="+chatid);
                // chatid is filled only by the group info response, so this check skips both calls
                // until that response has arrived.
                if(!chatid.equals("")) {
                    // Sends a request to join the chat team with an empty message, then opens the
                    // team session straight away without waiting for the result.
                    NIMClient.getService(TeamService.class).applyJoinTeam(chatid,"");
                    SessionHelper.startTeamSession(this, chatid);
                }

                break;
            case R.id.tv_help:
                AppSharedPreferences.getInstance(this).set("tagid",id);//用来发卡传递的参数
                AppSharedPreferences.getInstance(this).set("aid","0");
                AppSharedPreferences.getInstance(this).set("stype","2");
                Intent intent4=new Intent(this,HotCardActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_com:
                AppSharedPreferences.getInstance(this).set("tagid",id);//用来发卡传递的参数
                AppSharedPreferences.getInstance(this).set("aid","0");
                AppSharedPreferences.getInstance(this).set("stype","3");
                Intent intent6=new Intent(this,HotCardActivity.class);
                startActivity(intent6);
                break;
        }
    }

    /**
     * Builds a new OkHttpClient and a plain GET for the given address and enqueues it, so the
     * method returns at once. The code ties the response to the handler branch that parses it: 1
     * members, 2 group info, 3 events, 4 join, 5 membership check.
     */
    public void getHttp(final String url, final int code){
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder().url(url).build();
        final Call call= okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any failed request posts code 6, whatever its own code was, so a failure
                // anywhere ends the list refresh and shows the same toast.
                mHandler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's background thread, because views may only be
                // touched on the main thread where mHandler runs. A response with an error status
                // still comes through this path and is parsed like a normal one.
                String res=response.body().string();
                Message msg=Message.obtain();
                msg.what=code;
                msg.obj=res;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper and
     * every branch below may update views.
     */
    private Handler mHandler=new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                // Member list response: fills dbDatas from the people array and creates the list
                // adapter on the first response.
                case 1:
                    String tmp= msg.obj.toString();
                    // Called before parsing, so the refresh indicator stops even when the JSON
                    // below fails to parse.
                    lvList.onRefreshComplete(true);
                    System.out.println("jsonresult==============================="+tmp);
                    try {
                        JSONObject jsonObject=new JSONObject(tmp);
                        // getJSONArray throws when people is missing or not an array; the catch
                        // below then leaves the list unchanged.
                        JSONArray jsonArray=jsonObject.getJSONArray("people");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject item= jsonArray.getJSONObject(i);
                            Friends_itemBean friendsBean =new Friends_itemBean();

                            String id=item.optString("uid","");
                            String username=item.optString("username","");
                            String name=item.optString("name","");
                            String single=item.optString("marry","");
                            String origo=item.optString("birthprovince","");
                            // Unlike the other fields, no default is given here; optString then
                            // returns an empty string for a missing key.
                            String industry=item.optString("field_9");
                            String company=item.optString("company","");
                            String old=item.optString("age","");
                            String imageurl=item.optString("img","");
                            friendsBean.setImageurl(imageurl);
                            friendsBean.setCompany(company);
                            friendsBean.setOld(old);
                            friendsBean.setOrigo("籍贯："+origo);
                            // Only the exact string "1" counts as single; a missing marry value
                            // (the default "") or any other value shows the not-single label.
                            if(single.equals("1")){
                                friendsBean.setSingle("单身");
                            }else{
                                friendsBean.setSingle("非单身");
                            }
                            friendsBean.setUsername(username);
                            friendsBean.setIndustry(industry);
                            friendsBean.setId(id);
                            System.out.println("ids.contains(eventid)==="+ids.contains(id));
                            System.out.println("company==="+company);
                                // Example: if uids 5 and 7 are listed and the response holds 5, 7
                                // and 9, only the row for 9 is appended.
                                if(!ids.contains(id)) {
                                    ids.add(id);
                                    dbDatas.add(friendsBean);
                            }
                        }
                        // The first successful response takes the else branch and sets up the
                        // adapter and listeners once; later responses only notify the adapter and
                        // scroll to current.
                        if(resultAdapter != null)
                        {
                            resultAdapter.notifyDataSetChanged();
                            lvList.setSelection(current);
                        }
                        else
                        {
                            resultAdapter = new FriendsAdapter(PaisanDetailActivity.this, dbDatas, R.layout.friend_item);
                            lvList.setAdapter(resultAdapter);

                            lvList.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    //网络请求数据，相当于重新初始化数据
                                    getHttp(fUrl,1);
                                    // current is set to 0, so once the response arrives the list
                                    // scrolls back to the top.
                                    current=0;
                                }

                                // Example: with 10 rows loaded, current becomes 10, and after the
                                // response setSelection(10) puts the list at the first row after
                                // those 10. The request is the same fUrl, with no page parameter.
                                @Override
                                public void onLoadMore() {
                                    //这里，同样需要网络请求数据，但是不是初始化数据，而是在原有数据基础上在添加数据
                                    //原有数据+新数据
                                    //current值为当前数据库中数据总量
                                    current=dbDatas.size();
                                    getHttp(fUrl,1);
                                }
                            });
                            lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Group info response: only introduce and chatid are written to fields. With
                // several entries in people, the last entry's values remain.
                case 2:
                    String tmp2= msg.obj.toString();
                    System.out.println("jsonresult==============================="+tmp2);
                    try {
                        JSONObject jsonObject=new JSONObject(tmp2);
                        JSONArray jsonArray=jsonObject.getJSONArray("people");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject item= jsonArray.getJSONObject(i);
                            String gid=item.optString("gid","");
                            String filename=item.optString("filename","");
                            String group_name=item.optString("group_name","");
                             introduce=item.optString("introduce","");
                             String name=item.optString("name","");
                             chatid=item.optString("chatid","");
                            System.out.println("chatid======================"+chatid);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Event list response: builds a new row list each time and binds it to act_list
                // with a vertical layout and divider.
                case 3:
                    String actjsonstr=msg.obj.toString();
                    try {
                        JSONObject jsonObject=new JSONObject(actjsonstr);
                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        final List<HomeActivityBean> newDatas=new ArrayList<HomeActivityBean>();
                        System.out.println("jsonArray.length()===="+jsonArray.length());
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject item= jsonArray.getJSONObject(i);
                            HomeActivityBean homeActivityBean =new HomeActivityBean();
                            String title=item.optString("title","");
                            String eventid=item.optString("eventid","");
                            String classid=item.optString("classid","");
                            String time=item.optString("time","");
                            String city=item.optString("city","");
                            String pic=item.optString("img");
                            String viewnum=item.optString("viewnum","");
                            String membernum=item.optString("membernum","");
                            String price=item.optString("price","");
                            // A missing formid defaults to "1", so every event row still has a
                            // form id for ActivityJoinActivity.
                            String formid=item.optString("formid","1");
                            String url=item.optString("url","");
                            homeActivityBean.setEventid(eventid);
                            homeActivityBean.setClassid(classid);
                            homeActivityBean.setTitle(title);
                            homeActivityBean.setPic(pic);
                            homeActivityBean.setStarttime("时间："+time);
                            homeActivityBean.setViewnum("浏览："+viewnum);
                            homeActivityBean.setMembernum("报名："+membernum);
                            homeActivityBean.setPrice("￥"+price);
                            homeActivityBean.setCity("地点:"+city);
                            homeActivityBean.setDetailUrl(url);
                            newDatas.add(homeActivityBean);
                            formids.add(formid);

                        }
                        // With an empty list, the adapter is not replaced, so act_list keeps
                        // whatever it showed before.
                        if(newDatas.size()!=0&&formids.size()!=0) {
                            final ActRecommendAdapter mHomeActivityAdapter = new ActRecommendAdapter(PaisanDetailActivity.this, newDatas);
                            act_list.setAdapter(mHomeActivityAdapter);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaisanDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                            act_list.setLayoutManager(linearLayoutManager);
                            act_list.addItemDecoration(new DividerItemDecoration(
                                    PaisanDetailActivity.this, LinearLayoutManager.VERTICAL));
                            mHomeActivityAdapter.setOnItemClickListener(new ActRecommendAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The click position indexes both newDatas and formids to pass
                                    // the event id and its form id.
                                    Intent i = new Intent(PaisanDetailActivity.this, ActivityJoinActivity.class);
                                    i.putExtra("id", newDatas.get(position).getEventid());
                                    i.putExtra("formid",formids.get(position));
                                    startActivity(i);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Join response: the error value is read, but the review-pending toast is shown
                // whatever it contains.
                case 4:
                    String tmp4= msg.obj.toString();
                    System.out.println("tmp4==================="+tmp4);
                    try {
                        JSONObject jsonObject=new JSONObject(tmp4);
                       String errstr=jsonObject.optString("error","");
                        Toast.makeText(PaisanDetailActivity.this,"请等待审核",Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Membership check: success "1" disables tv_join with the already-a-member text,
                // and "0" enables it with the join text. Any other value, including the "-1"
                // default for a missing key, leaves the button as it is.
                case 5:
                    String tmp5= msg.obj.toString();
                    System.out.println("tmp5==================="+tmp5);
                    try {
                        JSONObject jsonObject=new JSONObject(tmp5);
                        String addstr=jsonObject.optString("success","-1");
                        System.out.println("addstr==================="+addstr);
                        if(addstr.equals("1")){
                            tv_join.setText("已经是成员了");
                            tv_join.setEnabled(false);
                        }
                        if(addstr.equals("0")){
                            tv_join.setEnabled(true);
                            tv_join.setText("加入");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Reached from any failed request; passing false to onRefreshComplete ends the
                // list refresh as unsuccessful before the network-failure toast.
                case 6:
                    lvList.onRefreshComplete(false);
                    Toast.makeText(PaisanDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;

            }
        };
    };
}
