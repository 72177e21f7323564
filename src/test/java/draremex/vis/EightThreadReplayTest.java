/*
 * Replays bgas70K.tr through MainWindow with eight threads on the first processor and waits up to
 * 120 seconds for thread 7 to show its branch count. Each thread must then show 2 loads and 2
 * stores and an info line starting with its own number.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 1a with eight threads: bgas70K.tr on one processor. */
class EightThreadReplayTest {

    @Test
    void eachThreadGetsItsOwnLinesAndStatistics() throws Exception {
        MainWindow.main(new String[] {"bgas70K.tr", "1", "1", "8"});
        Vis v = MainWindow.v;
        assertEquals(8, v.c[0].p[0].th.length);
        v.start.doClick();
        TestUtil.waitFor(() -> v.c[0].p[0].th[7].ib[4].getText().endsWith("BRNCH"), 120);
        for (int t = 0; t < 8; t++) {
            ThreadHome th = v.c[0].p[0].th[t];
            assertEquals(" 2 LD", th.ib[2].getText(), "thread " + t);
            assertEquals(" 2 ST", th.ib[3].getText(), "thread " + t);
            assertTrue(v.itr.info.l[t].getText().startsWith(t + ":"), v.itr.info.l[t].getText());
        }
        assertTrue(v.itr.info.l[5].getText().contains("force into table"));
    }
}
