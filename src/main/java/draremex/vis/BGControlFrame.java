/*
 * Opens a control window whose left edge is at the horizontal centre of the screen and whose top
 * is at the top of the screen. The window holds a tabbed pane with Cache, Sound and BGS tabs: the
 * cache editor, a single test label and an empty BGControlPanel. sayonara disposes the window.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class BGControlFrame extends JFrame implements IVIS {

	public JTabbedPane jtp;
	BGControlPanel sound_control;
	BGCacheControlPanel cache_control;	// eventually accessible for changing machine config parms 
	BGControlPanel bgas_control;

	JLabel test;

	public void sayonara () {
	
		this.dispose(); // close the frame
	
	}

	public static void main(String[] args) {
    
		BGControlFrame jvf = new BGControlFrame();
	    jvf.show();

	}
 

    public BGControlFrame() {

		Dimension screenSize;

		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	
// declare/instantiate BGControl panels

		int w = 350;
		int h = 350;

		// The frame is 15 pixels wider than the w passed to the cache panel.
		this.setBounds(screenSize.width/2,0,w+15,h);
		
	    this.setTitle("BG Visualizer Control");
	    this.setVisible(true);

		jtp = new JTabbedPane();
		
		this.setContentPane(jtp);
	
	test = new JLabel("Wassup?");
	test.setBounds(10,50,70,20);
	test.setBackground(Color.orange);
	test.setOpaque(true);
		
	// The label is added before the panel becomes the Sound tab; tabs appear in the order Cache,
	// Sound, BGS.
	sound_control = new BGControlPanel();
	sound_control.add(test);
		
	cache_control = new BGCacheControlPanel(w,h);
	jtp.add("Cache",cache_control);
	
	bgas_control = new BGControlPanel();
	jtp.add("Sound",sound_control);
	jtp.add("BGS",bgas_control);
	
	
	this.setVisible(true);

	}	// constructor

}		// class
