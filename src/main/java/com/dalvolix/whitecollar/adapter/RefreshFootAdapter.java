/*
 * Presents a list plus one trailing footer row in a RecyclerView. getItemCount adds one to the
 * item count, and getItemViewType marks the last position as the footer. onCreateViewHolder and
 * onBindViewHolder therefore split between item rows, built through createItem and bindItem, and
 * the footer, whose text and spinner follow load_more_status. Callers move the status with
 * changeMoreStatus, which redraws every row.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.WorkBean;

import java.util.List;

/**
 * Job rows (work_item) followed by one footer row whose text and progress bar follow the
 * load-more status set with changeMoreStatus. Subclasses show other rows through createItem and bindItem.
 */
public class RefreshFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types from getItemViewType; onCreateViewHolder gives the footer layout to any type
     * other than TYPE_ITEM.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;
    /**
     * 没有更多加载
     */
    public static final int NO_MORE_DATA = 2;

    /**
     * Starts at PULLUP_LOAD_MORE. Values other than the three constants fall to the default case
     * and leave a recycled footer as it was.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    /**
     * Typed loosely so subclasses can pass other beans; the default bindItem then has to be
     * overridden, since it casts each item to WorkBean.
     */
    private List<?> mItems;
    private int mItemLayout;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RefreshFootAdapter(Context context, List<WorkBean> works) {
        this(context, works, R.layout.work_item);
    }

    /**
     * Subclass entry point: itemLayout is inflated for every item row and handed to createItem.
     */
    protected RefreshFootAdapter(Context context, List<?> items, int itemLayout) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        mItemLayout = itemLayout;
    }

    /**
     * Read at bind time, so rows bound before a listener is set get no clicks until they are bound
     * again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return createItem(mInflater.inflate(mItemLayout, parent, false));
        }
        return new FootViewHolder(mInflater.inflate(R.layout.recycler_load_more_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FootViewHolder)) {
            final RecyclerView.ViewHolder item = holder;
            bindItem(item, position);
            if (mOnItemClickListener != null) {
                item.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time rather than using the bound
                        // position, so the index matches the row's place when it is tapped.
                        mOnItemClickListener.onItemClick(item.itemView, item.getLayoutPosition());
                    }
                });
                item.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemLongClick(item.itemView, item.getLayoutPosition());
                        // Returning true consumes the long press, so it does not also fire the
                        // click.
                        return true;
                    }
                });
            }
        } else {
            FootViewHolder foot = (FootViewHolder) holder;
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    // INVISIBLE hides the spinner but keeps its space in the layout.
                    foot.foot_pb.setVisibility(View.INVISIBLE);
                    foot.foot_view_item_tv.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    foot.foot_pb.setVisibility(View.VISIBLE);
                    foot.foot_view_item_tv.setText("正在加载更多数据...");
                    break;
                case NO_MORE_DATA:
                    foot.foot_pb.setVisibility(View.INVISIBLE);
                    foot.foot_view_item_tv.setText("没有数据了");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three items give a count of 4, so positions 0 to 2 are items and 3 is the
        // footer; an empty list gives only the footer at 0.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, present even when there are no items.
        return mItems.size() + 1;
    }

    public void changeMoreStatus(int status) {
        load_more_status = status;
        // Rebinds everything, not just the footer, because notifyDataSetChanged marks all rows
        // stale.
        notifyDataSetChanged();
    }

    protected RecyclerView.ViewHolder createItem(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * Default binding for work_item rows. It casts to ItemViewHolder and WorkBean, so a subclass
     * with other rows must override this together with createItem.
     */
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder item = (ItemViewHolder) holder;
        WorkBean bean = (WorkBean) mItems.get(position);
        item.name.setText(bean.getName());
        item.time.setText(bean.getTime());
        item.address.setText(bean.getAddress());
        item.price.setText(bean.getPrice());
        item.person.setText(bean.getPerson());
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView address;
        TextView price;
        TextView person;

        ItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.work_name);
            time = (TextView) view.findViewById(R.id.work_time);
            address = (TextView) view.findViewById(R.id.work_address);
            price = (TextView) view.findViewById(R.id.work_price);
            person = (TextView) view.findViewById(R.id.work_person);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar foot_pb;
        TextView foot_view_item_tv;

        FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_pb = (ProgressBar) view.findViewById(R.id.foot_pb);
        }
    }
}
