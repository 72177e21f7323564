/*
 * Replays a trace file as an animation of one or more chips. The constructor stores the chip,
 * processor and thread counts, opens an InputTrace and calls setup, which builds a desktop pane
 * holding a toolbar (cycle counter, speed slider, control buttons) and a grid of Chip panels. Each
 * doOneStep reads one trace line, splits it into chip, processor, thread-slot and instruction
 * text, and hands that text to the matching thread slot. Toolbar buttons reach actionPerformed,
 * which steps once, starts or pauses a background thread looping over doOneStep, or resets. The
 * pause flag, cycle counter and time0 are shared between the Swing thread and that background
 * thread.
 */
package draremex.vis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Vis extends SJInternalFrame 
implements ActionListener, ChangeListener,Runnable, IVIS {
    /**
     * Static, so it is shared by all instances; the six-argument constructor overwrites it, and
     * the five-argument one passes on whatever value it currently holds.
     */
    static String url_prefix="file:";
    public Chip[] c;
    ThreadHome[] th;
    /**
     * Fixes the length of c; only the first nc entries get a Chip and the rest stay null.
     */
    int ncmax=64;
    /**
     * nth is the thread count given to each Chip and to InputTrace; ntp bounds the per-processor
     * stats loop in finished and must not exceed nth.
     */
    int nc=1,np=4,nth=8,ntp=2;
    JButton start;
    JButton suspend;
    JButton singlestep;
    JButton back1;
    JButton reset;
    JSlider speed;
    BGJDesktopPane jdp;
    JScrollPane jsp;
    JPanel jcp;
    GridLayout gl;
    int nrows,ncols;
    String tracefile;
    String traceline;
    int idc;
    int idp;
    int idtp;
    Thread animator;
    JLabel cyclelabel;
    /**
     * Counts processed trace steps; setup starts it at itr.skiplines, not zero.
     */
    int cycle=0;
    public int chipno=0;
    int olddelay;
    int delay=1;
    InputTrace itr;
    String hexiaddr;
    StringTokenizer st;
    String pgmname ="default.tr";
    public Details det=null;
    public double time0;
    /**
     * Read by run before each step; vis_suspend sets it and doAllSteps clears it.
     */
    boolean pause=false;
    int resetcounter=0;
    public boolean computedelay=false;
    BGDelayComputer bgdc=null;
    Chip c_old;


    public void iconify(JInternalFrame jif) {
	jdp.getDesktopManager().iconifyFrame(jif);
    }

    public void deiconify(JInternalFrame jif) {
	jdp.getDesktopManager().deiconifyFrame(jif);
    }

    public void setDelay(int N) {
	speed.setValue(N);
    }

    /**
     * The chip at the old index is disposed, then a new Chip is built at index N and added to the
     * grid panel under its name.
     */
    public void resetChipNo(int N) {
	c[chipno].dispose();
	chipno=N;
	c[chipno]=new Chip(chipno,np,nth);
	System.out.println("Chip "+chipno+" created ...");
	jcp.add("Chip "+chipno,c[chipno]);
    }


    public void setup() {
	System.out.println("Vis: setup starting...");
	ThreadProgram.trace_has_src_info=false;
	if (itr.isTrcLineNumAttached()) {
	    System.out.println("Vis: tracefile has srcline info! yea!");
	    ThreadProgram.trace_has_src_info=true;
	}
	cycle = itr.skiplines;
	time0=BGUtil.timer();
	nf3.setMinimumIntegerDigits(3);
	// Grid shape: nrows is floor(sqrt(nc)) and ncols is nc/nrows, so nc=8 gives 2 rows and 4
	// columns, and nc=1 gives 1 by 1; nc must be at least 1 or the division throws.
	int nrows = (int) Math.sqrt(nc);
	int ncols = nc/nrows;

	gl =new GridLayout(nrows,ncols,1,1);

	jdp=new BGJDesktopPane();//desktop 
	jdp.setLayout(new BorderLayout());
	jdp.setBackground(new Color(0,10,220));
	JToolBar jtb = new JToolBar();
	jcp=new JPanel();
	jcp.setBackground(Color.orange);
	jcp.setLayout(gl);

	jdp.add(jtb,BorderLayout.NORTH);
	jdp.add(jcp,BorderLayout.CENTER);
	setContentPane(jdp);
	setTitle("AnimationPanel");
	setVisible(true);
	cyclelabel=new JLabel("000");
	cyclelabel.setBackground(Color.black);
	cyclelabel.setForeground(Color.green);
	cyclelabel.setOpaque(true);
	cyclelabel.setSize(75,15);
	jtb.add(cyclelabel);
	// Range 0 to 1000, starting at 1000; run sleeps this many milliseconds per step, and inversion
	// puts the large values on the left.
	speed=new JSlider(0,1000,1000);
	speed.addChangeListener(this);
	speed.setPaintLabels(true);
	speed.setInverted(true);
	speed.setToolTipText("Animation speed");
	speed.setPaintTicks(true);
	speed.setPaintTrack(true);
	speed.setOpaque(true);
	speed.setBackground(Color.cyan);
	speed.setSize(200,15);
	speed.setPreferredSize(new Dimension(200,15));
	jtb.add(speed);
	start = new JButton("Go");
	start.setActionCommand("start");
	start.addActionListener(this);
	start.setOpaque(true);
	start.setBackground(Color.green);
	start.setBounds(200,0,75,15);
	jtb.add(start);
	suspend = new JButton("Stop");
	suspend.setActionCommand("suspend");
	suspend.addActionListener(this);
	suspend.setOpaque(true);
	suspend.setBackground(Color.red);
	suspend.setBounds(175,0,75,15);
	jtb.add(suspend);
	singlestep=new JButton("1 Step");
	singlestep.setActionCommand("singlestep");
	singlestep.addActionListener(this);
	singlestep.setOpaque(true);
	singlestep.setBackground(Color.yellow);
	singlestep.setBounds(325,0,75,15);
	jtb.add(singlestep);
	back1=new JButton("Back1");
	back1.setActionCommand("back1");
	back1.addActionListener(this);
	back1.setOpaque(true);
	back1.setBackground(Color.blue);
	jtb.add(back1);
	reset=new JButton("Reset");
	reset.setActionCommand("reset");
	reset.addActionListener(this);
	reset.setOpaque(true); 
	reset.setBackground(Color.magenta);
	jtb.add(reset);

	setVisible(true);
	c=new Chip[ncmax];
	//create a chip list 
	for (int i=0;i<ncmax;i++) {
	    if (i<nc) {
		c[i]=new Chip(i,np,nth);
	    }
	    else {
		c[i]=null;
	    }
	    // Checked once, on the first pass; the whole process exits if ntp exceeds nth.
	    if (i==0 && ntp > nth) {
		System.out.println("> "+nth+"threads/processor verboten!");
		System.exit(0);
	    }
	    // The panel takes chip 0's size, which depends on nc being at least 1 so c[0] exists.
	    if (i==0) jcp.setSize(c[i].getSize());
	    if (i<nc) {
		jcp.add("Chip "+i,c[i]);
		validate();
	    }
	}
	setSize(new Dimension(jcp.getSize().width+125,
			      jtb.getSize().height+jcp.getSize().height+100));
	// pgmname is the text before the first dot, so "BG_0_0S.tr" gives objfile "BG_0_0S.cyc"; an
	// empty tracefile throws in nextToken, the default stays, and objfile becomes
	// "default.tr.cyc".
	st = new StringTokenizer(tracefile,".");
	try {
	    pgmname=st.nextToken();
	}
	catch (Exception e) {
	    e.printStackTrace(System.out);
	}
	ThreadHome.objfile = pgmname+".cyc";
	// bgdc exists only if computedelay is already true when setup runs; doOneStep feeds it only
	// when it is non-null.
	if (computedelay) {
	    bgdc = new BGDelayComputer();
	}

    }

    /**
     * Returns true while the trace should go on. A line needs more than four tokens: chip,
     * processor, thread slot, hex address, then the rest. Chip -1 is skipped without counting a
     * cycle, chip -9 or a short line ends the run through finished, and an empty line returns
     * false without calling finished.
     */
    public boolean doOneStep() {
	String bgstatsline="";
	String srcfileline="";
	// This local delay hides the field; it holds the value returned by the thread slot's step and
	// is passed on to bgdc.
	int delay=0;
	int i,ntokens=0;
	idc=0;
	idp=0;
	idtp=0;
	traceline=itr.getNextLine();
	if (computedelay) {
	    // Keeps the raw line, because traceline is rebuilt below.
	    bgstatsline=traceline;
	}
	if (traceline.length()>0) {
	    try {
		st=new StringTokenizer(traceline);
		ntokens=st.countTokens();
	    }
	    catch (Exception e) {
		e.printStackTrace(System.out);
	    }
	    if (ntokens > 4) {
		idc=Integer.valueOf(st.nextToken());
		if (idc==-1) {
		    // barrier instruction: skip it
		    return true;
		}
		else if (idc==-9) {
		    finished();
		    return false;
		}

		idp=Integer.valueOf(st.nextToken());
		idtp=Integer.valueOf(st.nextToken());
		hexiaddr=st.nextToken();
		// The address and remaining tokens become the slot's input: "0 0 1 4a0 ld" has 5 tokens,
		// gives idc=0, idp=0, idtp=1, and passes on "4a0 ld".
		traceline = hexiaddr;
		for (i=0; i<(ntokens-4);i++) {
		    traceline += " "+st.nextToken();
		}
		delay=c[idc].p[idp].tp[idtp].doOneStep(traceline);
		cycle++;
		cyclelabel.setText(nf3.format(cycle));
		// The source file and line are looked up only when the thread has continuous_addr2line
		// set; otherwise bgdc gets an empty string.
		if (c[idc].p[idp].tp[idtp].th.continuous_addr2line) {
		    srcfileline=c[idc].p[idp].tp[idtp].getSrcFileAndLine();
		}
		if (bgdc != null) {
		    bgdc.process(bgstatsline,srcfileline,delay);
		}
		return true;
	    }
	    else {
		finished();
		return false;
	    }
	}
	System.out.println("Vis: end of traceline reached!");
	    return false;
    }

     /**
      * Resets every chip, the counter and the detail panels, and rewinds the trace; it does not
      * start or stop the animator.
      */
     public void reset() {
	for (int i=0;i<nc;i++) {
	    c[i].reset();
	}
	cycle=0;
 	cyclelabel.setText(nf3.format(cycle));
	if (det != null) {
	    det.resetTextPanels();
	}
	itr.rewind();
    }

    public void finished() {
	// time0 holds the start time set by setup or doAllSteps and becomes the elapsed seconds here.
	time0=BGUtil.timer()-time0;
	System.out.println("Vis: runtime was "+time0 + " seconds");
	// Chips are finished first, then each processor's first ntp threads print their stats.
	for (int i=0;i<nc;i++) c[i].finished();
	for (int ichip=0;ichip<nc;ichip++) {
	    for (int iproc=0;iproc<np;iproc++) {
		for (int ithread=0;ithread<ntp;ithread++) {
		    c[ichip].p[iproc].th[ithread].showStats();
		}
	    }
	}
	if (bgdc != null) bgdc.report();
	itr.bgs.close();
	itr.finished();
    }

    /**
     * Starts a low-priority thread and clears pause; while the last one is still alive it only
     * clears pause, so one thread steps the trace.
     */
    public void doAllSteps() {
	if (animator != null && animator.isAlive()) {
	    pause=false;
	    return;
	}
	time0=BGUtil.timer();
	animator=new Thread(this);
	animator.setPriority(Thread.MIN_PRIORITY);
	pause=false;
	animator.start();
    }

    /**
     * Reads the slider on every pass, so speed changes take effect at the next step. Pausing ends
     * the loop and the thread; a later doAllSteps starts a new thread and restarts the timer.
     */
    public void run() {
	boolean go=true;
	while (go && !pause) {
	    go=doOneStep();
	    try {
		delay=speed.getValue();
		Thread.sleep(delay);
	    }
	    catch (Exception e) {
		e.printStackTrace(System.out);
	    }
	}
    }

    public void vis_suspend() {
	pause=true;
    }

    public void actionPerformed(ActionEvent ae) {
	// The source must be a JButton whose parent is a BGCacheControlPanel. Its values go into the
	// static Processor cache settings, then every processor on every chip rebuilds its caches from
	// them.
	if (ae.getActionCommand().equals("ok_bgcontrol")) {
	    System.out.println("Vis: detected ok_bgcontrol event!");
 	    Object source=ae.getSource();
 	    BGCacheControlPanel subp= (BGCacheControlPanel)
 		((JButton) source).getParent();
 	    Processor.Icache_sets=subp.isubpanel.sets_i;
 	    Processor.Icache_assoc=subp.isubpanel.assoc_i;
 	    Processor.I_ll=subp.isubpanel.ll_i;
 	    Processor.Dcache_sets=subp.dsubpanel.sets_i;
 	    Processor.Dcache_assoc=subp.dsubpanel.assoc_i;
 	    Processor.D_ll=subp.dsubpanel.ll_i;
	    System.out.println("Vis: FYI, Processor.Dcache_sets = "+Processor.Dcache_sets);
	    System.out.println("Starting to reset caches ...");
	    for (int i=0;i<nc;i++) {
		for (int ii=0;ii<np;ii++) {
		    c[i].p[ii].resetCaches();
		}
	    }
	    System.out.println("Reset completed for all caches ...");
	}

	else if (ae.getActionCommand().equals("start")) {
	    System.out.println("Start button pushed!!");
	    doAllSteps();
	}
	else if (ae.getActionCommand().equals("suspend")) {
	    System.out.println("suspend button pushed!!");
	    vis_suspend();
	}
	else if (ae.getActionCommand().equals("singlestep")) {
	    System.out.println("      singlestep button pushed!!");
	    doOneStep();
	}
	else if (ae.getActionCommand().equals("back1")) {
	    System.out.println("      back1 button out of order!!");
	}
	else if (ae.getActionCommand().equals("reset")) {
	    System.out.println("reset button pushed!!");
	    try {
		// If Go was never pressed, animator is null; the resulting exception is caught and
		// printed, and reset still runs.
		animator.stop();
		System.out.println("Executor thread stopped!");
	    }
	    catch (Exception e) {
		e.printStackTrace(System.out);
	    }
	    reset();
	}
    }

    /**
     * Stores the slider value in the delay field; run reads the slider directly rather than this
     * field.
     */
    public void stateChanged(ChangeEvent ce) {
	int j = ((JSlider) ce.getSource()).getValue();
	delay=j;
	String s="Slider Value: "+j;
	System.out.println(s+"; almost ready...");
    }

    /**
     * Acts only on processor 0 of chip 0.
     */
    public void setCacheAnimation(boolean b) {
	c[0].p[0].setCacheAnimation(b);
    }

    public void setAddr2line(boolean b) {
	c[0].p[0].th[0].setAddr2line(b);
    }

    public Vis(String f) {
	// One chip, one processor, two thread slots, with nth equal to ntp.
	this(f,1,1,2);
    }

    public Vis(String f, int jnc, int jnp,int jntp) {
	this(f,jnc,jnp,jntp,jntp);
    }

    /**
     * Creates the InputTrace before setup, because setup reads its line-number flag and skip
     * count.
     */
    public Vis(String prefix, String f, int jnc, int jnp,int jntp, int jnth) {
	url_prefix=prefix;
	tracefile=f;
	nc=jnc;
	np=jnp;
	ntp=jntp;
	nth=jnth;
	itr=new InputTrace(url_prefix,tracefile, nth);
	System.out.println("Vis constructor: nc="+nc+", np="+np+", ntp="+ntp);
	setup();
    }

    public Vis(String f, int jnc, int jnp,int jntp,int jnth) {
	this(url_prefix,f,jnc,jnp,jntp,jnth);
    }


}//end class vis
