/*
 * Shows a BGButton on a desktop pane inside an internal frame placed in a JFrame, and logs the
 * PUSHED, LOCKED and UNLOCKED events the button reports. main builds the frame and calls process,
 * which lays out the button and registers this object as its listener through talkTo. It then
 * makes the frame visible; closing the window exits the program.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

// BGButton test class

public class BGButtonTest extends SJInternalFrame {

	BGButton bgb;	// the draremex button itself

// test in a frame, no panels.

	public static void main(String[] args) {
	
		JFrame jf1;

	int width = 400;
	int height = 400;
	
	jf1 = new JFrame("BGButtonTest");
	jf1.setSize(width,height);
	
	BGButtonTest bgs = new BGButtonTest();
	
	bgs.setTitle("Testing BGButton ");

	jf1.getContentPane().add(bgs);

	
	jf1.addWindowListener(new WindowAdapter() {

	{
		setup();
	}

	public void windowClosing(WindowEvent e) {
	
		System.out.println("I'm outta here...");
		System.exit(0);
	}
	
	public void setup() {
	
		}
	
	});
	
	bgs.process();
		
	jf1.setVisible(true);
	
	}

	public void process() {
	
		setSize(400,400);
		
		bgb = new BGButton("BGButton!");
		
		bgb.setLocation(100,100);
		bgb.setBackground(Color.red);
		bgb.setForeground(Color.yellow);
		
		bgb.talkTo(this);
	
		JDesktopPane jd = new JDesktopPane();
		jd.add(bgb);
	
		setContentPane(jd);
		// With a null layout the button stays where setLocation put it, at (100, 100).
		getContentPane().setLayout(null);
	
		jd.setSize(400,370);
	
	show();

	}

// BGButtonEvent definitions for all the states.

	public void actOnBGEvent(String bgb,String event) {

		System.out.println("BGButtonTest: BGButtonEvent " + event + " detected!");

		// Events are matched by name; a name other than the three known ones prints only the line
		// above.
		if (event.equals("PUSHED")) {
				
					System.out.println("BG Button PUSHED!");
				
			} else if (event.equals("LOCKED")) {
					
					System.out.println("BG Button LOCKED!");
				
			} else if (event.equals("UNLOCKED")) {
				
				System.out.println("BG Button UNLOCKED!");

				
	}

}
}
