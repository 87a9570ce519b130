/*
 * Lists CareerBean entries in a RecyclerView as career_item rows that show each entry's title and
 * introduction. RecyclerView inflates a row in onCreateViewHolder and fills it in
 * onBindViewHolder, and both methods also print a trace line to standard output. Clicks and long
 * clicks go to the listener from setOnItemClickListener, provided it was set before the row was
 * bound.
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
import com.dalvolix.whitecollar.bean.CareerBean;

import java.util.List;

public class Career_RecyclerAdapter extends RecyclerView.Adapter<Career_RecyclerAdapter.MyRecyclerHolder> {

    protected LayoutInflater mLayoutInflater;
    private Context mContext;
    protected List<CareerBean> mcareer_List;


    public Career_RecyclerAdapter(Context context, List<CareerBean> mcareer_List) {
        mContext = context;
        this.mcareer_List = mcareer_List;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The list is used by reference and must be non-null; its size is the row count.
        return mcareer_List.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs each time a row is created; on Android, standard output ends up in the system log.
        System.out.println("====onCreateViewHolder : "  + viewType +" == "+parent);
        // With attachToRoot false the row takes the parent's layout params, and RecyclerView adds
        // the row itself.
        View view = mLayoutInflater.inflate(R.layout.career_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, final int position) {
        //绑定数据
        holder.title.setText(mcareer_List.get(position).getTitle());
        holder.introduce.setText(mcareer_List.get(position).getIntroduce());

        // Runs on each bind so that recycled holders get listeners that read their current
        // position.
        setUpItemEvent(holder);
        // Logged once per bind, including rebinds of recycled rows, after the listeners are
        // attached.
        System.out.println("====onBindViewHolder : " + position + " == " + holder);

    }

    /**
     * Holds the row's image view and two text views, looked up once per inflated row.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        private TextView introduce;
        private TextView title;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.industry_iv);
            introduce = (TextView) itemView.findViewById(R.id.career_introduce);
            title = (TextView) itemView.findViewById(R.id.career_title);

        }

    }

    /**
     * If this is null when a row binds, that row gets no listeners.
     */
    private OnItemClickListener mOnItemClickListener;

    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taken when the click happens, so the position matches the latest layout even
                    // if rows moved after the bind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Only rows bound after this call receive the listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
