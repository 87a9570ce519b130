/*
 * Shows RecommendBean entries in a RecyclerView as recommend_item rows, each with name, old,
 * title, desc and an image loaded from the entry's URL. The RecyclerView takes the count from the
 * list, creates rows in onCreateViewHolder and has MyRecyclerHolder find the views once per row.
 * It fills each row in onBindViewHolder. Binding ends with setUpItemEvent, which forwards taps and
 * long presses to the listener registered through setOnItemClickListener.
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
import com.dalvolix.whitecollar.bean.RecommendBean;

import java.util.List;

public class Recommend_RecyclerAdapter extends RecyclerView.Adapter<Recommend_RecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    /**
     * This is the caller's list, kept without copying, and entries are read from it by position at
     * each bind.
     */
    protected List<RecommendBean> mrecommend_List;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Rows pick up the listener only when they are bound, so set it before the list is shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的构造函数
    public Recommend_RecyclerAdapter(Context context, List<RecommendBean> recommend_List) {
        mContext = context;
        mrecommend_List = recommend_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //item的个数
    @Override
    public int getItemCount() {
        // A null list would throw here when the RecyclerView first asks for the size.
        return mrecommend_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies layout params.
        View view = mLayoutInflater.inflate(R.layout.recommend_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.recommend_name.setText(mrecommend_List.get(position).getName());
        holder.recommend_old.setText(mrecommend_List.get(position).getOld());
        holder.recommend_title.setText(mrecommend_List.get(position).getTitle());
        holder.recommend_desc.setText(mrecommend_List.get(position).getDesc());
        // A null URL, or one that is blank after trimming, leads to the image being cleared
        // instead of loaded.
        if (mrecommend_List.get(position).getImageurl() != null && !mrecommend_List.get(position).getImageurl().trim().equals("")) {
            Uri uri = Uri.parse(mrecommend_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            // Clearing stops a reused holder from showing the image of the entry it held before.
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    //设置事件点击
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        // If the listener is null at bind time, nothing is attached, and handlers from an earlier
        // bind of the holder stay.
        if(mOnItemClickListener!=null){
            //RecyclerView没有类似ListView的setOnItemClickListener方法，需要自己在Adapter设置
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position inside the handler gives the row's place at the time of
                    // the tap.
                    int layoutPosition= holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition= holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,layoutPosition);
                    // The long press is not consumed, so lifting the finger also runs onClick and
                    // the listener receives onItemClick after onItemLongClick.
                    return false;
                }
            });
        }
    }

    //ViewHolder类 Item信息
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        private TextView recommend_name;
        private TextView recommend_old;
        private TextView recommend_title;
        private TextView recommend_desc;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // Each id must be present in recommend_item; a missing one leaves its field null, and
            // binding then throws.
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.recommend_iv);
            recommend_name = (TextView) itemView.findViewById(R.id.recommend_name);
            recommend_old = (TextView) itemView.findViewById(R.id.recommend_old);
            recommend_title = (TextView) itemView.findViewById(R.id.recommend_title);
            recommend_desc = (TextView) itemView.findViewById(R.id.recommend_desc);
        }
    }

    //外部调用接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
