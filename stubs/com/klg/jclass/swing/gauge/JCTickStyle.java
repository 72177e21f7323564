// Stand-in for JCTickStyle of the commercial JClass gauge library, which no registry serves.
package com.klg.jclass.swing.gauge;

public enum JCTickStyle { LINE, RECTANGLE }
