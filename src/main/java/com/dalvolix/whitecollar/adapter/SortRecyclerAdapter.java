/*
 * Shows a fixed array of strings as a RecyclerView list, one text row per entry, and reports taps
 * and long presses on a row to an optional listener. RecyclerView asks getItemCount for the row
 * count, creates holders through onCreateViewHolder and fills them in onBindViewHolder, which also
 * attaches the click handlers. The listener must be set before rows are bound, because handlers
 * are attached only during binding.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

public class SortRecyclerAdapter extends RecyclerView.Adapter<SortRecyclerAdapter.MyRecyclerHolder> {
    private Context mContext;
    /**
     * Holds the array that was passed in, not a copy. It must not be null, and its length is the
     * row count.
     */
    protected String[] mTvData;
    protected LayoutInflater mLayoutInflater;


    public interface OnItemClickListener {
        /**
         * 点击事件
         */
        void onItemClick(View view, int position);

        /**
         * 长按事件
         */
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    public SortRecyclerAdapter(Context context, String[] tvDatas) {

        mContext = context;
        mTvData = tvDatas;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mTvData.length;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false gives the row the parent's layout params but leaves attaching
        // it to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.sort_item_layout, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.mTvItem.setText(mTvData[position]);

        // Handlers are set on every bind, so a recycled row gets fresh ones tied to its current
        // holder.
        setUpItemEvent(holder);

    }

    protected void setUpItemEvent(final MyRecyclerHolder mHolder) {
        if (mOnItemClickListener != null) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it follows the
                    // row if items shift without a rebind.
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mHolder.itemView, layoutPosition);

                }
            });

            mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(mHolder.itemView, layoutPosition);
                    // Returning true consumes the long press, so releasing the finger does not
                    // also fire onItemClick.
                    return true;
                }
            });
        }

    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {

        TextView mTvItem;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding does not search the view tree.
            mTvItem = (TextView) itemView.findViewById(R.id.sort_tv);
        }

    }

}
