/*
 * Shows the web page from the "url" extra, with JavaScript enabled, under the title from the
 * "title" extra.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

/**
 * 俱乐部介绍：the club's page named by the "url" extra under the "title" extra.
 */
public class MemberIntroduceActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private TextView tv_back, tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member_introduce);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page opens inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        System.out.println("url=================" + url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the screen at once; it does not step back through the WebView's
        // own history.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
