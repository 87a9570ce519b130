/*
 * Lists WorkBean entries in a RecyclerView, each row showing name, time, address, price and person
 * text. The adapter holds the caller's list by reference and uses its size as the row count. Taps
 * and long presses go to an optional listener. setUpItemEvent attaches the handlers as each row is
 * bound, so the listener must be set before binding for rows to respond.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.WorkBean;

import java.util.List;

public class Work_RecyclerAdapter extends RecyclerView.Adapter<Work_RecyclerAdapter.MyRecyclerHolder> {
    private Context mContext;
    /**
     * Held by reference, so the caller's later changes appear once the adapter is told to refresh.
     */
    protected List<WorkBean> mWork_List;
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

    public Work_RecyclerAdapter(Context context, List<WorkBean> mWork_List){

        mContext = context;
        this.mWork_List = mWork_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mWork_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : "+viewType+" == "+parent);
        // The parent supplies layout params only; RecyclerView itself attaches the row.
        View view = mLayoutInflater.inflate(R.layout.work_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        // Five text fields are copied from the bean at this position into views the holder cached.
        holder.name.setText(mWork_List.get(position).getName());
        holder.time.setText(mWork_List.get(position).getTime());
        holder.address.setText(mWork_List.get(position).getAddress());
        holder.price.setText(mWork_List.get(position).getPrice());
        holder.person.setText(mWork_List.get(position).getPerson());
        // Runs on each bind, so the handlers of a recycled holder refer to that holder.
        setUpItemEvent(holder);
        System.out.println("====onBindViewHolder : "+position +" == "+holder);


    }

    protected void setUpItemEvent(final MyRecyclerHolder mHolder) {
        // With no listener, nothing is attached, and a reused row keeps the handlers from an
        // earlier bind.
        if (mOnItemClickListener != null) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken at click time, so the index follows the row after items move.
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
         * These views are looked up once in the constructor below, so binding needs no view
         * search.
         */
        private TextView person;
        private TextView time;
        private TextView name;
        private TextView address;
        private TextView price;
        public MyRecyclerHolder(View itemView) {

            super(itemView);
            person=(TextView)itemView.findViewById(R.id.work_person);
            time=(TextView)itemView.findViewById(R.id.work_time);
            name =(TextView)itemView.findViewById(R.id.work_name);
            address =(TextView)itemView.findViewById(R.id.work_address);
            price =(TextView)itemView.findViewById(R.id.work_price);

        }

    }

}
