/*
 * Shows a fixed set of chat entries, pairing the text at each index of one array with the drawable
 * resource at the same index of a second array. Both arrays are kept as passed, and the row count
 * comes from the text array alone, so the image array must be at least as long. Rows come from
 * chat_item_layout and pass clicks and long clicks to an optional listener.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyRecyclerHolder> {

    protected LayoutInflater mLayoutInflater;
    private Context mContext;
    protected String[] mTvData;
    /**
     * Drawable resource ids, one per text entry, unboxed when applied, so a null element fails on
     * bind.
     */
    protected Integer[] mImageData;

    public ChatAdapter(Context context, String[] tvDatas, Integer[] imageDatas) {
        mContext = context;
        mTvData = tvDatas;
        mImageData = imageDatas;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // Only the text array sets the count: with 5 texts and 4 images, binding position 4 throws
        // ArrayIndexOutOfBoundsException.
        return mTvData.length;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.chat_item_layout, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, final int position) {
        //绑定数据
        holder.mTvItem.setText(mTvData[position]);
        // The drawable becomes the view's background, not its image source, so it is stretched to
        // the view's bounds.
        holder.mImageView.setBackgroundResource(mImageData[position]);
        //创建条目创建连接
        setUpItemEvent(holder);
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {

        TextView mTvItem;
        ImageView mImageView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            mTvItem = (TextView) itemView.findViewById(R.id.chat_tv);
            mImageView = (ImageView) itemView.findViewById(R.id.chat_iv);
        }

    }

    private OnItemClickListener mOnItemClickListener;

    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read at click time so that the reported index follows the row's current
                    // layout position.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // False leaves the long press unconsumed, so a click can also be delivered
                    // after it.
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
     * Rows bound before this call keep no listener until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
