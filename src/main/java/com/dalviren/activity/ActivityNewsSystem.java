/*
 * The same screen as ActivityNewsEducation, only inflated from the activity_news_system layout.
 */
package com.dalviren.activity;

import fzu.jiaowutong.R;

/**
 * 带链接的系统通知：与新闻详情一样显示标题、类型、日期和链接页面。
 */
public class ActivityNewsSystem extends ActivityNewsEducation {

    @Override
    protected int layoutId() {
        return R.layout.activity_news_system;
    }
}
