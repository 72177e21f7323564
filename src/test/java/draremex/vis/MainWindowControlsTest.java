/*
 * Opens MainWindow once on BG_0_0S.tr and runs five ordered tests on that one window, each
 * starting from the state the previous one left: cache preferences, animation lock, source lookup
 * while stepping, chip drill-down from the 3D view, and closing. The drill-down test moves the
 * real pointer with Robot, so it needs a display and an uncovered window.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 1b to 1f on the window that MainWindow.main opens. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowControlsTest {
    static MainWindow mw;

    @BeforeAll
    static void open() {
        MainWindow.main(new String[] {"BG_0_0S.tr"});
        // main returns nothing, so the window is found among all open frames.
        for (Frame f : Frame.getFrames())
            if (f instanceof MainWindow) mw = (MainWindow) f;
    }

    static void press(JComponent c, int button, int mask) {
        // A pressed and then a released event at (5, 5), both handled before dispatchEvent
        // returns; the release carries no modifiers.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), mask,
                                       5, 5, 1, false, button));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                                       5, 5, 1, false, button));
    }

    @Test
    @Order(1)
    void preferencesRebuildEveryProcessorsCaches() {
        mw.getJMenuBar().getMenu(2).getItem(0).doClick();
        BGCacheControlPanel cc = MainWindow.bgcf.cache_control;
        // I-cache: 16 sets, associativity 4, line length 4; D-cache: 64 sets and associativity 2,
        // with its line length staying at 8 as no third D field is filled in.
        cc.isubpanel.bgta1.jta.setText("16");
        cc.isubpanel.bgta2.jta.setText("4");
        cc.isubpanel.bgta3.jta.setText("4");
        cc.dsubpanel.bgta1.jta.setText("64");
        cc.dsubpanel.bgta2.jta.setText("2");
        cc.ok_button.doClick();
        Processor p = MainWindow.v.c[0].p[0];
        assertEquals(16, p.Icache.sets);
        assertEquals(4, p.Icache.assoc);
        assertEquals(4, p.Icache.llength);
        assertEquals(64, p.Dcache.sets);
        assertEquals(2, p.Dcache.assoc);
        assertEquals(8, p.Dcache.llength);
        assertSame(p.Dcache.visibleCache, p.dCacheFrame.getContentPane());
    }

    @Test
    @Order(2)
    void cachesButtonLocksAndUnlocksAnimation() {
        Processor p = MainWindow.v.c[0].p[0];
        // Animation is turned off first so the right presses toggle from a known state: the first
        // turns both caches on, the second turns both off.
        p.setCacheAnimation(false);
        press(p.viscache, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);
        assertTrue(p.Icache.animate && p.Dcache.animate);
        press(p.viscache, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);
        assertTrue(!p.Icache.animate && !p.Dcache.animate);
    }

    @Test
    @Order(3)
    void pcButtonHighlightsTheCurrentSourceLine() {
        for (int i = 0; i < 5; i++) MainWindow.v.singlestep.doClick();   // up to the STD of line 31
        ThreadHome th = MainWindow.v.c[0].p[0].th[0];
        press(th.pc, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals(" george.c:31", th.srclabel.getText());
        assertEquals(Color.orange, Details.source.line[30].getBackground());
        assertTrue(!th.continuous_addr2line);

        press(th.pc, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);   // locked: every step
        MainWindow.v.singlestep.doClick();
        assertEquals(Color.orange, Details.source.line[31].getBackground());
        assertEquals(IVIS.PowderBlue, Details.source.line[30].getBackground());
    }

    @Test
    @Order(4)
    void chipDetailsShowsTheChipRightClickedInTheDrareMexView() throws Exception {
        ((JTabbedPane) mw.d.getContentPane()).setSelectedIndex(0);
        mw.validate();
        XYZFrame xf = mw.d.bluegeneite;
        xf.project();
        // Atoms are kept in the order the model file lists them, so the index of id 21 has to be
        // searched for.
        int i = 0;
        while (((Atom) xf.atoms.elementAt(i)).atomID != 21) i++;
        Point p = new Point(xf.sx[i], xf.sy[i]);
        // Robot works in screen coordinates, so the canvas point is converted to them.
        SwingUtilities.convertPointToScreen(p, xf.canvas);
        Robot r = new Robot();
        r.mouseMove(p.x, p.y);
        r.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        r.waitForIdle();
        assertEquals(21, xf.getClickedID());
        // clickedID comes from XYZFrame's own listener; MainWindow's chipno is set by its listener
        // on the same press and is polled for up to ten seconds.
        TestUtil.waitFor(() -> mw.chipno == 21, 10);

        // The popup's first item, sent with the command drilldown, must show chip 21 inside v.jcp.
        mw.actionPerformed(new ActionEvent(mw.popup.getItem(0), ActionEvent.ACTION_PERFORMED, "drilldown"));
        Chip c = MainWindow.v.c[21];
        assertEquals("Chip 21", c.getTitle());
        assertSame(MainWindow.v.jcp, c.getParent());
    }

    @Test
    @Order(5)
    void closingTheWindowPrintsTheStatisticsAndExits() throws Exception {
        // Every permission is granted except exit, which throws a SecurityException carrying the
        // status, so the listener that exits can be counted without ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
            public void checkPermission(java.security.Permission p) { }
        });
        int[] exits = {0};
        String out;
        try {
            out = TestUtil.stdout(() -> {
                for (WindowListener l : mw.getWindowListeners()) {
                    try {
                        l.windowClosing(new WindowEvent(mw, WindowEvent.WINDOW_CLOSING));
                    } catch (SecurityException e) {
                        exits[0]++;
                    }
                }
            });
        } finally {
            // Cleared in finally so the rest of the JVM can exit normally.
            System.setSecurityManager(null);
        }
        assertEquals(1, exits[0]);
        assertTrue(out.contains("Vis: runtime was"));
        assertTrue(MainWindow.v.c[0].p[0].th[0].ib[0].getText().endsWith(" FLTPT"));
    }
}
