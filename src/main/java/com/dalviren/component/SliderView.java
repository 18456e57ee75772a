/*
 * List row whose content can be scrolled left by up to holderWidth pixels to reveal a hidden area
 * on the right. It reads no touches itself; SilderListView feeds them through onRequireTouchEvent,
 * and on release the row snaps fully open or fully shut.
 */
package com.dalviren.component;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import fzu.jiaowutong.R;

/**
 * 可左滑的列表行：内容占满一行，右侧藏着删除区 holder；向左滑过一半时停在露出删除区的位置，
 * 否则弹回。由 SilderListView 把手势转交过来。
 */
public class SliderView extends LinearLayout {
    private LinearLayout viewContent;
    private int holderWidth;
    private int lastX;
    private int lastY;

    public SliderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.slide_view_merge, this);
        viewContent = (LinearLayout) findViewById(R.id.view_content);
        holderWidth = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setContentView(View view) {
        viewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 收起删除区。 */
    public void shrink() {
        scrollTo(0, 0);
    }

    /** 处理一次触摸；返回 true 表示这是一次横向滑动。 */
    public boolean onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean sliding = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                if (Math.abs(deltaX) > Math.abs(y - lastY)) {
                    // Moving the finger left gives a negative deltaX and raises scrollX, clamped
                    // to 0..holderWidth; for example, scrollX 100 with deltaX -30 becomes 130.
                    int newScrollX = Math.max(0, Math.min(holderWidth, getScrollX() - deltaX));
                    scrollTo(newScrollX, 0);
                    sliding = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway point: with holderWidth 240, scrollX 130 opens to 240 and
                // scrollX 100 closes to 0.
                scrollTo(getScrollX() > holderWidth / 2 ? holderWidth : 0, 0);
                sliding = getScrollX() != 0;
                break;
        }
        // Updated on every event, including ACTION_DOWN, which the switch ignores, so the first
        // move is measured from the touch-down point.
        lastX = x;
        lastY = y;
        return sliding;
    }
}
