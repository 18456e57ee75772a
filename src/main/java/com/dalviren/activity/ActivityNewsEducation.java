/*
 * Shows one news item: the title, issuing unit and date come from the launching Intent's "title",
 * "dw" and "date" extras, and a JavaScript-enabled WebView loads the "url" extra. Subclasses reuse
 * the whole screen by overriding layoutId, so any layout they return must hold the same view ids;
 * the return button finishes the activity.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import fzu.jiaowutong.R;

/**
 * 新闻详情：标题、发布单位和日期，下面的 WebView 打开新闻页面 url。
 */
public class ActivityNewsEducation extends Activity implements View.OnClickListener {

    /**
     * Read once in onCreate; ActivityNewsSystem overrides it to swap in its own layout while
     * keeping all of the binding code below.
     */
    protected int layoutId() {
        return R.layout.activity_news_education;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ImageView retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.titleTextView)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.senderTextView)).setText(getIntent().getStringExtra("dw"));
        ((TextView) findViewById(R.id.dateTextView)).setText(getIntent().getStringExtra("date"));
        WebView webView = (WebView) findViewById(R.id.contentWebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retBtn) {
            finish();
        }
    }
}
