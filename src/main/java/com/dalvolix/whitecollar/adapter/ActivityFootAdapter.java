/*
 * Shows a pageable list of HomeActivityBean events in a RecyclerView, with one footer row after
 * the data that reports load-more progress. getItemCount counts the footer, and getItemViewType
 * gives it the last position. So onCreateViewHolder inflates an act_item row or the load-more
 * layout, and onBindViewHolder fills it from the bean or from the current status. Callers append
 * pages with addMoreItem and switch the footer text and spinner with changeMoreStatus, and each
 * call redraws the whole list.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.activity.MyApplication;
import com.dalvolix.whitecollar.bean.HomeActivityBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 实现带底部加载进度条的Adapter，普通项与进度条项分开封装
 */

public class ActivityFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states for changeMoreStatus. The first two show the spinner and the last two hide it,
     * and COMPLETE_DATA also blanks the text.
     */
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;

    public static final int NO_MORE_DATA=2;
    public static final int COMPLETE_DATA=3;


    /**
     * The initial COMPLETE_DATA keeps the footer empty and without a spinner until the caller
     * changes it.
     */
    private int load_more_status=COMPLETE_DATA;

    /**
     * Held by reference, so addMoreItem also grows the caller's list. It must not be null, since
     * getItemCount reads its size.
     */
    private List<HomeActivityBean> mHomeActivitys=null;
    private LayoutInflater mInflater;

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

    /**
     * Only the inflater is kept from this context; the Glide load in onBindViewHolder uses
     * MyApplication.getContext() instead.
     */
    public ActivityFootAdapter(Context context,List<HomeActivityBean> data) {
        super();
        mInflater = LayoutInflater.from(context);
        mHomeActivitys=data;
    }


    /**
     * 根据Item类型创建对应的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returned as null if viewType is neither TYPE_ITEM nor TYPE_FOOTER.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.act_item, parent, false);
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
        // Branches on the holder's class because the footer position has no bean: with 5 events,
        // position 5 is the footer and get(5) would be out of range.
        if (holder instanceof ItemViewHolder) {

            ((ItemViewHolder) holder).act_title.setText(mHomeActivitys.get(position).getTitle());
            ((ItemViewHolder) holder).act_date.setText(mHomeActivitys.get(position).getStarttime());
            ((ItemViewHolder) holder).act_viewnum.setText(mHomeActivitys.get(position).getViewnum());
            ((ItemViewHolder) holder).act_membernum.setText(mHomeActivitys.get(position).getMembernum());
            ((ItemViewHolder) holder).act_price.setText(mHomeActivitys.get(position).getPrice());
            ((ItemViewHolder) holder).act_address.setText(mHomeActivitys.get(position).getCity());
            // xUtils options: memory cache on, RGB_565 bitmaps, GIFs not ignored, CENTER_CROP for
            // both placeholder and image, and dlogo while loading and on failure.
            ImageOptions options = new ImageOptions.Builder()
                    .setUseMemCache(true)
                    .setConfig(Bitmap.Config.RGB_565)
                    .setIgnoreGif(false)
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setFailureDrawableId(R.drawable.dlogo)
                    .setLoadingDrawableId(R.drawable.dlogo)
                    .build();
            // Binds the bean's picture URL into the row's image view through xUtils with these
            // options.
            x.image().bind(((ItemViewHolder) holder).draweeView, mHomeActivitys.get(position).getPic(),options);

            ((ItemViewHolder) holder).draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // After the scale type is set to FIT_XY, the same URL is also requested through Glide
            // into the same view, with dlogo as placeholder and error image.
            Glide.with(MyApplication.getContext()).load(mHomeActivitys.get(position).getPic()).error(R.drawable.dlogo)
                 .placeholder(R.drawable.dlogo).into(((ItemViewHolder) holder).draweeView);
            // Click handlers are attached again on each bind of an event row.
            setUpItemEvent((ItemViewHolder)holder);
            // Tags the row with its position as of this bind.
            holder.itemView.setTag(position);

        }else if(holder instanceof  FootViewHolder){
            FootViewHolder footViewHolder=(FootViewHolder)holder;
            // The footer text and spinner follow load_more_status, and any other value leaves the
            // footer as it was last drawn.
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
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 2 events the count is 3, so position 2 gives
        // TYPE_FOOTER; with no events, position 0 does.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mHomeActivitys.size()+1;
    }


    /**
     * Holds the event row views, found once per holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {


        private ImageView draweeView;
        public TextView act_title,act_date,act_viewnum,act_membernum,act_price,act_address;

        public ItemViewHolder(View view) {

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
    public void addMoreItem(List<HomeActivityBean> newDatas) {
        System.out.println("mHomeActivitys size==="+mHomeActivitys.size());
        System.out.println("newDatas size==="+newDatas.size());
        // New items go after the old ones, which keeps the footer last. Duplicates are appended as
        // they are.
        mHomeActivitys.addAll(newDatas);
        System.out.println("mHomeActivitys size==="+mHomeActivitys.size());
        // A full redraw, so the footer is also rebound with the current status.
        notifyDataSetChanged();
    }
    /**
     * 改变加载更多的状态
     * @param status
     */
    public void changeMoreStatus(int status){
        // Stored for the next footer bind, which the redraw below triggers.
        load_more_status=status;
        notifyDataSetChanged();
    }

    protected void setUpItemEvent(final ItemViewHolder holder) {

        // With no listener set, rows are bound without new handlers, and any earlier handlers on a
        // recycled view stay.
        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Read at click time, so the position follows changes made after binding.
                    int layoutPosition = holder.getLayoutPosition();

                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

                }

            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override

                public boolean onLongClick(View v) {

                    int layoutPosition = holder.getLayoutPosition();

                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);

                    // Not consumed, so a click can also be reported when the press ends.
                    return false;

                }

            });

        }

    }
}
