// Stand-in for ChartDataView of the commercial JClass chart library, which no registry serves:
// the data source, chart type and series styles of a chart. Styles outlive a new data source.
package com.klg.jclass.chart;

import java.awt.Color;
import java.util.Vector;

import org.jfree.chart.plot.DefaultDrawingSupplier;

public class ChartDataView {
    /** the chart type that draws stacked bars; every other type draws lines */
    public static final int STACKING_BAR = 10;
    JCChart chart;
    ChartDataModel data;
    int chartType;
    Vector<ChartDataViewSeries> series = new Vector<ChartDataViewSeries>();

    ChartDataView(JCChart chart) { this.chart = chart; }

    public void setDataSource(ChartDataModel data) {
        this.data = data;
        while (series.size() < data.getNumSeries()) {
            Color c = (Color) DefaultDrawingSupplier.DEFAULT_PAINT_SEQUENCE[series.size()];
            series.add(new ChartDataViewSeries(new JCChartStyle(chart, c)));
        }
        chart.repaint();
    }

    public void setChartType(int type) { chartType = type; chart.repaint(); }

    public ChartDataViewSeries getSeries(int i) { return series.get(i); }
}
