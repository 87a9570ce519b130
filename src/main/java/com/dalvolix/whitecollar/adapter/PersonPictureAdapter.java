/*
 * Shows a list of PicBean entries as images. Each row inflates picture_item, and on bind Glide
 * loads the entry's URL into the row's ImageView, using dlogo as both the placeholder and the
 * error image. The adapter keeps the list reference it is given, so addMoreItem and showData
 * append to that same list object and then ask RecyclerView to rebind every row. Clicks and long
 * clicks go to one optional OnItemClickListener, which is wired into each row when it is bound.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.PicBean;

import java.util.List;

public class PersonPictureAdapter extends RecyclerView.Adapter<PersonPictureAdapter.MyRecyclerHolder> {

    protected List<PicBean> photos;//自己定义的数据对象
    protected LayoutInflater mLayoutInflater;
    private Context mContext;


    /**
     * This is read only in onBindViewHolder. Rows bound before setOnItemClickListener is called
     * get listeners only on their next bind, for example after notifyDataSetChanged.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public PersonPictureAdapter(Context context, List<PicBean> photos) {
        System.out.println("photos size============="+photos.size());
        this.mContext = context;
        this.photos = photos;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemCount(){
        // A null list reports zero rows, so RecyclerView never binds a position and photos.get is
        // not reached.
        return photos == null ? 0 : photos.size();
    }

    /**
     * A null entry is ignored. Otherwise the entry is appended at the end and every row is
     * refreshed, so position n again maps to the n-th list element.
     */
    public void addMoreItem(PicBean newDatas) {
        if (newDatas != null) {
            photos.add(newDatas);
            notifyDataSetChanged();
        }
    }
    /**
     * Entries are appended in the order given. A null argument changes nothing and sends no
     * refresh, but an empty list still triggers a full refresh.
     */
    public void showData(List<PicBean> newDatas){
        if (newDatas != null) {
            photos.addAll(newDatas);
            notifyDataSetChanged();
        }
    }
    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.picture_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        // FIT_XY stretches the loaded image to the view's bounds without keeping its aspect ratio.
        holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext)
                .load(photos.get(position).getUrl())
                .error(R.drawable.dlogo)
                .placeholder(R.drawable.dlogo)
                .into(holder.mImageView);
        setUpItemEvent(holder);
    }


    protected void setUpItemEvent(final  MyRecyclerHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind, so it
                    // follows the holder if items shift without a rebind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,layoutPosition);
                    // Returning false leaves the long press unconsumed, so the view's click
                    // listener can also run when the finger is lifted.
                    return false;
                }
            });
        }
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // The picture_item layout must contain an ImageView with id iv_photo. It is looked up
            // once here so that binds do not repeat findViewById.
            mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view,int postion);
    }
}
