/*
 * Stand-in for MPAndroidChart's YAxis: keeps whether it shows, where, and whether it is inverted.
 */
package com.github.mikephil.charting.components;

public class YAxis {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition position;
    private boolean enabled = true;
    private boolean inverted;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isInverted() {
        return inverted;
    }
}
