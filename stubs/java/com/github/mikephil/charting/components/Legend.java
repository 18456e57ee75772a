/*
 * Stand-in for MPAndroidChart's Legend: keeps the settings it is given.
 */
package com.github.mikephil.charting.components;

/**
 * Settings are stored, but this stub never draws a legend, unlike MPAndroidChart.
 */
public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART }

    public enum LegendForm { CIRCLE }

    private LegendPosition position;
    private LegendForm form;
    private float xEntrySpace;
    private float yEntrySpace;
    private float formSize;
    private int textColor;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
