/*
 * Binds a Friends_itemBean's name, home town and company to a row that uses the same view ids as
 * FriendsAdapter's rows. The head image opens PersonDetailActivity with the friend's id.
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
 * Rows of the user's friends (name, home town, city, head picture); tapping the head picture opens
 * the friend's profile.
 */
public class FriendsPersonAdapter extends CommonAdapter<Friends_itemBean> {

    public FriendsPersonAdapter(Context context, List<Friends_itemBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final int position) {
        holder.setText(R.id.friend_name_tv, mData.get(position).getUsername())
                .setText(R.id.friend_origo, mData.get(position).getOrigo())
                .setText(R.id.friend_company, mData.get(position).getCompany())
                .setImageView(R.id.friend_head_iv, mData.get(position).getImageurl(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PersonDetailActivity.class);
                        // The listener reads mData when tapped, so it follows whichever bean sits
                        // at that position then.
                        intent.putExtra("id", mData.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
    }
}
