// Stand-in for JCNeedleStyle of the commercial JClass gauge library, which no registry serves.
package com.klg.jclass.swing.gauge;

public enum JCNeedleStyle { POINTER }
