/*
 * Shows a two-tab selector made of the duanzi and wenzhang rows. Tapping the unselected tab swaps
 * the icons and text colours of both rows and moves the selection. Which tab is selected is held
 * only in each row's view tag, 1 for selected and 0 for not, so both tags are always rewritten
 * together. The back row finishes the activity. Views are bound by xUtils injection in onCreate,
 * which has to come after setContentView so the ids resolve.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收藏
 */

public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.collection_back)
    RelativeLayout back;

    @ViewInject(R.id.collection_duanzi_img)
    ImageView duanzi_img;

    @ViewInject(R.id.collection_duanzi_tv)
    TextView duanzi_tv;

    @ViewInject(R.id.collection_duanzi_lin)
    LinearLayout duanzi_lin;

    @ViewInject(R.id.collection_wenzhang_img)
    ImageView wenzhang_img;

    @ViewInject(R.id.collection_wenzhang_tv)
    TextView wenzhang_tv;

    @ViewInject(R.id.collection_wenzhang_lin)
    LinearLayout wenzhang_lin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        x.view().inject(this);
        initView();
    }

    /**
     * Must run after x.view().inject has filled the fields, because before that they are null.
     * Routes all three clickable rows to onClick.
     */
    private void initView() {
        duanzi_lin.setOnClickListener(this);
        wenzhang_lin.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击文章
            case R.id.collection_wenzhang_lin:
                // Reads the row's tag as text and parses it as an int, so the tag must be numeric.
                // Until a tab has been switched, this relies on a tag the view already carries,
                // because this class sets none before then. A value of 1 means the tab is already
                // selected, so a repeat tap changes nothing.
                int wenzhang_select=Integer.parseInt(wenzhang_lin.getTag().toString().trim());
                if(wenzhang_select==0){
                    duanzi_img.setImageResource(R.drawable.collection_icon_joke);
                    duanzi_tv.setTextColor(getResources().getColor(R.color.c20));
                    wenzhang_img.setImageResource(R.drawable.collection_icon_article_h);
                    wenzhang_tv.setTextColor(getResources().getColor(R.color.colorBlue));
                    wenzhang_lin.setTag(1);//文章被选中
                    duanzi_lin.setTag(0);//段子未被选中
                }
                break;
            //点击段子
            case R.id.collection_duanzi_lin:
                int duanzi_select=Integer.parseInt(duanzi_lin.getTag().toString().trim());
                if(duanzi_select==0){
                    duanzi_img.setImageResource(R.drawable.collection_icon_joke_h);
                    duanzi_tv.setTextColor(getResources().getColor(R.color.colorBlue));
                    wenzhang_img.setImageResource(R.drawable.collection_icon_article);
                    wenzhang_tv.setTextColor(getResources().getColor(R.color.c20));
                    duanzi_lin.setTag(1);//段子被选中
                    wenzhang_lin.setTag(0);//文章未被选中
                }
                break;
            case R.id.collection_back:
                finish();
                break;
        }
    }
}
