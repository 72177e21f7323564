/*
 * Builds a small Swing test window for BGSound and plays one MIDI note typed as a note name
 * followed by a single octave digit. process() creates the shared BGSound and calls start(), and
 * only when that reports a synthesizer does it fill an instrument list from the default soundbank.
 * actionPerformed() turns the typed text into a note number, switches the instrument to the
 * selected list index and starts the note. The Stop button turns off the last computed number.
 * Closing the outer frame closes the synthesizer through finish() before the program exits.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.sound.midi.Instrument;
import javax.sound.midi.Synthesizer;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Test frame for BGSound: plays a MIDI note typed as note name and octave */

public class BGSoundTest extends SJInternalFrame implements ActionListener {
    
    /**
     * Static so that the static finish(), called from the window listener, can close the same
     * BGSound that process() created; it stays null until process() runs.
     */
    static BGSound bgs;
    JButton wavplay, error, error2, newplay, stop;
    JTextArea tf;
    JLabel label;
    JTextArea tf2;
    JLabel label2;
    JScrollPane scroller=null;
    /**
     * notenum holds the note number last computed by the play action, so the stop action turns off
     * that same number.
     */
    int notenum, notenum2;
    JList instrum = null;
    int oct_i, base;
    String oct_s, key, note;
    Synthesizer synthesizer;
    Instrument[] instruments;
    String[] instrnames;
    /** true if we have audio card for playing audio */
    boolean audio_ok = false;
    /** true if MIDI devices and synthesizer available */
    boolean midi_ok = false;

    
    /**
     * The code returned by BGSound.start(): 0 for no mixer, 1 for audio only, 2 for audio with an
     * open synthesizer.
     */
    int rc = 0;
    int ni = 0;
    /**
     * When true, process() skips the soundbank and lists 512 generic names in place of real
     * instrument names.
     */
    public boolean is_applet = false;


    public static void main(String[] args) {
	JFrame frame = new JFrame("BGSound Test");
	frame.setSize(400, 400);
	BGSoundTest p = new BGSoundTest();
	p.setTitle("Testing BGSound ");
	frame.getContentPane().add(p);
	// finish() checks for null, so closing the window before process() has run just exits.
	frame.addWindowListener(new WindowAdapter()
	    {
		public void windowClosing(WindowEvent e) {
		    finish();
		    System.out.println("I'm outta here...");
		    System.exit(0);
		}
	    });
	p.process();

	frame.setVisible(true);
    }
    
    static void finish() {
	if (bgs != null) {
	    bgs.close();
	}
    }

    public void process() {

	System.out.println("BGSoundTest process() called!");
	setSize(400, 400);


	bgs = new BGSound();

	System.out.println("BGSoundTest: new BGSound created!");

	// Both flags come only from rc here; midi_ok can still be cleared below if the soundbank or
	// its instrument array is missing.
	rc = bgs.start();	// bgs tells us the sound cards it finds etc.
	if (rc > 0)
	    audio_ok = true;
	if (rc > 1)
	    midi_ok = true;

	if (midi_ok) {
	    synthesizer = bgs.BGgetSynthesizer();
	    
	    System.out.println("BGSoundTest: got Synthesizer!");
	    
	    if (is_applet) {
		ni = 512;
	    instrnames = new String[ni];
	    for (int i = 0; i < ni ; i++) 
		instrnames[i] = "Instrument"+i;
	    }
	    else {
		Instrument[] ai = synthesizer.getAvailableInstruments();
		if (ai != null) System.out.println("BGSoundTest: # avail insts = "+ai.length);
		
		if (synthesizer.getDefaultSoundbank() != null) {
		    instruments = synthesizer.getDefaultSoundbank().getInstruments();
		    System.out.println("BGSoundtest: got instruments !");	
		    if (instruments != null) {
			// Only the first instrument is loaded; the rest are just listed by name.
			synthesizer.loadInstrument(instruments[0]);
			System.out.println("BGSoundtest: loaded instruments !");
		    }
		    else {		
			System.out.println("BGSoundtest: instruments null!");
			midi_ok = false;		
		    }
		}
		else {
		    System.out.println("BGSoundtest: soundbank is null!");
		    midi_ok = false;		
		}		
		Instrument[] li = synthesizer.getLoadedInstruments();
		if (li != null) System.out.println("BGSoundTest: # loaded insts = "+li.length);

		if (midi_ok) {
		
		    int count = instruments.length;
		    
		    System.out.println("BGSoundTEst: ni = "+count);
		    instrnames = new String[count];
		    
		    for (int i = 0; i < count ; i++) {
			instrnames[i] = i+" "+instruments[i].getName();
		    }
		}
	    }

	    if (midi_ok) {

		// The list and its scroll pane exist only when MIDI works; otherwise scroller stays null
		// and is left off the pane.
		instrum = new JList(instrnames);
		scroller =new JScrollPane(instrum);
		scroller.setBounds(0, 30, 180, 60);
	
	    } // midi ok

	} //midi ok

	newplay = new JButton("Play note");
	newplay.setActionCommand("play");
	newplay.addActionListener(this);
	newplay.setOpaque(true);
	newplay.setBackground(Color.blue);
	newplay.setBounds(200, 100, 150, 50);
	
	stop = new JButton("Stop Note");
	stop.setActionCommand("stop");
	stop.addActionListener(this);
	stop.setOpaque(true);
	stop.setBackground(Color.red);
	stop.setBounds(200, 160, 150, 50);

	error = new JButton("Note doesn't exist. (Click and try again)");
	error.setActionCommand("error");
	error.addActionListener(this);
	error.setOpaque(true);
	error.setBackground(Color.green);
	error.setBounds(15, 240, 350, 50);
	
	error2 = new JButton("Octave doesn't exist. (Click and try again)");
	error2.setActionCommand("error2");
	error2.addActionListener(this);
	error2.setOpaque(true);
	error2.setBackground(Color.green);
	error2.setBounds(15, 240, 350, 50);
	
	label = new JLabel("Note and Octave");
	label.setHorizontalTextPosition(JLabel.RIGHT);
	
	tf = new JTextArea("c4");
	tf.setBounds(100, 0, 100, 20);
	label.setLabelFor(tf);
	label.setSize(100, 20);
	label.setVisible(true);

	JDesktopPane dp = new JDesktopPane();
	dp.add(label);
	dp.add(tf);
	dp.add(newplay);
	dp.add(stop);
	if (scroller != null)
	    dp.add(scroller);
	
	setContentPane(dp);
	// With a null layout, each control depends on its setBounds call above for position and size.
	getContentPane().setLayout(null);
	dp.setSize(400, 370);
	show();
	
    }

    public void actionPerformed(ActionEvent e)
    {
	if(e.getActionCommand().equals("error"))
	    {
		System.out.println("should remove");
		remove(error);
		repaint();
		System.out.println("gone...");
	    }
	if(e.getActionCommand().equals("error2"))
	    {
		remove(error2);
		repaint();
	    }

	if(e.getActionCommand().equals("stop"))
	    {
		// Turns off the note number from the most recent play action on BGSound's default channel.
		bgs.stop(notenum);
	    }
	if(e.getActionCommand().equals("play"))
	    
	    {	
		// These locals shadow the fields of the same names, so the fields key, oct_s and note are
		// left unchanged.
		String key = tf.getText();
		System.out.println(key);	
		// Only the last character is the octave, so octaves run 0 to 9 and everything before it is
		// the note name; for "c4" the note is "c" and the octave 4.
		String oct_s = key.substring(key.length()-1, key.length());  
		System.out.println(oct_s);
		String note = key.substring(0, key.length()-1);
		System.out.println(note);
		System.out.println(oct_s.charAt(oct_s.length()-1));
		if (Character.isDigit(oct_s.charAt(oct_s.length()-1))) {
		    int octave = Integer.valueOf(oct_s);
		    // The names c, cs, d, ds, e, f, fs, g, af, a, bf and b map to 12 through 23, matched
		    // without regard to case.
		    if(note.equalsIgnoreCase("c")){
			base = 12;
		    }
		    else if(note.equalsIgnoreCase("cs")){
			base = 13;
		    }
		    else if(note.equalsIgnoreCase("d")){
			base = 14;
		    }
		    else if(note.equalsIgnoreCase("ds")){
			base = 15;
		    }
		    else if(note.equalsIgnoreCase("e")){
			base = 16;
		    }
		    else if(note.equalsIgnoreCase("f")){
			base = 17;
		    }
		    else if(note.equalsIgnoreCase("fs")){
			base = 18;
		    }
		    else if(note.equalsIgnoreCase("g")){
			base = 19;
		    }
		    else if(note.equalsIgnoreCase("af")){
			base = 20;
		    }
		    else if(note.equalsIgnoreCase("a")){
			base = 21;
		    }
		    else if(note.equalsIgnoreCase("bf")){
			base = 22;
		    }
		    else if(note.equalsIgnoreCase("b")){
			base = 23;
		    }
		    else{
			// An unknown name forces notenum to -1, which the check below uses to skip playing;
			// the error button is added to the content pane instead.
			octave = 0;
			base = -1;
			getContentPane().add(error);

			System.out.println("Nope, that note does not exist");
		    }
		    // For example, "c4" gives 12 + 12*4 = 60, and "a3" gives 21 + 36 = 57.
		    notenum = base + (12*octave);
		    if (midi_ok && notenum >= 0) {
			// The selected list index is passed as the program number for BGSound's default
			// channel.
			bgs.setInstrum(instrum.getSelectedIndex());
			bgs.play(notenum);
		    }
		    else System.out.println("Sorry, no music today...");
		    System.out.println(base);
		    System.out.println(octave);
		}
		else {
		    // Reached when the last character is not a digit; notenum keeps its earlier value, so
		    // Stop still refers to the previously computed note.
		    oct_i = 0;
		    base = -1;
		    getContentPane().add(error2);
		    System.out.println("Nope, that octave does not exist");
	    }
	    }

    }
    
}
