/*
 * Displays a list of PicBean images in the same way as the plain picture adapter, but every Glide
 * request also passes through PersonDetailActivity.CircleTransform before reaching the row's
 * ImageView. The list passed to the constructor is stored by reference, and both append methods
 * write into it and then refresh all rows. An optional OnItemClickListener, checked at each bind,
 * receives click and long-click events along with the holder's current layout position.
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
import com.dalvolix.whitecollar.activity.PersonDetailActivity;
import com.dalvolix.whitecollar.bean.PicBean;

import java.util.List;

public class PersonPictureAdapter2 extends RecyclerView.Adapter<PersonPictureAdapter2.MyRecyclerHolder> {

    protected List<PicBean> photos;//自己定义的数据对象
    protected LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * This is only consulted when a row is bound. Setting it after rows are on screen has no
     * effect on those rows until they are rebound.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public PersonPictureAdapter2(Context context, List<PicBean> photos) {
        System.out.println("photos size============="+photos.size());
        this.mContext = context;
        this.photos = photos;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemCount(){
        // A null list yields zero rows, which keeps onBindViewHolder from calling photos.get.
        return photos == null ? 0 : photos.size();
    }

    /**
     * Null entries are skipped. A non-null entry goes to the end of the shared list, and every row
     * is rebound.
     */
    public void addMoreItem(PicBean newDatas) {
        if (newDatas != null) {
            photos.add(newDatas);
            notifyDataSetChanged();
        }
    }
    /**
     * A null list is a no-op. Otherwise the elements are added in order, followed by one full
     * refresh even when the list is empty.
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

        // FIT_XY scales the result to fill the view exactly and may distort it.
        holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The transform is applied to the decoded image before display. A new transform instance
        // is created for each bind, built with the adapter's Context.
        Glide.with(mContext)
                .load(photos.get(position).getUrl())
                .error(R.drawable.dlogo)
                .placeholder(R.drawable.dlogo)
                .transform(new PersonDetailActivity.CircleTransform(mContext))
                .into(holder.mImageView);
        // Listeners capture the holder rather than the position, so attaching them again on each
        // bind stays correct for recycled holders.
        setUpItemEvent(holder);
    }


    protected void setUpItemEvent(final  MyRecyclerHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is evaluated at click time, which reflects the row's
                    // current place in the layout.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,layoutPosition);
                    // Because false does not consume the long press, a click event can still
                    // follow on release.
                    return false;
                }
            });
        }
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // This relies on picture_item providing the iv_photo ImageView.
            mImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view,int postion);
    }
}
