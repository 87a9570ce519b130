/*
 * Shows a list of ProfessionChangeBean entries as profession_change_item rows, each with four text
 * fields and one SimpleDraweeView image. The image is loaded from the bean's URL when that URL is
 * non-blank and cleared otherwise. The list is kept by reference and read by position on each
 * bind. An optional OnItemClickListener is attached to every row during binding and receives the
 * holder's layout position on click or long click.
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
import com.dalvolix.whitecollar.bean.ProfessionChangeBean;

import java.util.List;

/**
 * 行业转变RecyclerView 数据适配器
 */
public class ProfessionChange_RecyclerAdapter extends RecyclerView.Adapter<ProfessionChange_RecyclerAdapter.MyRecyclerHolder> {

    /**
     * This is the same list object the caller passed in. Changes made to it by the caller show up
     * once RecyclerView is told to refresh.
     */
    protected List<ProfessionChangeBean> mProfessionchange_List;//自己定义的数据对象
    protected LayoutInflater mLayoutInflater;
    private Context mContext;


    /**
     * This is checked only when a row is bound. A listener set after rows are displayed reaches
     * them only on their next bind.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public ProfessionChange_RecyclerAdapter(Context context, List<ProfessionChangeBean> mProfessionchange_List) {
        this.mContext = context;
        this.mProfessionchange_List = mProfessionchange_List;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemCount(){
        // There is no null guard here, so the constructor must receive a non-null list.
        return mProfessionchange_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, leaving attachment to
        // RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.profession_change_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        // The title, description, view count and count are all rewritten on every bind, so
        // recycled holders never keep another row's text.
        holder.profession_change_title.setText(mProfessionchange_List.get(position).getTitle());
        holder.profession_change_description.setText(mProfessionchange_List.get(position).getDescription());
        holder.profession_change_viewcount.setText(mProfessionchange_List.get(position).getViewcount());
        holder.profession_change_count.setText(mProfessionchange_List.get(position).getCount());
        // The image is loaded only when the URL is non-null and non-blank. Otherwise draweeView is
        // cleared on this bind.
        if(mProfessionchange_List.get(position).getImageurl() != null && !mProfessionchange_List.get(position).getImageurl().trim().equals("")){
            // The untrimmed URL string is what gets parsed. Trimming is used only to decide
            // whether the URL is blank.
            Uri uri = Uri.parse(mProfessionchange_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            holder.draweeView.setImageURI((Uri) null);
        }

        // Listeners reference the holder rather than a fixed position, so attaching them on each
        // bind stays correct for recycled holders.
        setUpItemEvent(holder);
    }


    protected void setUpItemEvent(final  MyRecyclerHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, giving the row's current
                    // place in the layout.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,layoutPosition);
                    // Returning true consumes the long press, so onItemClick does not also run
                    // when the finger is lifted.
                    return true;
                }
            });
        }
    }

    /**
     * The adapter can read these private fields because this holder is an inner class. The
     * profession_change_item layout must define all five ids.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        private TextView profession_change_title;
        private TextView profession_change_description;
        private TextView profession_change_viewcount;
        private TextView profession_change_count;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // The image view must be a SimpleDraweeView, because the cast fails for any other view
            // type.
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.profession_change_iv);
            profession_change_title=(TextView)itemView.findViewById(R.id.profession_change_title);
            profession_change_description=(TextView)itemView.findViewById(R.id.profession_change_description);
            profession_change_viewcount=(TextView)itemView.findViewById(R.id.profession_change_viewcount);
            profession_change_count=(TextView)itemView.findViewById(R.id.profession_change_count);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view,int postion);
    }
}
