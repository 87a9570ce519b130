/*
 * Displays ClassroomBean entries as classroom_item rows followed by one load-more footer at the
 * last position. getItemViewType picks the footer by comparing the position with getItemCount,
 * which is the list size plus one, so the list can grow through addMoreItem or empty through
 * clearData while the footer stays at the end. changeMoreStatus chooses which of four footer
 * states is shown, and it, addMoreItem and clearData each refresh every row. Each item row sets
 * five text fields, loads its picture by Uri into a SimpleDraweeView and passes clicks and long
 * clicks to an optional listener.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ClassroomBean;

import java.util.List;

public class ClassroomFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
     * The footer uses 1 and items use 0, matching the checks in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 1;
    /**
     * The starting footer state shows the progress bar and the pull-up text.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    /**
     * Kept by reference and changed in place by addMoreItem and clearData, so those calls also
     * change the caller's list.
     */
    private List<ClassroomBean> classrooms = null;
    private LayoutInflater mInflater;

    public ClassroomFootAdapter(Context context, List<ClassroomBean> classrooms) {
        mInflater = LayoutInflater.from(context);
        this.classrooms = classrooms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Returned as null only for an unknown view type, which getItemViewType does not produce.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.classroom_item, parent, false);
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
        // Items are matched by holder class, and the position indexes the list directly because
        // the footer comes after all items.
        if (holder instanceof ClassroomFootAdapter.ItemViewHolder) {
            ((ItemViewHolder) holder).classroom_title.setText(classrooms.get(position).getTitle());
            ((ItemViewHolder) holder).classroom_desc.setText(classrooms.get(position).getDesc());
            ((ItemViewHolder) holder).classroom_date.setText(classrooms.get(position).getTime());
            ((ItemViewHolder) holder).classroom_viewnum.setText(classrooms.get(position).getViewnum());
            ((ItemViewHolder) holder).classroom_price.setText(classrooms.get(position).getPrice());
            // A null URL, or one that is empty after trimming whitespace, skips the image load and
            // clears any image left from a previous bind.
            // Anything else is parsed as a Uri.
            if (!(classrooms.get(position).getPicurl()==null
                    ||classrooms.get(position).getPicurl().trim().equals(""))) {
                // Uri.parse does not validate the string, so a malformed URL shows up only when
                // the view tries to load it.
                Uri uri = Uri.parse(classrooms.get(position).getPicurl());
                ((ItemViewHolder) holder).draweeView.setImageURI(uri);
            } else {
                ((ItemViewHolder) holder).draweeView.setImageURI((Uri) null);
            }

            // Listeners are attached again on each bind, so recycled rows report their own current
            // position.
            setUpItemEvent((ItemViewHolder) holder);
            ((ItemViewHolder) holder).itemView.setTag(position);

        } else if (holder instanceof ClassroomFootAdapter.FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A status other than the four constants matches no case and leaves the footer as it
            // was last bound.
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
                    // INVISIBLE keeps the bar's space, so the footer keeps the same height in
                    // every state.
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("没有数据了");
                    break;
                case COMPLETE_DATA:
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    // COMPLETE_DATA leaves an empty footer row.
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
        // With 10 classes this returns 11, so positions 0 to 9 are items and 10 is the footer; an
        // empty list gives 1, which is the footer alone.
        return classrooms.size() + 1;
    }

    public void addMoreItem(List<ClassroomBean> newDatas) {
        // New entries land before the footer, since the footer's position comes from the count.
        classrooms.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void clearData() {
        // After clearing, the count is 1 and only the footer remains, still in its current load
        // state.
        classrooms.clear();
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        // Rebinds every row so that the footer redraws with the new state.
        load_more_status = status;
        notifyDataSetChanged();
    }

    /**
     * Static holder for one class row, with its views looked up once when the row is inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        public TextView classroom_title;
        public TextView classroom_desc;
        public TextView classroom_date;
        public TextView classroom_viewnum;
        public TextView classroom_price;

        public ItemViewHolder(View view) {
            super(view);
            draweeView = (SimpleDraweeView) view.findViewById(R.id.classroom_iv);
            classroom_title = (TextView) view.findViewById(R.id.classroom_title);
            classroom_desc = (TextView) view.findViewById(R.id.classroom_desc);
            classroom_date = (TextView) view.findViewById(R.id.classroom_date);
            classroom_viewnum = (TextView) view.findViewById(R.id.classroom_viewnum);
            classroom_price = (TextView) view.findViewById(R.id.classroom_price);

        }
    }

    /**
     * Holds the footer's progress bar and status text.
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
     * While this is null, bound rows get no listeners; a listener set later reaches a row on its
     * next bind.
     */
    private OnItemClickListener mOnItemClickListener;

    protected void setUpItemEvent(final ItemViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read at click time so the index follows the current layout; for an item, it
                    // is that item's position in the classroom list.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true consumes the long press, so no click follows.
                    return true;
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
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
