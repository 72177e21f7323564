package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 4: VisTest2's first two D-cache configurations, sets 0 and 128 at associativity 1. */
class CacheExperimentTest {

    static List<int[]> rows(String file, int assoc, int sets) throws Exception {
        return Files.readAllLines(Path.of(file)).stream()
            .map(l -> l.split(", ")).map(f -> java.util.Arrays.stream(f).mapToInt(Integer::parseInt).toArray())
            .filter(r -> r[0] == assoc && r[1] == sets).collect(Collectors.toList());
    }

    @Test
    void trafficRowsForEachConfiguration() throws Exception {
        TestUtil.delete("traffic.txt", "reuse.txt");
        new Thread(() -> VisTest2.main(new String[] {"BG_0_0S.tr"})).start();
        TestUtil.waitFor(() -> {
            try { return rows("traffic.txt", 1, 128).size() == 7; } catch (Exception e) { return false; }
        }, 120);

        // 74 fetches in windows of 10: seven rows of window, loads, stores, misses; 20 accesses in them
        List<int[]> none = rows("traffic.txt", 1, 0);
        assertEquals(7, none.size());
        for (int[] r : none) assertEquals(r[3] + r[4], r[5], "every access misses without sets");
        List<int[]> direct = rows("traffic.txt", 1, 128);
        assertEquals(20, direct.stream().mapToInt(r -> r[3] + r[4]).sum(), "loads and stores");
        // x[0] hits but where x[4] and x[8] take its line; the stored x[0] counts twice
        assertEquals(14, direct.stream().mapToInt(r -> r[5]).sum(), "misses");
        assertFalse(rows("reuse.txt", 1, 128).isEmpty(), "replacements recorded");
    }

    @AfterAll
    static void clean() {
        TestUtil.delete("traffic.txt", "reuse.txt");
    }
}
