package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** Job 3: VisTest's AnimationPanel alone, with no Details to hold a histogram. */
class VisTestReplayTest {

    @Test
    void replayGoesPastTheTenthLineToTheEnd() throws Exception {
        VisTest.main(new String[] {"BG_0_0S.tr"});
        Vis v = VisTest.v;
        assertEquals(2, v.c[0].p[0].th.length);
        v.setDelay(0);
        v.start.doClick();
        Thread stepper = v.animator;
        // a second Go while the replay runs starts no second one
        v.start.doClick();
        assertSame(stepper, v.animator);
        TestUtil.waitFor(() -> !v.animator.isAlive(), 120);
        assertEquals(" 12 BRNCH", v.c[0].p[0].th[0].ib[4].getText());
        assertEquals(" 0 BRNCH", v.c[0].p[0].th[1].ib[4].getText());
        assertEquals("078", v.cyclelabel.getText());
    }

    @Test
    void aVisOfTraceNameAloneHasTwoThreadsPerProcessor() {
        Vis v = new Vis("BG_0_0S.tr");
        assertEquals(2, v.c[0].p[0].th.length);
    }
}
