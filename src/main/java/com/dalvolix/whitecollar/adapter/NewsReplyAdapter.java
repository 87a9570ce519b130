/*
 * RecyclerView adapter for reply rows over a List of NewsReplyBean, which it holds by reference.
 * onCreateViewHolder inflates item_news, and the holder looks up the avatar and five text views
 * once. onBindViewHolder attaches click handlers that forward to one optional listener. The item
 * count follows the list size on each call, so changes to the shared list show once RecyclerView
 * is notified of them.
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
import com.dalvolix.whitecollar.bean.NewsReplyBean;

import java.util.List;

public class NewsReplyAdapter extends RecyclerView.Adapter<NewsReplyAdapter.MyRecyclerHolder>{

    protected LayoutInflater mLayoutInflater;


    protected List<NewsReplyBean> mNewsReplyBeanList;

    private Context mContext;
    public NewsReplyAdapter(Context context, List<NewsReplyBean> mNewsReplyBeanList){
        mContext = context;
        this.mNewsReplyBeanList = mNewsReplyBeanList;
        // One inflater, taken from the given context, is reused for every row.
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
        return mNewsReplyBeanList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params, while
        // RecyclerView itself attaches the row.
        View view = mLayoutInflater.inflate(R.layout.item_news, parent, false);
        MyRecyclerHolder mHolder=new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, final int position) {


        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // With no listener set at bind time, nothing is attached; a listener set later reaches a
        // row only when that row is bound again.
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it
                    // reflects any moves made since the row was bound.
                    final int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    final int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }



    /**
     * Each view is looked up once here, so binding avoids repeated findViewById calls on every
     * scroll.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView name,time,praises,content,reply_num;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            img= (ImageView) itemView.findViewById(R.id.new_img);
            name= (TextView) itemView.findViewById(R.id.new_name);
            time= (TextView) itemView.findViewById(R.id.new_time);
            praises= (TextView) itemView.findViewById(R.id.new_praise);
            content= (TextView) itemView.findViewById(R.id.new_content);
            reply_num= (TextView) itemView.findViewById(R.id.new_reply);

        }
    }
}
