// Stand-in for JCNumberUtil of the commercial JClass library, which no registry serves.
package com.klg.jclass.util;

import java.text.NumberFormat;

public class JCNumberUtil {
    /** value with exactly that many decimals, no grouping */
    public static String format(double value, int decimals) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMinimumFractionDigits(decimals);
        nf.setMaximumFractionDigits(decimals);
        return nf.format(value);
    }
}
