/*
 * Lists WorkTestBean entries in a RecyclerView, each row showing a title, two text values and an
 * image loaded by URL into a Fresco SimpleDraweeView. The list is held by reference from the
 * constructor, and its size is the row count. Taps and long presses go to an optional listener,
 * attached to each row in onBindViewHolder through setUpItemEvent. The listener must therefore be
 * set before the rows are bound.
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
import com.dalvolix.whitecollar.bean.WorkTestBean;

import java.util.List;

public class WorkTestAdapter extends RecyclerView.Adapter<WorkTestAdapter.MyRecyclerHolder> {
    private Context mContext;
    /**
     * Holds the caller's list, not a copy. Edits to it appear only after the adapter is told to
     * refresh.
     */
    protected List<WorkTestBean> mNearBeanList;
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

    public WorkTestAdapter(Context context, List<WorkTestBean> mNearBeanList) {

        mContext = context;
        this.mNearBeanList = mNearBeanList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mNearBeanList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params only; RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.test_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        // Values are read from the bean at this position into the views the holder cached.
        holder.act_title.setText(mNearBeanList.get(position).getTitle());
        holder.act_count.setText(mNearBeanList.get(position).getNum());
        holder.act_view.setText(mNearBeanList.get(position).getView());

        // A null or blank image URL clears the drawee, so a recycled row does not keep the
        // previous row's picture.
        if (mNearBeanList.get(position).getImg() != null && !mNearBeanList.get(position).getImg().trim().equals("")) {
            Uri uri = Uri.parse(mNearBeanList.get(position).getImg());
            holder.draweeView.setImageURI(uri);
        } else {
            holder.draweeView.setImageURI((Uri) null);
        }


        // Runs on every bind, so the handlers of a recycled holder refer to that holder.
        setUpItemEvent(holder);


    }

    protected void setUpItemEvent(final MyRecyclerHolder mHolder) {
        // With no listener set, no handlers are attached, and a reused row keeps any it had from
        // an earlier bind.
        if (mOnItemClickListener != null) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time, so the index follows the row if items move.
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mHolder.itemView, layoutPosition);

                }
            });

            mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(mHolder.itemView, layoutPosition);
                    return false;
                }
            });
        }

    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        /**
         * Fresco view that fetches the image for the URI set in onBindViewHolder.
         */
        private SimpleDraweeView draweeView;
        public TextView act_title, act_view, act_count;


        public MyRecyclerHolder(View view) {

            super(view);
            draweeView = (SimpleDraweeView) view.findViewById(R.id.act_iv);
            act_title = (TextView) view.findViewById(R.id.act_title);
            act_view = (TextView) view.findViewById(R.id.act_view);
            act_count = (TextView) view.findViewById(R.id.act_count);

        }

    }

}
