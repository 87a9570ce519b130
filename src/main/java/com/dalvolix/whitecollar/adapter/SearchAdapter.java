/*
 * Fills each UserBean row of a CommonAdapter list with the user's name and age, using the row
 * layout chosen by the caller.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.UserBean;

import java.util.List;

/**
 * User rows of the business search list: name and age.
 */
public class SearchAdapter extends CommonAdapter<UserBean> {

    public SearchAdapter(Context context, List<UserBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        // Each setText returns the holder, so both calls chain on one row; mData is the inherited
        // list, indexed by the row position.
        holder.setText(R.id.item_bean_name, mData.get(position).getUsername())
                .setText(R.id.item_bean_old, mData.get(position).getOld());
    }
}
