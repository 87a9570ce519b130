/*
 * Shows a list of wall profiles with one extra footer row at the end that reports the load-more
 * state. getItemCount adds one row to the bean list. getItemViewType marks the last position as
 * the footer, and onCreateViewHolder and onBindViewHolder then split on that type. The caller
 * appends pages with addMoreItem and switches the footer text with changeMoreStatus. Each of those
 * calls triggers a full notifyDataSetChanged. Click callbacks are attached to item rows only, and
 * only if a listener was set before those rows were bound.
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

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.WallBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * RecyclerView Adapter
 */
public class FriendsWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The four footer states are accepted by changeMoreStatus. onBindViewHolder maps each one to a
     * progress-bar visibility and a footer text.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE_DATA = 2;
    /**
     * COMPLETE_DATA makes the progress bar INVISIBLE and empties the text, so the footer row still
     * takes up its space.
     */
    public static final int COMPLETE_DATA = 3; //没有数据时是否隐藏

    private static final int TYPE_ITEM = 0;  //数据项
    private static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * This is read only when the footer row is bound. The switch has no default, so a value other
     * than the four constants leaves the footer as it was last bound.
     */
    private int load_more_status = PULLUP_LOAD_MORE;//上拉加载更多状态-默认为0

    private LayoutInflater mInflater;
    private List<WallBean> mWallBeans = null;
    private OnItemClickListener mOnItemClickListener; //点击事件

    /**
     * The list is kept by reference. addMoreItem appends to this same list, so the caller's list
     * grows too.
     */
    public FriendsWallAdapter(Context context, List<WallBean> mWallBeans){
        mInflater = LayoutInflater.from(context);
        this.mWallBeans = mWallBeans;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null for any viewType other than the two constants. getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_ITEM){ //加载正常的数据项
            View view = mInflater.inflate(R.layout.friends_wall_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {//底部FootView
            View foot_view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            FootViewHolder footViewHolder = new FootViewHolder(foot_view);
            holder = footViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).wall_name.setText(mWallBeans.get(position).getName());
            ((ItemViewHolder) holder).wall_old.setText(mWallBeans.get(position).getOld());
            ((ItemViewHolder) holder).wall_single.setText(mWallBeans.get(position).getSingle());
            ((ItemViewHolder) holder).wall_born.setText(mWallBeans.get(position).getBorn());
            ((ItemViewHolder) holder).wall_desc.setText(mWallBeans.get(position).getDesc());
            ((ItemViewHolder) holder).wall_industry.setText(mWallBeans.get(position).getIndustry());
            ((ItemViewHolder) holder).wall_work.setText(mWallBeans.get(position).getWork());
            // The options are built again on every bind. RGB_565 stores 2 bytes per pixel instead
            // of ARGB_8888's 4, because it drops alpha. dlogo is shown while the headpic loads and
            // also when the load fails.
            ImageOptions options = new ImageOptions.Builder().setUseMemCache(true)
                    .setConfig(Bitmap.Config.RGB_565).setIgnoreGif(false)
                    .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setFailureDrawableId(R.drawable.dlogo)
                    .setLoadingDrawableId(R.drawable.dlogo)
                    .build();
            x.image().bind(((ItemViewHolder) holder).draweeView, mWallBeans.get(position).getHeadpic(),options);
            // Listeners are set again on each bind. They read the position when the click happens,
            // not the position that was bound here.
            setUpItemEvent(((ItemViewHolder) holder));
            // The tag holds the position at bind time. It can differ from getLayoutPosition after
            // the list changes until the row is rebound.
            holder.itemView.setTag(position);
        } else if (holder instanceof FootViewHolder) {  //最后一行
            FootViewHolder footViewHolder = (FootViewHolder)holder;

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
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("没有数据了");
                    break;

                case COMPLETE_DATA:
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("");
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last index. For example, with 3 beans the count is 4, so position 3 is
        // the footer and positions 0 to 2 are items. With an empty list, position 0 is the footer.
        if (position + 1 == getItemCount()) { //底部FootView
            return TYPE_FOOTER;
        } else {//数据项
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so the count is never below 1.
        return mWallBeans.size() + 1;//place_foot
    }

    /**
     * Appends to the shared list and redraws every row. A null argument makes addAll throw a
     * NullPointerException.
     */
    public void addMoreItem(List<WallBean> newDatas) {
        mWallBeans.addAll(newDatas);
        notifyDataSetChanged();
    }

    //显示更新状态
    public void changeMoreStatus(int status){
        // The footer changes only after the refresh below rebinds it. For example, LOADING_MORE
        // shows the progress bar and the loading text.
        load_more_status=status;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no listener is set. Rows bound before setOnItemClickListener get their
     * listeners only when they are rebound. The footer never gets listeners.
     */
    protected void setUpItemEvent(final ItemViewHolder holder){
        if(mOnItemClickListener !=null){
            //如果设置了回调，则设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's position in the current layout when the
                    // click happens.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,position);
                    // The long press is consumed, so releasing the finger does not also fire
                    // onItemClick.
                    return true;
                }
            });
        }
    }

    /**
     * 底部FootView
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once in the constructor and updated only by the status switch.
         */
        private ProgressBar foot_pb;
        private TextView foot_view_item_tv;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_pb = (ProgressBar) view.findViewById(R.id.foot_pb);
        }
    }

    /**
     * item显示类
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The image view is filled by x.image().bind. The text fields are filled with setText from
         * WallBean getters.
         */
        private ImageView draweeView;
        public TextView wall_name;
        public TextView wall_old;
        public TextView wall_single;
        public TextView wall_born;
        public TextView wall_desc;
        public TextView wall_work;
        public TextView wall_industry;

        public ItemViewHolder(View itemView) {
            super(itemView);
            draweeView = (ImageView) itemView.findViewById(R.id.wall_iv);
            wall_name = (TextView)itemView.findViewById(R.id.wall_name);
            wall_old = (TextView)itemView.findViewById(R.id.wall_old);
            wall_single = (TextView)itemView.findViewById(R.id.wall_single);
            wall_born = (TextView)itemView.findViewById(R.id.wall_born);
            wall_desc = (TextView)itemView.findViewById(R.id.wall_desc);
            wall_work = (TextView)itemView.findViewById(R.id.wall_work);
            wall_industry = (TextView)itemView.findViewById(R.id.wall_industry);
        }
    }
}
