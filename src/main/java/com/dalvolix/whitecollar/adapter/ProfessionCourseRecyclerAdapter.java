/*
 * Shows a list of ProfessionLessonBean lessons in a RecyclerView, one profession_lesson_item row
 * per lesson with its title, description, view count, count and an image loaded from the lesson's
 * URL. The RecyclerView asks getItemCount for the size and calls onCreateViewHolder to inflate a
 * row, whose views MyRecyclerHolder looks up once. It then calls onBindViewHolder to fill that row
 * for a position. Binding also runs setUpItemEvent, which passes taps and long presses to the
 * OnItemClickListener given through setOnItemClickListener.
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
import com.dalvolix.whitecollar.bean.ProfessionLessonBean;

import java.util.List;

public class ProfessionCourseRecyclerAdapter extends RecyclerView.Adapter<ProfessionCourseRecyclerAdapter.MyRecyclerHolder> {
    protected LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list itself, not a copy, so later changes to it show once the
     * RecyclerView is notified.
     */
    protected List<ProfessionLessonBean> mLessonList;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Listeners are attached during binding, so rows already bound before this call react to taps
     * only after they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的构造函数
    public ProfessionCourseRecyclerAdapter(Context context, List<ProfessionLessonBean> lessonList) {
        mContext = context;
        mLessonList = lessonList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //item的个数
    @Override
    public int getItemCount() {
        // The size is read on every call, so it follows adds and removals in the shared list.
        return mLessonList.size();
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.profession_lesson_item, parent, false);
        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {
        holder.profession_lesson_title.setText(mLessonList.get(position).getTitle());
        holder.profession_lesson_description.setText(mLessonList.get(position).getDescription());
        holder.profession_lesson_viewcount.setText(mLessonList.get(position).getViewcount());
        holder.profession_lesson_count.setText(mLessonList.get(position).getCount());
        if (mLessonList.get(position).getImageurl() != null && !mLessonList.get(position).getImageurl().trim().equals("")) {
            Uri uri = Uri.parse(mLessonList.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        } else {
            // Holders are reused, so without clearing, a row with no URL would keep the picture of
            // the lesson it showed before.
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    //设置事件点击
    protected void setUpItemEvent(final MyRecyclerHolder holder) {
        // With no listener set, nothing is attached, and listeners that an earlier bind put on a
        // reused holder stay in place.
        if (mOnItemClickListener != null) {
            //RecyclerView没有类似ListView的setOnItemClickListener方法，需要自己在Adapter设置
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time instead of being captured at bind time, so
                    // it stays right when rows have moved without a rebind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // true consumes the event, so lifting the finger after a long press does not
                    // also call onItemClick.
                    return true;
                }
            });
        }
    }

    //ViewHolder类 Item信息
    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView draweeView;
        private TextView profession_lesson_title;
        private TextView profession_lesson_description;
        private TextView profession_lesson_viewcount;
        private TextView profession_lesson_count;

        public MyRecyclerHolder(View itemView) {
            super(itemView);
            // Each id must exist in profession_lesson_item; otherwise the field stays null and
            // binding throws a NullPointerException.
            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.profession_lesson_iv);
            profession_lesson_title = (TextView) itemView.findViewById(R.id.profession_lesson_title);
            profession_lesson_description = (TextView) itemView.findViewById(R.id.profession_lesson_description);
            profession_lesson_viewcount = (TextView) itemView.findViewById(R.id.profession_lesson_viewcount);
            profession_lesson_count = (TextView) itemView.findViewById(R.id.profession_lesson_count);
        }
    }

    //外部调用接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
