/*
 * Shows a shopping web page in an in-app WebView with a back button. onCreate injects the views,
 * wires the back button in initData, and then sets up and loads the WebView. The WebViewClient
 * keeps link navigation inside the view and shows the loading text while a page loads.
 */
package com.dalvolix.whitecollar.news.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.news.common.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**商品链接界面
 */

public class SaleActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.sale_back)
    RelativeLayout mTvpBack;

    /**
     * Set up in initWebView, which must run after injection, or these fields are null.
     */
    @ViewInject(R.id.webview)
    WebView mTvpWebView;
    /**
     * Shown from onPageStarted and hidden in onPageFinished, so it is visible only while a page
     * loads.
     */
    @ViewInject(R.id.sale_tv)
    TextView mTvpTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        x.view().inject(this);

        initData();

        initWebView();

    }

    private void initWebView() {
        //支持javascript
        mTvpWebView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mTvpWebView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mTvpWebView.getSettings().setBuiltInZoomControls(true);
        //自适应屏幕
        mTvpWebView.getSettings().setUseWideViewPort(true);
        // SINGLE_COLUMN reflows content to the view's width. With the wide viewport and overview
        // mode on, pages open zoomed out to fit the screen.
        mTvpWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mTvpWebView.getSettings().setLoadWithOverviewMode(true);

        mTvpWebView.setWebViewClient(new WebViewClient() {
            // 在WebView中而不是默认浏览器中显示页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is loaded here and true is returned, so the system does not hand the
                // link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mTvpTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mTvpTv.setVisibility(View.GONE);

            }

        });
        // A fixed address. No Intent extras are read, so every launch opens the same page.
        String tbUrl = "http://taobao.com";
        mTvpWebView.loadUrl(tbUrl);

    }

    private void initData() {
        mTvpBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sale_back:
                finish();
                break;
            default:
                break;
        }
    }
}
