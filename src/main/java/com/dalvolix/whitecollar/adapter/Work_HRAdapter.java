/*
 * Lists HRBean entries in a RecyclerView, each row showing a person count and a title. The list is
 * held by reference from the constructor, and its size is the row count. Taps and long presses go
 * to an optional listener. setUpItemEvent attaches the handlers during onBindViewHolder, so the
 * listener must be set before rows are bound.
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
import com.dalvolix.whitecollar.bean.HRBean;

import java.util.List;

public class Work_HRAdapter extends RecyclerView.Adapter<Work_HRAdapter.MyRecyclerHolder> {
    private Context mContext;
    /**
     * Not copied, so changes the caller makes show up once the adapter is told to refresh.
     */
    protected List<HRBean> mHRList;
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

    public Work_HRAdapter(Context context, List<HRBean> mHRList){

        mContext = context;
        this.mHRList = mHRList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mHRList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : "+viewType+" == "+parent);
        // Passing attachToRoot false keeps the parent's layout params without adding the row,
        // which RecyclerView does itself.
        View view = mLayoutInflater.inflate(R.layout.work_hr_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        // Read from the bean at this position into views the holder looked up once.
        holder.person_count.setText(mHRList.get(position).getPersonCount());
        holder.title.setText(mHRList.get(position).getTitle());
        // Called on every bind, so a recycled holder gets handlers tied to itself.
        setUpItemEvent(holder);
        System.out.println("====onBindViewHolder : "+position +" == "+holder);


    }

    protected void setUpItemEvent(final MyRecyclerHolder mHolder) {
        // When no listener is set, nothing is attached, and a reused row keeps the handlers from
        // any earlier bind.
        if (mOnItemClickListener != null) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the index matches the row's current place.
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mHolder.itemView, layoutPosition);

                }
            });

            mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(mHolder.itemView, layoutPosition);
                    // Consuming the long press keeps lifting the finger from also firing
                    // onItemClick.
                    return true;
                }
            });
        }

    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        private TextView person_count;
        private TextView title;

        public MyRecyclerHolder(View itemView) {

            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.single_friend_iv);
            person_count = (TextView) itemView.findViewById(R.id.work_hr_person_count);
            title = (TextView) itemView.findViewById(R.id.work_hr_title);

        }

    }

}
