/*
 * Lists teachers from a List of College_TeacherBean in a RecyclerView, showing each bean's name,
 * introduction and field as text and loading its image URL into a Fresco SimpleDraweeView.
 * getItemCount sizes the list from the held List. onCreateViewHolder inflates one item layout and
 * looks up its four views once per holder. onBindViewHolder copies a bean's values in, then wires
 * tap and long-press handlers that report the current layout position to the OnItemClickListener.
 * The List is kept by reference, so each bind reads whatever the caller's List holds at that
 * moment.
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
import com.dalvolix.whitecollar.bean.College_TeacherBean;

import java.util.List;

public class CollegeTeacher_RecyclerAdapter extends RecyclerView.Adapter <CollegeTeacher_RecyclerAdapter.MyRecyclerHolder>{
    protected LayoutInflater mLayoutInflater;
    protected List<College_TeacherBean> mteacher_List;
    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    public CollegeTeacher_RecyclerAdapter(Context context, List<College_TeacherBean> mteacher_List){
        mContext=context;
        this.mteacher_List = mteacher_List;

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mteacher_List.size();
    }


    @Override
    public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without attaching it; the RecyclerView adds it, and parent only
        // supplies layout params.
        View view = mLayoutInflater.inflate(R.layout.college_teacher_item, parent, false);

        MyRecyclerHolder mHolder = new MyRecyclerHolder(view);

        return mHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerHolder holder, int position) {

        holder.name.setText(mteacher_List.get(position).getName());
        holder.introduce.setText(mteacher_List.get(position).getIntroduce());
        holder.field.setText(mteacher_List.get(position).getField());
        // A null or blank URL skips the load and clears the view's current image. The
        // untrimmed string is what gets parsed.
        if(mteacher_List.get(position).getImageurl()!=null&&!mteacher_List.get(position).getImageurl().trim().equals("")){
            Uri uri = Uri.parse(mteacher_List.get(position).getImageurl());
            holder.draweeView.setImageURI(uri);
        }else{
            holder.draweeView.setImageURI((Uri) null);
        }
        setUpItemEvent(holder);
    }

    /**
     * Runs on every bind and replaces the previous handlers on a recycled itemView. With no
     * listener set, nothing is attached, and any handlers from an earlier bind stay in place.
     */
    protected void setUpItemEvent(final MyRecyclerHolder holder){
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps it correct after items shift
                    // without a rebind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning true consumes the long press, so the tap callback does not fire
                    // when the finger lifts.
                    return true;
                }
            });

        }
    }

    /**
     * A non-static inner class, so every holder keeps a reference to its adapter. The four views
     * are looked up once here and reused on each bind.
     */
    public class MyRecyclerHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView draweeView;
        private TextView field,name,introduce;

        public MyRecyclerHolder(View itemView) {
            super(itemView);

            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.college_teacher_iv);
            field = (TextView) itemView.findViewById(R.id.college_teacher_field);
            name = (TextView) itemView.findViewById(R.id.college_teacher_name);
            introduce = (TextView) itemView.findViewById(R.id.college_teacher_introduce);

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
