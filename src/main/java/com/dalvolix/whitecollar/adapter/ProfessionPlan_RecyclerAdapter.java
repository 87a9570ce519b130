/*
 * Binds a list of ProfessionPlanBean plans to profession_plan_item rows in a RecyclerView, showing
 * title, description, view count, count and an image loaded from a URL. onCreateViewHolder
 * inflates a row and wraps it in MyRecyclerHolder, which finds the five views once.
 * onBindViewHolder copies one plan's fields into them and then calls setUpItemEvent. That method
 * wires row taps and long presses to the OnItemClickListener, when one has been set.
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
import com.dalvolix.whitecollar.bean.ProfessionPlanBean;

import java.util.List;

public class ProfessionPlan_RecyclerAdapter extends RecyclerView.Adapter<ProfessionPlan_RecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    /**
     * Shared with the caller, not copied; its size and contents at bind time decide what is shown.
     */
    protected List<ProfessionPlanBean> mProfessionPlan_List;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call get the click handlers.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的构造函数
    public ProfessionPlan_RecyclerAdapter(Context context, List<ProfessionPlanBean> professionPlan_List) {
        mContext = context;
        mProfessionPlan_List = professionPlan_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //item的个数
    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return mProfessionPlan_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching it gives the row correct layout params, and
        // the RecyclerView attaches it later.
        View view = mLayoutInflater.inflate(R.layout.profession_plan_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.profession_plan_title.setText(mProfessionPlan_List.get(position).getTitle());
        holder.profession_plan_description.setText(mProfessionPlan_List.get(position).getDescription());
        holder.profession_plan_viewcount.setText(mProfessionPlan_List.get(position).getViewcount());
        holder.profession_plan_count.setText(mProfessionPlan_List.get(position).getCount());
        // Trimming first means a URL made only of spaces is treated the same as null.
        if (mProfessionPlan_List.get(position).getImageurl() != null && !mProfessionPlan_List.get(position).getImageurl().trim().equals("")) {
            Uri uri = Uri.parse(mProfessionPlan_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            // Clearing keeps a reused holder from showing a previous plan's picture.
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    //设置事件点击
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // If no listener exists at bind time, handlers left on a reused holder by an earlier bind
        // are not removed.
        if (mOnItemClickListener != null) {
            //RecyclerView没有类似ListView的setOnItemClickListener方法，需要自己在Adapter设置
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is called inside the handler, so the reported index is the
                    // row's position at tap time.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Because false does not consume the long press, lifting the finger afterwards
                    // also triggers onClick and so onItemClick.
                    return false;
                }
            });
        }
    }

    //ViewHolder类 Item信息
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        private TextView profession_plan_title;
        private TextView profession_plan_description;
        private TextView profession_plan_viewcount;
        private TextView profession_plan_count;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.profession_plan_iv);
            profession_plan_title = (TextView) itemView.findViewById(R.id.profession_plan_title);
            profession_plan_description = (TextView) itemView.findViewById(R.id.profession_plan_description);
            profession_plan_viewcount = (TextView) itemView.findViewById(R.id.profession_plan_viewcount);
            profession_plan_count = (TextView) itemView.findViewById(R.id.profession_plan_count);
        }
    }

    //外部调用接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
