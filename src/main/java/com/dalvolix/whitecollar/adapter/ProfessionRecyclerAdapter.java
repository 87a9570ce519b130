/*
 * Shows a fixed set of RecyclerView rows from two parallel arrays: each row gets a label from
 * mTvData and a background drawable resource from mImageData at the same index. onCreateViewHolder
 * inflates profession_item_layout and wraps it in MyRecyclerHolder. onBindViewHolder sets the
 * label and background, then calls setUpItemEvent to pass taps and long presses to the
 * OnItemClickListener. Both hooks print to standard output each time they run.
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

public class ProfessionRecyclerAdapter extends RecyclerView.Adapter<ProfessionRecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    protected String[] mTvData;
    /**
     * Boxed resource ids; each element is unboxed when bound, so a null element throws a
     * NullPointerException.
     */
    protected Integer[] mImageData;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的数组构造函数
    public ProfessionRecyclerAdapter(Context context,String[] tvDatas,Integer[] imageDatas) {
        mContext = context;
        mTvData = tvDatas;
        mImageData = imageDatas;
        // The arrays are stored as given, so later writes to them show once the rows are bound
        // again.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //item的个数
    @Override
    public int getItemCount() {
        // The count comes from the label array alone, so mImageData must be at least as long; for
        // example, with 5 labels and 4 images, binding position 4 throws
        // ArrayIndexOutOfBoundsException.
        return mTvData.length;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : "+viewType+" == "+parent);
        View view = mLayoutInflater.inflate(R.layout.profession_item_layout, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.mTvItem.setText(mTvData[position]);
        // The value is treated as a drawable resource id and set as the view's background, not as
        // its image content.
        holder.mImageView.setBackgroundResource(mImageData[position]);
        setUpItemEvent(holder);
        System.out.println("====onBindViewHolder : "+position+" == "+holder);
    }

    //设置事件点击
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        // Listeners attach only when one has already been set at bind time.
        if(mOnItemClickListener!=null){
            //RecyclerView没有类似ListView的setOnItemClickListener方法，需要自己在Adapter设置
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects where the row is now.
                    int layoutPosition= holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition= holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,layoutPosition);
                    // Returning false leaves the long press unconsumed, so lifting the finger also
                    // runs onClick and reports onItemClick.
                    return false;
                }
            });
        }
    }

    //ViewHolder类 Item信息
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        TextView mTvItem;
        ImageView mImageView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            mTvItem = (TextView) itemView.findViewById(R.id.profession_gridview_tv);
            mImageView = (ImageView) itemView.findViewById(R.id.profession_gridview_iv);

        }
    }

    //外部调用接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
