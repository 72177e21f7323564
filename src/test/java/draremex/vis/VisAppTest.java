/*
 * Starts the whole application from VisApp.main and chooses local files. It presses Run Visualizer
 * by handing the applet an ACTION_EVENT directly, then replays the chosen trace to its end. It
 * does this twice in one JVM, so the second run must cope with the static MainWindow.v and
 * Vis.url_prefix left by the first.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;

import org.junit.jupiter.api.Test;

/** Job 2 from VisApp's own main(): the local location, then Run Visualizer, twice. */
class VisAppTest {

    @Test
    void runWithLocalFilesOpensTheVisualizerOnTheChosenTrace() throws Exception {
        VisApp.main(new String[0]);
        // main puts the VisApp as the first component of the static frame fr.
        VisApp va = (VisApp) VisApp.fr.getComponent(0);
        assertTrue(va.local.isShowing());
        va.local.setState(true);
        Event run = new Event(va.run_button, Event.ACTION_EVENT, null);
        String out = TestUtil.stdout(() -> {
            va.action(run, null);
            assertEquals("file:", Vis.url_prefix);
            assertEquals("BG_0_0S.tr", MainWindow.v.tracefile);
            MainWindow.v.start.doClick();
            // Go starts the animator thread. The wait polls every 100 ms and fails after 120
            // seconds.
            TestUtil.waitFor(() -> !MainWindow.v.animator.isAlive(), 120);
        });
        assertTrue(out.contains("Vis: runtime was"), "first trace replayed to its end");
        assertEquals(" 28 FLTPT", MainWindow.v.c[0].p[0].th[0].ib[0].getText());

        // a second trace, without source info, in the same process
        va.fcc2.setState(true);
        out = TestUtil.stdout(() -> {
            va.action(run, null);
            assertEquals("fcc-main.tr", MainWindow.v.tracefile);
            MainWindow.v.start.doClick();
            TestUtil.waitFor(() -> !MainWindow.v.animator.isAlive(), 120);
        });
        assertTrue(out.contains("Vis: runtime was"), "second trace replayed to its end");
    }
}
