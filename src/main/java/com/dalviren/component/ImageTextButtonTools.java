/*
 * Custom button that inflates a layout holding an ImageView and a TextView into itself, keeps
 * both, and lets callers recolour the label and swap the image.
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
 * 工具的自定义按钮 继承了相对布局，并加载一些自定义效果
 */
public class ImageTextButtonTools extends RelativeLayout {

    private TextView textView;
    private ImageView imgView;

    public ImageTextButtonTools(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_text_tool_bt, this,
                true);
        // These lookups work only after the inflate call above; the casts require those ids to be
        // an ImageView and a TextView.
        imgView = (ImageView) findViewById(R.id.imgview);
        textView = (TextView) findViewById(R.id.textview1);
        setClickable(true);
        setFocusable(true);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setImgResource(int id) {
        imgView.setImageResource(id);
    }
}
