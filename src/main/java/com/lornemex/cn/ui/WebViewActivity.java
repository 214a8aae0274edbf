/*
 * Shows a web page in a WebView under a title bar. Both the title and the address come from the
 * intent extras that startWebViewActivity packs under the title and url keys.
 */
package com.lornemex.cn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;

/**
 * 网页界面：标题栏显示传入的标题，下面显示传入的网址
 */
public class WebViewActivity extends IdoBaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * Starts the screen from any Context; these two extras are the only input onCreate reads.
     */
    public static void startWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        BGATitlebar titleBar = (BGATitlebar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getIntent().getStringExtra(EXTRA_TITLE));
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        // Setting a plain WebViewClient keeps followed links loading inside this WebView instead
        // of handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
