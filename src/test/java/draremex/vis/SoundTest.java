/*
 * Plays notes through the note player's buttons and checks both the note number it computes and
 * that a synthesizer voice is active at it; then bad input's error buttons, BGAudioTest's clip,
 * and SoundApp hosting the player in a frame.
 */
package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.sound.midi.VoiceStatus;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;

/** Jobs 13, 14 and 18: the note player, alone and in SoundApp, and BGAudioTest. */
class SoundTest {

    static boolean sounding(BGSoundTest p, int note) {
        // True while any voice of the synthesizer is active at that note; callers poll it for up
        // to five seconds.
        return Arrays.stream(p.synthesizer.getVoiceStatus()).anyMatch((VoiceStatus v) -> v.active && v.note == note);
    }

    @Test
    void typedNotePlaysAndStops() throws Exception {
        BGSoundTest p = new BGSoundTest();
        p.process();
        p.instrum.setSelectedIndex(0);
        // Note names map to MIDI numbers with c4 at 60: cs4, C sharp, is 61; g4 is 67 and a4 is
        // 69.
        p.tf.setText("cs4");
        p.newplay.doClick();
        assertEquals(61, p.notenum);
        TestUtil.waitFor(() -> sounding(p, 61), 5);
        p.stop.doClick();
        TestUtil.waitFor(() -> !sounding(p, 61), 5);
        p.tf.setText("g4");
        p.newplay.doClick();
        assertEquals(67, p.notenum);
        p.tf.setText("a4");
        p.newplay.doClick();
        assertEquals(69, p.notenum);
        // finish closes the shared player in bgs, and a trumpet played after it must not throw.
        BGSoundTest.finish();
        // a trumpet after close() stays silent
        BGSoundTest.bgs.playTrumpet(0);
    }

    @Test
    void unknownNoteAndOctaveShowTheirErrorButtons() {
        BGSoundTest p = new BGSoundTest();
        p.process();
        // h is not a note letter, which adds error; in cx the octave is not a digit, which adds
        // error2, and clicking error2 removes it.
        p.tf.setText("h4");
        p.newplay.doClick();
        assertSame(p.getContentPane(), p.error.getParent());
        assertEquals(null, p.error2.getParent());
        p.tf.setText("cx");
        p.newplay.doClick();
        assertSame(p.getContentPane(), p.error2.getParent());
        p.error2.doClick();
        assertEquals(null, p.error2.getParent());
        BGSoundTest.finish();
    }

    @Test
    void audioTestPlaysBrainGoneFromItsFixedPath() throws Exception {
        // the README's link from the fixed path c:/bgvis11/in/sound to in/sound
        Path fixed = Path.of("/c:/bgvis11/in/sound");
        Files.createDirectories(fixed.getParent());
        if (!Files.exists(fixed)) Files.createSymbolicLink(fixed, Path.of("in/sound").toAbsolutePath());
        BGAudioTest t = new BGAudioTest();
        t.process();
        assertNotNull(t.aclip);
        assertEquals(8000f, AudioSystem.getAudioInputStream(t.url).getFormat().getSampleRate());
    }

    @Test
    void soundAppShowsTheNotePlayer() {
        SoundApp sa = new SoundApp();
        sa.init();
        sa.start();
        assertSame(sa, sa.bgst.getParent());
        Frame host = new Frame("applet host");
        host.add(sa);
        host.setSize(500, 500);
        // Showing the host and validating lays the applet out, which gives bgst its 400-pixel
        // width inside the 500 by 500 frame.
        host.setVisible(true);
        host.validate();
        assertEquals(400, sa.bgst.getWidth());
        assertTrue(sa.bgst.midi_ok);
        assertEquals(512, sa.bgst.instrum.getModel().getSize());
        sa.close();
    }
}
