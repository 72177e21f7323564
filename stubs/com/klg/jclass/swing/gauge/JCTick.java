// Stand-in for JCTick of the commercial JClass gauge library, which no registry serves: a set of
// ticks from start to stop every increment value, with their labels.
package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Font;

public class JCTick {
    JCScale scale;
    boolean automatic = true, drawLabels = true;
    double start = Double.NaN, stop = Double.NaN, increment;
    int precision = 0, width = 1;
    double innerExtent = 0.8, outerExtent = 0.95, labelExtent = 0.65;
    Color tickColor = Color.black, fontColor = Color.black;
    JCTickStyle style = JCTickStyle.LINE;
    Font font = new Font("Dialog", Font.PLAIN, 10);
    JCLabelGenerator labelGenerator;

    JCTick(JCScale scale) { this.scale = scale; }

    public void setAutomatic(boolean b) { automatic = b; scale.gauge.repaint(); }
    public void setIncrementValue(double d) { increment = d; scale.gauge.repaint(); }
    public void setTickColor(Color c) { tickColor = c; scale.gauge.repaint(); }
    public void setFontColor(Color c) { fontColor = c; scale.gauge.repaint(); }
    public void setTickStyle(JCTickStyle s) { style = s; scale.gauge.repaint(); }
    public void setTickWidth(int w) { width = w; scale.gauge.repaint(); }
    public void setLabelExtent(double d) { labelExtent = d; scale.gauge.repaint(); }
    public void setLabelGenerator(JCLabelGenerator g) { labelGenerator = g; scale.gauge.repaint(); }

    double first() { return Double.isNaN(start) ? scale.min : start; }
    double last() { return Double.isNaN(stop) ? scale.max : stop; }
    /** automatic ticks divide the range in ten */
    double step() { return automatic ? (last() - first()) / 10 : increment; }
}
