/*
 * Binds HomeActivityBean entries to home_activity_item rows, with one row per bean. Each row shows
 * the bean's title and a pic URI loaded through Fresco's SimpleDraweeView. A missing or blank pic
 * clears the image. Click and long-click callbacks are attached during binding when a listener is
 * set.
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
import com.dalvolix.whitecollar.bean.HomeActivityBean;

import java.util.List;

/**
 * RecyclerView Adapter
 */
public class HomeActivityAdapter extends  RecyclerView.Adapter <HomeActivityAdapter.MyRecyclerHolder>{
    protected LayoutInflater mLayoutInflater;
    /**
     * Kept by reference from the constructor. Nothing in this class changes it.
     */
    protected List<HomeActivityBean> mHomeActivityBeanList;
    private OnItemClickListener mOnItemClickListener; //点击事件
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int postion);

        void onItemLongClick(View v, int postion);
    };

    public HomeActivityAdapter(Context context, List<HomeActivityBean> tvBeanList) {
        this.mContext = context;
        this.mHomeActivityBeanList = tvBeanList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The count equals the bean list size, with no extra row.
        return mHomeActivityBeanList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because there is only one row layout.
        View view = mLayoutInflater.inflate(R.layout.home_activity_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.home_titile_tv.setText(mHomeActivityBeanList.get(position).getTitle());
        // A null or blank pic (after trim) clears the image, so a recycled view does not keep the
        // image it already showed.
        if(mHomeActivityBeanList.get(position).getPic()!=null && !mHomeActivityBeanList.get(position).getPic().trim().equals("")) {
            // The pic string is parsed as stored. trim is used only in the blank check above.
            Uri uri = Uri.parse(mHomeActivityBeanList.get(position).getPic());
             holder.draweeView.setImageURI(uri);
        } else {
            // The cast picks the Uri overload of setImageURI, because a bare null would match more
            // than one overload.
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    /**
     * Only attaches handlers when a listener is present. Rows bound before setOnItemClickListener
     * get none until they are rebound.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if(mOnItemClickListener !=null){
            //如果设置了回调，则设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,position);
                    // Returning false does not consume the long press, so the click handler can
                    // also fire when the finger lifts.
                    return false;
                }
            });
        }
    }

    /**
     * The drawee view loads the image itself from the URI given in onBindViewHolder.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView draweeView;
        private TextView home_titile_tv;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.home_activity_image);
            home_titile_tv = (TextView) itemView.findViewById(R.id.home_activity_tv);
        }
    }
}
