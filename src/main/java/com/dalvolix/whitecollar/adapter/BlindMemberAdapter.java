/*
 * Fills each blind-member row from a BlindMemberBean: seven text fields and an image URL, written
 * through one chain of setters on the holder that CommonAdapter supplies. The list and layout id
 * go straight to CommonAdapter, and convert reads entries back from mData.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.BlindMemberBean;

import java.util.List;

public class BlindMemberAdapter extends CommonAdapter<BlindMemberBean>{

    public BlindMemberAdapter(Context context, List<BlindMemberBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        // Each setter returns the holder so the calls can chain, and every value comes from the
        // same mData entry at position.
        holder
                .setText(R.id.blind_member_name_tv,mData.get(position).getUsername())
                .setText(R.id.blind_member_old,mData.get(position).getOld())
                .setText(R.id.blind_member_single,mData.get(position).getSingle())
                .setText(R.id.blind_member_university,mData.get(position).getUniversity())
                .setText(R.id.blind_member_place,mData.get(position).getPlace())
                .setText(R.id.blind_member_workplace,mData.get(position).getWorkplace())
                .setText(R.id.blind_member_desc,mData.get(position).getDesc())
                .setSimpleDraweeView(R.id.blind_member_item_iv,mData.get(position).getImageurl());
    }
}
