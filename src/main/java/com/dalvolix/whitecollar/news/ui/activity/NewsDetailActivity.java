/*
 * Shows one news article: the source, title and URL arrive as Intent extras, the page loads in a
 * WebView, and a list shows a header with the title above a fixed set of paragraph rows. onCreate
 * injects the annotated views and then calls four setup steps in a fixed order. init must run
 * first, because it fills sTitle and mUrl, which initList and initWeb read later. The comment
 * button opens a bottom popup for writing a comment. The list has no paging, so load-more ends at
 * once.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;
import com.dalvolix.whitecollar.news.ui.adapter.NewsDetailAdapter;
import com.dalvolix.whitecollar.news.ui.view.listview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**新闻详情页
 */

public class NewsDetailActivity extends BaseActivity implements XListView.IXListViewListener {

    @ViewInject(R.id.news_detail_list)
    private XListView mListView;
    @ViewInject(R.id.news_detail_source)
    private TextView mSource;
    @ViewInject(R.id.news_detail_write_comment)
    private Button mWComment;
    @ViewInject(R.id.news_detail_webview)
    private WebView mWebView;

    /**
     * Built in initList and fed once from getData; nothing else in this class changes its data.
     */
    private NewsDetailAdapter mAdapter;
    /**
     * Both stay null when the Intent has no extras. The title header then keeps its layout text,
     * and the WebView is given a null URL.
     */
    private String sTitle=null;
    private String mUrl=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_detail);
        // The @ViewInject fields are null until this call, so every init step must come after it.
        x.view().inject(this);

        // The order matters: init reads the extras that initList (title) and initWeb (URL) use.
        // initPop needs the injected comment button.
        init();
        initPop();
        initList();
        initWeb();


    }

    /**
     * Only the back id is handled. Because a view keeps a single click listener, the listener that
     * initPop sets later on the comment button is the one that handles its taps.
     */
    @Event({R.id.news_detail_back,R.id.news_detail_write_comment})
    private void onClick(View v){
        switch (v.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
            default:
                break;
        }

    }


    private void init() {

      // A missing extra makes the getString calls return null, so the source text is cleared and
      // the title and URL stay null.
      if(getIntent().getExtras()!=null){
          Bundle bun=getIntent().getExtras();
          mSource.setText(bun.getString("source"));

          sTitle=bun.getString("title");
          mUrl=bun.getString("url");
      }

        Drawable drawable = getResources().getDrawable(R.drawable.selector_btn_comment_icon);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // first, here to a square of getRawSize(12) on each side. Without them the icon would not
        // show at a size.
        drawable.setBounds(0, 0, (int) getRawSize(12), (int) getRawSize(12));
        mWComment.setCompoundDrawables(drawable, null, null, null);

    }

    private void initWeb(){
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(mUrl);
    }

    private void initList() {
        mListView.setPullLoadEnable(true);
        // Only load-more is turned on, which matches onRefresh doing nothing and onLoadMore ending
        // at once.
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mAdapter = new NewsDetailAdapter(this);
        mListView.setAdapter(mAdapter);

        // The title lives in a header view, not an adapter row, so it scrolls with the paragraphs
        // without being one of the adapter's entries.
        View head = View.inflate(this, R.layout.adapter_news_detail_head, null);
        TextView title = (TextView) head.findViewById(R.id.news_detail_head_title);
        if(sTitle!=null){

            title.setText(sTitle);
        }
        mListView.addHeaderView(head);


        // Seven entries: one keyed "image", then six keyed "text".
        List<Map<String, String>> list = getData();
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();

    }

    private void initPop() {
        View view = getLayoutInflater().inflate(R.layout.popwindow_news_detail, null);
        // Full screen width and only as tall as its content. The popup is shown from the bottom
        // edge in the click handler below.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        // Focusable so the EditText in the popup can take keyboard input. Together with the
        // outside-touchable flag and the background drawable, a tap outside closes it.
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.bottom_pop_anim);
        // An ARGB value with alpha 0x22, so the backdrop is a mostly clear black tint.
        pop.setBackgroundDrawable(new ColorDrawable(0x22000000));
        EditText edit = (EditText) view.findViewById(R.id.pop_edittext);
        Button btn = (Button) view.findViewById(R.id.pop_comment);
        mWComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the comment button toggles the popup between shown and dismissed.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    // anchor on the clicked button, which is attached to the activity window
                    pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Pull-to-refresh is disabled in initList, so this has no work to do.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // There are no more pages, so the footer's loading state is ended right away.
        mListView.stopLoadMore();

    }

    /**
     * Fixed sample content, in the order the rows appear. Each row is a one-key map.
     */
    private List<Map<String, String>> getData() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("image", "");
        list.add(map2);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("text", "“受累于舆论压力和产能瓶颈、原料不足等多重因素，我国芳烃（主要是PX）产业发展仍然难以取得长足突破，目前对外依存度接近60%。”11月29日，在上海举行的某个小范围的芳烃技术创新与原料多元化论坛上，来自中石化上海石油化工研究院的张华博士做出了如此感叹。");
        list.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("text", "PX属于芳烃的一种，是英文P-Xylene 的简写，学名对二甲苯，是化工生产中非常重要的原料之一，常用于生产塑料、聚酯纤维及薄膜等。但在我国，出于保护环境和人身健康等考虑， PX一度被妖魔化，此前曾爆发多起民间抗议兴建PX项目事件。");
        list.add(map5);

        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("text", "现实中，中国每年都要耗资上千亿元用于进口PX。其中，2014年我国PX进口总量为997.27万吨，同比增长10.16%；2015年的进口量则激增至1164.89万吨，同比增幅接近17%。“一块数千亿元的蛋糕，没有人会视而不见。”一位来自山东地炼的企业人士称，PX产能的多少，一方面取决于芳烃原料——石脑油的多寡，另一方面也取决于技术突破，他向《中国经营报》记者透露称，眼下，包括中石油、中石化及延长石油、陕西煤化等多家央企及地方能源巨头，都在采取多种举措谋局PX市场。");
        list.add(map6);

        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("text", "2015年的国内PX产业可谓大事不断：先是位于福建漳州古雷的腾龙芳烃发生爆炸导致装置停车，再是大连福佳年度检修之后装置变故不断，外加部分其他装置检修周期拉长等，致使当年国内PX项目整体开工率仅维持在了61.54%的较低水平；而当期下游PTA（苯二甲酸）工厂整体运行稳定，对PX需求良好，致使国内PX市场缺口进一步扩大，进口依存度上升至57%。");
        list.add(map7);

        Map<String, String> map8 = new HashMap<String, String>();
        map8.put("text", "在此背景下，如何使得我国PX产能进一步满足市场需求，便成了以两桶油为主力军的生产厂商思考的命题。");
        list.add(map8);

        Map<String, String> map9 = new HashMap<String, String>();
        map9.put("text", "“目前，我国PX 60%以上的产能掌握在两桶油手中，而就民营企业看，漳州腾龙、大连福佳及青岛丽东是主要力量，如果把2015年年底投产的宁波中金石化的PX产能也计算在内，全国PX总产能也不超过1400万吨。”参加了上述会议的一位沪上化工行业人士表示，产能和产量本身是两回事，乐观预计2015年我国国产PX总量超过1000万吨，叠加上当年1164.89万吨的进口量，2015年我国共消耗PX约2200万吨。");
        list.add(map9);
        return list;
    }
}
