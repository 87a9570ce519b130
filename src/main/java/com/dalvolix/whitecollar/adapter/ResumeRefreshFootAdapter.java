package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ResumeBean;

import java.util.List;

/**
 * Resume rows (resume_item) followed by one footer row whose text and progress bar follow the
 * load-more status set with changeMoreStatus.
 */
public class ResumeRefreshFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;
    /**
     * 没有更多加载
     */
    public static final int NO_MORE_DATA = 2;

    private int load_more_status = PULLUP_LOAD_MORE;
    private List<ResumeBean> mResumes;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public ResumeRefreshFootAdapter(Context context, List<ResumeBean> resumes) {
        mInflater = LayoutInflater.from(context);
        mResumes = resumes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(mInflater.inflate(R.layout.resume_item, parent, false));
        }
        return new FootViewHolder(mInflater.inflate(R.layout.recycler_load_more_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder item = (ItemViewHolder) holder;
            ResumeBean bean = mResumes.get(position);
            item.name.setText(bean.getName());
            item.sex.setText(bean.getSex());
            item.old.setText(bean.getOld());
            item.address.setText(bean.getAddress());
            item.experience.setText(bean.getExperience());
            item.work.setText(bean.getWork());
            if (mOnItemClickListener != null) {
                item.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(item.itemView, item.getLayoutPosition());
                    }
                });
                item.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemLongClick(item.itemView, item.getLayoutPosition());
                        return true;
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder foot = (FootViewHolder) holder;
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    foot.foot_pb.setVisibility(View.INVISIBLE);
                    foot.foot_view_item_tv.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    foot.foot_pb.setVisibility(View.VISIBLE);
                    foot.foot_view_item_tv.setText("正在加载更多数据...");
                    break;
                case NO_MORE_DATA:
                    foot.foot_pb.setVisibility(View.INVISIBLE);
                    foot.foot_view_item_tv.setText("没有数据了");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mResumes.size() + 1;
    }

    public void changeMoreStatus(int status) {
        load_more_status = status;
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView sex;
        TextView old;
        TextView address;
        TextView experience;
        TextView work;

        ItemViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.resume_name);
            sex = (TextView) view.findViewById(R.id.resume_sex);
            old = (TextView) view.findViewById(R.id.resume_old);
            address = (TextView) view.findViewById(R.id.resume_address);
            experience = (TextView) view.findViewById(R.id.resume_experience);
            work = (TextView) view.findViewById(R.id.resume_work);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar foot_pb;
        TextView foot_view_item_tv;

        FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_pb = (ProgressBar) view.findViewById(R.id.foot_pb);
        }
    }
}
