/*
 * Fills profession_promote_item rows of a RecyclerView from a list of ProfessionPromoteBean items:
 * title, description, view count, count and an image from each item's URL. The RecyclerView first
 * gets the count, then creates holders through onCreateViewHolder; MyRecyclerHolder keeps each
 * row's views. It then binds a holder to a position in onBindViewHolder, which ends by calling
 * setUpItemEvent. setUpItemEvent forwards taps and long presses to the listener set through
 * setOnItemClickListener, passing the row view and its current position.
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
import com.dalvolix.whitecollar.bean.ProfessionPromoteBean;

import java.util.List;

public class ProfessionPromote_RecyclerAdapter extends RecyclerView.Adapter<ProfessionPromote_RecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    /**
     * Kept by reference, so the caller and the adapter see the same items.
     */
    protected List<ProfessionPromoteBean> mProfessionpromote_List;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener is read during binding, so setting it after rows are bound leaves those rows
     * without handlers until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的构造函数
    public ProfessionPromote_RecyclerAdapter(Context context, List<ProfessionPromoteBean> professionpromote_List) {
        mContext = context;
        mProfessionpromote_List = professionpromote_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //item的个数
    @Override
    public int getItemCount() {
        // Computed from the shared list on each call; if the list changes without a notify call,
        // the count and the rows shown can disagree.
        return mProfessionpromote_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is used only for layout params; attachToRoot false leaves adding the row to
        // the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.profession_promote_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.profession_promote_title.setText(mProfessionpromote_List.get(position).getTitle());
        holder.profession_promote_description.setText(mProfessionpromote_List.get(position).getDescription());
        holder.profession_promote_viewcount.setText(mProfessionpromote_List.get(position).getViewcount());
        holder.profession_promote_count.setText(mProfessionpromote_List.get(position).getCount());
        // A URL that is null or only whitespace, for example "  ", clears the image in draweeView.
        if (mProfessionpromote_List.get(position).getImageurl() != null && !mProfessionpromote_List.get(position).getImageurl().trim().equals("")) {
            Uri uri = Uri.parse(mProfessionpromote_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            // A reused holder would otherwise keep showing the image it had for an earlier item.
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    //设置事件点击
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // Nothing is attached when the listener is null, and handlers from an earlier bind of the
        // same holder remain.
        if (mOnItemClickListener != null) {
            //RecyclerView没有类似ListView的setOnItemClickListener方法，需要自己在Adapter设置
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position in the handler rather than at bind time keeps it
                    // correct after rows shift.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // The long press is not consumed, so the tap that ends it also reaches
                    // onClick, and onItemClick follows onItemLongClick.
                    return false;
                }
            });
        }
    }

    //ViewHolder类 Item信息
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        private TextView profession_promote_title;
        private TextView profession_promote_description;
        private TextView profession_promote_viewcount;
        private TextView profession_promote_count;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // A wrong or missing id leaves the field null, and the setText or setImageURI call in
            // binding then throws.
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.profession_promote_iv);
            profession_promote_title = (TextView) itemView.findViewById(R.id.profession_promote_title);
            profession_promote_description = (TextView) itemView.findViewById(R.id.profession_promote_description);
            profession_promote_viewcount = (TextView) itemView.findViewById(R.id.profession_promote_viewcount);
            profession_promote_count = (TextView) itemView.findViewById(R.id.profession_promote_count);
        }
    }

    //外部调用接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
