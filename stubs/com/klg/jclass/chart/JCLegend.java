// Stand-in for JCLegend of the commercial JClass chart library, which no registry serves: shows
// each series label in its line colour.
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JCLegend extends JComponent {
    ChartDataView view;

    JCLegend(ChartDataView view) {
        this.view = view;
        setVisible(false);
    }

    int count() { return view.data == null ? 0 : view.data.getNumSeries(); }

    public Dimension getPreferredSize() {
        int w = 0;
        for (int s = 0; s < count(); s++)
            w = Math.max(w, getFontMetrics(getFont()).stringWidth(view.data.getSeriesLabel(s)));
        return new Dimension(w + 18, 14 * count());
    }

    protected void paintComponent(Graphics g) {
        for (int s = 0; s < count(); s++) {
            g.setColor(view.getSeries(s).getStyle().lineColor);
            g.fillRect(2, 14 * s + 4, 8, 8);
            g.drawString(view.data.getSeriesLabel(s), 14, 14 * s + 12);
        }
    }
}
