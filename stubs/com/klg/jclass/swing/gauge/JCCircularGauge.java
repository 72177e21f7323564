// Stand-in for JCCircularGauge of the commercial JClass gauge library, which no registry serves:
// a round gauge with one circular scale, its ticks, one needle and labels placed by
// RadialConstraint.
package com.klg.jclass.swing.gauge;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Vector;

import javax.swing.JComponent;

public class JCCircularGauge extends JComponent {
    JCCircularScale scale = new JCCircularScale(this);
    Vector<JCNeedle> needles = new Vector<JCNeedle>();
    Vector<JComponent> labels = new Vector<JComponent>();
    Vector<RadialConstraint> places = new Vector<RadialConstraint>();

    public JCCircularGauge() {
        setLayout(null);
        scale.ticks.add(new JCCircularTick(scale));
        needles.add(new JCNeedle(this));
        MouseAdapter drag = new MouseAdapter() {
            public void mousePressed(MouseEvent e) { mouseDragged(e); }
            public void mouseDragged(MouseEvent e) {
                double a = Math.toDegrees(Math.atan2(getHeight() / 2.0 - e.getY(), e.getX() - getWidth() / 2.0));
                for (JCNeedle n : needles)
                    if (n.interaction == JCNeedle.InteractionType.CLICK_DRAG) n.setValue(scale.valueOf(a));
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
    }

    public JCScale getScale() { return scale; }
    public Vector<JCNeedle> getNeedles() { return needles; }

    public void addTick(JCTick tick) {
        scale.ticks.add(tick);
        repaint();
    }

    public void addLabel(JComponent label, RadialConstraint place) {
        labels.add(label);
        places.add(place);
        add(label);
        revalidate();
    }

    double radius() { return Math.min(getWidth(), getHeight()) / 2.0 - 1; }

    Point2D polar(double fraction, double angle) {
        double a = Math.toRadians(angle), r = fraction * radius();
        return new Point2D.Double(getWidth() / 2.0 + r * Math.cos(a), getHeight() / 2.0 - r * Math.sin(a));
    }

    public void doLayout() {
        for (int i = 0; i < labels.size(); i++) {
            Dimension d = labels.get(i).getPreferredSize();
            Point2D p = places.get(i).point();
            labels.get(i).setBounds((int) p.getX() - d.width / 2, (int) p.getY() - d.height / 2, d.width, d.height);
        }
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double r = radius();
        Ellipse2D face = new Ellipse2D.Double(getWidth() / 2.0 - r, getHeight() / 2.0 - r, 2 * r, 2 * r);
        if (scale.isOpaque()) {
            g2.setColor(scale.getBackground());
            g2.fill(face);
        }
        g2.setColor(scale.getForeground());
        g2.draw(face);
        for (JCTick t : scale.ticks) ((JCCircularTick) t).paint(g2, this);
        for (JCNeedle n : needles) n.paint(g2);
    }
}
