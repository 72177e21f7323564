// Stand-in for JCChartArea of the commercial JClass chart library, which no registry serves: the
// plot area with its x and y axes.
package com.klg.jclass.chart;

public class JCChartArea {
    JCAxis xAxis, yAxis;

    JCChartArea(JCChart chart) {
        xAxis = new JCAxis(chart);
        yAxis = new JCAxis(chart);
    }

    public JCAxis getXAxis(int i) { return xAxis; }
    public JCAxis getYAxis(int i) { return yAxis; }
}
