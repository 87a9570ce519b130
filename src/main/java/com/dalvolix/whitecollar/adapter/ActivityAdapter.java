/*
 * Lists ActivityBean items in a RecyclerView with one activity_item row each, and shows only the
 * title text. MyRecyclerHolder finds the row views once, and onBindViewHolder fills them. On each
 * bind the row also gets click and long-click handlers that pass the row's current layout position
 * to the listener from setOnItemClickListener.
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
import com.dalvolix.whitecollar.bean.ActivityBean;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.MyRecyclerHolder> {

	/**
	 * 定义条目点击的监听器
	 */
	public interface OnItemClickListener {

		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);

	}
	/**
	 * While this is null, setUpItemEvent attaches no handlers.
	 */
	private OnItemClickListener mOnItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

		mOnItemClickListener = onItemClickListener;
	}
	/**
	 * Kept by reference, and getItemCount reads its size directly, so it must not be null.
	 */
	protected List<ActivityBean> mActivityList;

	private Context mContext;

	protected LayoutInflater mLayoutInflater;

	public ActivityAdapter(Context context, List<ActivityBean> albumBeanList) {

		mContext = context;

		mActivityList = albumBeanList;

		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemCount() {
		return mActivityList.size();
	}

	@Override
	public MyRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Logs each new holder and its view type to standard output.
		System.out.println("====onCreateViewHolder : " +viewType + " == "+parent);
		View view = mLayoutInflater.inflate(R.layout.activity_item, parent, false);
		MyRecyclerHolder mHolder = new MyRecyclerHolder(view);
		return mHolder;

	}

	@Override
	public void onBindViewHolder(MyRecyclerHolder holder, final int position) {

		// Only the title is bound from the bean.
		holder.title.setText(mActivityList.get(position).getTitle());
		setUpItemEvent(holder);

		System.out.println("====onBindViewHolder : " +position + " == "+holder);
	}

	public class MyRecyclerHolder extends RecyclerView.ViewHolder {
		ImageView mImageView;
		private TextView title;

		public MyRecyclerHolder(View itemView) {
			super(itemView);

			// Both views are found once per holder, so binding does not search the view tree
			// again.
			mImageView = (ImageView) itemView.findViewById(R.id.activity_iv);
			title = (TextView) itemView.findViewById(R.id.activity_title);

		}

	}
	/**
	 * Called on every bind. When no listener is set, it leaves any handlers already on the row
	 * unchanged.
	 */
	protected void setUpItemEvent(final MyRecyclerHolder holder) {

		if (mOnItemClickListener != null) {

			holder.itemView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Taken when clicked, not when bound, so moves after binding are reflected.
					int layoutPosition = holder.getLayoutPosition();

					mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);

				}

			});

			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override

				public boolean onLongClick(View v) {

					int layoutPosition = holder.getLayoutPosition();

					mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);

					// Not consumed, so a normal click may also follow the long press.
					return false;

				}

			});

		}

	}

}
