package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Event;

import org.junit.jupiter.api.Test;

/** Job 2 from VisApp's own main(): the local location, then Run Visualizer. */
class VisAppTest {

    @Test
    void runWithLocalFilesOpensTheVisualizerOnTheChosenTrace() throws Exception {
        VisApp.main(new String[0]);
        VisApp va = (VisApp) VisApp.fr.getComponent(0);
        assertTrue(va.local.isShowing());
        va.local.setState(true);
        va.action(new Event(va.run_button, Event.ACTION_EVENT, null), null);

        Vis v = MainWindow.v;
        assertEquals("file:", Vis.url_prefix);
        assertEquals("BG_0_0S.tr", v.tracefile);
        v.start.doClick();
        TestUtil.waitFor(() -> v.c[0].p[0].th[0].ib[0].getText().endsWith("FLTPT"), 120);
        assertEquals(" 28 FLTPT", v.c[0].p[0].th[0].ib[0].getText());
    }
}
