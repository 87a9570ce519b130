/*
 * Lists evaluations for the course event stored under courseeventid, using jtype=2 on the same
 * endpoints CourseAskFragment calls with jtype=1, and lets the user post a new one. Requests go
 * through getHttp, which runs them on OkHttp's background thread and passes the body to mHandler
 * tagged with the caller's code. In the handler, 1 rebuilds the list, 2 handles a post reply and 3
 * reports a network failure. The post branch builds its row from the content and time that onClick
 * stored just before sending.
 */
package com.dalvolix.whitecollar.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.adapter.CommentItemAdapter;
import com.dalvolix.whitecollar.bean.CommentBean;
import com.dalvolix.whitecollar.camera.utils.ToastUtils;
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

public class CourseCommentFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mCommentView;
    private CommentItemAdapter mShowAdapter = null;
    private EditText et_content;
    private TextView tv_send;
    /**
     * Evaluated by field initializers when the fragment object is constructed, so later preference
     * changes are not seen by this instance.
     */
    private String uid = AppSharedPreferences.getInstance(getActivity()).get("uid");
    private String eventid = AppSharedPreferences.getInstance(getActivity()).get("courseeventid");
    private int pos = 0;

    /**
     * id, name and img describe the current user and fill the row appended after an accepted post.
     */
    private String id = AppSharedPreferences.getInstance(mActivity).get("uid");
    private String name = AppSharedPreferences.getInstance(mActivity).get("username");
    private String img = AppSharedPreferences.getInstance(mActivity).get("img");
    /**
     * Written in onClick and read in the code-2 branch; each reply uses whatever the latest send
     * stored.
     */
    private String content;
    private String time;

    /**
     * Created with the looper of the constructing thread; posting to it moves results from
     * OkHttp's worker thread to where the views may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    String tmp = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(tmp);
                        // If the people array is missing, JSONException is printed and the old
                        // list stays; missing item keys default to empty strings.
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

                            bean.setId(uid);
                            bean.setUsername(name);
                            bean.setTime(time);
                            bean.setImg(img);
                            bean.setContent(content);
                            showBeanList.add(bean);

                        }

                        // Each load swaps in a new adapter and vertical layout manager; unlike the
                        // ask list, the view is not scrolled afterwards.
                        mShowAdapter = new CommentItemAdapter(getActivity(), showBeanList);
                        mCommentView.setAdapter(mShowAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        mCommentView.setLayoutManager(linearLayoutManager);

                        mShowAdapter.setOnItemClickListener(new CommentItemAdapter.OnItemClickListener() {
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

                    break;
                case 2:

                    String tmp1 = msg.obj.toString();
                    System.out.println("commentlsit======================" + tmp1);
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Without a code field the reply counts as "0", a rejection, and only a
                        // toast is shown.
                        String code = jsonObject.optString("code", "0");
                        if(code.equals("0")){
                            ToastUtils.showToast("评价含有不合法内容");

                        }else {

                            // The row is built locally from stored fields rather than from the
                            // reply body, whose only use here is the code.
                            CommentBean bean = new CommentBean();
                            bean.setId(id);
                            bean.setUsername(name);
                            bean.setTime(time);
                            bean.setImg(img);
                            bean.setContent(content);
                            // Null until the first list load completes; a post accepted before
                            // that adds no local row.
                            if (null != mShowAdapter) {
                                mShowAdapter.addMoreItem(bean);
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Shared by list loads and posts, since onFailure always sends 3.
                    ToastUtils.showToast("网络请求失败");
                    break;

            }
        }
    };

    @Override
    public View initViews() {

        View view = View.inflate(mActivity, R.layout.course, null);
        mCommentView = (RecyclerView) view.findViewById(R.id.comment_list);
        et_content = (EditText) view.findViewById(R.id.et_content);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);


        // jtype=2 keeps this list apart from the jtype=1 entries on the same endpoint.
        String listurl = "http://app.example/appapi/home/bailin/JudgaList?eventid=" + eventid + "&jtype=2";
        System.out.println("listurl===============================" + listurl);
        getHttp(listurl, 1);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * msg.what carries the caller's code on any HTTP response, error statuses included, since
     * onResponse reads the body without checking the status; transport failures send 3.
     */
    public void getHttp(String url,final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)//请求接口。如果需要传参拼接到接口后面。
                .build();//创建Request 对象
        Call call = okHttpClient.newCall(request);//得到Call 对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String res = response.body().string();
                //回调在子线程中，通过 mHandler 切换到主线程更新UI
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                content = et_content.getText().toString();
                // Blank or whitespace-only input is stopped here with a toast.
                if(content.trim().equals("")){
                    Toast.makeText(getActivity(), "提交内容不能为空", Toast.LENGTH_SHORT).show();

                }else {
                    Date date = new Date();
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Saved in the time field so the locally added row shows the same yyyy-MM-dd
                    // HH:mm:ss value sent as c_time.
                    time = mSimpleDateFormat.format(date);
                    // Uri.encode is applied to content only; the other parameters are concatenated
                    // unchanged.
                    String url = "http://app.example/appapi/home/bailin/AddJudga?uid=" + uid + "&eventid=" + eventid + "&jtype=2&content=" + Uri.encode(content) + "&c_time=" + time;
                    getHttp(url, 2);
                    System.out.println("url===============================" + url);
                    // The input clears as soon as the request is queued, whatever the reply.
                    et_content.setText("");
                }
                break;
        }
    }
}
