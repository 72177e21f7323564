/*
 * Writes traffic.txt from two Processor runs with fixed data-miss counts per window, loads it into
 * the H2 file database ./DRAREMEX with stubs/traffic.sql, runs analyzeDB2 and checks analysis.txt.
 * Old output is deleted first so rows from earlier runs are not mixed in.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Job 8: traffic.txt rows from Processor's cache experiments, loaded by stubs/traffic.sql into
 * the database that stands in for DB2, then analysed.
 */
class AnalyzeDB2Test {

    @Test
    void analysisHoldsAveragesMaximaAndLongCounts() throws Exception {
        TestUtil.delete("traffic.txt", "DRAREMEX.mv.db");
        Processor.cache_experiments = true;
        // Each config is Dcache_assoc then Dcache_sets, static fields set before that config's
        // Processor is built; the matching misses row gives, per window, how many new data
        // addresses are touched.
        int[][] configs = {{1, 0}, {2, 16}};
        int[][] misses = {{10, 20}, {30, 4}};
        int n = 0;
        for (int c = 0; c < configs.length; c++) {
            Processor.Dcache_assoc = configs[c][0];
            Processor.Dcache_sets = configs[c][1];
            Processor p = new Processor(0, 0, 1);
            for (int k : misses[c]) {
                // Addresses step by 32 from 0x10000 and n never resets, so no address repeats in
                // either config.
                for (int i = 0; i < k; i++) p.accessData(BGUtil.int2hexstring(0x10000 + 32 * n++), -4, 0);
                for (int i = 0; i < p.window; i++) p.fetchInstruction("00001000", 0);
            }
            p.closeFiles();
        }
        org.h2.tools.RunScript.main("-url", "jdbc:h2:./DRAREMEX", "-script", "stubs/traffic.sql");
        analyzeDB2.main(new String[0]);

        List<String> rows = Files.readAllLines(Path.of("analysis.txt"));
        assertEquals(10, rows.size());
        assertEquals("0, 15, 15, 15, 15, 20, 20, 20, 20, 1, 1, 1, 1", rows.get(0));
        // 32 sets of assoc 1 hold as much as 16 sets of assoc 2
        assertEquals("1024, 0, 17, 0, 0, 0, 30, 0, 0, 0, 1, 0, 0", rows.get(3));
    }

    @AfterAll
    static void clean() {
        TestUtil.delete("traffic.txt", "DRAREMEX.mv.db", "DRAREMEX.trace.db", "analysis.txt");
    }
}
