/*
 * Shows community entries from a List of CommunityChildBean in a RecyclerView, with a card count,
 * person count, title and Fresco-loaded image for each item. The whole list can be swapped through
 * changeData, after which getItemCount and onBindViewHolder read the new List. onCreateViewHolder
 * inflates and caches each holder's four views. onBindViewHolder fills them and then calls
 * setUpItemEvent, which hooks tap and long-press handlers that report the holder's current layout
 * position to the OnItemClickListener.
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
import com.dalvolix.whitecollar.bean.CommunityChildBean;

import java.util.List;

public class CommunityChildAdapter extends RecyclerView.Adapter <CommunityChildAdapter.MyRecyclerHolder>{
    protected LayoutInflater mLayoutInflater;
    /**
     * Replaced by changeData; getItemCount and every bind read whichever List is held at the time.
     */
    protected List<CommunityChildBean> mFriendList;
    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    public CommunityChildAdapter(Context context,List<CommunityChildBean> mFriendList){
        mContext=context;
        this.mFriendList = mFriendList;

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mFriendList.size();
    }


    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.community_child_item, parent, false);

        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);

        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.card_count.setText(mFriendList.get(position).getCardCount());
        holder.person_count.setText(mFriendList.get(position).getPersonCount());
        holder.title.setText(mFriendList.get(position).getTitle());
        // A null or blank URL skips loading and clears the view's image. The untrimmed
        // string is passed to Uri.parse.
        if(mFriendList.get(position).getImageurl()!=null&&!mFriendList.get(position).getImageurl().trim().equals("")){
            Uri uri = Uri.parse(mFriendList.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    /**
     * Called on each bind, so a recycled itemView gets fresh handlers. If no listener has been
     * set, none are attached.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is fetched when the tap happens, so after a swap or
                    // shift it names the row as it is currently laid out.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false lets the tap handler fire too once the finger lifts, so a
                    // long press reports onItemLongClick and then onItemClick.
                    return false;
                }
            });

        }
    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView draweeView;
        private TextView card_count,person_count,title;

        public MyRecyclerHolder(View itemView) {
            super(itemView);

            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.community_child_iv);
            card_count = (TextView) itemView.findViewById(R.id.community_child_card_count);
            person_count = (TextView) itemView.findViewById(R.id.community_child_person_count);
            title = (TextView) itemView.findViewById(R.id.community_child_title);

        }

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }

    /**
     * Swaps the reference rather than copying the List, and notifyDataSetChanged rebinds all
     * visible rows. For example, going from 10 items to 3 makes getItemCount return 3, and only
     * positions 0 to 2 are bound.
     */
    public void changeData(List<CommunityChildBean> mFriendList) {
        this.mFriendList = mFriendList;
        notifyDataSetChanged();
    }
}
