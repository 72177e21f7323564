/*
 * Builds in/tr/delays.tr, captures the delay table VisTest3 prints for it and checks the LDD, LDW
 * and LA rows, then deletes the trace.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 5: VisTest3's load-to-use table, printed after 60,000 trace lines. */
class LoadDelayTest {

    @Test
    void delayTableCountsEachLoadAtItsFirstUse() throws Exception {
        try (PrintWriter w = new PrintWriter("in/tr/delays.tr")) {
            w.print("#\n#\n#\n#\n");
            // Each group is LDD into r7, LDW into r5, then ADD reading both: r5 is used by the
            // next instruction and r7 two instructions after its load, putting LDW's count in slot
            // 1 and LDD's in slot 2. 20001 groups are 60003 lines, so the table printed at 60,000
            // holds 20000 of each.
            for (int i = 0; i < 20001; i++) {
                w.print("0)[0:0] 00001000 E8E90000 LDD r7,0(r9) R9 = 8192 R7 = 1 ADR = 00002000\n");
                w.print("0)[0:0] 00001004 80A90008 LDW r5,8(r9) R9 = 8192 R5 = 2 ADR = 00002008\n");
                w.print("0)[0:0] 00001008 7CC72A14 ADD r6,r7,r5 R7 = 1 R5 = 2 R6 = 3\n");
            }
            w.print("0)[0:0] # Program\n");
        }
        String out = TestUtil.stdout(() -> VisTest3.main(new String[] {"delays.tr"}));
        assertTrue(out.contains("delays for LDD: 0 0 20000 0 "), "LDD used two loads later");
        assertTrue(out.contains("delays for LDW: 0 20000 0 "), "LDW used at once");
        assertTrue(out.contains("delays for LA: 0 0 0 "));
    }

    @AfterAll
    static void clean() {
        TestUtil.delete("in/tr/delays.tr");
    }
}
