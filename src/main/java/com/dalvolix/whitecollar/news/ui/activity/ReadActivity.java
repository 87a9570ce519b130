/*
 * Sets the article-reading layout as its content and does nothing else.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.os.Bundle;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;

/**文章阅读页
 *
 */

public class ReadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_news);
    }
}
