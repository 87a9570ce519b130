/*
 * Lists sport entries in a RecyclerView, each row showing two counts, a title and an image loaded
 * from a URL into a Fresco SimpleDraweeView. The adapter reads from a list reference it holds,
 * which changeData can swap for another list before redrawing all rows. Taps and long presses go
 * to an optional listener that must be set before rows are bound, because setUpItemEvent attaches
 * the handlers in onBindViewHolder.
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
import com.dalvolix.whitecollar.bean.SportBean;

import java.util.List;

public class SportRecyclerAdapter extends RecyclerView.Adapter<SportRecyclerAdapter.MyRecyclerHolder> {
    private Context mContext;
    /**
     * Holds the list given to the constructor or to changeData, not a copy. Changes the caller
     * makes to it show up at the next bind or refresh.
     */
    protected List<SportBean> mSportList;
    protected LayoutInflater mLayoutInflater;


    public interface OnItemClickListener {
        /**
         * 点击事件
         */
        void onItemClick(View view, int position);

        /**
         * 长按事件
         */
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;
    }

    public SportRecyclerAdapter(Context context, List<SportBean> mSportList){

        mContext = context;
        this.mSportList = mSportList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. An empty list gives zero rows.
        return mSportList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("====onCreateViewHolder : "+viewType+" == "+parent);
        View view = mLayoutInflater.inflate(R.layout.sport_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;

    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        // Each field is read straight from the bean at this position into views the holder found
        // once in its constructor.
        holder.card_count.setText(mSportList.get(position).getCardCount());
        holder.person_count.setText(mSportList.get(position).getPersonCount());
        holder.title.setText(mSportList.get(position).getTitle());

        // A null or blank URL clears the image, so a recycled row does not keep the picture of the
        // row it showed before.
        if (mSportList.get(position).getImageurl() != null && !mSportList.get(position).getImageurl().trim().equals("")) {
            Uri uri = Uri.parse(mSportList.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            holder.draweeView.setImageURI((Uri) null);
        }

        setUpItemEvent(holder);


    }

    /**
     * Replaces the whole list and redraws every visible row. Passing the same list again after
     * editing it also works as a full refresh.
     */
    public void changeData(List<SportBean> mData) {
        this.mSportList = mData;
        notifyDataSetChanged();
    }

    protected void setUpItemEvent(final MyRecyclerHolder mHolder) {
        if (mOnItemClickListener != null) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the reported index matches where the
                    // row sits now.
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mHolder.itemView, layoutPosition);

                }
            });

            mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = mHolder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(mHolder.itemView, layoutPosition);
                    // Consuming the long press keeps the release from also triggering onItemClick.
                    return true;
                }
            });
        }

    }

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        /**
         * Fresco view that loads the image for the URI set in onBindViewHolder.
         */
        private SimpleDraweeView draweeView;
        private TextView card_count;
        private TextView person_count;
        private TextView title;


        public MyRecyclerHolder(View itemView) {

            super(itemView);
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.sport_iv);
            card_count = (TextView) itemView.findViewById(R.id.sport_card_count);
            person_count = (TextView) itemView.findViewById(R.id.sport_person_count);
            title = (TextView) itemView.findViewById(R.id.sport_title);

        }

    }

}
