package draremex.vis;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

/** Class for handling all BG sounds through MIDI and/or audio clip */

public class BGSound {

    /** Info about available MIDI devices */
    static MidiDevice.Info[] mdi;
    /** Info about the available Mixers */
    static Mixer.Info[] mxi;

    Synthesizer synthesizer;
    MidiChannel[] midiChannels;
    MidiChannel mc = null;
    int velocity = 120;     // default velocity
    int base;
    int len, oct_i;
    String oct_s;
    String key, note;
    /** true if we have audio card for playing audio */
    boolean audio_ok = false;
    /** true if MIDI devices and synthesizer available */
    boolean midi_ok = false;
    
    AudioClip[] aclip; // wav clips
    int nclips = 20;  // # wav audio clips

    /** read in all the wav files */
    public void loadAudioClips(String codebase) {
	int count = 0;
	System.out.println("BGSound: loading audio clips ... ");
	try {
		// Twenty slots are allocated, but only indexes 0 to 14 get a clip, and the play methods
		// use those fixed indexes: 0-9 are the digits, then 10 force, 11 computed, 12 welcome, 13
		// brain_gone and 14 thread. Clips load in order, so a failure stops the rest and leaves
		// the later slots null.
		aclip = new AudioClip[nclips];
		aclip[0] = Applet.newAudioClip(new java.net.URL(codebase + "zero.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[1] = Applet.newAudioClip(new java.net.URL(codebase + "one.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[2] = Applet.newAudioClip(new java.net.URL(codebase + "two.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[3] = Applet.newAudioClip(new java.net.URL(codebase + "three.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[4] = Applet.newAudioClip(new java.net.URL(codebase + "four.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[5] = Applet.newAudioClip(new java.net.URL(codebase + "five.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[6] = Applet.newAudioClip(new java.net.URL(codebase + "six.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[7] = Applet.newAudioClip(new java.net.URL(codebase + "seven.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[8] = Applet.newAudioClip(new java.net.URL(codebase + "eight.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[9] = Applet.newAudioClip(new java.net.URL(codebase + "nine.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[10] = Applet.newAudioClip(new java.net.URL(codebase + "force.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[11] = Applet.newAudioClip(new java.net.URL(codebase + "computed.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[12] = Applet.newAudioClip(new java.net.URL(codebase + "welcome.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[13] = Applet.newAudioClip(new java.net.URL(codebase + "brain_gone.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		aclip[14] = Applet.newAudioClip(new java.net.URL(codebase + "thread.wav"));
		System.out.println("BGSound: audio clip " + (count++) + " loaded...");
		
		System.out.println("BGSound: finished loading audio clips ... ");
	    }
	catch (Exception ex) {
	    System.out.println("BGSound: audio clips not loaded!");
	    ex.printStackTrace();
	}
    }

    /**
     * this_number will play 'this_number.wav' 
     * second_number will play 'second_number.wav' 
     **/
    public void playCountSound(int count) {
	// Only 0 to 99 are spoken. A negative count throws and 100 or more plays nothing. Two-digit
	// values are read digit by digit: 37 plays "three", waits 500 ms, then plays "seven"; 10 plays
	// "one" then "zero".
	if (count < 10)
	    aclip[count].play();
	else if (count < 100) {
	    // play this, then second
	    aclip[count/10].play();
	    try {
		// The pause holds the calling thread so the second digit does not start on top of the
		// first.
		Thread.currentThread().sleep(500);	    
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
	    }
	    aclip[count%10].play();
	}
    }
    
    /** plays 'force.wav' */
    public void playForceSound() {
	aclip[10].play();
    }

    /**
     * plays 'thread.wav', then the count, then 'force.wav'
     **/
    public void playForceSound(int count) {
	// This blocks the calling thread for at least 1.2 s, plus 0.5 s more when the count has two
	// digits.
	try {
	    Thread.currentThread().sleep(400);
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
	aclip[14].play();       // thread.wav 
	try {
	    Thread.currentThread().sleep(400);
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
	playCountSound(count);  // - number-.wav (e.g. "three", "eight", "ten"..)
	try {
	    Thread.currentThread().sleep(400);
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
	aclip[10].play();      // force.wav

		
    }

    /** plays 'computed.wav' after a short pause
     **/
    public void playComputedSound() {
	try 
	    {
		Thread.currentThread().sleep(400);
	    }
	catch (Exception ex) {
	    ex.printStackTrace();
	}
	aclip[11].play(); // computed.wav
    }

    /**
     * plays 'welcome.wav'
     **/
    public void playWelcomeSound() {
	aclip[12].play(); 
	
    }
   /**
     * plays 'brain_gone.wav'
     **/
    public void playBrainSound() {
	aclip[13].play(); 
	
    }
    
    /**
     * Looks for an installed audio card.
     *@return 0 if no audio card, 1 if audio card, 2 if also MIDI synthesizer
     */
    public int start() {
	System.out.println("BGSound start() CALLED!");
	int i;
	try {
	    mxi = AudioSystem.getMixerInfo(); 
	    // len is a field and is reused below for the MIDI device count.
	    len = mxi.length;
	    if (len <= 0 ) {
		System.out.println("BGSound: no installed audio card found!");
		audio_ok = false;
		return 0;
	    }
	    else {
		System.out.println("BGSound: "+len+" Mixer(s) info found:");
		for (i = 0; i < len; i++) 
		    System.out.println("   " + mxi[i]);
		
		audio_ok = true;

		// check for MIDI too
		mdi = MidiSystem.getMidiDeviceInfo(); 
		len = mdi.length;
		if (len > 0) {
		    System.out.println("BGSound: Midi info found:");
		    for (i = 0; i < len; i++) 
			System.out.println("   " + mdi[i]);
		    midi_ok = true;
		}
		else {
		    System.out.println("BGSound: no installed MIDI devices found!");
		    midi_ok = false;
		}

		// check for midi synth
		if (midi_ok) {
		    // An existing synthesizer is reused, so calling start() again does not look up a
		    // second one. After close() has cleared it, a new one is fetched and opened.
		    if (synthesizer == null) {
			if ((synthesizer = MidiSystem.getSynthesizer()) == null) {
			    System.out.println("midi system installed but unavailable..");
			    midi_ok = false;
			}
		    }

		    if (midi_ok) {
			// got synth - set default instrument and allchannels

			if (!synthesizer.isOpen()) {
			    try {
				synthesizer.open(); 
				System.out.println("SYNTHESIZER OPENED!");
			    }
			    catch (Exception e) {
				System.out.println("SYNTHESIZER PRESENT BUT WON'T OPEN!");
				midi_ok = false;
				e.printStackTrace();
			    }
			}

			if (midi_ok) {
			    System.out.println("BGSound: opened synthesizer!");
			    midiChannels = synthesizer.getChannels();
			    
			    // get instrum:
			    
			    mc = midiChannels[14];
			    mc.programChange(0);
				
			} // if midi synth opened
		    }
		} // if midi sound present
	    } // if audio card present
	}
	catch (Exception e) {
	    // An exception before the mixers were found leaves audio_ok false; a later one only
	    // turns MIDI off.
	    e.printStackTrace();
	    midi_ok = false;
	}
	System.out.println("BGSound: got to end of start()!");
	// 0 means no audio, 1 means audio only, and 2 means audio plus an open synthesizer.
	if (!audio_ok) return 0;
	if (audio_ok && !midi_ok) return 1;
	if (audio_ok && midi_ok) return 2;
	return 0;
    }

    /** @return Synthesizer object */
    public Synthesizer BGgetSynthesizer() {
	return synthesizer;
    }

    /** close the synthesizer - should be called on exit */
    public void close() {
	// Clears synthesizer and midiChannels, so a later start() fetches and opens a synthesizer
	// again.
	System.out.println("BGSound: closing MIDI synthesizer...");
	if (synthesizer != null) {
	    synthesizer.close();
	}
	synthesizer = null;
	midiChannels = null;
	midi_ok = false;
    }

    /**
     * Reads the key field, e.g. "c4": the last character is the octave and the rest is the note
     * name. Only "c" sets base; any other name leaves base unchanged. A non-digit last character
     * throws NumberFormatException, and an empty or null key throws.
     */
    public void getNote() {
	//since we only want the octave in the string, we want the string length-1.
        String octave = key.substring(key.length()-1, key.length());  

	if(key.substring(0, key.length()-1).equalsIgnoreCase("c")){
	    base = 12;
 	}

	int octaveNum = Integer.valueOf(octave);
	System.out.println(base);
	System.out.println(octaveNum);

    }
    public void play(int note)
    {
	 if(mc != null)
	     {
		 mc.noteOn(note,velocity);
	     }
    }

    /**
     * Counts node+1 in fives. It plays one 400 ms note if there is at least one full five,
     * however many, then one 100 ms note per remainder, then an 800 ms closing note 70, all on
     * channel 1. Example: node 11 gives 12, so one long note, two short notes, then the closing
     * note.
     */
    public void playTrumpet(int node) { 
        int remainder = (node+1) % 5;
        if ( ((node+1) /5) > 0) {
	    play(1, 60, 100);
	    try {
		Thread.currentThread().sleep(400);
	    }
	    catch (Exception e) {
		e.printStackTrace(System.out);
	    }
	    stop(1, 60);
        }
 
        for (int i = 0; i < remainder; i++) {
	    play(1, 60, 100); 
            try {
		Thread.currentThread().sleep(100);
	    }
	    catch (Exception e) {
		e.printStackTrace(System.out);
	    }
	    stop(1, 60);
        }
        play(1, 70, 100); 
	try {
	    Thread.currentThread().sleep(800);
	}
	catch (Exception e) {
	    e.printStackTrace(System.out);
	}
        stop(1, 70);
    }

    /**
     * 
     * @param channel
     * @param note
     * @param velocity
     */
    public void play(int channel, int note, int velocity)
    {
	if (midi_ok) {
	    // channel must be a valid index into midiChannels.
	    midiChannels[channel].noteOn(note,velocity);
	}
    }

    public void play(int note, int velocity)
    {
	 if(mc != null)
	     {
		 mc.noteOn(note,velocity);
	     }
    }

    /**
     * 
     * @param program set instrument to program
     */
    public void setInstrum(int program) {
	if(mc != null)
	    {
		mc.programChange(program);	
	    }
    }

    /**
     * 
     * @param channel set an instrument on a specific channel
     * @param program set the instrument to program on this channel
     */
    public void setInstrum(int channel, int program) {
	if(midi_ok)
	    {
		midiChannels[channel].programChange(program);	
	    }
    }
     
    /**
     * Each of the first three notes sounds for 200 ms and is released. The fourth keeps sounding
     * until stop(note4). An interruption skips the remaining notes. Requires mc, which is set only
     * when start() returns 2.
     */
    public void play(int note1, int note2, int note3, int note4, int v)
    {
	//play many notes
	try{
	mc.noteOn(note1,v);
	Thread.currentThread().sleep(200);
	stop(note1);
	mc.noteOn(note2,v);
	Thread.currentThread().sleep(200);
	stop(note2);
	mc.noteOn(note3,v);
	Thread.currentThread().sleep(200);
	stop(note3);
	mc.noteOn(note4,v);
	} catch (Exception e) {
	    e.printStackTrace(System.out);
	}

    }
    public void stop(int note)
    {
	// Uses the velocity field (120 by default) as the release velocity. mc must be set.
	mc.noteOff(note,velocity);
	
    }
    /** 
     * 
     * @param channel channel the note is playing on
     * @param note note to turn off
     */
    public void stop(int channel, int note)
    {
	// Like play, this does nothing unless start() returned 2 and close() has not been called.
	if (midi_ok) {
	    midiChannels[channel].noteOff(note,velocity);
	}
    }
}
