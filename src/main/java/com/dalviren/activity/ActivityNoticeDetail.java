/*
 * Shows one notice as plain text, with no WebView: sender, type, date, title and full content are
 * read from the Intent extras of the same names and set into the matching TextViews. The return
 * button finishes the activity, going back to the screen that started it.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fzu.jiaowutong.R;

/**
 * 通知详情：发送人、类型、日期、标题和全文。
 */
public class ActivityNoticeDetail extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id looked up below, or findViewById returns null and the
        // following call fails.
        setContentView(R.layout.activity_notice_detail);
        ImageView retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.senderTextView)).setText(getIntent().getStringExtra("sender"));
        ((TextView) findViewById(R.id.typeTextView)).setText(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.dateTextView)).setText(getIntent().getStringExtra("date"));
        ((TextView) findViewById(R.id.titleTextView)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.contentTextView)).setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retBtn) {
            finish();
        }
    }
}
