/*
 * Custom view that inflates a fixed child layout into itself and then behaves as one clickable,
 * focusable button.
 */
package com.dalviren.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import fzu.jiaowutong.R;

/**
 * 培养计划的自定义按钮 继承了相对布局，并加载一些自定义效果
 */
public class ImageTextButtonTask extends RelativeLayout {

    public ImageTextButtonTask(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attachToRoot true adds the inflated views as direct children of this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.image_text_task_bt, this,
                true);
        setClickable(true);
        setFocusable(true);
    }
}
