/*
 * Shows a list of PaisanBean entries, each with a title, two counts and an image fetched by Glide.
 * RecyclerView inflates paisan_item in onCreateViewHolder, where the holder finds its four views
 * once. onBindViewHolder fills those views from the bean at the given position and attaches click
 * handlers that forward to one optional listener. changeData swaps in a new list and redraws every
 * row.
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
import com.dalvolix.whitecollar.bean.PaisanBean;

import java.util.List;

public class PaisanRecyclerAdapter extends RecyclerView.Adapter<PaisanRecyclerAdapter.MyRecyclerHolder>{

    protected LayoutInflater mLayoutInflater;

    protected List<PaisanBean> mPaisanList;

    private Context mContext;
    /**
     * The list is held by reference and its size gives the item count, so any edit to it needs a
     * notify call or a call to changeData.
     */
    public PaisanRecyclerAdapter(Context context, List<PaisanBean> mPaisanList){
        mContext = context;
        this.mPaisanList = mPaisanList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mPaisanList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : " + viewType + " == " + parent);
        View view = mLayoutInflater.inflate(R.layout.paisan_item, parent, false);
        MyRecyclerHolder mHolder=new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, final int position) {

        holder.card_count.setText(mPaisanList.get(position).getCardCount());
        holder.person_count.setText(mPaisanList.get(position).getPersonCount());
        holder.title.setText(mPaisanList.get(position).getTitle());
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        holder.draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide shows the dlogo drawable while the image loads and again if the load fails, and
        // the request is scoped to mContext.
        Glide.with(mContext).load(mPaisanList.get(position).getImageurl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(holder.draweeView);


        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // Handlers are attached only when a listener is set at bind time; a listener set later
        // reaches a row only once that row is bound again.
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind, so it reflects any
                    // moves since the row was bound.
                    final int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    final int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so the ordinary click may
                    // fire as well.
                    return false;
                }
            });
        }
    }



    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private ImageView draweeView;
        private TextView title;
        private TextView person_count;
        private TextView card_count;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView=(ImageView) itemView.findViewById(R.id.paisan_iv);
            card_count=(TextView) itemView.findViewById(R.id.paisan_card_count);
            person_count=(TextView) itemView.findViewById(R.id.paisan_person_count);
            title= (TextView) itemView.findViewById(R.id.paisan_title);
        }
    }

    /**
     * Replaces the reference rather than the contents, so the caller's new list becomes the
     * adapter's source. notifyDataSetChanged then rebinds every visible row, without per-item
     * animations.
     */
    public void changeData(List<PaisanBean> mPaisanList) {
        this.mPaisanList = mPaisanList;
        notifyDataSetChanged();
    }
}
