// Stand-in for JCLabelGenerator of the commercial JClass gauge library, which no registry serves:
// makes the label component of a tick value.
package com.klg.jclass.swing.gauge;

import javax.swing.JComponent;

public interface JCLabelGenerator {
    JComponent makeLabel(JCTick tick, double value, RadialConstraint constraints);
}
