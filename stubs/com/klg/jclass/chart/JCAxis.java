// Stand-in for JCAxis of the commercial JClass chart library, which no registry serves: the
// settings of one chart axis; JCChart hands them to JFreeChart. Grid lines are drawn at the ticks.
package com.klg.jclass.chart;

public class JCAxis {
    JCChart chart;
    double min = Double.NaN, max = Double.NaN, tickSpacing, gridSpacing;
    boolean gridVisible;

    JCAxis(JCChart chart) { this.chart = chart; }

    public void setMin(double min) { this.min = min; chart.repaint(); }
    public void setMax(double max) { this.max = max; chart.repaint(); }
    public void setTickSpacing(double d) { tickSpacing = d; chart.repaint(); }
    public void setGridSpacing(double d) { gridSpacing = d; chart.repaint(); }
    public void setGridVisible(boolean b) { gridVisible = b; chart.repaint(); }
}
