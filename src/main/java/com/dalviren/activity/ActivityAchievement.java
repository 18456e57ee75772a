/*
 * Shows a two-tab score screen: tab ONE hosts ActivityCourseScore and tab TWO hosts
 * ActivityAcademic, and each starts with the token from this activity's intent. Two buttons act as
 * the tab bar: they switch tabs by tag and swap their own background and text colour. Tapping the
 * genrexam icon dims the window and drops a small popup below it, and tapping the popup opens
 * ActivityScoreGnerExam with the same token. The popup's dismiss listener restores full window
 * opacity, so the dimming is undone however the popup closes.
 */
package com.dalviren.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.dalviren.utils.UtilDensity;

import fzu.jiaowutong.R;

public class ActivityAchievement extends TabActivity implements View.OnClickListener {

    private String token;
    private ImageView retBtn;
    private ImageView genrExamBtn;
    private Button chengjiBtn;
    private Button xueyeBtn;
    private TabHost mTabHost;
    private Intent xueyeIntent;
    private Intent chengjiIntent;
    private PopupWindow mPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);

        token = getIntent().getStringExtra("token");

        retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);

        chengjiBtn = (Button) findViewById(R.id.chengjiBtn);
        chengjiBtn.setOnClickListener(this);

        xueyeBtn = (Button) findViewById(R.id.xueyeBtn);
        xueyeBtn.setOnClickListener(this);

        genrExamBtn = (ImageView) findViewById(R.id.genrexam);
        genrExamBtn.setOnClickListener(this);


        // init popup window main view
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popwin_achieve, null);
        // The popup is built once and reused. 75×38 dip is converted to pixels with UtilDensity,
        // and the final true makes the popup focusable.
        mPopupView = new PopupWindow(popupWindow_view, UtilDensity.dip2px(this, 75), UtilDensity.dip2px(this, 38), true);

        mPopupView.setTouchable(true);
        mPopupView.setOutsideTouchable(true);

        // A background drawable is set, even one with no bitmap, because PopupWindow relies on
        // having one to handle outside touches and dismiss itself.
        mPopupView.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));


        mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // The whole popup view is one tap target. Dismissing after starting the exam screen fires
        // the dismiss listener above, which restores window opacity.
        mPopupView.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("token", token);
                intent.setClass(ActivityAchievement.this, ActivityScoreGnerExam.class);
                ActivityAchievement.this.startActivity(intent);
                mPopupView.dismiss();
            }
        });

        // set tab host
        mTabHost = getTabHost();
        chengjiIntent = new Intent();
        chengjiIntent.putExtra("token", token);
        chengjiIntent.setClass(this, ActivityCourseScore.class);

        xueyeIntent = new Intent();
        xueyeIntent.putExtra("token", token);
        xueyeIntent.setClass(this, ActivityAcademic.class);

        // Tags ONE and TWO are the keys that onClick switches by. Each tab's content is a separate
        // activity launched from its intent.
        mTabHost.addTab(mTabHost.newTabSpec("ONE").setIndicator("ONE")
                .setContent(chengjiIntent));
        mTabHost.addTab(mTabHost.newTabSpec("TWO").setIndicator("TWO")
                .setContent(xueyeIntent));

        mTabHost.setCurrentTabByTag("ONE");
    }

    @Override
    public void onClick(View v) {
        // Each tab-button branch restyles both buttons before switching tab: the selected one gets
        // the title colour and the other gets opaque white 0xffffffff. This keeps the button look
        // and the visible tab in step.
        if (v.getId() == R.id.retBtn) {
            // 返回按钮点击监听
            finish();
        } else if (v.getId() == R.id.chengjiBtn) {
            // 成绩按钮点击监听
            chengjiBtn.setBackgroundResource(R.drawable.news_button_bg);
            chengjiBtn.setTextColor(getResources().getColor(R.color.color_text_news_title));
            xueyeBtn.setBackgroundResource(R.drawable.news_button_bg4);
            xueyeBtn.setTextColor(0xffffffff);
            mTabHost.setCurrentTabByTag("ONE");
        } else if (v.getId() == R.id.xueyeBtn) {
            // 学业成绩按钮点击监听
            xueyeBtn.setBackgroundResource(R.drawable.news_button_bg3);
            xueyeBtn.setTextColor(getResources().getColor(R.color.color_text_news_title));
            chengjiBtn.setBackgroundResource(R.drawable.news_button_bg2);
            chengjiBtn.setTextColor(0xffffffff);
            mTabHost.setCurrentTabByTag("TWO");
        } else if (v.getId() == R.id.genrexam) {

            // change window color before popup window shows up, to highlight popup window
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the whole window to 70% opacity while the popup is open. The dismiss listener
            // set in onCreate sets it back to 1.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);

            // show popupwindow
            mPopupView.showAsDropDown(v);

        }
    }
}
