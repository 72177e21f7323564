/*
 * Runs parsetest and then shiftTest with their output captured together, and only checks that
 * three expected lines appear somewhere in it, so which program prints which line does not matter.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import draremex.vis.TestUtil;

import org.junit.jupiter.api.Test;

/** Job 21: parsetest and shiftTest print their results. */
class ParseShiftTest {

    @Test
    void bothPrintTheirResults() throws Exception {
        String out = TestUtil.stdout(() -> {
            parsetest.main(new String[0]);
            shiftTest.main(new String[0]);
        });
        assertTrue(out.contains("i = -1092557"));
        assertTrue(out.contains("a=32, b=8"));
        assertTrue(out.contains("name = sh"));
    }
}
