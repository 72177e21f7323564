/*
 * Launches one Vis from the command line. main takes the trace file name from the first argument,
 * or prints usage and exits without one. Closing the window calls finished on the Vis, if one
 * exists, before exiting. process builds a Vis with one chip, one processor and two thread slots
 * and sizes the frame to the screen height less a margin.
 */
package draremex.vis;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class VisTest extends JFrame {
    static Vis v;
    static VisTest vt;
    boolean b;
    public String tracefile;

    public static void main(String [] s) {
	vt=new VisTest();
	vt.setTitle("OK, Testing Vis...");
	if (s.length>0) {
	    vt.tracefile=s[0];
	}
	else {
	    System.out.println("Usage: java VisTest tracefilename");
	    System.exit(0);
	}
	vt.addWindowListener(new WindowAdapter() {public void
		windowClosing(WindowEvent e) {
		finished();
		System.out.println("I'm outta here...");
		System.exit(0);
	    }});
	vt.process();
    }

    static void finished() {
	if (v != null) {
	    v.finished();
	}
    }

    public void process() {
	try {
	    // A failure here is only printed, and the current look and feel stays.
	    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	}
	catch (Exception e) {
	    e.printStackTrace(System.out);
	}
	v=new Vis(tracefile,1,1,2,2);
	v.setVisible(true);

	v.computedelay=true;	
	int pad=50;
	Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
	setBounds(pad,pad,v.getSize().width,d.height-(2*pad));
	// Scales the Vis to the frame height: with a 1000-pixel screen the frame is 900 high, and a
	// 600-high Vis gives scale 1.5 and a new height of 900.
	double scale=((double) getSize().height)/v.getSize().height;
	int newheight=(int) (scale*v.getSize().height);
	int newwidth=(int) (scale*v.getSize().width);
 	v.setSize(new Dimension(newwidth+70,newheight-20));
	getContentPane().setLayout(new ScalableLayout());
	getContentPane().setSize(getSize());
	getContentPane().add("Vis",v);
	show();
    }// process
}// class
