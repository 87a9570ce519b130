/*
 * Opens a screen showing the activity_news_news layout, with no logic added of its own.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.os.Bundle;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;

public class TopicActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_news);
	}

}
