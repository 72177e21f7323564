/*
 * Replays BG_0_0S.tr to its end from a MainWindow built directly and checks thread 0's counters
 * and register, the I-cache plot, odometer, D-cache set 0 and details data; then Reset, one step,
 * a slowed Go and Stop are checked on the same Vis.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jfree.data.xy.XYDataset;

import org.junit.jupiter.api.Test;

/** Job 1a: Go replays BG_0_0S.tr to its end; Reset, 1 Step, the slider and Stop. */
class MainWindowReplayTest {

    @Test
    void goReplaysTheTraceToItsStatistics() throws Exception {
        MainWindow mw = new MainWindow("file:", "BG_0_0S.tr");
        String out = TestUtil.stdout(() -> {
            mw.process();
            MainWindow.v.start.doClick();
            ThreadHome th = MainWindow.v.c[0].p[0].th[0];
            // Waiting inside the captured block keeps everything printed during the replay,
            // including the runtime line, in out; the wait is bounded at 120 seconds.
            TestUtil.waitFor(() -> th.ib[4].getText().endsWith("BRNCH"), 120);
        });
        assertTrue(out.contains("Vis: runtime was"));
        ThreadHome th = MainWindow.v.c[0].p[0].th[0];
        assertEquals(" 28 FLTPT", th.ib[0].getText());
        assertEquals(" 12 FIXPT", th.ib[1].getText());
        assertEquals(" 19 LD", th.ib[2].getText());
        assertEquals(" 3 ST", th.ib[3].getText());
        assertEquals(" 12 BRNCH", th.ib[4].getText());
        assertEquals("R29: 10", th.r[29].getText());

        Processor p = MainWindow.v.c[0].p[0];
        // 74 fetches in windows of 10: seven points after point zero in each of the four series
        XYDataset plot = p.iCachePlot.makeChart().getXYPlot().getDataset();
        assertEquals(4, plot.getSeriesCount());
        assertEquals(8, plot.getItemCount(0));
        assertEquals(700, p.speedo.odo_value);
        assertEquals(p.Dcache.assoc, p.Dcache.setlines[0], "set 0 full, its lines replaced");
        assertTrue(Details.data_s[4].startsWith("28 "), Details.data_s[4]);
        assertTrue(MainWindow.v.itr.info.l[0].getText().contains("force into table"));

        // Reset rewinds; Stop ends a slow replay after its current step
        Vis v = MainWindow.v;
        v.reset.doClick();
        assertEquals("000", v.cyclelabel.getText());
        v.singlestep.doClick();
        assertEquals("00001100", th.pc.getText());
        // With the delay raised to 200 and 700 ms of running, only a few steps pass before Stop; a
        // cycle under ten shows Stop ended the replay.
        v.setDelay(200);
        v.start.doClick();
        Thread.sleep(700);
        v.suspend.doClick();
        // Stop takes effect after the current step, so the animator thread is awaited before cycle
        // is read.
        TestUtil.waitFor(() -> !v.animator.isAlive(), 5);
        assertTrue(v.cycle < 10, "stopped at cycle " + v.cycle);
    }
}
