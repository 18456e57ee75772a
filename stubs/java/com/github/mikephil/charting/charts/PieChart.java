/*
 * Stand-in for MPAndroidChart's PieChart: draws one slice per entry, in the data set's colours,
 * with the hole and the centre text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private String centerText = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, as are the transparent circle radius and the rotation setting below, all of
     * which MPAndroidChart applies.
     */
    public void setHoleColorTransparent(boolean transparent) {
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    /**
     * Draws slices, the hole and the centre text only, with no slice labels or values, unlike
     * MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float total = 0;
        for (Entry entry : data.getDataSet().getYVals()) {
            total += entry.getVal();
        }
        float size = Math.min(getWidth(), getHeight());
        RectF box = new RectF(0, 0, size, size);
        float angle = rotationAngle;
        int i = 0;
        for (Entry entry : data.getDataSet().getYVals()) {
            float sweep = total == 0 ? 0 : 360f * entry.getVal() / total;
            paint.setColor(data.getDataSet().getColor(i++));
            canvas.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2, size / 2, size / 2 * holeRadius / 100f, paint);
        }
        if (drawCenterText) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, size / 2, size / 2, paint);
        }
    }
}
