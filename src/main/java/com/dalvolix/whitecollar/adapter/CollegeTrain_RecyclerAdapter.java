/*
 * Lists training entries from a List of College_TrainBean in a RecyclerView, each showing a title,
 * an introduction, a view count and an image that Fresco loads from the bean's URL.
 * onCreateViewHolder inflates the item layout and caches its four views in a holder.
 * onBindViewHolder fills them from the bean at that position, then calls setUpItemEvent to attach
 * tap and long-press handlers that pass the holder's current layout position to the
 * OnItemClickListener. setOnItemClickListener has to run before binding for handlers to be
 * attached.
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
import com.dalvolix.whitecollar.bean.College_TrainBean;

import java.util.List;

public class CollegeTrain_RecyclerAdapter extends RecyclerView.Adapter <CollegeTrain_RecyclerAdapter.MyRecyclerHolder>{
    protected LayoutInflater mLayoutInflater;
    /**
     * Held by reference and read on every getItemCount call and every bind, so it has to be
     * non-null before the RecyclerView first asks for its size.
     */
    protected List<College_TrainBean> mtrain_List;
    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    public CollegeTrain_RecyclerAdapter(Context context, List<College_TrainBean> mtrain_List){
        mContext=context;
        this.mtrain_List = mtrain_List;

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mtrain_List.size();
    }


    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.college_train_item, parent, false);

        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);

        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.title.setText(mtrain_List.get(position).getTitle());
        holder.introduce.setText(mtrain_List.get(position).getIntroduce());
        holder.viewcount.setText(mtrain_List.get(position).getViewcount());
        // A null or whitespace-only URL skips the image request and clears the view's current
        // image. The untrimmed value is the one parsed.
        if(mtrain_List.get(position).getImageurl()!=null&&!mtrain_List.get(position).getImageurl().trim().equals("")){
            Uri uri = Uri.parse(mtrain_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    /**
     * Invoked from each bind. With a null listener it attaches nothing, so rows bound before
     * setOnItemClickListener get no handlers until they are bound again.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so the item's click
                    // handler also fires when the touch lifts, and onItemClick follows
                    // onItemLongClick.
                    return false;
                }
            });

        }
    }

    /**
     * Each holder caches its image view and three text views once, so binding avoids repeated
     * findViewById lookups. The layout must hold these ids with these view types for the casts to
     * succeed.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView draweeView;
        private TextView title,introduce,viewcount;

        public MyRecyclerHolder(View itemView) {
            super(itemView);

            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.college_train_iv);
            title = (TextView) itemView.findViewById(R.id.college_train_title);
            introduce = (TextView) itemView.findViewById(R.id.college_train_introduce);
            viewcount = (TextView) itemView.findViewById(R.id.college_train_viewcount);

        }

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }
}
