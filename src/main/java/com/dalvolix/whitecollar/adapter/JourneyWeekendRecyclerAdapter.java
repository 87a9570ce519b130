/*
 * Lists weekend journeys as rows from journey_weekend_item, showing title, city, start time, view
 * count, member count, price and a picture. A Fresco SimpleDraweeView shows the picture from a
 * parsed Uri. changeData swaps in a new list and rebinds every visible row. Rows are bound from
 * whichever list is current. Taps and long presses reach an optional OnItemClickListener with the
 * row's layout position.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.JourneyWeekendBean;

import java.util.List;

public class JourneyWeekendRecyclerAdapter extends RecyclerView.Adapter<JourneyWeekendRecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    protected List<JourneyWeekendBean> mJourneyWeekendList;

    // 2.定义点击事件监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes show up at the next bind. The
     * list must be non-null for getItemCount.
     */
    public JourneyWeekendRecyclerAdapter(Context context, List<JourneyWeekendBean> data) {
        mContext = context;
        mJourneyWeekendList = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mJourneyWeekendList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : " + viewType + " == " + parent);
        View view = mLayoutInflater.inflate(R.layout.journey_weekend_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which makes the RecyclerView
     * recount items and rebind every visible row. No per-item animations run.
     */
    public void changeData(List<JourneyWeekendBean> data){
        this.mJourneyWeekendList=data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, int position) {
        // City goes into the address view and start time into the date view. All six texts are set
        // on each bind, so recycled rows show no old values.
        holder.journey_title.setText(mJourneyWeekendList.get(position).getTitle());
        holder.journey_address.setText(mJourneyWeekendList.get(position).getCity());
        holder.journey_date.setText(mJourneyWeekendList.get(position).getStarttime());
        holder.journey_viewnum.setText(mJourneyWeekendList.get(position).getViewnum());
        holder.journey_membernum.setText(mJourneyWeekendList.get(position).getMembernum());
        holder.journey_price.setText(mJourneyWeekendList.get(position).getPrice());
        // The picture is used only if it is non-null and not blank after trimming. For example, "
        // " trims to "" and goes to the else branch.
        if (mJourneyWeekendList.get(position).getPic() != null && !mJourneyWeekendList.get(position).getPic().trim().equals("")) {
            Uri uri = Uri.parse(mJourneyWeekendList.get(position).getPic());
            holder.draweeView.setImageURI(uri);
        } else {
            // Setting a null Uri clears the view, so a recycled holder stops showing the picture
            // of the row it held before.
            holder.draweeView.setImageURI((Uri) null);
        }

        /*
        因onCreateViewHolder方法返回的View添加了点击事件，
         所以在需要这里得到返回的View参数。
          */
        setUpItemEvent(holder);
    }

    /**
     * Listeners are set again on each bind and replace the old ones. They are attached only if a
     * listener is set at the time of binding.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // 3.1给条目设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when the tap happens. It can be
                    // RecyclerView.NO_POSITION (-1) if the row is mid-removal.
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
                    // Returning true consumes the long press, so no click is sent when the finger
                    // lifts.
                    return true;
                }
            });
        }
    }

    /**
     * The text fields are public and draweeView is private. All are looked up once when the row is
     * inflated.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        public TextView journey_title;
        public TextView journey_address;
        public TextView journey_date;
        public TextView journey_viewnum;
        public TextView journey_membernum;
        public TextView journey_price;


        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.journey_iv);
            journey_title = (TextView) itemView.findViewById(R.id.journey_title);
            journey_address = (TextView) itemView.findViewById(R.id.journey_address);
            journey_date = (TextView) itemView.findViewById(R.id.journey_date);
            journey_viewnum = (TextView) itemView.findViewById(R.id.journey_viewnum);
            journey_membernum = (TextView) itemView.findViewById(R.id.journey_membernum);
            journey_price = (TextView) itemView.findViewById(R.id.journey_price);
        }


    }
}
