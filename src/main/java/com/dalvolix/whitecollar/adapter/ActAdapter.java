/*
 * Fills one row of the given layout for each HomeActivityBean in the inherited mData list.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HomeActivityBean;

import java.util.List;

public class ActAdapter extends CommonAdapter<HomeActivityBean> {
    public ActAdapter(Context context, List<HomeActivityBean> data,
                      int layoutId) {
        super(context, data, layoutId);
    }
    @Override
    public void convert(ViewHolder holder, int position) {
        // The chained setText calls copy the title, city, start time, view count, member count and
        // price from the bean at this position, and the picture goes to act_iv.
        holder.setText(R.id.act_title,mData.get(position).getTitle()).setText(R.id.act_address,mData.get(position).getCity())
                .setText(R.id.act_date,mData.get(position).getStarttime()).setText(R.id.act_viewnum,mData.get(position).getViewnum())
                .setText(R.id.act_membernum,mData.get(position).getMembernum()).setText(R.id.act_price,mData.get(position).getPrice())
                .setSimpleDraweeView(R.id.act_iv,mData.get(position).getPic());
    }
}
