/*
 * Shows a growing list of ChatBean entries followed by one footer row that reports the load-more
 * state. getItemCount adds one to the list size and getItemViewType marks the last position as the
 * footer, so onCreateViewHolder inflates either a chatlist_item row or the load-more layout.
 * Callers add pages with addMoreItem, replace the data with updateData and set the footer state
 * with changeMoreStatus, and each call refreshes the whole list. Item rows load their picture with
 * Glide and pass clicks to an optional listener; the footer gets no listeners.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.MyApplication;
import com.dalvolix.whitecollar.bean.ChatBean;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //没有数据
    public static final int NO_MORE_DATA = 2;
    //正在加载数和下拉加载
    public static final int LOADING_MORE = 1;
    //完成数据加载
    public static final int COMPLETE_DATA = 3;
    //加载状态的改变
    public static final int PULLUP_LOAD_MORE = 0;
    //布局类型
    private static final int TYPE_ITEM = 0;
    /**
     * TYPE_FOOTER is used only for the last position and TYPE_ITEM for every other one.
     */
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts at PULLUP_LOAD_MORE, so before any status is set the footer shows its progress bar
     * and the pull-up hint.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    /**
     * Held by reference and changed in place by addMoreItem and updateData, so the caller's list
     * object changes as well.
     */
    private List<ChatBean> mHomeActivitys = null;
    private LayoutInflater mInflater;

    public ChatListAdapter(Context context, List<ChatBean> list) {
        mInflater = LayoutInflater.from(context);
        mHomeActivitys = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Stays null only for a view type other than the two defined, and getItemViewType returns
        // neither other value.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.chatlist_item, parent, false);
            holder = new ItemViewHolder(view);

        } else if (viewType == TYPE_FOOTER) {
            View foot_view = mInflater.inflate(R.layout.recycler_load_more_layout,
                    parent, false);
            RecyclerView.ViewHolder footViewHolder = new FootViewHolder(foot_view);
            holder = footViewHolder;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are told apart by holder class; an item position indexes the list directly because
        // the footer always comes last.
        if (holder instanceof ChatListAdapter.ItemViewHolder) {
            ((ItemViewHolder) holder).act_title.setText(mHomeActivitys.get(position).getTittle());
            ((ItemViewHolder) holder).act_time.setText(mHomeActivitys.get(position).getTime());

            ((ItemViewHolder) holder).draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Uses the application context from MyApplication, so the request follows the app's
            // lifetime rather than an activity's; the logo covers loading and failure.
            Glide.with(MyApplication.getContext())
                    .load(mHomeActivitys.get(position).getPic())
                    .error(R.drawable.dlogo)
                    .placeholder(R.drawable.dlogo)
                    .into(((ItemViewHolder) holder).draweeView);
            // Listeners and the position tag are both applied again on every bind.
            setUpItemEvent((ItemViewHolder) holder);

            ((ItemViewHolder) holder).itemView.setTag(position);

        } else if (holder instanceof ChatListAdapter.FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Each known status sets both the progress bar and the text; a value outside the four
            // constants matches no case and leaves the footer as it was last bound.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footViewHolder.foot_pb.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footViewHolder.foot_pb.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    break;
                case NO_MORE_DATA:
                    // INVISIBLE hides the bar but keeps its space, so the footer keeps its height
                    // from one state to the next.
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("没有数据了");
                    break;
                case COMPLETE_DATA:
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    // An empty text leaves a blank footer row of the same height.
                    footViewHolder.foot_view_item_tv.setText("");
                    break;
            }
        }

    }

    /**
     * 再给RecyclerView设置adapter时，会调用此方法，通过这个方法知道是否是ITEM_VIEWTYP
     */
    @Override
    public int getItemViewType(int position) {
        // 根据position的不同返回不同的类型即可
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer: a list of 3 gives 4, so positions 0 to 2 are items and
        // 3 is the footer; an empty list still shows the footer on its own.
        return mHomeActivitys.size() + 1;
    }

    public void addMoreItem(List<ChatBean> newDatas) {
        // New entries are appended before the footer, which stays last because its position comes
        // from the count.
        mHomeActivitys.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void updateData(List<ChatBean> newDatas) {
        // Clears and refills the same list object, so the adapter keeps its reference.
        mHomeActivitys.clear();
        mHomeActivitys.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        // Rebinds every row, even though only the footer depends on the status.
        load_more_status = status;
        notifyDataSetChanged();
    }

    /**
     * Static, so it holds no reference to the adapter; the adapter's binding code sets its fields
     * directly.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        public TextView act_title;
        public TextView act_time;

        public ItemViewHolder(View view) {
            super(view);
            draweeView = (SimpleDraweeView) view.findViewById(R.id.act_iv);
            act_title = (TextView) view.findViewById(R.id.act_title);
            act_time = (TextView) view.findViewById(R.id.act_time);
        }
    }

    /**
     * Holds the footer's progress bar and status text, which are switched by load_more_status.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar foot_pb;
        private TextView foot_view_item_tv;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_pb = (ProgressBar) view.findViewById(R.id.foot_pb);
        }
    }

    /**
     * Null until set; items bound while it is null get no click handling.
     */
    private OnItemClickListener mOnItemClickListener;

    protected void setUpItemEvent(final ItemViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read at click time; because the footer follows all items, an item's position
                    // is also its index in the ChatBean list.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // False leaves the long press unconsumed, so a click can follow it.
                    return false;
                }
            });
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Rows that are already bound keep their listener state until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
