// Stand-in for the ChartDataModel interface of the commercial JClass chart library, which no
// registry serves: the series that a ChartDataView draws.
package com.klg.jclass.chart;

public interface ChartDataModel {
    int getNumSeries();
    String getSeriesLabel(int s);
    double[] getXSeries(int s);
    double[] getYSeries(int s);
}
