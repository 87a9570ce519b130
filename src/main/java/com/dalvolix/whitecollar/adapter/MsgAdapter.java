/*
 * Binds incoming request messages, for friend requests and group-join requests, through
 * CommonAdapter's holder helpers. Each row shows a name and message, agree and refuse buttons, and
 * an avatar that opens PersonDetailActivity. A button press sends a GET through getHttp. It then
 * removes the row from mData at once and refreshes the list, without waiting for the server. The
 * OkHttp reply is handed from its background thread to mHandler, which prints code-1 replies.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.PersonDetailActivity;
import com.dalvolix.whitecollar.bean.MsgBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用消息通知页面的适配器
 */
public class MsgAdapter extends CommonAdapter<MsgBean> {
    private Context mContext;

    public MsgAdapter(Context context, List<MsgBean> data, int layoutId) {
        super(context, data, layoutId);
        mContext = context;
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * adapter. That thread needs a Looper, such as the main thread. Only what == 1 is handled, and
     * it just prints the reply body.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String tmp = msg.obj.toString();
                    System.out.println("tmp=========" + tmp);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void convert(ViewHolder holder, final int position) {
        // position is captured as final when the row is bound. notifyDataSetChanged after each
        // removal rebinds rows, so their captured positions shift with the list.
        holder.setText(R.id.friend_name_tv, mData.get(position).getUsername())
                .setText(R.id.friend_city, mData.get(position).getMessage())
                .setTVOnClickListener(R.id.tv_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext, "tv_agree", Toast.LENGTH_LONG).show();
                        // getApp_type() must be non-null here. "1" selects the friend-request
                        // path, and any other value, including "", is treated as a group request.
                        if (mData.get(position).getApp_type().equals("1")) {
                            /**
                             * 申请添加好友功能 同意
                             * 参数 uid:当前用户id；fuid:好友id
                             *
                             */
                            String uid = AppSharedPreferences.getInstance(mContext).get("uid");
                            String fuid = mData.get(position).getUid();
                            String url = "http://app.example/appapi/home/user/add_friend?uid=" + uid + "&fuid=" + fuid;
                            getHttp(url, 1);
                            // remove(Object) drops the first element equal to this message. If an
                            // equal message appears earlier in mData, that one is removed instead.
                            mData.remove(mData.get(position));
                            notifyDataSetChanged();
                        } else {
                            /**
                             * 申请群聊
                             * 参数 type=reject:拒绝；type=agree:同意；id:原创id；uid:申请人id
                             *
                             */
                            String uid = mData.get(position).getUid();
                            String nid = mData.get(position).getNewsID();
                            // For group requests, the requester's uid and the message's news id go
                            // to AddUserGroup with type=agree.
                            String url = "http://app.example/appapi/home/group/AddUserGroup?type=agree&uid=" + uid + "&id=" + nid + "&tag=test";
                            getHttp(url, 1);
                            mData.remove(mData.get(position));
                            notifyDataSetChanged();
                        }
                    }
                })
                .setTVOnClickListener(R.id.tv_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContext, "tv_refuse", Toast.LENGTH_LONG).show();
                        // Same split as agree: app_type "1" calls the del_friend endpoint, and any
                        // other value calls AddUserGroup with type=reject.
                        if (mData.get(position).getApp_type().equals("1")) {
                            /**
                             * 申请添加好友功能 拒绝
                             * 参数 uid:当前用户id；fuid:好友id
                             *
                             */
                            String uid = AppSharedPreferences.getInstance(mContext).get("uid");
                            String fuid = mData.get(position).getUid();
                            String url = "http://app.example/appapi/home/user/del_friend?uid=" + uid + "&fuid=" + fuid;
                            getHttp(url, 1);
                            mData.remove(mData.get(position));
                            notifyDataSetChanged();
                        } else {
                            /**
                             * 申请群聊
                             * 参数 type=reject:拒绝；type=agree:同意；id:原创id；uid:申请人id
                             *
                             */
                            String uid = mData.get(position).getUid();
                            String nid = mData.get(position).getNewsID();
                            String url = "http://app.example/appapi/home/group/AddUserGroup?type=reject&uid=" + uid + "&id=" + nid + "&tag=test";
                            getHttp(url, 1);
                            mData.remove(mData.get(position));
                            notifyDataSetChanged();
                        }
                    }
                })
                .setImageView(R.id.friend_head_iv, mData.get(position).getImg(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the requester's profile, passing the message's uid as the "id"
                        // extra.
                        Intent intent10 = new Intent(mContext, PersonDetailActivity.class);
                        intent10.putExtra("id", mData.get(position).getUid());
                        mContext.startActivity(intent10);
                    }
                });
    }

    /**
     * Creates a new OkHttpClient on each call and enqueues the request, so it returns at once and
     * the reply arrives on an OkHttp background thread. code becomes the Message's what. With 1,
     * mHandler prints the body.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread and then posted to mHandler, which
                // runs it on that handler's own thread.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }

}
