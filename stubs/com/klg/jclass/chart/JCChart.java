// Stand-in for JCChart of the commercial JClass chart library, which no registry serves. It keeps
// the chart area, one data view and the legend, and hands the drawing to JFreeChart: lines and
// symbols, or stacked bars for chart type ChartDataView.STACKING_BAR.
package com.klg.jclass.chart;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class JCChart extends JComponent {
    JCChartArea chartArea = new JCChartArea(this);
    ChartDataView dataView = new ChartDataView(this);
    JCLegend legend = new JCLegend(dataView);

    public JCChart() {
        setLayout(new BorderLayout());
        add(legend, BorderLayout.EAST);
    }

    public JCChartArea getChartArea() { return chartArea; }
    /**
     * Every index gives the single data view of this stub, unlike JClass chart, where a chart
     * keeps a list of data views and the index picks one.
     */
    public ChartDataView getDataView(int i) { return dataView; }
    public JCLegend getLegend() { return legend; }

    /** the JFreeChart that draws the current data, or null before any data source is set */
    public JFreeChart makeChart() {
        ChartDataModel data = dataView.data;
        if (data == null) return null;
        NumberAxis yaxis = axis(chartArea.yAxis);
        Plot plot;
        if (dataView.chartType == ChartDataView.STACKING_BAR) {
            DefaultCategoryDataset ds = new DefaultCategoryDataset();
            StackedBarRenderer r = new StackedBarRenderer();
            for (int s = 0; s < data.getNumSeries(); s++) {
                for (int i = 0; i < data.getXSeries(s).length; i++)
                    ds.addValue(data.getYSeries(s)[i], data.getSeriesLabel(s), (Integer) (int) data.getXSeries(s)[i]);
                r.setSeriesPaint(s, dataView.getSeries(s).style.lineColor);
            }
            CategoryPlot cp = new CategoryPlot(ds, new CategoryAxis(), yaxis, r);
            cp.setRangeGridlinesVisible(chartArea.yAxis.gridVisible);
            cp.getDomainAxis().setTickLabelPaint(getForeground());
            plot = cp;
        } else {
            XYSeriesCollection ds = new XYSeriesCollection();
            XYLineAndShapeRenderer r = new XYLineAndShapeRenderer();
            for (int s = 0; s < data.getNumSeries(); s++) {
                XYSeries xy = new XYSeries(data.getSeriesLabel(s), false, true);
                for (int i = 0; i < data.getXSeries(s).length; i++)
                    xy.add(data.getXSeries(s)[i], data.getYSeries(s)[i]);
                ds.addSeries(xy);
                JCChartStyle st = dataView.getSeries(s).style;
                r.setSeriesPaint(s, st.lineColor);
                r.setSeriesFillPaint(s, st.symbolColor);
                r.setSeriesShape(s, new Ellipse2D.Double(-st.symbolSize / 2.0, -st.symbolSize / 2.0, st.symbolSize, st.symbolSize));
            }
            r.setUseFillPaint(true);
            XYPlot xp = new XYPlot(ds, axis(chartArea.xAxis), yaxis, r);
            xp.setDomainGridlinesVisible(chartArea.xAxis.gridVisible);
            xp.setRangeGridlinesVisible(chartArea.yAxis.gridVisible);
            plot = xp;
        }
        plot.setBackgroundPaint(getBackground());
        JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.setBackgroundPaint(getBackground());
        return chart;
    }

    NumberAxis axis(JCAxis a) {
        NumberAxis na = new NumberAxis();
        if (!Double.isNaN(a.min) && !Double.isNaN(a.max)) na.setRange(a.min, a.max);
        if (a.tickSpacing > 0) na.setTickUnit(new NumberTickUnit(a.tickSpacing));
        na.setTickLabelPaint(getForeground());
        return na;
    }

    protected void paintComponent(Graphics g) {
        JFreeChart chart = makeChart();
        int lw = legend.isVisible() ? legend.getWidth() : 0;
        if (chart != null)
            chart.draw((Graphics2D) g, new Rectangle2D.Double(0, 0, getWidth() - lw, getHeight()));
    }
}
