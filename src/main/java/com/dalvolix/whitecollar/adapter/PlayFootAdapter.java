/*
 * Shows a list of PlayBean rows followed by one extra footer row that reports the load-more state.
 * getItemCount adds one to the list size, and getItemViewType marks the last position as the
 * footer. onCreateViewHolder and onBindViewHolder then pick the item or footer holder by that
 * type. Callers append pages with addMoreItem and switch the footer text and progress bar with
 * changeMoreStatus, and both methods rebind all rows. Item rows load the head image through a
 * SimpleDraweeView from the bean's URL, and clicks go to an optional OnItemClickListener attached
 * at bind time.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.PlayBean;

import java.util.List;

public class PlayFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the two view types. TYPE_FOOTER works out to 1, so the only values getItemViewType
     * returns are 0 and 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = TYPE_ITEM + 1;
    /**
     * 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;

    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = PULLUP_LOAD_MORE + 1;
    /**
     * 没有更多加载
     */
    public static final int NO_MORE_DATA = LOADING_MORE + 1;

    /**
     * Working through the chain, the footer statuses are PULLUP_LOAD_MORE 0, LOADING_MORE 1,
     * NO_MORE_DATA 2 and COMPLETE_DATA 3.
     */
    public static final int COMPLETE_DATA = NO_MORE_DATA + 1;
    /**
     * The footer starts in the pull-up state, and this value changes only through
     * changeMoreStatus.
     */
    private int load_more_status = PULLUP_LOAD_MORE;

    /**
     * The constructor's list is stored by reference, and addMoreItem appends to that same object.
     */
    private List<PlayBean> mPlays = null;
    private LayoutInflater mInflater;
    /**
     * This is consulted only for item rows during binding, never for the footer.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public PlayFootAdapter(Context context, List<PlayBean> mPlays){
        mInflater = LayoutInflater.from(context);
        this.mPlays = mPlays;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a view type other than the two above. getItemViewType
        // never produces any other type, so one branch always runs.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.play_item, parent ,false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot_view = mInflater.inflate(R.layout.recycler_load_more_layout ,parent ,false);
            holder = new  FootViewHolder(foot_view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder type stands in for view type here, so item and footer binding are chosen by the
        // holder class created in onCreateViewHolder.
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).name.setText(mPlays.get(position).getName());
            ((ItemViewHolder)holder).foucs.setText(mPlays.get(position).getFoucs());
            ((ItemViewHolder)holder).logo.setBackgroundResource(R.drawable.admin_icon);
            // Only a non-null, non-blank URL is parsed and loaded. Otherwise the head view is
            // cleared on this bind.
            if(mPlays.get(position).getHeadurl() != null && !mPlays.get(position).getHeadurl().trim().equals("")){
                // Uri.parse runs only on a non-blank string. Surrounding spaces are not trimmed
                // from the value that is parsed, because the trim is used only in the blank test.
                Uri uri = Uri.parse(mPlays.get(position).getHeadurl());
                ((ItemViewHolder)holder).headView.setImageURI(uri);
            } else {
                ((ItemViewHolder)holder).headView.setImageURI((Uri) null);
            }

            // Only item rows get listeners. The footer has no click handling in this adapter.
            setUpItemEvent((ItemViewHolder)holder);
            // The tag stores the position at bind time. It can differ from getLayoutPosition if
            // items move without a rebind.
            holder.itemView.setTag(position);
        }else if(holder instanceof FootViewHolder){
            FootViewHolder footViewHolder = (FootViewHolder)holder;
            // The status controls both the progress bar's visibility and the footer text. For
            // example, after changeMoreStatus(NO_MORE_DATA), the bar is hidden and the end-of-data
            // text is shown.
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
                    // INVISIBLE hides the bar but keeps its space, so the footer text does not
                    // shift between states.
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("没有数据了");
                    break;
                case COMPLETE_DATA:
                    footViewHolder.foot_pb.setVisibility(View.INVISIBLE);
                    footViewHolder.foot_view_item_tv.setText("");
                    break;
                // Any other status value leaves the footer bar and text as they were after the
                // previous bind.
                default:
                    break;
            }
        }
    }

    protected void setUpItemEvent(final  PlayFootAdapter.ItemViewHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is taken at click time. Because the footer sits after
                    // all items, item positions match list indices.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,layoutPosition);
                    // Returning true consumes the long press, so onItemClick does not also fire
                    // on release.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. For example, with 3 plays the count is 4,
        // positions 0 to 2 are items and position 3 is the footer. With an empty list, position 0
        // is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row is always reserved for the footer, so the count is never below 1.
        return mPlays.size() + 1;
    }

    /**
     * The new entries go to the end of the shared list, and all rows rebind, including the footer,
     * which moves down.
     */
    public void addMoreItem(List<PlayBean> newDatas) {
        mPlays.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * The new status is stored and every row is rebound so the footer shows it. Item rows are
     * rebound as well.
     */
    public void changeMoreStatus(int status) {
        load_more_status=status;
        notifyDataSetChanged();
    }


    /**
     * A static holder keeps no reference to the adapter. The play_item layout must contain the
     * five ids looked up here.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView playView;
        private SimpleDraweeView headView;
        public TextView name;
        public TextView foucs;
        private ImageView logo;
        public ItemViewHolder(View view)
        {
            super(view);
            headView = (SimpleDraweeView) view.findViewById(R.id.head_iv);
            playView=(ImageView)view.findViewById(R.id.play_iv);
            logo=(ImageView)view.findViewById(R.id.logo);
            name=(TextView)view.findViewById(R.id.name);
            foucs=(TextView)view.findViewById(R.id.foucs);
        }
    }

    /**
     * This needs the footer ids foot_view_item_tv and foot_pb from recycler_load_more_layout.
     */
    public static  class  FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar foot_pb;
        private TextView foot_view_item_tv;
        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_pb = (ProgressBar) view.findViewById(R.id.foot_pb);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view,int postion);
    }
}
