/*
 * Lists office entries from a List of OfficeBean. Each row shows a title, a description and an
 * image that a Fresco SimpleDraweeView loads from the entry's URL. RecyclerView inflates
 * office_item through onCreateViewHolder, where the holder finds its three views once.
 * onBindViewHolder then fills those views and attaches click handlers. Taps and long presses go to
 * one optional listener, together with the holder's current layout position.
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
import com.dalvolix.whitecollar.bean.OfficeBean;

import java.util.List;

public class Office_RecyclerAdapter extends RecyclerView.Adapter<Office_RecyclerAdapter.MyRecyclerHolder>{

    protected LayoutInflater mLayoutInflater;

    protected List<OfficeBean> moffice_List;

    private Context mContext;
    /**
     * The list is kept by reference, and getItemCount reads its size on each call, so the caller
     * must notify the adapter after changing the list.
     */
    public Office_RecyclerAdapter(Context context, List<OfficeBean> moffice_List){
        mContext = context;
        this.moffice_List = moffice_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return moffice_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.office_item, parent, false);
        MyRecyclerHolder mHolder=new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(final MyRecyclerHolder holder, final int position) {

        holder.title.setText(moffice_List.get(position).getTitle());
        holder.desc.setText(moffice_List.get(position).getDesc());

        // A URL is used only if it is non-null and not blank after trimming. For example, "  "
        // trims to "" and takes the else branch.
        if (moffice_List.get(position).getImageurl() != null && !moffice_List.get(position).getImageurl().trim().equals("")) {
            Uri uri = Uri.parse(moffice_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            // Setting a null URI clears any image a recycled holder still shows from an earlier
            // entry.
            holder.draweeView.setImageURI((Uri) null);
        }

        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // Handlers are attached only if a listener exists at bind time; a listener set later takes
        // effect when rows are bound again.
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects moves made since binding.
                    final int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    final int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }



    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView desc;
        private SimpleDraweeView draweeView;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            draweeView=(SimpleDraweeView) itemView.findViewById(R.id.office_iv);
            desc=(TextView) itemView.findViewById(R.id.office_desc);
            title= (TextView) itemView.findViewById(R.id.office_title);
        }
    }
}
