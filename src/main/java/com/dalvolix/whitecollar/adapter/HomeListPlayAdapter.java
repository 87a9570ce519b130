/*
 * Fills one row from the HomeActivityBean at the given position, using the same act view ids and
 * the same getters as HomeListAdapter. Title, start time, view count, member count, price and city
 * go into text views, and pic goes into the image.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HomeActivityBean;

import java.util.List;

public class HomeListPlayAdapter extends CommonAdapter<HomeActivityBean> {

    public HomeListPlayAdapter(Context context, List<HomeActivityBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * mData is inherited from CommonAdapter. Each chained call works on the holder's view with the
     * matching act id.
     */
    @Override
    public void convert(ViewHolder holder, int position) {
        holder.setText(R.id.act_title,mData.get(position).getTitle())
                .setText(R.id.act_date,mData.get(position).getStarttime())
                .setText(R.id.act_viewnum,mData.get(position).getViewnum())
                .setText(R.id.act_membernum,mData.get(position).getMembernum())
                .setText(R.id.act_price,mData.get(position).getPrice())
                .setText(R.id.act_address,mData.get(position).getCity())
                .setSimpleDraweeView(R.id.act_iv,mData.get(position).getPic());
    }

}
