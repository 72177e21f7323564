/*
 * Provides an applet front end that launches the visualizer. init adds a help text, a run button
 * and checkbox groups for the trace file and file location. Pressing the button makes action pick
 * the trace name and URL prefix from the checked boxes, build a MainWindow, set its thread count
 * and call process. main hosts the same applet in a plain Frame, for running outside a browser.
 */
package draremex.vis;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

public class VisApp extends Applet {
    static String molecule="";
    static String draremex_2="";
    static String tracefile="BG_0_0S.tr";
    static Frame fr;
    static String filepath="";
    MainWindow mw;
    Button run_button;
    Choice inFiles;
    TextArea ta;
    String codebase="";
    String localpath="";
    String url_prefix="";
    String local_url_prefix="";
    String remote_url_prefix="";
    CheckboxGroup trace_file_loc, choose_tracefile, cachesize, numthreads;
    Checkbox remote,local, bg1, bg8, fcc,fcc2, onek, eightk, nth1, nth8;
    boolean 	onethread=true;
    boolean 	local_option=false;
    
    public void init() {
	System.out.println("VisApp: init() called!");
	SourcePanel.is_applet=true;
	// localpath is empty here, so the local prefix is just "file:".
	local_url_prefix="file:"+localpath;
	try {
	    // Outside a browser, as from main(), getCodeBase throws, so the remote prefix stays empty.
	    remote_url_prefix=""+getCodeBase();
	    if (remote_url_prefix.startsWith("file")) local_option=true;
	    if (remote_url_prefix.startsWith("http://w3")) local_option=true;
	    System.out.println("VisApp: remote_url_prefix = "+remote_url_prefix);
	    System.out.println("VisApp: local_url_prefix = "+local_url_prefix);
	}
	catch (Exception e) {
	    e.printStackTrace(System.out);
	}
	System.out.println("VisApp: filepath = "+filepath);

	ta=new TextArea("This applet allows you to interact with the DrareMex visualizer, " +
			"which is still in development.  " +
			"The visualizer is primarily intended to show what's going on " +
			"inside the computer, although snapshots of the molecule folding " +
			"process can be shown too.  The left view is at the level " +
			"of a set of chips -- colors show chip computation and communication " +
			"state, etc.  The right view shows the details of one of the chips.  ",
			9,40,TextArea.SCROLLBARS_NONE);
	add(ta);

	run_button=new Button("Run Visualizer");
	run_button.setBackground(Color.yellow);
	add(run_button);
	Container p1=new SubPanel("Choose Trace File:");
	choose_tracefile=new CheckboxGroup();
        bg1=new Checkbox("One-thread forceBG (1MB, 10K instructions)",
			 true,choose_tracefile);
	bg8=new Checkbox("Eight-thread forceBG (8MB!, 72K instructions)",false,choose_tracefile);
	fcc=new Checkbox("One-thread fcc (tiny)",false,choose_tracefile);
	fcc2=new Checkbox("One-thread fcc V2 (219KB, 2K instructions)",false,choose_tracefile);
	p1.add(bg1);
	p1.add(bg8);
	p1.add(fcc2);
	add(p1);
	Container p2=new SubPanel("Trace & Source File Location:");
	trace_file_loc=new CheckboxGroup();
        // The label shows the remote prefix read above, which is empty if getCodeBase failed.
        remote=new Checkbox("use remote files at "+remote_url_prefix,true,trace_file_loc);
 	local=new Checkbox("use local files at "+local_url_prefix,false,trace_file_loc);
	p2.add(remote);
	p2.add(local);
	add(p2);
 	Container p3=new SubPanel("Choose Cache Size:");
 	cachesize=new CheckboxGroup();
        onek=new Checkbox("1KB Data Cache)",true,cachesize);
	eightk=new Checkbox("8KB Data Cache",false,cachesize);
	p3.add(onek);
	p3.add(eightk);
 	Container p4=new SubPanel("Choose Number of Threads:");
 	numthreads=new CheckboxGroup();
        nth1=new Checkbox("One thread)",true,numthreads);
	nth8=new Checkbox("Eight threads",false,numthreads);
	p4.add(nth1);
	p4.add(nth8);

    }

    public boolean action(Event e, Object o) {
	// Only the run button is handled; every event still returns true.
	if (e.target==run_button) {
	    Cache.sound=true;
	    InputTrace.sound=true;
	    url_prefix= getURLPrefix();
	    // The trace checkboxes share a group, so at most one is on and it selects the file name;
	    // the eight-thread trace also moves the thread radio to eight.
	    if (bg1.getState()) tracefile="BG_0_0S.tr";
	    if (bg8.getState()) {
		tracefile="bgas70K.tr";
		nth1.setState(false);nth8.setState(true);
	    }
	    if (fcc.getState()) tracefile="fcc.tr";
	    if (fcc2.getState()) tracefile="fcc-main.tr";
	    // The thread count is set after MainWindow is built but before process runs.
	    mw=new MainWindow(url_prefix,tracefile);
	    mw.is_applet=true;
	    if (bg1.getState()) {
		mw.setNumThreads(1);
	    }
	    if (fcc.getState()) {
		    mw.setNumThreads(1);
	    }
	    if (fcc2.getState()) {
		    mw.setNumThreads(1);
	    }
	    if (bg8.getState()) {
		mw.setNumThreads(8);
	    }
	    mw.process();
	}
	return true;
    }

    /**
     * Returns the prefix of whichever location box is checked, or an empty string if neither is.
     */
    String getURLPrefix() {
	String s="";
	if (remote.getState()) s=remote_url_prefix;
	if (local.getState()) s=local_url_prefix;
	return s;
    }

    public static void main(String [] s) {
	fr=new Frame();
	VisApp va=new VisApp();
	va.init();
	fr.add(va);
	fr.setSize(400,500);
	fr.show();
    }

    public void close() {
	BGSoundTest.finish();
    }
}
