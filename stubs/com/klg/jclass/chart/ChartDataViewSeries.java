// Stand-in for ChartDataViewSeries of the commercial JClass chart library, which no registry
// serves: one series of a data view and its style.
package com.klg.jclass.chart;

public class ChartDataViewSeries {
    JCChartStyle style;

    ChartDataViewSeries(JCChartStyle style) { this.style = style; }

    public JCChartStyle getStyle() { return style; }
}
