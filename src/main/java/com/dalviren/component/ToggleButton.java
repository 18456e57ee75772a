/*
 * Pill-shaped switch whose on or off state is the View's selected flag. XML attributes set the
 * colours, border width and starting state. A click flips the flag, redraws and reports the new
 * state to the listener, and onDraw paints the track and the round knob from that flag.
 */
package com.dalviren.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fzu.jiaowutong.R;

/**
 * 开关按钮：一个圆角的底和一个圆点，开时圆点在右、底为 onColor，关时圆点在左、底为 offColor。
 * 点击切换状态并通知监听者；当前状态保存在 View 的 selected 状态里。
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private OnToggleChanged listener;
    private int onColor;
    private int offColor;
    private int offBorderColor;
    private int spotColor;
    private float borderWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        onColor = a.getColor(R.styleable.ToggleButton_onColor, Color.parseColor("#4ebb7f"));
        offColor = a.getColor(R.styleable.ToggleButton_offColor, Color.parseColor("#dadbda"));
        offBorderColor = a.getColor(R.styleable.ToggleButton_offBorderColor, Color.parseColor("#cccccc"));
        spotColor = a.getColor(R.styleable.ToggleButton_spotColor, Color.WHITE);
        // The default of 2 is in pixels, since getDimension returns pixel values.
        borderWidth = a.getDimension(R.styleable.ToggleButton_borderWidth, 2);
        setSelected(a.getBoolean(R.styleable.ToggleButton_isDefaultOn, false));
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(!isSelected());
                invalidate();
                if (listener != null) {
                    listener.onToggle(isSelected());
                }
            }
        });
    }

    /**
     * Only user clicks notify the listener; setToggleOn and setToggleOff change the state and
     * redraw without calling it.
     */
    public void setToggleOn() {
        setSelected(true);
        invalidate();
    }

    public void setToggleOff() {
        setSelected(false);
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        RectF rect = new RectF(0, 0, getWidth(), h);
        // When on, the whole pill is onColor; when off, it is first filled with offBorderColor,
        // then a pill inset by borderWidth in offColor leaves a ring.
        paint.setColor(isSelected() ? onColor : offBorderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!isSelected()) {
            rect.inset(borderWidth, borderWidth);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, radius - borderWidth, radius - borderWidth, paint);
        }
        paint.setColor(spotColor);
        // The knob centre sits one radius from the right or left end; for example, width 100,
        // height 40 and border 2 give centre x 80 when on, 20 when off, and knob radius 18.
        float spotX = isSelected() ? getWidth() - radius : radius;
        canvas.drawCircle(spotX, radius, radius - borderWidth, paint);
    }
}
