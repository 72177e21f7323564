/*
 * Sweeps data cache shapes over one trace. For each associativity in 1, 2, 4 and 8 and a series of
 * cache sizes, process sets the static Processor cache fields, builds a fresh Vis with one chip,
 * processor and thread, and runs the whole trace at zero delay on the calling thread. It then
 * resets, pauses and disposes of the Vis before the next shape. The settings must be in place
 * before each Vis is built, so its processors pick them up.
 */
package draremex.vis;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class VisTest2 extends JFrame {
    static VisTest2 vt;
    boolean b;
    Vis v;
    public String tracefile;

    public static void main(String [] s) {
	vt=new VisTest2();
	vt.setTitle("OK, Testing Vis...");
	if (s.length>0) {
	    vt.tracefile=s[0];
	}
	else {
	    System.out.println("Usage: java VisTest2 tracefilename");
	    System.exit(0);
	}
	vt.addWindowListener(new WindowAdapter() {public void
	    windowClosing(WindowEvent e) {
		System.out.println("I'm outta here...");
		System.exit(0);
	    }});
	vt.process();
    }

    public void process() {
	try {
	    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
	}
	catch (Exception e) {
	    e.printStackTrace(System.out);
	}
	Processor.cache_experiments=true;
	Cache.cache_experiments=true;
	int[] hpc_assocs={1,2,4,8};
	for (int i=0;i<hpc_assocs.length;i++) {
	    Processor.Dcache_assoc=hpc_assocs[i];
	    // bytes starts at 2048 and is doubled before each use, so j from 0 to 8 covers 4 KB up to
	    // 1 MB; sets = bytes/(32*assoc), so assoc 2 at 4096 bytes gives 64 sets.
	    int bytes=128*16;
	    int start=0;
	    // Only the first associativity gets an extra pass at j=-1 with zero sets.
	    if (i==0) start=-1;
	    for (int j=start;j<9;j++) {
		if (j==-1) {
		    Processor.Dcache_sets=0;
		}
		else {
		    bytes*=2;
		    Processor.Dcache_sets=bytes/(32*hpc_assocs[i]);
		}
		System.out.println("----------------Starting assoc="+
				   hpc_assocs[i]+", sets="+
				   Processor.Dcache_sets);
		v=new Vis(tracefile,1,1,1,1);
		// Processor 0's frame of chip 0 is iconified through the desktop manager.
		v.iconify(v.c[0].p[0]);
		
		int pad=50;
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(pad,pad,v.getSize().width,d.height-(2*pad));
		double scale=((double) getSize().height)/v.getSize().height;
		int newheight=(int) (scale*v.getSize().height);
		int newwidth=(int) (scale*v.getSize().width);
		v.setSize(new Dimension(newwidth+70,newheight-20));
		getContentPane().setLayout(new ScalableLayout());
		getContentPane().setSize(getSize());
		getContentPane().add(v);
		getContentPane().add("Vis",v);
		show();
		// A delay of 0 makes run sleep 0 ms between steps.
		v.setDelay(0);
		try {
		    Thread.currentThread().sleep(2000);
		}
		catch (Exception e) {
		    e.printStackTrace(System.out);
		}
		v.c[0].p[0].Dcache.animate=true;
		System.out.println("Dcache.animate = "+v.c[0].p[0].Dcache.animate);
		// run is called directly rather than through a thread, so this blocks until the trace
		// ends.
		v.run();
		try {
		    System.out.println("sleeping...........................");
		    Thread.currentThread().sleep(2000);
		}
		catch (Exception e) {
		    e.printStackTrace(System.out);
		}
		System.out.println("resetting...........................");
		v.reset();
		try {
		    System.out.println("sleeping...........................");
		    Thread.currentThread().sleep(2000);
		}
		catch (Exception e) {
		    e.printStackTrace(System.out);
		}
		// The trace's info frame and the Vis are removed before the next configuration builds a
		// new one.
		v.itr.killInfoFrame();
		v.dispose();
		getContentPane().remove(v);
	    }//sets
	}//assocs
    }// process
}// class
