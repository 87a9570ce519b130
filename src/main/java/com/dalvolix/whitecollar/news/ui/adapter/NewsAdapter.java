/*
 * Lays out a list of NewsBean rows for a list view. Every row view holds two layouts, and each
 * bean's flag chooses which one is visible: a single-image row with a badge or a three-image row
 * with a relative time. Images load through xUtils' x.image(), setMark picks the badge drawable
 * and getTime builds the time label. Tapping either layout hands the row's bean to
 * SkipUtil.GotoNewsDetailActivity. setDatas only swaps the list reference, so callers must notify
 * the list view afterwards to redraw it.
 */
package com.dalvolix.whitecollar.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.bean.NewsBean;
import com.dalvolix.whitecollar.news.utils.SkipUtil;
import com.dalvolix.whitecollar.news.utils.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class NewsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read drawables and start the detail navigation.
     */
    private Context context;
    /**
     * Null until setDatas is called; getCount then reports 0, so getView is not asked for any row.
     */
    private List<NewsBean> datas;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept as given, so later changes to it show up on the next redraw.
     */
    public void setDatas(List<NewsBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated only when there is no recycled view. A reused view keeps
            // whichever layout was visible before, so both branches below set the visibility of
            // both layouts.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news_pager, null);
        }
        LinearLayout flag1 = (LinearLayout) ViewHolder.get(convertView, R.id.news_item_flag_1);
        LinearLayout flag2 = (LinearLayout) ViewHolder.get(convertView, R.id.news_item_flag_2);

        // Flag 1 selects the single-image layout with a badge; flag 2 selects the three-image
        // layout with a time label.
        if (datas.get(position).getFlag() == 1) {
            flag1.setVisibility(View.VISIBLE);
            flag2.setVisibility(View.GONE);
            ImageView mark = (ImageView) ViewHolder.get(convertView, R.id.news_item_1_mark);
            setMark(mark, datas.get(position).getMark());
            TextView title = (TextView) ViewHolder.get(convertView, R.id.news_item_1_title);
            title.setText(datas.get(position).getTitle());
            TextView source = (TextView) ViewHolder.get(convertView, R.id.news_item_1_source);
            source.setText(datas.get(position).getAuthor_name());
            TextView view = (TextView) ViewHolder.get(convertView, R.id.news_item_1_comment);
            ImageView img = (ImageView) ViewHolder.get(convertView, R.id.news_item_1_img);
            // xUtils loads the image from the bean's URL into this ImageView.
            x.image().bind(img, datas.get(position).getThumbnail_pic_s());
            // The listener is set again on every bind, so a recycled view opens the row it now
            // shows and not the one it showed before.
            flag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // datas is read when the click happens, so the bean comes from the list most
                    // recently passed to setDatas.
                    SkipUtil.GotoNewsDetailActivity(context, datas.get(position));
                }
            });
        } else if (datas.get(position).getFlag() == 2) {
            flag1.setVisibility(View.GONE);
            flag2.setVisibility(View.VISIBLE);
            TextView title = (TextView) ViewHolder.get(convertView, R.id.news_item_2_title);
            title.setText(datas.get(position).getTitle());
            TextView source = (TextView) ViewHolder.get(convertView, R.id.news_item_2_source);
            source.setText(datas.get(position).getAuthor_name());
            TextView view = (TextView) ViewHolder.get(convertView, R.id.news_item_2_comment);
            TextView time = (TextView) ViewHolder.get(convertView, R.id.news_item_2_time);
            // The bean's date string must match "yyyy-MM-dd HH:mm" for getTime to give an elapsed
            // label.
            time.setText(getTime(datas.get(position).getDate()));
            ImageView img1 = (ImageView) ViewHolder.get(convertView, R.id.news_item_2_img1);
            x.image().bind(img1, datas.get(position).getThumbnail_pic_s());
            ImageView img2 = (ImageView) ViewHolder.get(convertView, R.id.news_item_2_img2);
            x.image().bind(img2, datas.get(position).getThumbnail_pic_s02());
            ImageView img3 = (ImageView) ViewHolder.get(convertView, R.id.news_item_2_img3);
            x.image().bind(img3, datas.get(position).getThumbnail_pic_s03());
            flag2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipUtil.GotoNewsDetailActivity(context, datas.get(position));
                }
            });
        }
        return convertView;
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" string into a relative label. Both times are cut to whole seconds
     * first. For example, 7500 s ago gives 7500 / 3600 = 2, so "2小时前". A future date and a parse
     * failure both give "刚刚".
     */
    private String getTime(String date) {
        String s = null;
        // No time zone is set, so the date is read in the device's default time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date datetime = null;
        try {
            datetime = sDateFormat.parse(date);
            long current = datetime.getTime() / (1000);
            long now = System.currentTimeMillis() / (1000);
            // Seconds elapsed since the news time. For example, 59 gives "刚刚", 3599 gives 3599 /
            // 60 = 59 minutes, and 90000 gives 90000 / 86400 = 1 day.
            long temp = now - current;
            if (temp < 60) {
                s = "刚刚";
            } else if (temp < 60 * 60) {
                s = temp / 60 + "分钟前";
            } else if (temp < 60 * 60 * 24) {
                s = temp / (60 * 60) + "小时前";
            } else if (temp >= 60 * 60 * 24) {
                s = temp / (60 * 60 * 24) + "天前";
            } else {
                s = "刚刚";
            }
        } catch (ParseException e) {
            // Also reached when the string does not match the pattern.
            e.printStackTrace();
            s = "刚刚";
        }
        return s;
    }

    private void setMark(ImageView image, int mark) {
        // Mark 0 hides the badge, and marks 1 to 5 show one of five badge drawables.
        switch (mark) {
            case 0:
                image.setVisibility(View.GONE);
                break;
            case 1:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_news_flag_ad));
                break;
            case 2:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_news_flag_app));
                break;
            case 3:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_news_flag_hot));
                break;
            case 4:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_news_flag_photos));
                break;
            case 5:
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_news_flag_recommend));
                break;
        }
    }
}
