import java.applet.Applet;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

public class OneNoteApplet extends Applet {

// Default MIDI values

	int theMIDIChannel = 0;          // MIDI channel number, 0 - 15
	int theMIDINote = 60;           // MIDI note number, 0 - 127
	int theNoteOnVelocity = 120;     // MIDI note on velocity, 0 -127
	int theNoteOffVelocity = 0;     // MIDI note off velocity
	int theNoteDuration = 5000;        // note duration in msec


	public OneNoteApplet() {  }

	public void start() {
	     	
	System.out.println("OneNoteApplet: start() called!");
		
	try {
	
// get, and open the default Synthesizer
     
		Synthesizer ss = MidiSystem.getSynthesizer();

		// Opens only when closed, because start() can run more than once on the same synthesizer.
		if(!ss.isOpen())
			ss.open();

		MidiChannel[] c = ss.getChannels();
   
		if(c[theMIDIChannel] != null) {
		
			c[theMIDIChannel].noteOn(theMIDINote, theNoteOnVelocity);
			// Blocks the calling thread for theNoteDuration ms, 5000 ms (5 s) by default.
			Thread.sleep(theNoteDuration);
			// a note on with velocity 0 ends the note
			c[theMIDIChannel].noteOn(theMIDINote, theNoteOffVelocity);
	  
			// Closes only after a note was played; a null channel leaves the synthesizer open.
			ss.close();
		} // if
		
	} catch(Exception e) { // try
	
		e.printStackTrace();

	} // catch
     
  	} // start()


  };
