/*
 * Lists classroom courses from a List of ClassroomBean in a RecyclerView, showing title,
 * description, time, view count and price as text, plus a picture Glide fetches from the bean's
 * picture URL. onCreateViewHolder inflates the item layout and caches its six views in a holder.
 * onBindViewHolder fills them for each position, then calls setUpItemEvent to forward taps and
 * long presses, with the holder's current layout position, to the OnItemClickListener. The
 * listener has to be set before rows are bound for any handler to be attached.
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
import com.dalvolix.whitecollar.bean.ClassroomBean;

import java.util.List;

public class CourseItemAdapter extends RecyclerView.Adapter <CourseItemAdapter.MyRecyclerHolder>{


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private Context mContext;
    protected LayoutInflater mLayoutInflater;

    /**
     * Stored by reference; its size drives getItemCount, and its elements are read on every bind.
     */
    protected List<ClassroomBean> mClassroomBeanList;

    public CourseItemAdapter(Context context, List<ClassroomBean> list){
        this.mContext=context;
        this.mClassroomBeanList=list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mClassroomBeanList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.classroom_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.classroom_title.setText(mClassroomBeanList.get(position).getTitle());
        holder.classroom_desc.setText(mClassroomBeanList.get(position).getDesc());
        holder.classroom_date.setText(mClassroomBeanList.get(position).getTime());
        holder.classroom_viewnum.setText(mClassroomBeanList.get(position).getViewnum());
        holder.classroom_price.setText(mClassroomBeanList.get(position).getPrice());
        // FIT_XY stretches the picture to fill the view in both directions, ignoring its aspect
        // ratio.
        holder.draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide.with(mContext) scopes the request to that context. Because into targets a recycled
        // view, Glide replaces any earlier request still pending for it. The same drawable shows
        // while loading and again if loading fails.
        Glide.with(mContext).load(mClassroomBeanList.get(position).getPicurl())
                .error(R.drawable.dlogo)
                .placeholder(R.drawable.dlogo)
                .into(holder.draweeView);
        setUpItemEvent(holder);
    }

    /**
     * Runs on each bind; with no listener set, nothing is attached to the row.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so onItemClick follows
                    // when the touch lifts.
                    return false;
                }
            });

        }
    }

    /**
     * The picture view here is a plain ImageView, which is the target Glide loads into.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        private ImageView draweeView;
        public TextView classroom_title,classroom_desc,classroom_date,classroom_viewnum,classroom_price;
        public MyRecyclerHolder(View view) {
            super(view);
            draweeView=(ImageView) view.findViewById(R.id.classroom_iv);
            classroom_title=(TextView)view.findViewById(R.id.classroom_title);
            classroom_desc=(TextView)view.findViewById(R.id.classroom_desc);
            classroom_date=(TextView)view.findViewById(R.id.classroom_date);
            classroom_viewnum=(TextView)view.findViewById(R.id.classroom_viewnum);
            classroom_price=(TextView)view.findViewById(R.id.classroom_price);
        }

    }
}
