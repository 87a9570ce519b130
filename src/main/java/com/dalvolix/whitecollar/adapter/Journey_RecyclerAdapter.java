/*
 * Binds JourneyBean entries to rows from journey_item, showing title, start time, view count,
 * member count, price and a picture that Glide loads. The list passed in, or given later to
 * changeData, is used by reference for counting and binding. setUpItemEvent sends row taps and
 * long presses to an optional OnItemClickListener set before binding.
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
import com.dalvolix.whitecollar.bean.JourneyBean;

import java.util.List;

public class Journey_RecyclerAdapter extends RecyclerView.Adapter<Journey_RecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    protected List<JourneyBean> mJourneyList;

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
     * data must not be null, since getItemCount reads its size with no check.
     */
    public Journey_RecyclerAdapter(Context context, List<JourneyBean> data) {
        mContext = context;
        mJourneyList = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mJourneyList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false gives RecyclerView layout params and leaves
        // attaching to the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.journey_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, int position) {
        holder.journey_title.setText(mJourneyList.get(position).getTitle());
        holder.journey_date.setText(mJourneyList.get(position).getStarttime());
        holder.journey_viewnum.setText(mJourneyList.get(position).getViewnum());
        holder.journey_membernum.setText(mJourneyList.get(position).getMembernum());
        holder.journey_price.setText(mJourneyList.get(position).getPrice());
        // FIT_XY fills the view on both axes and ignores the image's aspect ratio.
        holder.draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // dlogo shows while the picture loads and stays if the load fails. Glide cancels any
        // earlier load aimed at the same view, so recycling does not mix up images.
        Glide.with(mContext).load(mJourneyList.get(position).getPic()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(holder.draweeView);

        /*
        因onCreateViewHolder方法返回的View添加了点击事件，
         所以在需要这里得到返回的View参数。
          */
        setUpItemEvent(holder);
    }
    /**
     * Swapping the list and calling notifyDataSetChanged rebinds every visible row from the new
     * data, with no item animations.
     */
    public void changeData(List<JourneyBean> data){
        this.mJourneyList=data;
        notifyDataSetChanged();
    }

    /**
     * Each bind installs new listeners over the holder's old ones. If mOnItemClickListener is null
     * at bind time, nothing is installed.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // 3.1给条目设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at tap time, so it tracks moves since binding.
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
                    // Returning false leaves the long press unconsumed, so the view may also treat
                    // the release as a click. The other adapters return true here.
                    return false;
                }
            });
        }
    }

    /**
     * Caches the image and five text views once per inflated row.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private ImageView draweeView;
        public TextView journey_title;
        public TextView journey_date;
        public TextView journey_viewnum;
        public TextView journey_membernum;
        public TextView journey_price;


        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView = (ImageView) itemView.findViewById(R.id.journey_iv);
            journey_title = (TextView) itemView.findViewById(R.id.journey_title);
            journey_date = (TextView) itemView.findViewById(R.id.journey_date);
            journey_viewnum = (TextView) itemView.findViewById(R.id.journey_viewnum);
            journey_membernum = (TextView) itemView.findViewById(R.id.journey_membernum);
            journey_price = (TextView) itemView.findViewById(R.id.journey_price);
        }


    }
}
