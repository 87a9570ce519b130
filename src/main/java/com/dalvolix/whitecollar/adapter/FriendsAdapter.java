/*
 * Binds each Friends_itemBean to six text views and a head image in the row layout given to the
 * constructor. Only the head image reacts to taps: it opens PersonDetailActivity with the member's
 * id as the "id" extra.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.PersonDetailActivity;
import com.dalvolix.whitecollar.bean.Friends_itemBean;

import java.util.List;

/**
 * Member rows (name, age, single or not, home town, industry, company, head picture); tapping the
 * head picture opens that member's profile.
 */
public class FriendsAdapter extends CommonAdapter<Friends_itemBean> {

    public FriendsAdapter(Context context, List<Friends_itemBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final int position) {
        // The setText calls chain on the holder, so every field is written on each bind,
        // overwriting what a recycled row showed before.
        holder.setText(R.id.friend_name_tv, mData.get(position).getUsername())
                .setText(R.id.friend_old, mData.get(position).getOld())
                .setText(R.id.friend_single, mData.get(position).getSingle())
                .setText(R.id.friend_origo, mData.get(position).getOrigo())
                .setText(R.id.friend_industry, mData.get(position).getIndustry())
                .setText(R.id.friend_company, mData.get(position).getCompany())
                .setImageView(R.id.friend_head_iv, mData.get(position).getImageurl(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PersonDetailActivity.class);
                        // position is final, so the listener reads mData at tap time.
                        intent.putExtra("id", mData.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
    }
}
