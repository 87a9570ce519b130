/*
 * Shows a list of AdviceBean entries in a RecyclerView as advice_item rows, filling four text
 * views and loading the entry's image with Glide. RecyclerView calls onCreateViewHolder to inflate
 * a row and cache its child views in MyRecyclerHolder, then calls onBindViewHolder to fill that
 * row for a position. The list is held by reference and can be swapped with changeData, which
 * redraws every row. Click and long-click callbacks reach the listener from
 * setOnItemClickListener, but only on rows bound after it was set.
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
import com.dalvolix.whitecollar.bean.AdviceBean;

import java.util.List;

public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.MyRecyclerHolder> {

    /**
     * Built once from the context so that each row inflation reuses it.
     */
    protected LayoutInflater mLayoutInflater;
    private Context mContext;
    protected List<AdviceBean> mSportList;


    public AdviceAdapter(Context context, List<AdviceBean> mSportList) {
        mContext = context;
        this.mSportList = mSportList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null; an empty list shows no
        // rows.
        return mSportList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it, because RecyclerView attaches rows itself.
        View view = mLayoutInflater.inflate(R.layout.advice_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, final int position) {
        holder.group_count.setText(mSportList.get(position).getBrowse());
        holder.group_title.setText(mSportList.get(position).getTitle());
        holder.group_desc.setText(mSportList.get(position).getIntroduce());
        holder.group_address.setText(mSportList.get(position).getAddress());

        // FIT_XY stretches the loaded picture to fill the view without keeping its aspect ratio.
        holder.draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo shows while the image loads and stays if loading fails; Glide ties the request
        // to mContext and replaces any earlier request on this recycled view.
        Glide.with(mContext)
                .load(mSportList.get(position).getImages())
                .error(R.drawable.dlogo)
                .placeholder(R.drawable.dlogo)
                .into(holder.draweeView);

        // Listeners are attached on every bind, so a holder reused for another position still
        // reports its current position.
        setUpItemEvent(holder);

    }

    public void changeData(List<AdviceBean> mSportList){
        // The new list replaces the reference without being copied, and notifyDataSetChanged
        // rebinds every visible row.
        this.mSportList = mSportList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views once at creation so that binding does not repeat the
     * findViewById lookups.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private ImageView draweeView;
        private TextView group_count;
        private TextView group_title;
        private TextView group_desc;
        private TextView group_address;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView = (ImageView) itemView.findViewById(R.id.group_iv);
            group_count = (TextView) itemView.findViewById(R.id.group_count);
            group_title = (TextView) itemView.findViewById(R.id.group_title);
            group_desc = (TextView) itemView.findViewById(R.id.group_desc);
            group_address = (TextView) itemView.findViewById(R.id.group_address);
        }
    }
    /**
     * Stays null until setOnItemClickListener is called; while it is null, setUpItemEvent attaches
     * nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it follows the
                    // row's place in the latest layout.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so the click listener also
                    // fires when the finger lifts.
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
     * Only rows bound after this call get listeners; rows already on screen get them on their next
     * bind.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
