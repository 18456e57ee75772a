/*
 * Custom button that inflates a layout into itself, keeps its image and two text views, and
 * exposes setters that push a name, a college name and an image resource into them.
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
 * 个人信息的自定义按钮 继承了相对布局，并加载一些自定义效果
 */
public class ImageTextButtonHead extends RelativeLayout {

    private TextView stuNameView;
    private TextView collegeView;
    private ImageView imgView;

    public ImageTextButtonHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_text_head_bt, this,
                true);
        // The lookups must follow the inflate call; before it these ids match no child views, and
        // the fields would stay null.
        imgView = (ImageView) findViewById(R.id.imgview);
        stuNameView = (TextView) findViewById(R.id.textview);
        collegeView = (TextView) findViewById(R.id.collegeTextView);
        setClickable(true);
        setFocusable(true);
    }

    public void setStuName(String name) {
        stuNameView.setText(name);
    }

    public void setCollegeName(String name) {
        collegeView.setText(name);
    }

    public void setImgResource(int id) {
        imgView.setImageResource(id);
    }
}
