/*
 * Shows HomeActivityBean recommendations in a RecyclerView, one act_item row per bean.
 * onCreateViewHolder inflates a row, and MyRecyclerHolder looks up its views once.
 * onBindViewHolder then copies the bean's fields into those views, loads its picture with Glide
 * and calls setUpItemEvent. Click and long-click events go to the listener given to
 * setOnItemClickListener, and rows only react if it was set before they were bound.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.HomeActivityBean;

import java.util.List;

/**
 * 系统推荐列表
 */

public class ActRecommendAdapter extends RecyclerView.Adapter<ActRecommendAdapter.MyRecyclerHolder> {
    /**
     * 定义条目点击的监听器
     */

    public interface OnItemClickListener {

        /**
         * Receives the whole row view and the row's layout position at the moment of the click.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }

    /**
     * Stays null until setOnItemClickListener is called; while it is null, bound rows get no click
     * handlers.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;

    }

    /**
     * This is the caller's list object itself, so later changes to it show once the adapter is
     * notified.
     */
    protected List<HomeActivityBean> mNearBeanList;

    private Context mContext;

    protected LayoutInflater mLayoutInflater;

    public ActRecommendAdapter(Context context, List<HomeActivityBean> albumBeanList) {

        mContext = context;

        mNearBeanList = albumBeanList;

        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getItemCount() {
        // One row per bean, with no footer row added.
        return mNearBeanList.size();
    }

    @Override

    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent without attaching, so the RecyclerView adds the row itself and
        // the layout params come from parent.
        View view = mLayoutInflater.inflate(R.layout.act_item, parent, false);

        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);

        return mHolder;

    }
    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, final int position) {
        holder.act_title.setText(mNearBeanList.get(position).getTitle());
        holder.act_date.setText(mNearBeanList.get(position).getStarttime());
        holder.act_viewnum.setText(mNearBeanList.get(position).getViewnum());
        holder.act_membernum.setText(mNearBeanList.get(position).getMembernum());
        holder.act_price.setText(mNearBeanList.get(position).getPrice());
        holder.act_address.setText(mNearBeanList.get(position).getCity());

        // The picture is stretched to fill the view's bounds, and dlogo shows while it loads and
        // if loading fails.
        holder.draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(mNearBeanList.get(position).getPic()).error(R.drawable.dlogo)
              .placeholder(R.drawable.dlogo).into(holder.draweeView);
        // Handlers are set again on every bind, replacing those left from the bean the recycled
        // holder showed before.
        setUpItemEvent(holder);

    }
    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {


        private ImageView draweeView;
        public TextView act_title,act_date,act_viewnum,act_membernum,act_price,act_address;

        public MyRecyclerHolder(View view) {

            super(view);

            draweeView = (ImageView) view.findViewById(R.id.act_iv);

            act_title = (TextView) view.findViewById(R.id.act_title);
            act_date = (TextView) view.findViewById(R.id.act_date);
            act_viewnum = (TextView) view.findViewById(R.id.act_viewnum);
            act_membernum = (TextView) view.findViewById(R.id.act_membernum);
            act_price = (TextView) view.findViewById(R.id.act_price);
            act_address = (TextView) view.findViewById(R.id.act_address);

        }

    }
    protected void setUpItemEvent(final MyRecyclerHolder holder) {

        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Read at click time instead of using the bound position, so the reported
                    // position follows later moves in the list.
                    int layoutPosition = holder.getLayoutPosition();

                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

                }

            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override

                public boolean onLongClick(View v) {

                    int layoutPosition = holder.getLayoutPosition();

                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);

                    // Returning false leaves the long press unconsumed, so a click can still be
                    // reported when the finger lifts.
                    return false;

                }

            });

        }

    }

}
