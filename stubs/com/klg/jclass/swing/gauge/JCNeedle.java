// Stand-in for JCNeedle of the commercial JClass gauge library, which no registry serves: points
// at its value in its colour (the foreground) and width; CLICK_DRAG lets the mouse move it.
package com.klg.jclass.swing.gauge;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import javax.swing.JComponent;

public class JCNeedle extends JComponent {
    public enum InteractionType { NONE, CLICK_DRAG }

    JCCircularGauge gauge;
    double value;
    int width = 3;
    JCNeedleStyle style = JCNeedleStyle.POINTER;
    InteractionType interaction = InteractionType.NONE;

    JCNeedle(JCCircularGauge gauge) { this.gauge = gauge; }

    public void setValue(double v) { value = v; gauge.repaint(); }
    public void setNeedleStyle(JCNeedleStyle s) { style = s; gauge.repaint(); }
    public void setNeedleWidth(int w) { width = w; gauge.repaint(); }
    public void setInteractionType(InteractionType t) { interaction = t; }

    void paint(Graphics2D g) {
        double x = gauge.getWidth() / 2.0, y = gauge.getHeight() / 2.0, r = gauge.radius();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getForeground());
        g2.rotate(-Math.toRadians(((JCCircularScale) gauge.getScale()).angleOf(value)), x, y);
        Path2D.Double p = new Path2D.Double();
        p.moveTo(x - 0.1 * r, y);
        p.lineTo(x, y - width / 2.0);
        p.lineTo(x + 0.85 * r, y);
        p.lineTo(x, y + width / 2.0);
        p.closePath();
        g2.fill(p);
        g2.dispose();
    }
}
