package draremex.vis;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

// audio test with raw AudioClip

// Demonstrates the ability to load an AudioClip, detached from any panel/frame object.

public class BGAudioTest {
	
	AudioClip aclip;
	URL url;
	
	String filename = "brain_gone.wav";
		
	Applet applet;
	
	public static void main(String[] args) {
	
		new BGAudioTest().process();
	
	}
	
	public void process() {
	
		try	{
		
			// Fixed local file path; a bad URL throws and is printed.
			url = new URL ("file:///c:/bgvis11/in/sound/" + filename);

			// newAudioClip needs no applet context, so this runs from main.
			aclip = Applet.newAudioClip(url);          

			aclip.play();

		} catch(Exception e)	{

			e.printStackTrace();

		} // catch exceptions

	}
}
