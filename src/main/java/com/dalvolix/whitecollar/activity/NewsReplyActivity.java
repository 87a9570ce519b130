/*
 * Shows one comment passed in through the launching Intent, lists its replies fetched page by page
 * from a web service, and lets the user like the comment, post a reply and report a reply. Every
 * request is sent asynchronously with OkHttp, and each response body is posted to mHandler with a
 * request code in msg.what (1 reply page, 2 posted reply, 3 like, 5 report), so parsing and view
 * updates run on the thread that created the handler. Replies are kept in mDatas, which mAdapter
 * reads; mAdapter is wrapped by a header/footer wrapper and then by a load-more wrapper, and the
 * wrapper is what the RecyclerView shows. The ids list remembers every reply already shown, so
 * fetching a page again adds only rows not yet listed. Posting a reply sets scrollToNewComment and
 * re-fetches the current page, so the new reply is appended and scrolled into view.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.NewsReplyBean;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
import com.dalvolix.whitecollar.news.ui.view.listview.XListView;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsReplyActivity extends Activity {
    @ViewInject(R.id.news_detail_list)
    private XListView mListView;
    private CommonAdapter<NewsReplyBean> mAdapter;
    /**
     * Backing list shared by mAdapter and the handler. Replies are only appended, in arrival
     * order, so the insert range computed in handleMessage always ends at the last row.
     */
    private List<NewsReplyBean> mDatas=new ArrayList<NewsReplyBean>();
    @ViewInject(R.id.news_detail_source)
    private TextView mSource;
    @ViewInject(R.id.news_detail_write_comment)
    private Button mWComment;
    private String cUrl;
    private String nid;
    /**
     * Reply ids (reply_id values) already added to mDatas. A parsed reply is appended only when
     * its id is missing here, so fetching the same page twice adds nothing the second time.
     */
    List<String> ids=new ArrayList<>();
    /**
     * Page last requested: 1 for the first load, raised by each load-more and reused as-is when
     * refreshing after a posted reply.
     */
    private int page=1;
    private String content="";
    /**
     * Set once the server accepts a reply; the next reply page that adds rows scrolls to the last
     * row and clears the flag.
     */
    private boolean scrollToNewComment=false;
    /**
     * User id from app preferences, placed in every request URL and in the reply form.
     */
    private String uid= AppSharedPreferences.getInstance(this).get("uid");

    private RecyclerView mRecyclerView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Id of the comment shown at the top. It is used to fetch that comment's replies, to like it,
     * and as the cid of posted replies.
     */
    private String cid;
    /**
     * "1" when the comment is already liked; the like response also sets it to "1".
     */
    private String zan;
    private ImageView iv_praise;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_news_reply);
        // The Intent extras describe the parent comment shown above the reply list.
        String name=getIntent().getStringExtra("name");
        String content=getIntent().getStringExtra("content");
        String praise=getIntent().getStringExtra("praise");
        String reply_num=getIntent().getStringExtra("reply_num");
        String time=getIntent().getStringExtra("time");
        String img=getIntent().getStringExtra("img");
        cid=getIntent().getStringExtra("cid");
        zan=getIntent().getStringExtra("zan");
        nid=getIntent().getStringExtra("nid");
        TextView new_name= (TextView) findViewById(R.id.new_name);
        TextView new_content= (TextView) findViewById(R.id.new_content);
        TextView new_praise= (TextView) findViewById(R.id.new_praise);
        TextView new_reply= (TextView) findViewById(R.id.new_reply);
        TextView new_time= (TextView) findViewById(R.id.new_time);
        ImageView new_img = (ImageView)findViewById(R.id.new_img);
        iv_praise = (ImageView)findViewById(R.id.iv_praise);
        // Requires the zan extra to be present, because equals is called on it directly.
        if(zan.equals("1")){
            iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);//点赞
        }
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes only go one way: once zan is "1" only a toast is shown, otherwise the like
                // request is sent and its reply comes back as code 3.
                if(zan.equals("1")){
                    Toast.makeText(NewsReplyActivity.this,"已经点赞了",Toast.LENGTH_SHORT).show();
                }else {
                    String url="http://api.example/appapi/home/news/addPraise/uid/"+uid+"/cid/"+cid;
                    getHttp(url,3);
                }
            }
        });
        new_name.setText(name);
        new_content.setText(content);
        new_praise.setText(praise);
        new_reply.setText(reply_num);
        new_time.setText(time);
        Glide.with(this).load(img).transform(new PersonDetailActivity.CircleTransform(this)).into(new_img);
        // Fills the @ViewInject fields and binds the @Event handler. It must run before init() and
        // initPop(), which use mWComment.
        x.view().inject(this);
        init();
        initPop();
        initRecyclerView();
        // The base URL ends at "/page/" so a page number can be appended; for example cUrl + "2"
        // requests the second page.
        cUrl ="http://api.example/appapi/home/news/getReply/uid/"+uid+"/cid/"+cid+"/page/";
        System.out.println("reply url======================"+cUrl);
        getHttp(cUrl + "1",1);
    }


    /**
     * Builds the chain mAdapter → mHeaderAndFooterWrapper → mLoadMoreWrapper and attaches the
     * outermost one. Row change notifications in the handler therefore go to mLoadMoreWrapper.
     */
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<NewsReplyBean>(this, R.layout.comm_item_news, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final NewsReplyBean s, final int position) {
                holder.setText(R.id.new_name, s.getName());
                holder.setText(R.id.new_content, s.getContent());
                holder.setText(R.id.new_time, s.getCreate_date());
                ImageView iv = holder.getView(R.id.new_img);
                Glide.with(NewsReplyActivity.this).load(s.getImg())
                        .transform(new PersonDetailActivity.CircleTransform(NewsReplyActivity.this)).into(iv);
                // Reporting uses this row's reply id in the nid path segment with type 3, and the
                // result arrives as code 5.
                LinearLayout ll = holder.getView(R.id.ll_tell);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //举报评论
                        String url =" http://api.example/appapi/home/news/addReport/uid/"+uid+"/nid/"+s.getCid()+"/type/3";
                        getHttp(url,5);
                    }
                });

            }
        };
        // Must come after mAdapter is created, because the header wrapper wraps it.
        initHeaderAndFooter();
        mLoadMoreWrapper = new LoadMoreWrapper<>(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
               // The page is raised before the request, so after the first load the first
               // load-more asks for cUrl + "2". Its rows pass through the same code-1 parsing and
               // id check.
               page+=1;
                getHttp(cUrl + page,1);
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        // Tapping a row does nothing. A long click returns false, so it is not consumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<NewsReplyBean>(mAdapter);

    }


    private void init() {
        // setCompoundDrawables draws with the bounds already on the drawable, so setBounds gives
        // it a 12dp square; without it the icon would have no size.
        Drawable drawable = getResources().getDrawable(R.drawable.selector_btn_comment_icon);
        drawable.setBounds(0, 0, (int)getRawSize(12), (int)getRawSize(12));
        mWComment.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Builds the bottom popup holding the reply editor. mWComment toggles it and its send button
     * posts the reply.
     */
    private void initPop(){
        final View view=getLayoutInflater().inflate(R.layout.popwindow_news_detail,null);
        // The popup spans the full screen width, and its height wraps its content.
        final PopupWindow pop=new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.bottom_pop_anim);
        pop.setBackgroundDrawable(new ColorDrawable(0x22000000));
        final  EditText editText= (EditText) view.findViewById(R.id.pop_edittext);
        Button comment= (Button) view.findViewById(R.id.pop_comment);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in content and posted with cid and uid. The server's
                // answer comes back as code 2.
                content = editText.getText().toString().trim();
                simplePostHttp(content,cid,uid);//评论
                // The editor is cleared and the popup closed at once, without waiting for the
                // server's answer.
                editText.setText("");
                if(pop.isShowing()){
                    pop.dismiss();
                }
            }
        });
        mWComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens the popup at the bottom or closes it if it is already
                // showing.
                if(pop.isShowing()){
                    pop.dismiss();
                }else
                pop.showAtLocation(view, Gravity.BOTTOM,0,0);

            }
        });
    }

    /**
     * xUtils calls this for the back and share views. Back closes the screen, and share has no
     * action.
     */
    @Event(value = {R.id.news_detail_back,R.id.news_detail_btn_share})
    private void onClick(View view){
        switch (view.getId()){
            case  R.id.news_detail_back:
                finish();
                break;
            case R.id.news_detail_btn_share:
                break;
        }
    }

    public float getRawSize(float value){
        // Converts dp to pixels for the current display; for example 12 at density 2.0 gives 24.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
    public void getHttp(String url,final int code){
        // A new client is built for each call. enqueue runs the request off the calling thread,
        // which is why results go through mHandler.
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text whatever the HTTP status, and it is forwarded under the
                // caller's code.
                String res=response.body().string();
                Message msg=Message.obtain();
                msg.what=code;
                msg.obj=res;
                mHandler.sendMessage(msg);


            }
        });
    }
    /**
     * Dispatches each response by its code; codes without a case are ignored.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                      String tmp=msg.obj.toString();
                      try {
                          JSONObject jsonObject = new JSONObject(tmp);
                          System.out.println("reply======================="+tmp);
                          // The reply page must be a JSON object whose "msg" field is an array;
                          // each element becomes one NewsReplyBean.
                          JSONArray jsonArray = jsonObject.getJSONArray("msg");
                          List<NewsReplyBean> list=new ArrayList<NewsReplyBean>();
                          for (int i = 0; i < jsonArray.length(); i++) {
                              JSONObject item = jsonArray.getJSONObject(i);
                              NewsReplyBean bean=new NewsReplyBean();
                              String cid=item.optString("reply_id","");
                              String nid=item.optString("reply_news_id","");
                              String content=item.optString("reply_content","");
                              String create_by=item.optString("reply_create_by","");
                              String time=item.optString("reply_create_date");
                              String name=item.optString("reply_name","");
                              String img=item.optString("reply_head_img","");
                              String praise=item.optString("reply_praise_num","");
                              String reply_num=item.optString("reply_reply_num","");
                              bean.setCid(cid);
                              bean.setNid(nid);
                              bean.setContent(content);
                              bean.setCreate_by(create_by);
                              bean.setImg(img);
                              bean.setCreate_date(time);
                              bean.setPraises(praise);
                              bean.setReply_num(reply_num);
                              bean.setName(name);
                              // Keeps duplicates out: a reply id already in ids is skipped, and
                              // only new replies go into both mDatas and this batch.
                              if(!ids.contains(cid)){
                                  ids.add(cid);
                                  mDatas.add(bean);
                                  list.add(bean);
                              }
                          }
                          if(list.size()!=0){
                              // Notifies only the new tail. For example, 10 rows plus 5 new gives
                              // mDatas size 15, so positions 10–14 are inserted. Wrapper positions
                              // match mAdapter positions because no header is added.
                              mLoadMoreWrapper.notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
                              mLoadMoreWrapper.notifyItemRangeChanged(mDatas.size() - list.size(), list.size());
                              if(scrollToNewComment){
                                  scrollToNewComment=false;
                                  mRecyclerView.smoothScrollToPosition(mDatas.size() - 1);
                              }
                          }

                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                    break;
                case 2:
                    String tmp2=msg.obj.toString();
                    System.out.println("tmp2============================"+tmp2);
                    try {
                        JSONObject jsonObject=new JSONObject(tmp2);
                        // A missing "msg" counts as "0", which means the reply was rejected. Any
                        // other value triggers a reload of the current page with scrolling
                        // enabled.
                        String code=jsonObject.optString("msg","0");
                        if(code.equals("0")){//评论内容不合法
                            ToastUtils.showToast("评论含有不合法内容");
                        }else {
                            scrollToNewComment=true;
                            getHttp(cUrl+page,1);
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 3:
                    String tmp3=msg.obj.toString();
                    System.out.println("tmp3============================"+tmp3);
                    // Any response body counts as a successful like: the flag and the red icon are
                    // set without checking the content.
                    zan="1";
                    iv_praise.setBackgroundResource(R.drawable.ic_action_like_red);
                    break;
                case 5:
                    System.out.println("jsonstr===="+msg.obj.toString());
                    String tmp5=msg.obj.toString();
                    try {
                        JSONObject json = new JSONObject(tmp5);
                        // A missing "msg" becomes -1. A positive number means the report was
                        // accepted, and zero or less shows "already reported". Non-numeric text
                        // throws and is caught below.
                        int msgs=Integer.parseInt(json.optString("msg","-1"));
                        if(msgs>0){
                            ToastUtils.showToast("举报成功");
                        }else {
                            ToastUtils.showToast("已经举报了");
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };
    //简单的post提交
    public void simplePostHttp(String commend,String cid,String uid){
        // Posts the fields reply, uid and cid as a form to addReply. The response goes to mHandler
        // as code 2, and a failure sends nothing.
        System.out.println("commend=="+commend);
        System.out.println("cid=="+cid);
        System.out.println("uid=="+uid);
        OkHttpClient okHttpClient=new OkHttpClient();
        RequestBody requestBody=new FormBody.Builder().add("reply",commend).add("uid",uid).add("cid",cid).build();
        Request request=new Request.Builder().url("http://api.example/appapi/home/news/addReply").post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res=response.body().string();
                Message msg=Message.obtain();
                msg.what=2;
                msg.obj=res;
                mHandler.sendMessage(msg);


            }
        });
    }
}
