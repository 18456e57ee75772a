/*
 * Holds the main screen: a TabActivity with four tabs, each hosting its own activity. Each tab's
 * intent carries the token and kkxq passed in from login. The bottom bar is four custom image-text
 * buttons rather than the tab indicators. Each click switches the tab by tag and redraws all four
 * buttons. The chosen button gets its "2" icon and #049ff1 text, and the other three get their "1"
 * icon and color_text1. The course tab (tag "ONE") is selected at start, styled the same as a
 * click on the course button.
 */
package com.dalviren.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.component.ImageTextButtonCourse;
import com.dalviren.component.ImageTextButtonMine;
import com.dalviren.component.ImageTextButtonNews;
import com.dalviren.component.ImageTextButtonTools;
import com.dalviren.service.ServiceCourse;

import fzu.jiaowutong.R;

/*
* 我的主题色：#049ff1
* */

public class ActivityMain extends TabActivity implements View.OnClickListener {
    /**
     * Copied unchanged from the login intent into each tab intent; they are null if the caller did
     * not supply them.
     */
    private String token;
    private String kkxq;

    private ServiceCourse serviceCourse;

    /**
     * The bottom-bar buttons; their highlight state is set by hand on every switch, not by the
     * TabHost.
     */
    private ImageTextButtonCourse imgTextBtnCourse;
    private ImageTextButtonNews imgTextBtnNews;
    private ImageTextButtonTools imgTextBtnTools;
    private ImageTextButtonMine imgTextBtnMine;

    /**
     * Comes from TabActivity.getTabHost(), which needs the layout to contain a TabHost with the
     * framework tabhost id.
     */
    private TabHost mTabHost;
    private Intent courseIntent;
    private Intent newsIntent;
    private Intent toolsIntent;
    private Intent mineIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent thisIntent = getIntent();
        token = thisIntent.getStringExtra("token");
        kkxq = thisIntent.getStringExtra("kkxq");

        //绑定例程的id
        imgTextBtnCourse = (ImageTextButtonCourse) findViewById(R.id.imgTextBtnCourse);
        imgTextBtnNews = (ImageTextButtonNews) findViewById(R.id.imgTextBtnNews);
        imgTextBtnTools = (ImageTextButtonTools) findViewById(R.id.imgTextBtnTools);
        imgTextBtnMine = (ImageTextButtonMine) findViewById(R.id.imgTextBtnMine);

        //动态响应该例程
        imgTextBtnCourse.setOnClickListener(this);
        imgTextBtnNews.setOnClickListener(this);
        imgTextBtnTools.setOnClickListener(this);
        imgTextBtnMine.setOnClickListener(this);

        mTabHost = getTabHost();
        // One intent per tab, each with the same "token" and "kkxq" extras, so every tab activity
        // reads them from its own intent.
        courseIntent = new Intent();
        courseIntent.putExtra("token", token);
        courseIntent.putExtra("kkxq", kkxq);
        courseIntent.setClass(this, ActivityCourseTable.class);

        newsIntent = new Intent();
        newsIntent.putExtra("token", token);
        newsIntent.putExtra("kkxq", kkxq);
        newsIntent.setClass(this, ActivityNewsList.class);


        toolsIntent = new Intent();
        toolsIntent.putExtra("token", token);
        toolsIntent.putExtra("kkxq", kkxq);
        toolsIntent.setClass(this, ActivityTools.class);

        mineIntent = new Intent();
        mineIntent.putExtra("token", token);
        mineIntent.putExtra("kkxq", kkxq);
        mineIntent.setClass(this, ActivityMine.class);

        // The tags "ONE" to "FOUR" are the keys used by onClick to switch tabs; the indicator text
        // is only a plain label.
        mTabHost.addTab(mTabHost.newTabSpec("ONE").setIndicator("ONE").setContent(courseIntent));
        mTabHost.addTab(mTabHost.newTabSpec("TWO").setIndicator("TWO").setContent(newsIntent));
        mTabHost.addTab(mTabHost.newTabSpec("THREE").setIndicator("THREE").setContent(toolsIntent));
        mTabHost.addTab(mTabHost.newTabSpec("FOUR").setIndicator("FOUR").setContent(mineIntent));

        // Sets the same state as the course-button branch of onClick so the bar matches the tab
        // selected below.
        imgTextBtnCourse.setImgResource(R.drawable.ic_course2);
        imgTextBtnCourse.setTextColor(Color.parseColor("#049ff1"));
        imgTextBtnNews.setImgResource(R.drawable.ic_news1);
        imgTextBtnNews.setTextColor(getResources().getColor(R.color.color_text1));
        imgTextBtnTools.setImgResource(R.drawable.ic_tool1);
        imgTextBtnTools.setTextColor(getResources().getColor(R.color.color_text1));
        imgTextBtnMine.setImgResource(R.drawable.ic_mine1);
        imgTextBtnMine.setTextColor(getResources().getColor(R.color.color_text1));
        mTabHost.setCurrentTabByTag("ONE");
    }

    @Override
    public void onClick(View v) {
        // Each branch sets all four buttons, not just the two that change, so the bar is correct
        // whatever tab was showing before.
        if (v.getId() == R.id.imgTextBtnCourse) {
            imgTextBtnCourse.setImgResource(R.drawable.ic_course2);
            imgTextBtnCourse.setTextColor(Color.parseColor("#049ff1"));
            imgTextBtnNews.setImgResource(R.drawable.ic_news1);
            imgTextBtnNews.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnTools.setImgResource(R.drawable.ic_tool1);
            imgTextBtnTools.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnMine.setImgResource(R.drawable.ic_mine1);
            imgTextBtnMine.setTextColor(getResources().getColor(R.color.color_text1));
            mTabHost.setCurrentTabByTag("ONE");
        } else if (v.getId() == R.id.imgTextBtnNews) {
            imgTextBtnCourse.setImgResource(R.drawable.ic_course1);
            imgTextBtnCourse.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnNews.setImgResource(R.drawable.ic_news2);
            imgTextBtnNews.setTextColor(Color.parseColor("#049ff1"));
            imgTextBtnTools.setImgResource(R.drawable.ic_tool1);
            imgTextBtnTools.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnMine.setImgResource(R.drawable.ic_mine1);
            imgTextBtnMine.setTextColor(getResources().getColor(R.color.color_text1));
            mTabHost.setCurrentTabByTag("TWO");
        } else if (v.getId() == R.id.imgTextBtnTools) {
            // Logs the current kkxq each time the tools tab is chosen.
            Log.i("kkxq",kkxq);
            imgTextBtnCourse.setImgResource(R.drawable.ic_course1);
            imgTextBtnCourse.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnNews.setImgResource(R.drawable.ic_news1);
            imgTextBtnNews.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnTools.setImgResource(R.drawable.ic_tool2);
            imgTextBtnTools.setTextColor(Color.parseColor("#049ff1"));
            imgTextBtnMine.setImgResource(R.drawable.ic_mine1);
            imgTextBtnMine.setTextColor(getResources().getColor(R.color.color_text1));
            mTabHost.setCurrentTabByTag("THREE");
        } else if (v.getId() == R.id.imgTextBtnMine) {
            imgTextBtnCourse.setImgResource(R.drawable.ic_course1);
            imgTextBtnCourse.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnNews.setImgResource(R.drawable.ic_news1);
            imgTextBtnNews.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnTools.setImgResource(R.drawable.ic_tool1);
            imgTextBtnTools.setTextColor(getResources().getColor(R.color.color_text1));
            imgTextBtnMine.setImgResource(R.drawable.ic_mine2);
            imgTextBtnMine.setTextColor(Color.parseColor("#049ff1"));
            mTabHost.setCurrentTabByTag("FOUR");
        } else if (v.getId() == R.id.courseSetBtn) {
            Toast.makeText(this, "课程设置", Toast.LENGTH_SHORT).show();
        } else {
            // Any other clicked view is cast to TextView and its text is shown as a toast.
            TextView t = (TextView) v;
            Toast.makeText(this, t.getText(), Toast.LENGTH_SHORT).show();
        }

    }

}
