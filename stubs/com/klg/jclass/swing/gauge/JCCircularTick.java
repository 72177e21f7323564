// Stand-in for JCCircularTick of the commercial JClass gauge library, which no registry serves:
// ticks drawn between two fractions of the radius, labels at the label extent.
package com.klg.jclass.swing.gauge;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.klg.jclass.util.JCNumberUtil;

public class JCCircularTick extends JCTick {

    JCCircularTick(JCCircularScale scale) { super(scale); }

    /** precisionUseDefault and labelLength are taken for the caller's sake and not used */
    public JCCircularTick(JCCircularScale scale, boolean automatic, double start, double stop,
                          double increment, boolean precisionUseDefault, int precision, int labelLength,
                          boolean drawLabels, boolean drawTicks, double innerExtent, double outerExtent,
                          int width, Color tickColor, JCTickStyle style, Font font, Color fontColor) {
        super(scale);
        this.automatic = automatic;
        this.start = start;
        this.stop = stop;
        this.increment = increment;
        this.precision = precision;
        this.drawLabels = drawLabels;
        this.innerExtent = innerExtent;
        this.outerExtent = drawTicks ? outerExtent : innerExtent;
        this.width = width;
        this.tickColor = tickColor;
        this.style = style;
        this.font = font;
        this.fontColor = fontColor;
    }

    void paint(Graphics2D g, JCCircularGauge gauge) {
        JCCircularScale cs = (JCCircularScale) scale;
        double r = gauge.radius(), step = step();
        if (!(step > 0)) return;
        for (double v = first(); v <= last() + step / 1000; v += step) {
            double a = cs.angleOf(v);
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setColor(tickColor);
            g2.rotate(-Math.toRadians(a), gauge.getWidth() / 2.0, gauge.getHeight() / 2.0);
            double x = gauge.getWidth() / 2.0, y = gauge.getHeight() / 2.0;
            if (style == JCTickStyle.RECTANGLE)
                g2.fill(new Rectangle2D.Double(x + innerExtent * r, y - width / 2.0, (outerExtent - innerExtent) * r, width));
            else {
                g2.setStroke(new BasicStroke(width));
                g2.draw(new Line2D.Double(x + innerExtent * r, y, x + outerExtent * r, y));
            }
            g2.dispose();
            if (drawLabels) {
                RadialConstraint rc = new RadialConstraint(gauge, labelExtent, a);
                JComponent label;
                if (labelGenerator != null) label = labelGenerator.makeLabel(this, v, rc);
                else {
                    label = new JLabel(JCNumberUtil.format(v, precision));
                    label.setFont(font);
                    label.setForeground(fontColor);
                }
                label.setSize(label.getPreferredSize());
                Point2D p = rc.point();
                Graphics2D gl = (Graphics2D) g.create((int) p.getX() - label.getWidth() / 2,
                        (int) p.getY() - label.getHeight() / 2, label.getWidth(), label.getHeight());
                label.paint(gl);
                gl.dispose();
            }
        }
    }
}
