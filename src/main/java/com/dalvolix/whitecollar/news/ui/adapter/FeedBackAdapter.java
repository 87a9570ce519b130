/*
 * Shows a list of feedback strings, one text row per entry, reusing row views and caching their
 * text child through ViewHolder.
 */
package com.dalvolix.whitecollar.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.utils.ViewHolder;

import java.util.List;

/**
 * The feedback messages sent so far, one row each.
 */
public class FeedBackAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy. Entries the caller adds appear once
     * notifyDataSetChanged is called.
     */
    private List<String> datas;
    private Context context;

    public FeedBackAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view the ListView passes back for reuse is only rebound; a new row is inflated only
        // when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_feedback_item, parent, false);
        }
        // ViewHolder keeps the TextView in the row's tag, so findViewById runs once per row view
        // rather than on every bind.
        TextView text = (TextView) ViewHolder.get(convertView, R.id.feedback_item_text);
        text.setText(datas.get(position));
        return convertView;
    }
}
