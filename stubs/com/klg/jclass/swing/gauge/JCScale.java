// Stand-in for JCScale of the commercial JClass gauge library, which no registry serves: the value
// range of a gauge, its direction and its ticks.
package com.klg.jclass.swing.gauge;

import java.util.Vector;

import javax.swing.JComponent;

public class JCScale extends JComponent {
    public enum Direction { CLOCKWISE, COUNTERCLOCKWISE }

    JComponent gauge;
    double min = 0, max = 100;
    Direction direction = Direction.COUNTERCLOCKWISE;
    Vector<JCTick> ticks = new Vector<JCTick>();

    JCScale(JComponent gauge) { this.gauge = gauge; }

    public void setMax(double max) { this.max = max; gauge.repaint(); }
    public void setDirection(Direction d) { direction = d; gauge.repaint(); }
    public Vector<JCTick> getTicks() { return ticks; }
}
