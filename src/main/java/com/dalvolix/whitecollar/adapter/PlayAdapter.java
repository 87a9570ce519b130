/*
 * Shows a list of PlayBean entries as play_item2 rows. Each row carries five text fields, plus a
 * head image and a play image that Glide loads from the bean's two URLs, with dlogo as the
 * placeholder and error image for both. The list is kept as given and read by position on every
 * bind. An optional OnItemClickListener is attached at bind time and receives the holder's layout
 * position on click or long click.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.PlayBean;

import java.util.List;

public class PlayAdapter extends RecyclerView.Adapter<PlayAdapter.MyRecyclerHolder> {

    /**
     * This is read on every bind and count, so changes to this list object appear once
     * RecyclerView is told to refresh.
     */
    protected List<PlayBean> mActivityList;//自己定义的数据对象
    protected LayoutInflater mLayoutInflater;
    private Context mContext;


    /**
     * This is checked when each row is bound. Setting it later affects existing rows only after
     * they rebind.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public PlayAdapter(Context context, List<PlayBean> mActivityList) {
        this.mContext = context;
        this.mActivityList = mActivityList;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemCount(){
        // There is no null check, so a non-null list is required.
        return mActivityList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row picks up the parent's layout
        // params but RecyclerView does the attaching.
        View view = mLayoutInflater.inflate(R.layout.play_item2, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        // All five text views are overwritten on each bind, so a recycled holder never keeps text
        // from an earlier row.
        holder.title.setText(mActivityList.get(position).getTitle());
        holder.tv_time.setText(mActivityList.get(position).getTime());
        holder.tv_work.setText( mActivityList.get(position).getWork());
        holder.name.setText(mActivityList.get(position).getName());
        holder.foucs.setText(mActivityList.get(position).getFoucs());

        holder.head_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The head and play images are two independent Glide requests. One can fail and show dlogo
        // while the other loads.
        Glide.with(mContext)
                .load(mActivityList.get(position).getHeadurl())
                .error(R.drawable.dlogo)
                .placeholder(R.drawable.dlogo)
                .into(holder.head_iv);

        holder.play_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext)
                .load(mActivityList.get(position).getPlayurl())
                .error(R.drawable.dlogo)
                .placeholder(R.drawable.dlogo)
                .into(holder.play_iv);
        // Listeners capture the holder, so reattaching them on each bind stays correct when
        // holders are recycled.
        setUpItemEvent(holder);
    }


    protected void setUpItemEvent(final  MyRecyclerHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps it matched to the row's current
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
     * As an inner class, the holder lets the adapter reach its private TextViews. The play_item2
     * layout must contain all seven ids looked up below.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        ImageView head_iv;
        ImageView play_iv;
        public TextView name;
        public TextView foucs;
        private TextView title;
        private TextView tv_work;
        private TextView tv_time;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
            play_iv=(ImageView)itemView.findViewById(R.id.play_iv);
            title=(TextView)itemView.findViewById(R.id.tv_title);
            name=(TextView)itemView.findViewById(R.id.name);
            foucs=(TextView)itemView.findViewById(R.id.foucs);
            tv_work=(TextView)itemView.findViewById(R.id.tv_work);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
        void onItemLongClick(View view,int postion);
    }
}
