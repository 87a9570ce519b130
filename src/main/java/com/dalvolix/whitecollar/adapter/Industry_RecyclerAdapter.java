/*
 * Shows IndustryBean entries as rows inflated from industry_item, with a card count, a person
 * count, a title and an image. Glide loads the image from the bean's URL. The adapter keeps the
 * caller's list by reference, and its size drives getItemCount. Click and long-click go through
 * setUpItemEvent to an optional OnItemClickListener, and only rows bound after the listener is set
 * get handlers.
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
import com.dalvolix.whitecollar.bean.IndustryBean;

import java.util.List;

public class Industry_RecyclerAdapter extends RecyclerView.Adapter<Industry_RecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    protected List<IndustryBean> mindustry_List;

    // 2.定义点击事件监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view,int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * data must be non-null, because getItemCount calls size() on it with no check.
     */
    public Industry_RecyclerAdapter(Context context, List<IndustryBean> data) {
        mContext = context;
        mindustry_List = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mindustry_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : "+viewType+" == "+parent);
        // The row is inflated against parent so it gets RecyclerView layout params, but the
        // RecyclerView attaches it, not the inflater.
        View view = mLayoutInflater.inflate(R.layout.industry_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, int position) {
        holder.card_count.setText(mindustry_List.get(position).getCardCount());
        holder.person_count.setText(mindustry_List.get(position).getPersonCount());
        holder.title.setText(mindustry_List.get(position).getTitle());
        // FIT_XY stretches the image to fill the view on both axes, without keeping its aspect
        // ratio.
        holder.draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide ties the request to mContext's lifecycle and shows dlogo while loading and if the
        // load fails. Loading into a view cancels any earlier pending request for it, so a
        // recycled row doesn't get the previous row's image.
        Glide.with(mContext).load(mindustry_List.get(position).getImageurl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(holder.draweeView);
        /*
        因onCreateViewHolder方法返回的View添加了点击事件，
         所以在需要这里得到返回的View参数。
          */
        setUpItemEvent(holder);
    }

    /**
     * Each bind replaces the holder's listeners. If mOnItemClickListener is null at that moment,
     * the row gets no handlers.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // 3.1给条目设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is taken when tapped rather than captured at bind time,
                    // so it matches the row's current place.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            // 3.2长按点击事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true marks the long press as consumed, so no click follows on
                    // release.
                    return true;
                }
            });
        }
    }

    /**
     * Holds the four child views found once per inflated row, so binding does no view lookups.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private ImageView draweeView;
        private TextView card_count;
        private TextView person_count;
        private TextView title;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView = (ImageView) itemView.findViewById(R.id.industry_iv);
            card_count = (TextView) itemView.findViewById(R.id.industry_card_count);
            person_count = (TextView) itemView.findViewById(R.id.industry_person_count);
            title = (TextView) itemView.findViewById(R.id.industry_title);
        }


    }
}
