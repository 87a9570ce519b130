package com.dalvolix.whitecollar.activity;

import com.dalvolix.whitecollar.R;

/**
 * 主题：the topic posts of class "type" and type "id" (both extras), page by page.
 */
public class ThemeActivity extends HotActivity {

    @Override
    protected String setUp() {
        setContentView(R.layout.activity_theme);
        //接口中type参数的值
        String id = getIntent().getStringExtra("id");
        //接口中class参数的值
        String type = getIntent().getStringExtra("type");
        return "http://app.example/appapi/home/news/getTopicDiscList/class/" + type + "/type/" + id + "/page/";
    }

    @Override
    protected String listKey() {
        return "msg";
    }
}
