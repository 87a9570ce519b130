/*
 * Shows FriendBean entries in single_friend_item rows: card count, person count and title as text,
 * plus a Fresco image from the image URL. onBindViewHolder fills each row and attaches click
 * handlers. Those handlers report the holder's current layout position to the optional
 * OnItemClickListener. changeData swaps in a whole new list and rebinds every row.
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
import com.dalvolix.whitecollar.bean.FriendBean;

import java.util.List;

public class Single_friend_RecyclerAdapter extends RecyclerView.Adapter<Single_friend_RecyclerAdapter.MyRecyclerHolder> {

	private Context mContext;
	protected List<FriendBean> mFriendList;
	protected LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    
	public static interface OnItemClickListener {
		void onItemClick(View view, int postion);
		void onItemLongClick(View view,int postion);
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
	 
	public Single_friend_RecyclerAdapter(Context context,List<FriendBean> list) {
		mContext = context;
		mFriendList = list;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getItemCount() {
		
		return mFriendList.size();
	}

	@Override
	public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    // Prints each view type and parent to standard output; this adapter has only one row type.
	    System.out.println("====onCreateViewHolder : "+viewType + " == "+parent);
	    View view = mLayoutInflater.inflate(R.layout.single_friend_item, parent,false);
	    MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
	    return mHolder;
	}

	@Override
	public void onBindViewHolder(MyRecyclerHolder holder, final int position) {
		 // All three text fields are overwritten on every bind, so no text from a recycled row
		 // remains.
		 holder.card_count.setText(mFriendList.get(position).getCardCount());
		 holder.person_count.setText(mFriendList.get(position).getPersonCount());
		 holder.title.setText(mFriendList.get(position).getTitle());
		 // A null or blank image URL clears the image, so the recycled view does not keep its
		 // previous image.
		 if(mFriendList.get(position).getImageurl()!=null&&!mFriendList.get(position).getImageurl().trim().equals("")){
	            Uri uri = Uri.parse(mFriendList.get(position).getImageurl());
	            holder.draweeView.setImageURI(uri);
	     } else {
	            holder.draweeView.setImageURI((Uri) null);
	     }

         // Handlers are attached only if a listener was set before this bind.
         setUpItemEvent(holder);  
         
	}
	
	public class MyRecyclerHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView draweeView;
		private TextView card_count,person_count,title;
		public MyRecyclerHolder(View itemView) {
			super(itemView);
			draweeView=(SimpleDraweeView)itemView.findViewById(R.id.single_friend_iv);
			card_count=(TextView)itemView.findViewById(R.id.single_friend_card_count);
			person_count=(TextView)itemView.findViewById(R.id.single_friend_person_count);
			title=(TextView)itemView.findViewById(R.id.single_friend_title);
		}
    }
	
	protected void setUpItemEvent(final MyRecyclerHolder holder){  
        //为ItemView设置监听器  
        if(mOnItemClickListener!=null){  
            holder.itemView.setOnClickListener(new View.OnClickListener() {  
                @Override  
                public void onClick(View v) {  
                    // The position is read at click time, so it reflects the row's current place
                    // in the layout.
                    int layoutPosition = holder.getLayoutPosition();  
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);  
                }  
            });  
  
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {  
                @Override  
                public boolean onLongClick(View v) {  
                    int layoutPosition = holder.getLayoutPosition();   //此处应调用holder.getLayoutPosition()，而不是position:int  
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);  
                    // Returning true consumes the long press, so releasing does not also fire
                    // onItemClick.
                    return true;  
                }  
            });  
        }  
    }
	
	/**
	 * Replaces the reference rather than copying, so later edits to the passed list appear after
	 * the next notify.
	 */
	public void changeData(List<FriendBean> list){
		mFriendList = list;
	    notifyDataSetChanged();
	}

}
