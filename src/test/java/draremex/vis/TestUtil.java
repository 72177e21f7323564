package draremex.vis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** Waiting, output capture and objects with debug information for the tests. */
public final class TestUtil {

    public interface Action { void run() throws Exception; }

    static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + 1000L * seconds;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(100);
        }
    }

    /** what the action prints on System.out; it is still shown */
    public static String stdout(Action a) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            a.run();
        } finally {
            System.setOut(old);
        }
        old.print(buf);
        return buf.toString();
    }

    /** compiles C source with gcc -g into the object file out, whose text starts at address 0 */
    static void gcc(String source, Path c, String out) throws Exception {
        Files.writeString(c, source);
        Process p = new ProcessBuilder("gcc", "-g", "-O0", "-c", "-o", out, c.toString())
            .inheritIO().start();
        if (p.waitFor() != 0) throw new AssertionError("gcc failed");
    }

    static void delete(String... names) {
        for (String n : names) new File(n).delete();
    }
}
