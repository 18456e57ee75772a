/*
 * Same structure as ImageTextButtonAbout, but inflates image_text_baishitong_bt. The layout is
 * added into this RelativeLayout, and its image and text children are then driven through the
 * setter methods.
 */
package com.dalviren.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fzu.jiaowutong.R;

/**
 * 百事通的自定义按钮 继承了相对布局，并加载一些自定义效果
 */
public class ImageTextButtonBaishitong extends RelativeLayout {

    private TextView textView;
    private ImageView imgView;

    public ImageTextButtonBaishitong(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_text_baishitong_bt, this,
                true);
        // Both ids must exist in the inflated layout; otherwise these fields are null and the
        // setters below throw NullPointerException.
        imgView = (ImageView) findViewById(R.id.imgview);
        textView = (TextView) findViewById(R.id.textview1);
        // Lets the whole compound view receive clicks and focus as a single button.
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Inflates the same layout as the constructor taking AttributeSet.
     */
    public ImageTextButtonBaishitong(Context context) {
        this(context, null);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setImgResource(int id) {
        imgView.setImageResource(id);
    }

}
