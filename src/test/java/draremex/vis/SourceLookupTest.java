package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 6, 7 and 9: addr2line on look.cyc, an object built with gcc -g whose function step
 * starts at address 0 on line 3 and whose function magic starts on line 1817, a magic line of
 * appendSrcInfo.
 */
class SourceLookupTest {
    @TempDir
    static Path dir;
    static String magic;

    @BeforeAll
    static void build() throws Exception {
        StringBuilder c = new StringBuilder("int counter;\n\nint step(int a) {\n    counter += a;\n    return counter;\n}\n");
        while (c.chars().filter(ch -> ch == '\n').count() < 1816) c.append('\n');
        c.append("int magic(void) {\n    return step(7);\n}\n");
        TestUtil.gcc(c.toString(), dir.resolve("look.c"), "look.cyc");
        Process nm = new ProcessBuilder("nm", "look.cyc").start();
        for (String l : new BufferedReader(new InputStreamReader(nm.getInputStream())).lines().toArray(String[]::new))
            if (l.endsWith(" T magic")) magic = l.substring(l.length() - 16 - 8, l.length() - 8);
        String trace = "#\n#\n#\n#\n0)[0:0] 00000000 55 PUSH r1 R1 = 4080\n0)[0:0] " + magic
            + " 55 PUSH r1 R1 = 4064\n0)[0:0] # Program\n";
        Files.writeString(Path.of("in/tr/look.tr"), trace);
    }

    @AfterAll
    static void clean() {
        TestUtil.delete("look.cyc", "in/tr/look.tr", "tracesrc.txt", "look.tr", "look_with_append.tr");
    }

    @Test
    void visTest3aLooksUpEachLineOfThread0() throws Exception {
        VisTest3a.main(new String[] {"look.tr"});
        TestUtil.waitFor(() -> VisTest3a.vis.animator != null && !VisTest3a.vis.animator.isAlive(), 60);
        assertTrue(VisTest3a.vis.c[0].p[0].th[0].srclabel.getText().endsWith("look.c:1817"));
    }

    @Test
    void visTest4WritesEachTraceLineWithItsSourceLine() throws Exception {
        VisTest4.main(new String[] {"look.tr"});
        List<String> out = Files.readAllLines(Path.of("tracesrc.txt"));
        assertTrue(out.get(0).startsWith("0 0 0 00000000 fixpt PUSH 1 4080"));
        assertTrue(out.get(0).endsWith(" ; " + dir.resolve("look.c") + ":3"), out.get(0));
        assertTrue(out.get(1).endsWith("look.c:1817"), out.get(1));
    }

    @Test
    void appendSrcInfoAddsSourceAndAMarkerAfterAMagicLine() throws Exception {
        // Three traced lines with the middle one at magic; the expected output has a marker line
        // after the magic line, pushing the third traced line and the closing "# Program" line
        // down by one.
        Files.writeString(Path.of("look.tr"), "0)[0:3] 00000000 55 PUSH r1\n0)[0:3] " + magic
                          + " 55 PUSH r1\n0)[0:3] 00000000 55 PUSH r1\n0)[0:3] # Program\n");
        appendSrcInfo.main(new String[] {"look.tr"});
        List<String> out = Files.readAllLines(Path.of("look_with_append.tr"));
        assertEquals("0)[0:3] 00000000 55 PUSH r1 ; " + dir.resolve("look.c") + ":3", out.get(0));
        assertTrue(out.get(1).endsWith("look.c:1817"), out.get(1));
        assertEquals("0)[0:3]:# 1-1", out.get(2));
        assertTrue(out.get(3).endsWith("look.c:3"), out.get(3));
        assertEquals("0)[0:3] # Program", out.get(4));
    }
}
