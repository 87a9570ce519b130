/*
 * Shows comments from a List of CommentBean in a RecyclerView: user name, time, content and an
 * avatar that Fresco loads from the bean's image string. The list can grow in place through
 * addMoreItem, which appends to the same List object the caller passed in and then asks the
 * RecyclerView to redraw. onCreateViewHolder inflates the layout and caches the views for each
 * holder. onBindViewHolder fills them and calls setUpItemEvent, which forwards taps and long
 * presses with the holder's current layout position to the registered OnItemClickListener.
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
import com.dalvolix.whitecollar.bean.CommentBean;

import java.util.List;

public class CommentItemAdapter extends RecyclerView.Adapter <CommentItemAdapter.MyRecyclerHolder>{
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
     * This is the same List instance the constructor received, so comments added through
     * addMoreItem also appear in the caller's List.
     */
    protected List<CommentBean> mCommentBeanList;

    public CommentItemAdapter(Context context,List<CommentBean> list){
        this.mContext=context;
        this.mCommentBeanList=list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mCommentBeanList.size();
    }

    //添加更多
    public void addMoreItem(CommentBean newDatas) {
        // A null comment is dropped silently; otherwise it goes on the end. For example, a 4-item
        // list becomes 5 and the new entry binds at position 4. notifyDataSetChanged rebinds every
        // visible row, not only the inserted one.
        if(newDatas!=null){
            mCommentBeanList.add(newDatas);
            notifyDataSetChanged();
        }
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.comment_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.comment_name.setText(mCommentBeanList.get(position).getUsername());
        holder.comment_time.setText(mCommentBeanList.get(position).getTime());
        holder.comment_content.setText(mCommentBeanList.get(position).getContent());
        // Only a non-null, non-blank image string is loaded. Otherwise the avatar is cleared.
        // Parsing uses the untrimmed string.
        if(mCommentBeanList.get(position).getImg()!=null&&!mCommentBeanList.get(position).getImg().trim().equals("")){
            Uri uri = Uri.parse(mCommentBeanList.get(position).getImg());
            holder.draweeView.setImageURI(uri);
        }else{
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    /**
     * Runs on each bind; if no listener is set yet, nothing is attached to the row.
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
                    // Returning false leaves the long press unconsumed, so onItemClick also runs
                    // when the touch lifts.
                    return false;
                }
            });

        }
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView draweeView;
        public TextView comment_name,comment_time,comment_content;
        public MyRecyclerHolder(View view) {
            super(view);
            // The layout must contain these ids with these view types, or the casts fail when the
            // holder is created.
            draweeView = (SimpleDraweeView) view.findViewById(R.id.comment_iv);
            comment_name=(TextView)view.findViewById(R.id.comment_name);
            comment_time=(TextView)view.findViewById(R.id.comment_time);
            comment_content=(TextView)view.findViewById(R.id.comment_content);

        }

    }
}
