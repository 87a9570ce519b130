/*
 * Shows a RecyclerView list of NearBean entries. Each row is inflated from home_item_near, and
 * MyRecyclerHolder looks up its views once. onBindViewHolder then fills six text fields from the
 * bean at that position. The adapter reads the caller's list by reference, so its size and
 * contents are always current. Taps and long presses go to an optional OnItemClickListener, which
 * must be set before rows are bound.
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
import com.dalvolix.whitecollar.bean.NearBean;

import java.util.List;

public class HomeNearRecyclerAdapter extends RecyclerView.Adapter<HomeNearRecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    protected List<NearBean> mNearBeanList;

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
     * The inflater is built once from the given context and reused for every row. data must not be
     * null, because getItemCount reads its size directly.
     */
    public HomeNearRecyclerAdapter(Context context, List<NearBean> data) {
        mContext = context;
        mNearBeanList = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mNearBeanList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : "+viewType+" == "+parent);
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which does the attaching itself.
        View view = mLayoutInflater.inflate(R.layout.home_item_near, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, int position) {
        // Every bind overwrites all six texts, so a recycled holder shows nothing from its earlier
        // row. mImageView is never set here.
        holder.home_name_tv.setText(mNearBeanList.get(position).getUsername());
        holder.home_old_tv.setText(mNearBeanList.get(position).getOld());
        holder.home_single_tv.setText(mNearBeanList.get(position).getSingle());
        holder.home_university_tv.setText(mNearBeanList.get(position).getUniversity());
        holder.home_origo_tv.setText(mNearBeanList.get(position).getOrigo());
        holder.home_workplace_tv.setText(mNearBeanList.get(position).getWorkplace());

         /*
        因onCreateViewHolder方法返回的View添加了点击事件，
         所以在需要这里得到返回的View参数。
          */
        setUpItemEvent(holder);

        System.out.println("====onBindViewHolder : "+position+" == "+holder);
    }

    /**
     * Each bind attaches new listeners that replace the holder's earlier ones. If no listener is
     * set at bind time, nothing is attached, so a listener set later only reaches rows bound after
     * that.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // 3.1给条目设置点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects inserts and removals made
                    // since binding. It can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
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
                    // Returning true consumes the long press, so lifting the finger does not also
                    // fire a click.
                    return true;
                }
            });
        }
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        private TextView home_name_tv;
        private TextView home_old_tv;
        private TextView home_single_tv;
        private TextView home_university_tv;
        private TextView home_origo_tv;
        private TextView home_workplace_tv;


        public MyRecyclerHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.home_head_iv);
            home_name_tv = (TextView) itemView.findViewById(R.id.home_name_tv);
            home_old_tv = (TextView) itemView.findViewById(R.id.home_old_tv);
            home_single_tv = (TextView) itemView.findViewById(R.id.home_single_tv);
            home_university_tv = (TextView) itemView.findViewById(R.id.home_university_tv);
            home_origo_tv = (TextView) itemView.findViewById(R.id.home_origo_tv);
            home_workplace_tv = (TextView) itemView.findViewById(R.id.home_workplace_tv);
        }


    }
}
