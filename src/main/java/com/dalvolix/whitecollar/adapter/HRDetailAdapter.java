/*
 * Binds HRDetailBean entries to hr_detail_item rows, with one row per bean. Each row gets name,
 * old, company, friends and foucsPerson text. onCreateViewHolder and onBindViewHolder each print a
 * line to standard output with the viewType or position and the parent or holder. Click and
 * long-click callbacks are attached during binding, but only once a listener has been set.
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
import com.dalvolix.whitecollar.bean.HRDetailBean;

import java.util.List;

/**
 * RecyclerView Adapter
 */
public class HRDetailAdapter extends  RecyclerView.Adapter <HRDetailAdapter.MyRecyclerHolder>{
    protected LayoutInflater mLayoutInflater;
    /**
     * Kept by reference from the constructor. No method here replaces or appends to it.
     */
    protected List<HRDetailBean> mHRDetailList;
    private OnItemClickListener mOnItemClickListener; //点击事件
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int postion);

        void onItemLongClick(View v, int postion);
    };

    public HRDetailAdapter(Context context, List<HRDetailBean> hrdetailList) {
        this.mContext = context;
        this.mHRDetailList = hrdetailList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // There is one row per bean and no footer.
        return mHRDetailList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Prints once per created holder. Because holders are recycled, this runs far less often
        // than the bind print below.
        System.out.println("====onCreateViewHolder : " + viewType + " == " + parent);
        // viewType is ignored, because all rows share one layout.
        View view = mLayoutInflater.inflate(R.layout.hr_detail_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        // Each call looks up the same bean again by position. All five texts come from one
        // HRDetailBean.
        holder.name.setText(mHRDetailList.get(position).getName());
        holder.old.setText(mHRDetailList.get(position).getOld());
        holder.company.setText(mHRDetailList.get(position).getCompany());
        holder.friends.setText(mHRDetailList.get(position).getFriends());
        holder.foucsPerson.setText(mHRDetailList.get(position).getFoucsPerson());
        setUpItemEvent(holder);
        // Prints once per bind, including each time a recycled holder is rebound.
        System.out.println("====onBindViewHolder : " + position + " == " + holder);
    }

    /**
     * Does nothing when mOnItemClickListener is null, so rows bound before a listener is set stay
     * without handlers until they are rebound.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if(mOnItemClickListener !=null){
            //如果设置了回调，则设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reads the row's current position at click time, so the
                    // index the callback gets matches the layout even after items shift.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,position);
                    // Returning true consumes the long press, so onItemClick does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    /**
     * A non-static inner holder, so it keeps a reference to the adapter. The views are looked up
     * once per holder.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        ImageView mImageView;
        private TextView name;
        private TextView old;
        private TextView company;
        private TextView friends;
        private TextView foucsPerson;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.hr_detail_iv);
            name = (TextView)itemView.findViewById(R.id.hr_detail_name);
            old = (TextView)itemView.findViewById(R.id.hr_detail_old);
            company = (TextView)itemView.findViewById(R.id.hr_detail_company);
            friends = (TextView)itemView.findViewById(R.id.hr_detail_friends);
            foucsPerson = (TextView)itemView.findViewById(R.id.hr_detail_foucsperson);
        }
    }
}
