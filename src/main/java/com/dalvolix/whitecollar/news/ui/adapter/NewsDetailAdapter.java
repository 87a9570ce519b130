/*
 * Lays out an article body as a list of blocks. Each block is a map holding either an "image" link
 * or a "text" paragraph. setData swaps in the blocks; getView shows the ImageView or the TextView
 * of a reused row to match each block.
 */
package com.dalvolix.whitecollar.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.utils.ViewHolder;

import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * The body of an article, one block per row: a map with "image" shows that picture, a map with
 * "text" shows that paragraph.
 */
public class NewsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> data;

    public NewsDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * The new list is only stored here, so the caller must call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setData(List<Map<String, String>> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Until setData is called the adapter reports no rows, so it can be attached to a ListView
        // before the article is loaded.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news_detail_item, parent, false);
        }
        ImageView img = (ImageView) ViewHolder.get(convertView, R.id.news_detail_item_img);
        TextView text = (TextView) ViewHolder.get(convertView, R.id.news_detail_item_text);
        Map<String, String> block = data.get(position);
        // A block holding both keys is shown as an image, because "image" is checked first.
        if (block.containsKey("image")) {
            // Both visibilities are set on every bind because a reused row may have last shown the
            // other kind of block.
            img.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            // xUtils loads the picture from the block's link into the view, so no bitmap handling
            // is needed here.
            x.image().bind(img, block.get("image"));
        } else {
            img.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(block.get("text"));
        }
        return convertView;
    }
}
