/*
 * Fills one course row from the ClassroomBean at the given position. Title, description, time,
 * view count and price go into text views, and picurl goes into a SimpleDraweeView. The list and
 * layout id are passed through to CommonAdapter.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ClassroomBean;

import java.util.List;

public class HomeListCourseAdapter extends CommonAdapter<ClassroomBean> {

    public HomeListCourseAdapter(Context context, List<ClassroomBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Reads mData from CommonAdapter. The chain sets each view found by its classroom id.
     */
    @Override
    public void convert(ViewHolder holder, int position) {
        holder.setText(R.id.classroom_title, mData.get(position).getTitle())
                .setText(R.id.classroom_desc, mData.get(position).getDesc())
                .setText(R.id.classroom_date,mData.get(position).getTime())
                .setText(R.id.classroom_viewnum,mData.get(position).getViewnum())
                .setText(R.id.classroom_price,mData.get(position).getPrice())
                .setSimpleDraweeView(R.id.classroom_iv,mData.get(position).getPicurl());
    }

}
