/*
 * Binds GroupBean entries to group_item rows, with one row per bean and no footer. Each row gets
 * count, title and description text, plus an image loaded by Glide with dlogo as its placeholder
 * and error image. changeData swaps in a whole new list and refreshes every row. Click and
 * long-click callbacks are attached during binding when a listener is set.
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
import com.dalvolix.whitecollar.bean.GroupBean;

import java.util.List;

/**
 * RecyclerView Adapter
 */
public class GroupAdapter extends  RecyclerView.Adapter <GroupAdapter.MyRecyclerHolder>{
    protected LayoutInflater mLayoutInflater;
    /**
     * This reference is replaced, not merged, by changeData. getItemCount and onBindViewHolder
     * always read the current one.
     */
    protected List<GroupBean> mSportList;
    private OnItemClickListener mOnItemClickListener; //点击事件
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    /**
     * The postion argument comes from getLayoutPosition when the click happens.
     */
    public interface OnItemClickListener{
        void onItemClick(View v, int postion);

        void onItemLongClick(View v, int postion);
    };

    public GroupAdapter(Context context, List<GroupBean> sportList) {
        this.mContext = context;
        this.mSportList = sportList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // There is no extra row, so an empty list shows nothing.
        return mSportList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because every row uses the same layout.
        View view = mLayoutInflater.inflate(R.layout.group_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.group_count.setText(mSportList.get(position).getCount());
        holder.group_title.setText(mSportList.get(position).getTitle());
        holder.group_desc.setText(mSportList.get(position).getDesc());
        // FIT_XY stretches the image to the view's bounds on both axes, so the aspect ratio can
        // change.
        holder.draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide is tied to mContext. dlogo is shown while loading and again when the URL fails to
        // load.
        Glide.with(mContext).load(mSportList.get(position).getUrl()).error(R.drawable.dlogo).placeholder(R.drawable.dlogo).into(holder.draweeView);

        setUpItemEvent(holder);
    }

    /**
     * Only the reference is swapped and nothing is copied. The old list is no longer read after
     * this.
     */
    public void changeData(List<GroupBean> groupList) {
        mSportList = groupList;
        notifyDataSetChanged();
    }

   protected void setUpItemEvent(final MyRecyclerHolder holder){
        // Without a listener no handlers are attached, and rows bound earlier keep whatever they
        // had.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed. The view's click handling
                    // can then also run when the finger lifts, which calls onItemClick after
                    // onItemLongClick.
                    return false;
                }
            });
        }
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        private ImageView draweeView;
        private TextView group_count;
        private TextView group_title;
        private TextView group_desc;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView = (ImageView) itemView.findViewById(R.id.group_iv);
            group_count = (TextView)itemView.findViewById(R.id.group_count);
            group_title = (TextView)itemView.findViewById(R.id.group_title);
            group_desc = (TextView)itemView.findViewById(R.id.group_desc);
        }
    }
}
