/*
 * Shows each PartnerBean's name, sex and age as text and its image URL in a SimpleDraweeView; rows
 * get no click listeners here.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.PartnerBean;

import java.util.List;

/**
 * Member rows of the companion circle: head picture, name, sex and age.
 */
public class PartnerAdapter extends CommonAdapter<PartnerBean> {

    public PartnerAdapter(Context context, List<PartnerBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        // All four views are rewritten on each bind, so a recycled row does not keep another
        // member's data.
        holder.setText(R.id.partner_item_name, mData.get(position).getUsername())
                .setText(R.id.partner_item_sex, mData.get(position).getSex())
                .setText(R.id.partner_item_old, mData.get(position).getOld())
                .setSimpleDraweeView(R.id.partner_item_iv, mData.get(position).getImageurl());
    }
}
