/*
 * Fills a RecyclerView grid of home items from two parallel arrays: a label for each item and a
 * drawable resource for its image background. RecyclerView calls onCreateViewHolder to inflate a
 * row, and the holder looks up its two views once. It then calls onBindViewHolder to copy the
 * entry at a position into those views and attach click handlers. Taps and long presses go to one
 * optional listener, with the holder's layout position read at the moment of the tap.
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

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyRecyclerHolder>{

	protected LayoutInflater mLayoutInflater;
	protected String [] mTvData;
	protected Integer [] mImageData;

	private Context mContext;
	/**
	 * Both arrays are kept by reference. The item count comes from mTvData alone, and each image
	 * entry is unboxed as a resource id, so mImageData must hold at least as many non-null entries
	 * as mTvData.
	 */
	public MyRecyclerAdapter(Context context,String[] tvDatas,Integer[] imageDatas){
		mContext=context;
		mTvData=tvDatas;
		mImageData=imageDatas;
		mLayoutInflater=LayoutInflater.from(mContext);
	}  

	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return mTvData.length;  
	}

	@Override
	public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {           
		System.out.println("====onCreateViewHolder : " + viewType + " == " + parent);  
		// Passing the parent with false gives the row the parent's layout params but leaves
		// attaching the row to RecyclerView.
		View view = mLayoutInflater.inflate(R.layout.home_item_layout, parent, false);  
		MyRecyclerHolder mHolder=new MyRecyclerHolder(view);
		return mHolder;  

	}

	@Override
	public void onBindViewHolder(final MyRecyclerHolder holder, final int position) {  
		holder.mTvItem.setText(mTvData[position]);
		holder.mImageView.setBackgroundResource(mImageData[position]);

		setUpItemEvent(holder);  
		System.out.println("====onBindViewHolder : " + position + " == " + holder);
	}  

	protected void setUpItemEvent(final MyRecyclerHolder holder) {         
		// Handlers are attached only if a listener is already set at bind time, so a listener set
		// later reaches a row only after that row is bound again.
		if(mOnItemClickListener!=null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final int layoutPosition = holder.getLayoutPosition();
					mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					final int layoutPosition = holder.getLayoutPosition();  
					mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
					// Returning false leaves the long press unconsumed, so the ordinary click may
					// be delivered as well.
					return false;
				}
			});  
		}
	}  



	public  class MyRecyclerHolder extends RecyclerView.ViewHolder {  

		TextView mTvItem;
		ImageView mImageView;


		public MyRecyclerHolder(View itemView) {  
			super(itemView);  
			mTvItem=(TextView) itemView.findViewById(R.id.home_gridview_tv);
			mImageView=(ImageView) itemView.findViewById(R.id.home_gridview_iv);

		}  


	}  
}
