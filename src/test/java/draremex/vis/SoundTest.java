package draremex.vis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.sound.midi.VoiceStatus;

import org.junit.jupiter.api.Test;

/** Jobs 13 and 14: the note player, alone and in SoundApp. */
class SoundTest {

    static boolean sounding(BGSoundTest p, int note) {
        return Arrays.stream(p.synthesizer.getVoiceStatus()).anyMatch((VoiceStatus v) -> v.active && v.note == note);
    }

    @Test
    void typedNotePlaysAndStops() throws Exception {
        BGSoundTest p = new BGSoundTest();
        p.process();
        p.instrum.setSelectedIndex(0);
        p.tf.setText("cs4");
        p.newplay.doClick();
        assertEquals(61, p.notenum);
        TestUtil.waitFor(() -> sounding(p, 61), 5);
        p.stop.doClick();
        TestUtil.waitFor(() -> !sounding(p, 61), 5);
        BGSoundTest.finish();
    }

    @Test
    void unknownNoteAndOctaveShowTheirErrorButtons() {
        BGSoundTest p = new BGSoundTest();
        p.process();
        p.tf.setText("h4");
        p.newplay.doClick();
        assertSame(p.getContentPane(), p.error.getParent());
        assertEquals(null, p.error2.getParent());
        p.tf.setText("cx");
        p.newplay.doClick();
        assertSame(p.getContentPane(), p.error2.getParent());
        BGSoundTest.finish();
    }

    @Test
    void soundAppShowsTheNotePlayer() {
        SoundApp sa = new SoundApp();
        sa.init();
        sa.start();
        assertSame(sa, sa.bgst.getParent());
        assertTrue(sa.bgst.midi_ok);
        assertEquals(512, sa.bgst.instrum.getModel().getSize());
        sa.close();
    }
}
