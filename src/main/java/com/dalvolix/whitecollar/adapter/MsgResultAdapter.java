/*
 * Binds result messages through CommonAdapter, showing a username as title, the update time and
 * the message text. Tapping the avatar opens PersonDetailActivity for that entry.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.PersonDetailActivity;
import com.dalvolix.whitecollar.bean.MsgBean;

import java.util.List;

/**
 * 通用消息通知页面的适配器
 */
public class MsgResultAdapter extends CommonAdapter<MsgBean> {
    private Context mContext;

    public MsgResultAdapter(Context context, List<MsgBean> data, int layoutId) {
        super(context, data, layoutId);
        mContext = context;
    }


    @Override
    public void convert(ViewHolder holder, final int position) {
        // Each row's texts are set from mData at the position captured when the row was bound.
        holder.setText(R.id.tv_title, mData.get(position).getUsername())
                .setText(R.id.tv_time,  mData.get(position).getUpdate_time())
                .setText(R.id.tv_desc,  mData.get(position).getMessage())
                .setImageView(R.id.friend_head_iv, mData.get(position).getImg(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent10 = new Intent(mContext, PersonDetailActivity.class);
                        // Passes the message's getId() as the "id" extra. MsgAdapter passes
                        // getUid() here instead.
                        intent10.putExtra("id", mData.get(position).getId());
                        mContext.startActivity(intent10);
                    }
                });
    }
}
