package com.dalvolix.whitecollar.news.utils;

import android.content.Context;
import android.content.Intent;

import com.dalvolix.whitecollar.news.bean.NewsBean;
import com.dalvolix.whitecollar.news.ui.activity.NewsDetailActivity;

/**
 * Opens news screens with the extras they read.
 */
public class SkipUtil {

    /**
     * Opens the article page with "source" (the author), "title" and "url".
     */
    public static void GotoNewsDetailActivity(Context context, NewsBean bean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("source", bean.getAuthor_name());
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("url", bean.getUrl());
        context.startActivity(intent);
    }
}
