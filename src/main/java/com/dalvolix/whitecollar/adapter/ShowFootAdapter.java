/*
 * Feeds a RecyclerView a list of ShowBean rows followed by one extra footer row that reports
 * paging progress. getItemCount adds one slot to the list size, and getItemViewType marks that
 * last slot as the footer. onCreateViewHolder then inflates either show_item or
 * recycler_load_more_layout, and onBindViewHolder fills the matching holder. The footer's text and
 * spinner follow load_more_status, which callers move with changeMoreStatus while they append
 * pages with addMoreItem. Row clicks and long clicks go to the optional OnItemClickListener, which
 * gets the holder's current layout position.
 */
package com.dalvolix.whitecollar.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.ShowBean;

import java.util.List;

public class ShowFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
    //item类型 
    private static final int TYPE_ITEM = 0;  //普通Item View 
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder inflates a layout only for
     * these two values.
     */
    private static final int TYPE_FOOTER = 1;  //底部FootView 
     
     
    /** 
     * RecyclerView的四个状态 
     * PULLUP_LOAD_MORE上拉加载更多 
     * LOADING_MORE正在加载更多 
     * NO_MORE_DATA 没有更多数据 
     * COMPLETE_DATA 隐藏FootView 
     */  
    public static final int PULLUP_LOAD_MORE=0;  
    public static final int LOADING_MORE=1;  
    public static final int NO_MORE_DATA=2;  
    public static final int COMPLETE_DATA=3;   
    /**
     * Current footer state, one of the four constants above. It starts at PULLUP_LOAD_MORE and is
     * read only when the footer row is bound.
     */
    private int load_more_status=PULLUP_LOAD_MORE;  
     
    /**
     * Holds the caller's list by reference, so appends made through addMoreItem also change the
     * caller's list.
     */
    private List<ShowBean> mShows = null;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    
    //自定义接口，用于回调按钮点击事件到Activity 
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    
    /**
     * Set this before rows are bound: setUpItemEvent attaches handlers only when a listener is
     * present, so rows bound earlier get none until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
     
    public ShowFootAdapter(Context context,List<ShowBean> shows)
    {
    	 this.mInflater = LayoutInflater.from(context);
         this.mShows = shows;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for any other view type; getItemViewType only returns the two values handled
		// here.
		RecyclerView.ViewHolder holder = null;
		 if(viewType == TYPE_ITEM){
			 View view = mInflater.inflate(R.layout.show_item, parent,false);
			 holder = new ItemViewHolder(view);
		 }else if(viewType == TYPE_FOOTER){  
             View foot_view=mInflater.inflate(R.layout.recycler_load_more_layout, parent,false);  
             holder = new FootViewHolder(foot_view);  
         }  
	 	
		 return holder;  
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Item rows read the bean at the same position. The footer position equals mShows.size()
		// and never reaches this branch.
		if(holder instanceof ItemViewHolder){
			
			((ItemViewHolder) holder).name.setText(mShows.get(position).getUsername());
			((ItemViewHolder) holder).praise.setText(mShows.get(position).getZang());
			((ItemViewHolder) holder).desc.setText(mShows.get(position).getTitle());

            // The image URI is applied only when the string is non-null and not blank after
            // trimming.
            if(mShows.get(position).getImg()!=null&&!mShows.get(position).getImg().trim().equals("")){
                Uri uri = Uri.parse(mShows.get(position).getImg());
                ((ItemViewHolder) holder).bg_pic.setImageURI(uri);
            }


            if(mShows.get(position).getAvatar()!=null&&!mShows.get(position).getAvatar().trim().equals("")){
                Uri uri = Uri.parse(mShows.get(position).getAvatar());
                ((ItemViewHolder) holder).head.setImageURI(uri);
            }
	    	
			 // Handlers are attached on every bind, and each bind replaces the previous listeners
			 // on the same itemView.
			 setUpItemEvent(((ItemViewHolder) holder));  
			 holder.itemView.setTag(position);
		}else if(holder instanceof FootViewHolder){
			FootViewHolder footViewHolder=(FootViewHolder)holder;  
			// Maps the status to the spinner's visibility and the text. The two loading states
			// show the spinner; NO_MORE_DATA and COMPLETE_DATA hide it, and COMPLETE_DATA also
			// empties the text. Any other value leaves the views as they were last bound.
			switch (load_more_status){  
             case PULLUP_LOAD_MORE:  
                 footViewHolder.foot_pb.setVisibility(View.VISIBLE);  
                 footViewHolder.foot_view_item_tv.setText("上拉加载更多...");  
                 break;  
             case LOADING_MORE:  
                 footViewHolder.foot_pb.setVisibility(View.VISIBLE);  
                 footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");  
                 break;  
             case NO_MORE_DATA:  
                 footViewHolder.foot_pb.setVisibility(View.INVISIBLE);  
                 footViewHolder.foot_view_item_tv.setText("没有数据了");  
                 break;  
             case COMPLETE_DATA:  
                 footViewHolder.foot_pb.setVisibility(View.INVISIBLE);  
                 footViewHolder.foot_view_item_tv.setText("");  
                 break;  
                  
         }  
		}
	}

	/** 
     * 最后一条Item为FootView类型 
     */  
    @Override  
    public int getItemViewType(int position) {  
        // The last position is the footer. With 10 shows, getItemCount is 11 and position 10
        // returns TYPE_FOOTER; with an empty list, the single position 0 is the footer.
        if(position + 1 == getItemCount()){  
            return TYPE_FOOTER;  
        }else{  
            return TYPE_ITEM;  
        }  
    }  
     
	@Override
	public int getItemCount() {
		
		return mShows.size()+1;
	}
	/** 
     * 主布局item的ViewHolder 
     */  
    public static class ItemViewHolder extends RecyclerView.ViewHolder {  
    	public  TextView name;
		public TextView praise;
		public TextView desc;

		private SimpleDraweeView bg_pic,head;
		
        public ItemViewHolder(View view) {  
            super(view);  
            bg_pic=(SimpleDraweeView)view.findViewById(R.id.bg_pic);
            head=(SimpleDraweeView)view.findViewById(R.id.head);

    		name=(TextView)view.findViewById(R.id.name);
    		praise=(TextView)view.findViewById(R.id.praise);
    		desc=(TextView)view.findViewById(R.id.desc);
        }  
    }  
     
     
    /** 
     * 底部FootView布局ViewHolder 
     */  
    public static class FootViewHolder extends RecyclerView.ViewHolder {  
        private ProgressBar foot_pb;  
        private TextView foot_view_item_tv;  
        public FootViewHolder(View view) {  
            super(view);  
            foot_view_item_tv=(TextView)view.findViewById(R.id.foot_view_item_tv);  
            foot_pb= (ProgressBar) view.findViewById(R.id.foot_pb);  
        }  
    }  
    
   
    /**
     * Appends to the shared list and rebinds every row, the footer included.
     */
    public void addMoreItem(List<ShowBean> newDatas){  
        mShows.addAll(newDatas);  
        notifyDataSetChanged();  
    }  
     
    /**
     * All rows are rebound because only the footer's bind reads load_more_status. Pass one of the
     * four public constants.
     */
    public void changeMoreStatus(int status){  
        load_more_status=status;  
        notifyDataSetChanged();  
    }

    protected void setUpItemEvent(final ItemViewHolder holder){
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so it matches
                    // the row's place after inserts or moves.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    return false;
                }
            });
        }
    }

}
