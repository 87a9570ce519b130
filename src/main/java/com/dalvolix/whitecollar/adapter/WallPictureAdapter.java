/*
 * Shows pictures in a RecyclerView, loading the URL of each PicBean into an ImageView with the
 * xUtils image loader. addMoreItem appends to the held list and refreshes the view. Taps and long
 * presses go to an optional listener that must be set before rows are bound, because handlers are
 * attached in onBindViewHolder.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.PicBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WallPictureAdapter extends RecyclerView.Adapter<WallPictureAdapter.MyRecyclerHolder> {
    private Context mContext;
    /**
     * Holds the caller's list, not a copy. addMoreItem changes it in place, so the caller sees the
     * added items too.
     */
    protected List<PicBean> photos;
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

    public WallPictureAdapter(Context context, List<PicBean> photos) {

        mContext = context;
        this.photos = photos;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    /**
     * A null item is ignored. Otherwise the item goes at the end and every row is rebound. If the
     * list cannot be changed, add throws.
     */
    public void addMoreItem(PicBean newDatas) {

        if (newDatas != null) {

            photos.add(newDatas);
            notifyDataSetChanged();
        }

    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.wall_picture_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory but drops
        // alpha. CENTER_CROP fills the view and crops the overflow. dlogo shows while an image
        // loads and when loading fails.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setUseMemCache(true)
                .setConfig(Bitmap.Config.RGB_565)
                .setIgnoreGif(false)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.dlogo)
                .setLoadingDrawableId(R.drawable.dlogo)
                .build();
        // Starts loading this position's URL into the holder's ImageView with the options built
        // above.
        x.image().bind(holder.mImageView, photos.get(position).getUrl(), imageOptions);
        setUpItemEvent(holder);


    }

    protected void setUpItemEvent(final MyRecyclerHolder mHolder) {
        if (mOnItemClickListener != null) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the index follows the row if items
                    // move.
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mHolder.itemView, layoutPosition);

                }
            });

            mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(mHolder.itemView, layoutPosition);
                    // Returning true consumes the long press, so onItemClick does not fire on release.
                    return true;
                }
            });
        }

    }

    /**
     * 得到相应的ImageView用来更新每一个item的显示。
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.person_iv);
        }

    }

}
