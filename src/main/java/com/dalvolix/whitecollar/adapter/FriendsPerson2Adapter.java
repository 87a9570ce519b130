package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.PersonDetailActivity;
import com.dalvolix.whitecollar.bean.Friends_itemBean;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rows of friend requests sent to the user (name, home town, city, head picture) with 同意 and
 * 拒绝: either answer is sent to the server and the row leaves the list.
 */
public class FriendsPerson2Adapter extends CommonAdapter<Friends_itemBean> {

    public FriendsPerson2Adapter(Context context, List<Friends_itemBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    System.out.println("answer=========" + msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void convert(ViewHolder holder, final int position) {
        holder.setText(R.id.friend_name_tv, mData.get(position).getUsername())
                .setText(R.id.friend_origo, mData.get(position).getOrigo())
                .setText(R.id.friend_company, mData.get(position).getCompany())
                .setTVOnClickListener(R.id.tv_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 同意好友申请 uid:当前用户id；fuid:申请人id
                        String uid = AppSharedPreferences.getInstance(mContext).get("uid");
                        String fuid = mData.get(position).getId();
                        getHttp("http://app.example/appapi/home/user/add_friend?uid=" + uid + "&fuid=" + fuid, 1);
                        mData.remove(position);
                        notifyDataSetChanged();
                    }
                })
                .setTVOnClickListener(R.id.tv_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 拒绝好友申请
                        String uid = AppSharedPreferences.getInstance(mContext).get("uid");
                        String fuid = mData.get(position).getId();
                        getHttp("http://app.example/appapi/home/user/del_friend?uid=" + uid + "&fuid=" + fuid, 1);
                        mData.remove(position);
                        notifyDataSetChanged();
                    }
                })
                .setImageView(R.id.friend_head_iv, mData.get(position).getImageurl(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PersonDetailActivity.class);
                        intent.putExtra("id", mData.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
    }

    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });
    }
}
