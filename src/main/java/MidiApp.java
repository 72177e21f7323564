/*
 * Lists every MIDI device the system reports, then opens the default synthesizer and sounds note
 * 60 at velocity 93 for two seconds on the channel at index 4, closing the synthesizer afterwards.
 * main runs the same steps by calling init, so it works without an applet host. Any exception,
 * including an index past the end of the channel array, is printed to standard output, and init
 * still prints its final message.
 */
import java.applet.Applet;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

public class MidiApp extends Applet  {

	/**
	 * Filled by init; being static, every instance shares the last device list read.
	 */
	static MidiDevice.Info[] mdi;

//	*************************************************************************************************************

    public MidiApp() {  }

//	*************************************************************************************************************

    public void init() {
		// list the installed MIDI devices, then play one note on channel 4

		System.out.println("Hey man: MidiApp init called!");
try {
		
	System.out.println("MidiApp: init getting synth!");
	
	mdi = MidiSystem.getMidiDeviceInfo();
	int n_dev = mdi.length;
	
	if (n_dev > 0) {
	
		System.out.println("MidiApp: Midi info found:");
	
		for (int i = 0; i < n_dev; i++) {
		
			System.out.println("   " + mdi[i]);

		}		
	
	} else {
	
			System.out.println("MidiApp: no installed MIDI devices found!");

	}
	
	Synthesizer ss = MidiSystem.getSynthesizer();
	System.out.println("got Synthesizer!");

	MidiChannel[] chans = ss.getChannels();
	System.out.println("got Channels!");

	ss.open();
	System.out.println("synth opened!");
	
	int ch = 4;
	
	if (chans[ch] != null) {
	
		System.out.println("chan[" + ch + "] was not null! Here comes some sound:");
		chans[ch].noteOn(60,93);
		// Holds the note for 2000 ms before noteOff, so the note sounds for that long.
		Thread.currentThread().sleep(2000);
		chans[ch].noteOff(60);

	} else {
	
		System.out.println("chan[" + ch + "] WAS null!");
	
	}
	ss.close();



} catch (Exception e) {
	
	e.printStackTrace(System.out);

}


		System.out.println("MidiApp: init  done!");
    }

//	*************************************************************************************************************

    public static void main(String args[]) {
		new MidiApp().init();
    }

//	*************************************************************************************************************


  };
