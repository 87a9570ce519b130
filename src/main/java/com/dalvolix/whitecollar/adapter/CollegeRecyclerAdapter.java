/*
 * Feeds a RecyclerView from two parallel arrays: the string at each index becomes an item's label,
 * and the Integer at the same index becomes its background drawable resource. The RecyclerView
 * asks getItemCount for the size. It has onCreateViewHolder inflate an item layout and cache its
 * two views in a holder. It then calls onBindViewHolder for each position to fill those views and
 * attach tap and long-press handlers that forward to the registered OnItemClickListener. A
 * listener reaches only holders bound after setOnItemClickListener is called.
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

public class CollegeRecyclerAdapter extends RecyclerView.Adapter <CollegeRecyclerAdapter.MyRecyclerHolder>{
    protected LayoutInflater mLayoutInflater;
    /**
     * The item count comes from this array alone, so mImageData needs at least as many entries.
     * For a 3-label array, positions 0 to 2 also read mImageData[0] to mImageData[2].
     */
    protected String[] mTvData;
    protected Integer[] mImageData;
    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    public CollegeRecyclerAdapter(Context context,String[] tvDatas,Integer[] imageDatas){
        mContext=context;
        mTvData = tvDatas;
        mImageData = imageDatas;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mTvData.length;
    }


    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        System.out.println("====onCreateViewHolder : "+viewType +" == "+parent);

        // attachToRoot is false because the RecyclerView adds the view itself; parent still
        // supplies the layout params for the root.
        View view = mLayoutInflater.inflate(R.layout.college_item_layout, parent, false);

        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);

        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.mTvItem.setText(mTvData[position]);
        // The Integer is unboxed to a resource id and applied as the image view's background, not
        // as its image source.
        holder.mImageView.setBackgroundResource(mImageData[position]);
        setUpItemEvent(holder);
        System.out.println("====onBindViewHolder : "+position +" == "+holder);
    }

    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time rather than captured at bind time, so it
                    // reflects where the holder currently sits in the layout.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true consumes the long press, so no ordinary click follows when
                    // the touch lifts.
                    return true;
                }
            });

        }
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        TextView mTvItem;
        ImageView mImageView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            mTvItem = (TextView) itemView.findViewById(R.id.college_gridview_tv);
            mImageView = (ImageView) itemView.findViewById(R.id.college_gridview_iv);
        }

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }
}
