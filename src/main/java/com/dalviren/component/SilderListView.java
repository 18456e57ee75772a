/*
 * ListView for SliderView rows: on touch-down it picks the row under the finger, collapses the
 * previous row if a different one was touched, and then passes each event of the gesture to that
 * row. While the row reports a slide, the list gets a cancel instead of the real event.
 */
package com.dalviren.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 装 SliderView 行的 ListView：把手指下那一行的手势交给它，横向滑动时不再当作点击或滚动；
 * 按下另一行时先收起已经滑开的行。
 */
public class SilderListView extends ListView {
    private SliderView focusedItemView;
    private boolean sliding;

    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            SliderView touched = position == INVALID_POSITION ? null
                    : (SliderView) getChildAt(position - getFirstVisiblePosition());
            if (focusedItemView != null && focusedItemView != touched) {
                focusedItemView.shrink();
            }
            focusedItemView = touched;
            sliding = false;
        }
        if (focusedItemView != null) {
            // The |= keeps the flag set once the row has reported a slide in this gesture.
            sliding |= focusedItemView.onRequireTouchEvent(event);
            if (sliding) {
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    sliding = false;
                }
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
