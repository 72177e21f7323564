// Stand-in for RadialConstraint of the commercial JClass gauge library, which no registry serves:
// a place on a circular gauge, a fraction of its radius at an angle in degrees (0 is 3 o'clock,
// counterclockwise).
package com.klg.jclass.swing.gauge;

import java.awt.geom.Point2D;

public class RadialConstraint {
    JCCircularGauge gauge;
    double radius, angle;

    public RadialConstraint(JCCircularGauge gauge, double radius, double angle) {
        this.gauge = gauge;
        this.radius = radius;
        this.angle = angle;
    }

    Point2D point() { return gauge.polar(radius, angle); }
}
