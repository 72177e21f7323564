/*
 * Checks three low-level rules on fixed inputs. These are the return codes of Cache.access as
 * lines fill, hit and get replaced, the text InputTrace makes of each raw trace line, and the hex
 * parsing in BGUtil. The trace test writes in/tr/parse.tr under the working folder, and InputTrace
 * is handed only the name parse.tr with the "file:" prefix.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The rules beneath the replays: Cache.access, InputTrace's line parsing, hex addresses. */
class TraceRulesTest {

    @Test
    void cacheHitsReplacesTheLeastRecentLineAndReportsItsDirtyHalves() {
        Cache.sound = false;
        Cache c = new Cache(null, 2, 1, 8, true);
        c.animate = true;
        String[] addr = {"1000", "1004", "1020", "1040", "1030", "1060", "1080", "1060", "10A0", "10C0"};
        int[] rw = {-4, -4, 4, -4, 4, -4, -4, 4, -4, -4};
        int[] got = new int[addr.length];
        // The expected codes imply these rules. 1000 and 1004 share a line, 1030 hits the 1020
        // line, and a third distinct line evicts one of two, so lines span 32 bytes with 16-byte
        // halves. A positive rw marks a store. A fill returns 0 and a hit returns 1. A replacement
        // returns minus one minus its dirty halves: -1 when clean, -2 for one half, -3 for both.
        for (int i = 0; i < addr.length; i++) got[i] = c.access(addr[i], rw[i], 0);
        // fill, hit, fill (store, first half), replace clean 1000, hit (store, second half),
        // replace clean 1040, replace 1020 dirty twice, hit (store), replace clean 1080,
        // replace 1060 dirty once
        assertArrayEquals(new int[] {0, 1, 0, -1, 1, -1, -3, 1, -1, -2}, got);

        Cache none = new Cache(null, 2, 0, 8, true);
        // With 0 as its second argument, even the very first load reports -1 rather than the 0 of
        // a fill.
        assertEquals(-1, none.access("1000", -4, 0));
    }

    @Test
    void traceLinesBecomeThreadLines() throws Exception {
        Files.writeString(Path.of("in/tr/parse.tr"), "#\n#\n#\n#\n"
            + "0)[0:3] 00001044 80BE0000 LDW r5,0(r30) R30 = 9216 R5 = 15 ADR = 00002400 DLY = 1 ; george.c:22\n"
            + "5)[0:2] 80001010 4180FFE8 BLT 0x1044 ; george.c:20\n"
            + "0)[0:1]:# 7-2\n"
            + "0)[0:1] 00001060 00000000 MESSAGE 4 3\n"
            + "0)[0:0] 00001234 7C0803A6 MTSPR LR,r0 R0 = 4372\n"
            + "0)[0:0] 00001238 E8090000 LDD r0,0(r9) R9 = 12288 R0 = 1\n"
            + "0)[0:0] 0000123C stop\n"
            + "0)[0:0] # Program\n");
        InputTrace.sound = false;
        InputTrace it = new InputTrace("file:", "parse.tr", 4);
        // The four bare "#" lines at the top give no result of their own, so the first call
        // already returns the LDW line. The [0:3] prefix becomes "0 0 3", and the register
        // operands become number and value pairs, r30 with 9216 and r5 with 15. ADR stays, and DLY
        // is dropped.
        assertEquals("0 0 3 00001044 ld LDW 30 9216 5 15  ADR 00002400 ; george.c:22", it.getNextLine());
        // The branch keeps its address text with the top bit set, 80001010, and its target operand
        // is left out.
        assertEquals("0 0 2 80001010 branch BLT  ; george.c:20", it.getNextLine());
        // The "# 7-2" marker returns the filler line "-1 0 0 0 0" and sets the label of thread 1.
        // The MESSAGE line after it adds cellatom 4 to that label.
        assertEquals("-1 0 0 0 0", it.getNextLine());
        assertEquals("1: chatom=, cell=7", it.info.l[1].getText());
        assertEquals("-1 0 0 0 0", it.getNextLine());
        assertEquals("1: chatom=, cell=7, cellatom=4", it.info.l[1].getText());
        // MTSPR also yields only the filler line.
        assertEquals("-1 0 0 0 0", it.getNextLine());
        // the source info of the last line that had one stays on
        assertEquals("0 0 0 00001238 ld LDD 9 12288 0 1  ; george.c:20", it.getNextLine());
        // A "stop" line gives an empty string, and "# Program" gives "-9 0 0 0 0".
        assertEquals("", it.getNextLine());
        assertEquals("-9 0 0 0 0", it.getNextLine());

        // lines without a [PE:thread] prefix come from thread 0
        Files.writeString(Path.of("in/tr/parse.tr"), "#\n#\n#\n#\n# 7-2\n00001060 00000000 MESSAGE 4 3\n");
        // The third argument is now 1, and the label of thread 0 receives what thread 1's label
        // got above.
        it = new InputTrace("file:", "parse.tr", 1);
        assertEquals("-1 0 0 0 0", it.getNextLine());
        assertEquals("0: chatom=, cell=7", it.info.l[0].getText());
        assertEquals("-1 0 0 0 0", it.getNextLine());
        assertEquals("0: chatom=, cell=7, cellatom=4", it.info.l[0].getText());
    }

    @Test
    void hexAddressesDropTheThreadBit() {
        // Only bit 31 is cleared: 80001000 gives 0x1000, and 7fffffff, whose top bit is already
        // clear, comes back whole. Eight hex digits above 7fffffff therefore parse without
        // overflow.
        assertEquals(0x1000, BGUtil.hexstring2int("80001000"));
        assertEquals(0x2008, BGUtil.hexstring2int("00002008"));
        assertEquals(0x7fffffff, BGUtil.hexstring2int("7fffffff"));
    }

    @AfterAll
    static void clean() {
        // parse.tr lives under the working folder rather than a temporary one, so it is removed
        // here by hand.
        TestUtil.delete("in/tr/parse.tr");
    }
}
