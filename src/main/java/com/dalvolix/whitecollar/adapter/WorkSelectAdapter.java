/*
 * Lists SelectBean names in a RecyclerView, one text row each, and passes taps and long presses on
 * a row to an optional listener. Rows are created in onCreateViewHolder and filled in
 * onBindViewHolder. onBindViewHolder also attaches the handlers through setUpItemEvent, so the
 * listener has to be set before binding for rows to respond.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.SelectBean;

import java.util.List;

public class WorkSelectAdapter extends RecyclerView.Adapter<WorkSelectAdapter.MyRecyclerHolder> {
    private Context mContext;
    /**
     * The list given to the constructor, held by reference. It must be non-null, and its size is
     * the row count.
     */
    protected List<SelectBean> mWorkSelectList;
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

    public WorkSelectAdapter(Context context, List<SelectBean> mWork_List){

        mContext = context;
        this.mWorkSelectList = mWork_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mWorkSelectList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : "+viewType+" == "+parent);
        // Passing attachToRoot false uses the parent's layout params but leaves attaching the row
        // to RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.work_select_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.name.setText(mWorkSelectList.get(position).getName());
        // Called on each bind, so the handlers of a recycled holder point at that holder.
        setUpItemEvent(holder);
        System.out.println("====onBindViewHolder : "+position +" == "+holder);


    }

    protected void setUpItemEvent(final MyRecyclerHolder mHolder) {
        // With no listener, nothing is attached here, and handlers from an earlier bind stay on a
        // reused row.
        if (mOnItemClickListener != null) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than bind time, so the index matches the row's
                    // current place.
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mHolder.itemView, layoutPosition);

                }
            });

            mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(mHolder.itemView, layoutPosition);
                    // Consuming the long press keeps the release from also firing onItemClick.
                    return true;
                }
            });
        }

    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public MyRecyclerHolder(View itemView) {

            super(itemView);
            name = (TextView) itemView.findViewById(R.id.work_select_name);

        }

    }

}
