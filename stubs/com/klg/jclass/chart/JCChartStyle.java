// Stand-in for JCChartStyle of the commercial JClass chart library, which no registry serves: the
// line colour, symbol colour and symbol size of one series.
package com.klg.jclass.chart;

import java.awt.Color;

public class JCChartStyle {
    JCChart chart;
    Color lineColor, symbolColor;
    int symbolSize = 6;

    JCChartStyle(JCChart chart, Color c) {
        this.chart = chart;
        lineColor = c;
        symbolColor = c;
    }

    public void setLineColor(Color c) { lineColor = c; chart.repaint(); }
    public void setSymbolColor(Color c) { symbolColor = c; chart.repaint(); }
    public void setSymbolSize(int n) { symbolSize = n; chart.repaint(); }
}
