/*
 * Drives three command-line tools through their static main methods and checks what they leave
 * behind. The first two tools write their output beside their input in the JUnit temporary folder.
 * The precompute check also starts a second JVM on target/classes, so compiled classes must exist
 * first.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 10, 11 and 12: removeIfdefs, srcDB2 and precompute. */
class ToolsTest {
    @TempDir
    Path dir;

    @Test
    void removeIfdefsReplacesTheLinesOfUnsetBlocks() throws Exception {
        Path c = dir.resolve("prog.c");
        Files.writeString(c, "int a;\n#ifdef FAST\nfast();\n#endif\n#ifndef SLOW\nnotslow();\n#endif\n"
                          + "#ifdef SLOW\nslow();\n#endif\n\nend();\n");
        removeIfdefs.main(new String[] {c.toString(), "FAST"});
        // Twelve lines go in and twelve come out, because every directive line becomes "null".
        // Only FAST is set, so the body of the #ifdef SLOW block becomes "null" too, while the
        // #ifndef SLOW body stays.
        assertEquals(List.of("int a;", "null", "fast();", "null", "null", "notslow();", "null",
                             "null", "null", "null", "", "end();"),
                     Files.readAllLines(dir.resolve("progNice.c")));
    }

    @Test
    void srcDB2JoinsTheLineIds() throws Exception {
        Path l = dir.resolve("src.lst");
        Files.writeString(l, "F00001, L00017  int x = 0;\n\nF1, L9 y\nF00002, L00018  x++;\n");
        srcDB2.main(new String[] {l.toString()});
        // The comma and space between the two ids are removed and a quote follows them, so "F1, L9
        // y" gives "F1L9' y". The empty input line yields no row.
        assertEquals(List.of("F00001L00017'  int x = 0;", "F1L9' y", "F00002L00018'  x++;"),
                     Files.readAllLines(dir.resolve("src.db2")));
    }

    @Test
    void precomputeKeepsItsArgumentAndAsksForOne() throws Exception {
        precompute.main(new String[] {"BG_0_0S.tr"});
        assertEquals("BG_0_0S.tr", precompute.filename);

        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                                       "-cp", "target/classes", "draremex.vis.precompute").start();
        // Without an argument the tool prints its request and still exits with status 0.
        assertEquals("Pls supply filename!", new String(p.getInputStream().readAllBytes()).trim());
        assertEquals(0, p.waitFor());
    }
}
