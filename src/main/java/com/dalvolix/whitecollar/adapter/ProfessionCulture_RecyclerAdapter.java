/*
 * Shows a list of ProfessionCultureBean entries in a RecyclerView as profession_culture_item rows
 * with title, description, view count, count and an image from the entry's URL. The RecyclerView
 * sizes the list through getItemCount, inflates rows in onCreateViewHolder and fills them in
 * onBindViewHolder. MyRecyclerHolder caches the row views so binding does no lookups. Each bind
 * also calls setUpItemEvent, which forwards taps and long presses to the listener stored by
 * setOnItemClickListener, with the row's current position.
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
import com.dalvolix.whitecollar.bean.ProfessionCultureBean;

import java.util.List;

public class ProfessionCulture_RecyclerAdapter extends RecyclerView.Adapter<ProfessionCulture_RecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    /**
     * This is the list passed to the constructor, kept by reference, and each bind reads entries
     * from it by position.
     */
    protected List<ProfessionCultureBean> mProfessionCulture_List;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Set this before the rows are bound, because listeners are attached only while a row is
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的构造函数
    public ProfessionCulture_RecyclerAdapter(Context context, List<ProfessionCultureBean> professionCulture_List) {
        mContext = context;
        mProfessionCulture_List = professionCulture_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //item的个数
    @Override
    public int getItemCount() {
        // A null list passed to the constructor would throw here on the first layout.
        return mProfessionCulture_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies layout params only, and the RecyclerView
        // adds the row itself.
        View view = mLayoutInflater.inflate(R.layout.profession_culture_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.profession_culture_title.setText(mProfessionCulture_List.get(position).getTitle());
        holder.profession_culture_description.setText(mProfessionCulture_List.get(position).getDescription());
        holder.profession_culture_viewcount.setText(mProfessionCulture_List.get(position).getViewcount());
        holder.profession_culture_count.setText(mProfessionCulture_List.get(position).getCount());
        // Null or all-whitespace URLs count as no image, which sends binding to the branch that
        // clears draweeView.
        if (mProfessionCulture_List.get(position).getImageurl() != null && !mProfessionCulture_List.get(position).getImageurl().trim().equals("")) {
            Uri uri = Uri.parse(mProfessionCulture_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            // Reused holders would otherwise still show the image of an earlier entry.
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    //设置事件点击
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        if (mOnItemClickListener != null) {
            //RecyclerView没有类似ListView的setOnItemClickListener方法，需要自己在Adapter设置
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the tap happens, so it matches the row's place
                    // even after moves.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so when the finger lifts,
                    // onClick runs as well and the listener gets onItemClick right after
                    // onItemLongClick.
                    return false;
                }
            });
        }
    }

    //ViewHolder类 Item信息
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        private TextView profession_culture_title;
        private TextView profession_culture_description;
        private TextView profession_culture_viewcount;
        private TextView profession_culture_count;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // These ids must exist in profession_culture_item, or the fields stay null and binding
            // throws.
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.profession_culture_iv);
            profession_culture_title = (TextView) itemView.findViewById(R.id.profession_culture_title);
            profession_culture_description = (TextView) itemView.findViewById(R.id.profession_culture_description);
            profession_culture_viewcount = (TextView) itemView.findViewById(R.id.profession_culture_viewcount);
            profession_culture_count = (TextView) itemView.findViewById(R.id.profession_culture_count);
        }
    }

    //外部调用接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
