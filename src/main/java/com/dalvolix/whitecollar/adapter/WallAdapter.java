/*
 * Fills each row with seven text fields and the head picture of one WallBean. It relies on the
 * CommonAdapter base class for the mData list and the ViewHolder.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.WallBean;

import java.util.List;

public class WallAdapter extends CommonAdapter<WallBean> {

    public WallAdapter(Context context, List<WallBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        // Each setText returns the holder, which lets the calls chain. Every value is read from
        // the bean at this position.
        holder.setText(R.id.wall_name, mData.get(position).getName())
                .setText(R.id.wall_old, mData.get(position).getOld())
                .setText(R.id.wall_single, mData.get(position).getSingle())
                .setText(R.id.wall_born, mData.get(position).getBorn())
                .setText(R.id.wall_desc, mData.get(position).getDesc())
                .setText(R.id.wall_work, mData.get(position).getWork())
                .setText(R.id.wall_industry, mData.get(position).getIndustry())

                .setSimpleDraweeView(R.id.wall_iv, mData.get(position).getHeadpic());
    }
}
