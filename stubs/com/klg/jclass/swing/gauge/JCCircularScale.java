// Stand-in for JCCircularScale of the commercial JClass gauge library, which no registry serves:
// maps the scale's values onto the arc from its start angle to its stop angle.
package com.klg.jclass.swing.gauge;

public class JCCircularScale extends JCScale {
    double startAngle = 0, stopAngle = 360;

    JCCircularScale(JCCircularGauge gauge) { super(gauge); }

    public void setStartAngle(double a) { startAngle = a; gauge.repaint(); }
    public void setStopAngle(double a) { stopAngle = a; gauge.repaint(); }

    /** the angle of a value; values outside the range stop at its ends */
    double angleOf(double value) {
        double f = Math.max(0, Math.min(1, (value - min) / (max - min)));
        if (direction == Direction.CLOCKWISE) return stopAngle - f * (stopAngle - startAngle);
        return startAngle + f * (stopAngle - startAngle);
    }

    /** the value shown at an angle */
    double valueOf(double angle) {
        while (angle < startAngle) angle += 360;
        while (angle >= startAngle + 360) angle -= 360;
        double f = (angle - startAngle) / (stopAngle - startAngle);
        if (direction == Direction.CLOCKWISE) f = 1 - f;
        return min + Math.max(0, Math.min(1, f)) * (max - min);
    }
}
