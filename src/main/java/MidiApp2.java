/*
 * Opens the default synthesizer and starts note 60 at velocity 93 on the channel at index 4
 * without stopping it. It then loads the first instrument of the default soundbank and prints how
 * many instruments that bank holds. Unlike MidiApp it does not list devices, sleep or close the
 * synthesizer. Any exception, such as an empty instrument array making instr[0] fail, is printed
 * to standard output before the closing message.
 */
import java.applet.Applet;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

public class MidiApp2 extends Applet  {

	static MidiDevice.Info[] mdi;

//	*************************************************************************************************************

    public MidiApp2() {  }

//	*************************************************************************************************************

    public void init() {
		// play one note on channel 4, then load the first instrument of the default soundbank

		System.out.println("Hey chucklehead: MidiApp init called!");
try {
		
	System.out.println("MidiApp: init getting synth!");
	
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

	} else {
	
		System.out.println("chan[" + ch + "] WAS null!");
	
	}

	// getDefaultSoundbank is called again inside the branch; this check only covers a synthesizer
	// that has no default bank.
	if (ss.getDefaultSoundbank() != null) {
		
		Instrument[] instr = ss.getDefaultSoundbank().getInstruments();

		ss.loadInstrument(instr[0]);
		
		System.out.println("MidiApp2: no. instruments = " + instr.length);
	
	} else {
	
		System.out.println("Soundbank was null :-(");
	
	}

} catch (Exception e) {
	
	e.printStackTrace(System.out);

}


		System.out.println("MidiApp: init  done!");
    }

//	*************************************************************************************************************

    public static void main(String args[]) {
		new MidiApp2().init();
    }

//	*************************************************************************************************************


  };
