/*
 * Runs the MIDI sample programs: MidiApp and MidiApp2 through TestUtil.stdout, whose text must
 * hold their expected lines and no exception text, and OneNoteApplet on its own thread while open
 * synthesizers are counted.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import draremex.vis.TestUtil;

import org.junit.jupiter.api.Test;

/** Jobs 15 to 17: MidiApp, MidiApp2 and OneNoteApplet. */
class AppletSoundTest {

    /** each open synthesizer runs one AudioPusher thread */
    static long synthesizersOpen() {
        // Counts live threads named AudioPusher, one per open synthesizer; the test compares
        // against a count taken first, so synthesizers left open elsewhere in the JVM do not
        // matter.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("AudioPusher")).count();
    }

    @Test
    void midiAppListsDevicesAndPlaysNote60OnChannel4() throws Exception {
        String out = TestUtil.stdout(() -> MidiApp.main(new String[0]));
        assertTrue(out.contains("MidiApp: Midi info found:"));
        assertTrue(out.contains("chan[4] was not null! Here comes some sound:"));
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void midiApp2PlaysAndLoadsTheFirstInstrument() throws Exception {
        String out = TestUtil.stdout(() -> MidiApp2.main(new String[0]));
        assertTrue(out.contains("chan[4] was not null! Here comes some sound:"));
        assertTrue(out.matches("(?s).*MidiApp2: no. instruments = [1-9].*"), out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void oneNoteAppletPlaysFiveSecondsAndClosesTheSynthesizer() throws Exception {
        long before = synthesizersOpen();
        Thread t = new Thread(() -> new OneNoteApplet().start());
        t.start();
        // At 2.5 seconds into the five-second note exactly one more synthesizer is open, and half
        // a second after start returns it must be closed again.
        Thread.sleep(2500);
        assertEquals(before + 1, synthesizersOpen());
        t.join();
        Thread.sleep(500);
        assertEquals(before, synthesizersOpen());
    }
}
