/*
 * Displays PhotoBean entries, each in a person_item_layout row whose ImageView is given the bean's
 * Bitmap directly, so nothing is fetched or decoded here. The constructor's list is stored by
 * reference, and addMoreItem appends to it before refreshing every row. Click and long-click
 * events reach an optional OnItemClickListener that is attached to each row at bind time.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.PhotoBean;

import java.util.List;

/**
 * 个人动态RecyclerView 数据适配器
 */
public class PersonRecyclerAdapter extends RecyclerView.Adapter<PersonRecyclerAdapter.MyRecyclerHolder> {

    protected List<PhotoBean> photos;//自己定义的数据对象
    protected LayoutInflater mLayoutInflater;
    private Context mContext;
    BitmapUtils bitmapUtils;


    /**
     * This is checked in setUpItemEvent on every bind. A listener set later reaches existing rows
     * only once they are rebound.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public PersonRecyclerAdapter(Context context, List<PhotoBean> photos) {
        this.mContext = context;
        this.photos = photos;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        bitmapUtils=new BitmapUtils(context);
    }

    @Override
    public int getItemCount(){
        // There is no null check here, so the list given to the constructor must be non-null.
        return photos.size();
    }

    /**
     * A null bean is ignored. Any other bean is appended and all rows are rebound.
     */
    public void addMoreItem(PhotoBean newDatas) {
        if (newDatas != null) {
            photos.add(newDatas);
            notifyDataSetChanged();
        }
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must include an ImageView with id person_iv, which the holder looks up.
        View view = mLayoutInflater.inflate(R.layout.person_item_layout, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        // The bitmap is set on every bind, so a recycled holder shows this row's picture instead
        // of the one from the previous row.
        holder.mImageView.setImageBitmap(photos.get(position).getBitmap());

        setUpItemEvent(holder);
    }


    protected void setUpItemEvent(final  MyRecyclerHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken from the holder when the click occurs, not fixed at
                    // bind time.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,layoutPosition);
                    // Returning false does not consume the long press, so the click listener may
                    // also fire on release.
                    return false;
                }
            });
        }
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, and binds reuse the cached reference.
            mImageView = (ImageView) itemView.findViewById(R.id.person_iv);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view,int postion);
    }
}
