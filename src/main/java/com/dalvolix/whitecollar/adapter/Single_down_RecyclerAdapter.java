/*
 * Shows Down_Act_Bean activities in single_down_act_item rows: title, city, start time, view
 * count, member count and price as text, plus a Fresco image from the pic URL. onBindViewHolder
 * fills each row and attaches click handlers. Those handlers report the holder's current layout
 * position to the optional OnItemClickListener. changeData swaps in a whole new list and rebinds
 * every row.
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
import com.dalvolix.whitecollar.bean.Down_Act_Bean;

import java.util.List;

public class Single_down_RecyclerAdapter extends RecyclerView.Adapter<Single_down_RecyclerAdapter.MyRecyclerHolder> {

	private Context mContext;
	protected List<Down_Act_Bean> mDownList;
	protected LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    
	public static interface OnItemClickListener {
		void onItemClick(View view, int postion);
		void onItemLongClick(View view,int postion);
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
	 
	public Single_down_RecyclerAdapter(Context context,List<Down_Act_Bean> list) {
		mContext = context;
		mDownList = list;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getItemCount() {
		
		return mDownList.size();
	}

	@Override
	public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    // Prints each view type and parent to standard output; this adapter has only one row type.
	    System.out.println("====onCreateViewHolder : "+viewType + " == "+parent);
	    View view = mLayoutInflater.inflate(R.layout.single_down_act_item, parent,false);
	    MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
	    return mHolder;
	}

	@Override
	public void onBindViewHolder(MyRecyclerHolder holder, final int position) {
		 // All six text fields are overwritten on every bind, so no text from a recycled row
		 // remains.
		 holder.act_title.setText(mDownList.get(position).getTitle());
		 holder.act_address.setText(mDownList.get(position).getCity());
		 holder.act_date.setText(mDownList.get(position).getStarttime());
		 holder.act_viewnum.setText(mDownList.get(position).getViewnum());
		 holder.act_membernum.setText(mDownList.get(position).getMembernum());
		 holder.act_price.setText(mDownList.get(position).getPrice());
		 
		 // A null or blank pic URL clears the image, so the recycled view does not keep its previous
		 // picture.
		 if(mDownList.get(position).getPic()!=null&&!mDownList.get(position).getPic().trim().equals("")){
	            Uri uri = Uri.parse(mDownList.get(position).getPic());
	            holder.draweeView.setImageURI(uri);
	     } else {
	            holder.draweeView.setImageURI((Uri) null);
	     }

         // Handlers are attached only if a listener was set before this bind.
         setUpItemEvent(holder);  
         
	}
	
	public class MyRecyclerHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView draweeView;
	    public TextView act_title,act_address,act_date,act_viewnum,act_membernum,act_price;
		public MyRecyclerHolder(View view) {
			super(view);
			draweeView=(SimpleDraweeView)view.findViewById(R.id.act_iv);
			act_title=(TextView)view.findViewById(R.id.act_title);
			act_address=(TextView)view.findViewById(R.id.act_address);
			act_date=(TextView)view.findViewById(R.id.act_date);
			act_viewnum=(TextView)view.findViewById(R.id.act_viewnum);
			act_membernum=(TextView)view.findViewById(R.id.act_membernum);
			act_price=(TextView)view.findViewById(R.id.act_price);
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
	public void changeData(List<Down_Act_Bean> list){
		mDownList = list;
	    notifyDataSetChanged();
	}

}
