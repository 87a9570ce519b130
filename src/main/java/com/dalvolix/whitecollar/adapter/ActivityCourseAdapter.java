/*
 * Shows a pageable list of ClassroomBean courses in a RecyclerView, followed by one footer row
 * that reports load-more progress. getItemCount adds one to the data size, and getItemViewType
 * makes the last position the footer. So onCreateViewHolder inflates either a classroom_item row
 * or the load-more layout, and onBindViewHolder fills it. Callers append pages with addMoreItem
 * and move the footer between the four status constants with changeMoreStatus, and both redraw the
 * whole list.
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
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ClassroomBean;

import java.util.List;

/**
 * 课程列表
 */

public class ActivityCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states for changeMoreStatus. PULLUP_LOAD_MORE and LOADING_MORE show the spinner with
     * a prompt. NO_MORE_DATA hides it with an end message, and COMPLETE_DATA hides it with empty
     * text.
     */
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;

    public static final int NO_MORE_DATA=2;
    public static final int COMPLETE_DATA=3;


    /**
     * Starts at COMPLETE_DATA, so the footer stays blank until changeMoreStatus is called.
     */
    private int load_more_status=COMPLETE_DATA;

    /**
     * This is the same list object the caller passed in, so items added by addMoreItem also appear
     * in the caller's list.
     */
    private List<ClassroomBean> mHomeActivitys=null;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * 定义条目点击的监听器
     */

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        mOnItemClickListener = onItemClickListener;

    }

    public ActivityCourseAdapter(Context context,List<ClassroomBean> data) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext=context;
        mHomeActivitys=data;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two handled below.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.classroom_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot_view = mInflater.inflate(R.layout.recycler_load_more_layout,
                    parent, false);
            holder = new FootViewHolder(foot_view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding depends on the holder's class, not the position, because the footer has no bean
        // behind it.
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).classroom_title.setText(mHomeActivitys.get(position).getTitle());
            ((ItemViewHolder) holder).classroom_desc.setText(mHomeActivitys.get(position).getDesc());
            ((ItemViewHolder) holder).classroom_date.setText(mHomeActivitys.get(position).getTime());
            ((ItemViewHolder) holder).classroom_viewnum.setText(mHomeActivitys.get(position).getViewnum());
            ((ItemViewHolder) holder).classroom_price.setText(mHomeActivitys.get(position).getPrice());

            ((ItemViewHolder) holder).draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(mHomeActivitys.get(position).getPicurl()).error(R.drawable.dlogo)
                 .placeholder(R.drawable.dlogo).into(((ItemViewHolder) holder).draweeView);
            // Click handlers are attached again on each bind of a course row.
            setUpItemEvent((ItemViewHolder)holder);
            // The tag holds the position as of this bind and is not updated if rows move without
            // rebinding.
            holder.itemView.setTag(position);

        }else if(holder instanceof  FootViewHolder){
            FootViewHolder footViewHolder=(FootViewHolder)holder;
            switch (load_more_status){
                case PULLUP_LOAD_MORE:
                    footViewHolder.foot_pb.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footViewHolder.foot_pb.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    break;
                case NO_MORE_DATA:
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("没有数据了");
                    break;
                case COMPLETE_DATA:
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("");
                    break;
                // An unknown status leaves the footer as it was last drawn.
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 3 courses the count is 4, so position 3 gives
        // TYPE_FOOTER and positions 0 to 2 give TYPE_ITEM. With no courses, position 0 is the
        // footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, for the footer; the list must not be null.
        return mHomeActivitys.size()+1;
    }


    /**
     * Holds the course row views, found once when the holder is created.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        private ImageView draweeView;
        public TextView classroom_title,classroom_desc,classroom_date,classroom_viewnum,classroom_price;

        public ItemViewHolder(View view) {

            super(view);
            draweeView = (ImageView) view.findViewById(R.id.classroom_iv);

            classroom_title = (TextView) view.findViewById(R.id.classroom_title);
            classroom_desc= (TextView) view.findViewById(R.id.classroom_desc);
            classroom_date= (TextView) view.findViewById(R.id.classroom_date);
            classroom_viewnum= (TextView) view.findViewById(R.id.classroom_viewnum);
            classroom_price= (TextView) view.findViewById(R.id.classroom_price);

        }

    }

    /**
     * Holds the footer's message text and progress spinner.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        private TextView foot_view_item_tv;
        private ProgressBar foot_pb;
        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_pb= (ProgressBar)view.findViewById(R.id.foot_pb) ;
        }

    }

    /**
     * 添加条目
     * @param newDatas
     */
    public void addMoreItem(List<ClassroomBean> newDatas) {
        System.out.println("mHomeActivitys size==="+mHomeActivitys.size());
        System.out.println("newDatas size==="+newDatas.size());
        // Appends after the existing courses, so the footer stays last. An empty page changes
        // nothing but still triggers a redraw.
        mHomeActivitys.addAll(newDatas);
        System.out.println("mHomeActivitys size==="+mHomeActivitys.size());
        // Redraws every row, footer included, rather than only the inserted range.
        notifyDataSetChanged();
    }
    /**
     * 改变加载更多的状态
     * @param status
     */
    public void changeMoreStatus(int status){
        // Takes effect on the next bind of the footer, which the full redraw below forces.
        load_more_status=status;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no listener has been set, so the listener must be set before rows are
     * bound.
     */
    protected void setUpItemEvent(final ItemViewHolder holder) {

        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Read at click time, so the position matches the row's current place.
                    int layoutPosition = holder.getLayoutPosition();

                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

                }

            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override

                public boolean onLongClick(View v) {

                    int layoutPosition = holder.getLayoutPosition();

                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);

                    // Not consumed, so a normal click can also fire after the long press.
                    return false;

                }

            });

        }

    }
}
