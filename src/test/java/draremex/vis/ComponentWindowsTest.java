/*
 * Starts each component demo through its own main, then finds the window it opened by title and
 * reaches into package-visible fields to check the contents. Because frame accepts only a showing
 * window, each main must have made its frame visible before returning; content takes the first
 * child of that frame's content pane. Mouse input is made by building MouseEvents and passing them
 * to dispatchEvent, which runs the listeners on the calling thread.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;

/** Jobs 19 and 20: the component windows, each from its own main(). */
class ComponentWindowsTest {

    static JFrame frame(String title) {
        // Frames opened by earlier tests stay in Frame.getFrames, so the first showing frame with
        // the exact title wins; several titles end in a space that must be matched.
        for (Frame f : Frame.getFrames())
            if (title.equals(f.getTitle()) && f.isShowing()) return (JFrame) f;
        throw new AssertionError("no window " + title);
    }

    static Component content(String title) {
        return frame(title).getContentPane().getComponent(0);
    }

    @Test
    void controlFrameHasItsCacheSoundAndBGSTabs() {
        BGControlFrame.main(new String[0]);
        JTabbedPane t = ((BGControlFrame) frame("BG Visualizer Control")).jtp;
        assertEquals(3, t.getTabCount());
        assertEquals("Cache", t.getTitleAt(0));
        assertEquals(8192, ((BGControlFrame) frame("BG Visualizer Control")).cache_control.dsubpanel.cachesize_i);
    }

    @Test
    void scrollablePanelScrollsItsTallContent() throws Exception {
        // on the event thread, where the viewport's queued resize events sync the scroll bar with
        // the view; from another thread they can set it back to the view's old position
        int[] value = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            BGScrollablePanel sp = new BGScrollablePanel();
            sp.setSize(400, 400);
            // Laying out the scroll pane and then its viewport by hand sizes the tall view before
            // the position is set; otherwise the scroll bar's maximum could still be small and
            // 5000 would be clamped to it.
            sp.complete();
            sp.scrollpanel.doLayout();
            sp.scrollpanel.getViewport().doLayout();
            sp.setVerticalPosition(5000);
            value[0] = sp.scrollpanel.getVerticalScrollBar().getValue();
        });
        assertEquals(5000, value[0]);
    }

    @Test
    void speedometerShowsTheTachometerAndCountsTheOdometer() {
        BGSpeedo.main(new String[0]);
        BGSpeedo s = (BGSpeedo) frame("IPS x 100");
        // An off-screen 145 by 140 image gives the tachometer a Graphics to paint into without a
        // visible window.
        BufferedImage img = new BufferedImage(145, 140, BufferedImage.TYPE_INT_RGB);
        s.tachometer.paint(img.getGraphics());
        s.updateOdometer();
        assertEquals("000,000,100", s.label.getText());
    }

    @Test
    void plotTestDrawsALinePlotItsUpdateAndStackingBars() throws Exception {
        BGPlotTest.main(new String[0]);
        Component[] plots = ((JFrame) frame("Testing BGPlot ")).getContentPane().getComponents();
        assertEquals(2, plots.length);
        // the stacking bars in front of the line plot
        BGPlot bars = (BGPlot) plots[0], line = (BGPlot) plots[1];
        XYDataset d = line.makeChart().getXYPlot().getDataset();
        assertEquals(5, d.getItemCount(0));
        assertEquals(5.0, d.getYValue(0, 0));
        assertEquals(1.0, d.getYValue(0, 4));
        CategoryPlot cp = bars.makeChart().getCategoryPlot();
        assertEquals(5, cp.getDataset().getRowCount());
        assertEquals(8, cp.getDataset().getColumnCount());
    }

    @Test
    void buttonTestReportsPressLockAndUnlock() throws Exception {
        BGButtonTest.main(new String[0]);
        BGButtonTest t = (BGButtonTest) ((JFrame) frame("BGButtonTest")).getContentPane().getComponent(0);
        // Button and down-mask pairs for a left, a right and another left press; the printed words
        // must come in the order PUSHED!, LOCKED!, UNLOCKED!.
        int[][] presses = {{MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK},
                           {MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK},
                           {MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK}};
        String out = TestUtil.stdout(() -> {
            for (int[] p : presses)
                t.bgb.dispatchEvent(new MouseEvent(t.bgb, MouseEvent.MOUSE_PRESSED, 0, p[1], 5, 5, 1, false, p[0]));
        });
        assertTrue(out.matches("(?s).*PUSHED!.*LOCKED!.*UNLOCKED!.*"), out);
    }

    @Test
    void infoFrameTestShowsItsGreeting() {
        BGInfoFrameTest.main(new String[0]);
        assertEquals("Hello, World!", ((BGInfoFrame) frame("Info")).l[0].getText());
    }

    @Test
    void chipProcessorAndThreadHomeTests() {
        ChipTest.main(new String[0]);
        assertEquals(4, ((Chip) content("Testing Chip ")).p.length);
        ThreadHomeTest.main(new String[0]);
        assertEquals(4, ((ThreadHome) content("Testing ThreadHome ")).r.length);

        ProcessorTest.main(new String[0]);
        Processor p = (Processor) content("Testing Processor ");
        assertEquals(4, p.getNumThreadHomes());
        // Every fetch uses the same address, so only the first misses; point 1 of the plot is this
        // window, point 0 the starting point.
        for (int i = 0; i < p.window; i++) p.fetchInstruction("00001000", 0);
        XYDataset d = p.iCachePlot.makeChart().getXYPlot().getDataset();
        assertEquals(99.0, d.getYValue(0, 1), "i_cache hits after one cold miss");
        assertEquals(105.0, d.getYValue(1, 1), "no data accesses");
    }

    @Test
    void detailsTestShowsItsTabsAndEveryChipOfTheDrareMexView() {
        DetailsTest.main(new String[0]);
        Details d = (Details) content("Testing Details Panel ");
        JTabbedPane t = (JTabbedPane) d.getContentPane();
        assertEquals("3D DrareMex", t.getTitleAt(0));
        assertEquals("Source", t.getTitleAt(4));
        // The 3D tab is selected and the frame validated so the canvas has its real size; project
        // scales to that size, and on an unsized canvas the atoms would not spread apart for the
        // presses to tell them apart.
        t.setSelectedIndex(0);
        frame("Testing Details Panel ").validate();
        XYZFrame xf = d.bluegeneite;
        assertEquals(64, xf.atoms.size());
        xf.project();
        // nearestID reprojects on every press into new arrays, so these copies keep the targets
        // from this one layout.
        int[] sx = xf.sx.clone(), sy = xf.sy.clone();
        for (int i = 0; i < 64; i++) {
            // Presses go to the frame, where XYZFrame's listener is, so canvas points are turned
            // into frame points here and turned back by the listener.
            Point p = SwingUtilities.convertPoint(xf.canvas, sx[i], sy[i], xf);
            xf.dispatchEvent(new MouseEvent(xf, MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
            // A press exactly on atom i finds i unless an earlier atom sits at the same screen
            // point, since the distance comparison is strict.
            assertEquals(((Atom) xf.atoms.elementAt(i)).atomID, xf.getClickedID());
        }
        assertEquals(18, d.molecule.atoms.size());
    }

    @Test
    void layoutAndScrollFrameTests() {
        LayoutTest.main(new String[0]);
        assertEquals(4, frame("Testing Layouts ").getContentPane().getComponentCount());
        ScrollFrameTest.main(new String[0]);
        assertEquals(6, ((ScrollFrame) content("Testing ScrollFrame ")).jl.length);
    }
}
