/*
 * Builds and runs the visualizer's top-level frame. main reads a trace file name and optional
 * nc/np/nt counts, then process() lays out a Details panel on the left, a desktop pane holding the
 * Vis frame on the right, and a timeline label below. The static v, nc, np and nt are shared by
 * main, process, finished and the drilldown action, so Vis is reachable only after process() has
 * created it. mouseClicked records the chip id reported by Details, and the popup's "drilldown"
 * command later hands that id to Vis.
 */
package draremex.vis;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Main window for application and applet.
 */

public class MainWindow extends JFrame implements MouseListener, ActionListener
{
   /**
    * Created in process(); static so finished() and the drilldown action can reach it without an
    * instance.
    */
   static Vis v;
   /**
    * Counts passed to the Vis constructor; they stay 1 unless main gets at least four arguments.
    */
   static int nc=1,np=1,nt=1;
   static BGControlFrame bgcf;
   protected PopupMenu popup;
   SJLabel sjl;
   String pgmname="";
   String tracefile="";
   public Details d;
   /**
    * Set to -9 at the start of every click, then replaced by the Details component's clicked id
    * once d exists; the drilldown action reads the last value.
    */
   int chipno;
   int width,height;
   /**
    * Prefix for the Details and Vis paths; the constructor always overwrites this default.
    */
   String url_prefix = "file:";
   JMenuBar mbar=null;
   JMenuItem tf;
   JMenuItem pr;
   
   /**
    * Chooses which default path the Tracefile action tries.
    */
   public boolean is_applet=false;
   
   public static void main(String[] arg)
   {
      String tfile="";
      if(arg.length>0)
      {
	 tfile=arg[0];
	 // The counts are read only when all three follow the file name; with two or three arguments
	 // they stay 1, and a non-numeric count throws NumberFormatException before any window exists.
	 if(arg.length>3)
	 {
	    nc=Integer.valueOf(arg[1]);
	    np=Integer.valueOf(arg[2]);
	    nt=Integer.valueOf(arg[3]);
	 }
      }
      else
      {
	 System.out.println("Usage: MainWindow filename.tr");
	 System.exit(0);
      }
      MainWindow mw = new MainWindow("file:",tfile);
      
      mw.setTitle("DrareMex Visualizer for "+tfile+" ...");      
      mw.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            // Runs before System.exit so Vis can finish, once process() has set v.
            MainWindow.finished();
	    System.out.println("I'm outta here...");
	    System.exit(0);	    
         }
      });
      System.out.println("MainWindow: nc="+nc+", np="+np+", nt="+nt);
      mw.process();
   }

   /**
    * Each call makes a new BGControlFrame and selects tab n; bgcf keeps only the latest one.
    */
   public static void openControlFrame(int n)
   {
      bgcf = new BGControlFrame();
      bgcf.jtp.setSelectedIndex(n);
   }

   /**
    * Tracefile is matched in actionPerformed by comparing the event source with tf, so tf must be
    * assigned before events arrive; View > Preferences opens tab 0 of a control frame.
    */
   public void makeMenuBar()
   {
      mbar = new JMenuBar();    
      setJMenuBar(mbar);
      
      JMenu file_menu = new JMenu("File");
      tf = new JMenuItem("Tracefile");
      tf.addActionListener(this);
      pr = new JMenuItem("Print");
      file_menu.add(tf);
      file_menu.add(pr);
      
      JMenu edit_menu = new JMenu("Edit");
      edit_menu.add(new JMenuItem("Parameters"));
      
      JMenu view_menu = new JMenu("View");
      JMenuItem jmi = new JMenuItem("Preferences");
      view_menu.add(jmi);
      jmi.addActionListener(new ActionListener()
      {
	 public void actionPerformed(ActionEvent ae)
	 {
	    System.out.println("Whoop!");
	    openControlFrame(0);
	 }
      });


      JMenu sound_menu = new JMenu("Sound");
      sound_menu.add(new JMenuItem("Preferences"));
      
      JMenu aroma_menu = new JMenu("Aroma");
      aroma_menu.add(new JMenuItem("Not Yet"));
      
      JMenu help_menu = new JMenu("Help");
      JMenuItem mi1 = new JMenuItem("by Alex Example & Sam Sample, DrareMex team, August 2000");
      JMenuItem mi2 = new JMenuItem("Draremex Help");
      help_menu.add(mi1);
      help_menu.add(mi2);
      
      mbar.add(file_menu);
      mbar.add(edit_menu);
      mbar.add(view_menu);
      mbar.add(sound_menu);
      mbar.add(aroma_menu);
      mbar.add(help_menu);
   }      
   
   /**
    * The item's action command "drilldown" is what actionPerformed matches; the popup is attached
    * to this frame so show() can place it relative to the frame.
    */
   public void makePopupMenu()
   {
      popup = new PopupMenu();
      MenuItem menuItemcf = new MenuItem("Chip details...");
      menuItemcf.setActionCommand("drilldown");
      menuItemcf.addActionListener(this);        
      popup.add(menuItemcf);

      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
      add(popup);
      System.out.println("makePopupMenu completed!");
   }
   
   /**
    * Registered both on the frame (constructor) and on the Details component (process), so clicks
    * on either update chipno.
    */
   public void mouseClicked(MouseEvent m)
   {
      chipno=-9;
      System.out.println("MainWindow: Mouse click at "+m.getX()+", "+m.getY());
      
      if(SwingUtilities.isRightMouseButton(m))
      {
	 System.out.println("MainWindow: right button!");
	 // The popup is placed 20 pixels right of and 100 below the click point, relative to this
	 // frame.
	 popup.show(this,20+m.getX(),100+m.getY());
      }
      if(SwingUtilities.isLeftMouseButton(m))
      {
	 System.out.println("MainWindow: left button!");
      }
      if(d != null) chipno = d.bluegeneite.getClickedID();
      System.out.println("MainWindow: clicked chip = "+chipno);
   }
   
   public void mousePressed(MouseEvent m)
   {
   }
   public void mouseReleased(MouseEvent m)
   {
   }
   public void mouseEntered(MouseEvent m)
   {
   }
   public void mouseExited(MouseEvent m)
   {
   }
   
   public void mouseDragged(MouseEvent m)
   {
   }
   public void mouseMoved(MouseEvent m)
   {
   }

   /**
    * The two checks are independent, not else-if, so one event can reach both branches.
    */
   public void actionPerformed(ActionEvent e)
   {
      String command = e.getActionCommand();
      if(e.getSource().equals(tf))
      {
	 System.out.println("tracefile selector clicked!");

	 try
	 {
	    File defaultdirectory;
	    if(is_applet)
	    {
	       String os = System.getProperty("os.name");	         	  
	       if(os.startsWith("W")) 	        
		  		  defaultdirectory = new File("c:/tracefiles/example.tr");
	       else defaultdirectory = new File("/tmp");
	    }
	    else
	    {
	       defaultdirectory= new File("in/tr");
	    }
	    System.out.println("JFileChooser directory = "+defaultdirectory);

	    System.out.println("Creatin' fockin' BufferedReader...........");

	    // The reader is opened and closed at once, so this only tests that the chosen path opens
	    // as a file; any failure is caught and printed.
	    BufferedReader myBufferedReader = new BufferedReader(
                                          new FileReader(defaultdirectory));
	    myBufferedReader.close();
	 }
	 catch(Exception ee)
	 {
	    ee.printStackTrace();
	 }
      }
      
      if(command.equals("drilldown"))
      {
	 System.out.println("Bingo!  Drilldown requested for chip "+chipno+"!");
	 // chipno is whatever the last click left, -9 if no Details id was read; Vis is resized to the
	 // same half-width, 85%-height size process() gave it.
	 v.resetChipNo(chipno);
	 v.setSize((int)(0.5*width),(int)(0.85*height));        
      }
   }
   
   public void setTracefile(String s)  {tracefile = s;}
   public void setPgmname(String s)    {pgmname = s;}
   /**
    * Writes the static count, so it affects only Vis objects created after the call.
    */
   public void setNumThreads(int n)    {MainWindow.nt = n;}

   /**
    * Order matters: menus and popup first, frame bounds before width and height are read, Details
    * before its mouse listener is added, and Vis after the frame is shown.
    */
   public void process()
   {
      makeMenuBar();
      makePopupMenu();
      
      try
      {
	 // Drops the last three characters, e.g. "run.tr" becomes "run"; a name shorter than three
	 // characters throws here, which also skips the look-and-feel call in the same try.
	 pgmname = tracefile.substring(0,tracefile.length()-3);
	 UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      }
      catch(Exception e)
      {
         e.printStackTrace(System.out);
      }

      int frwidth=30;
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Frame starts at x 30, y 60, 60 pixels narrower and shorter than the screen; a 1280x1024
      // screen gives 1220x964.
      this.setBounds(frwidth,frwidth*2,dim.width-2*frwidth,dim.height-2*frwidth);

      // These sizes drive every proportion below and the resize in the drilldown action.
      width   = this.getSize().width;
      height   = this.getSize().height;

      BGJDesktopPane desktop = new BGJDesktopPane();

      JPanel d_panel = new JPanel();

      JSplitPane Spane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,d_panel,desktop);
      // Left pane gets 45% of the width, e.g. 549 of 1220.
      Spane1.setDividerLocation((int)(0.45*width));
      Spane1.setDividerSize(2);

      JLabel tlg = new JLabel("This will be a timeline trace");
      JSplitPane Spane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,Spane1,tlg);
      Spane2.setDividerLocation((int)(0.85*height));
      Spane2.setDividerSize(2);
      this.getContentPane().add(Spane2);
      
      this.setVisible(true);

      System.out.println("MainWindow calling Details with "+url_prefix+"/in");

      // Details reads from the in/ directory under url_prefix, using the program name derived from
      // the trace file.
      d = new Details(url_prefix+"in/",pgmname);
      d.setSize((int)(0.5*width),(int)(0.85*height));
      d.setPreferredSize(new Dimension((int)(0.45*width),(int)(0.75*height)));

      d_panel.add(d);
      d.bluegeneite.addMouseListener(this);
      validate();
      this.show();

      v = new Vis(url_prefix,tracefile,nc,np,nt,nt);
      v.setSize((int)(0.5*width),(int)(0.85*height));
      // Vis and the left panel share this one Details object.
      v.det = d;
      v.setDelay(0);
      v.setCacheAnimation(true);
      desktop.add(v);

      validate();
      this.show();

      tlg.setOpaque(true);

      tlg.setBackground(Color.black);
      tlg.setForeground(Color.green);
      
      validate();
      show();
   }
      
   /**
    * The null check covers a window closed before process() created Vis.
    */
   static void finished()
   {
      if(v != null) v.finished();
   }

   /**
    * Only stores the paths and registers the listener; the UI is built later by process().
    */
   public MainWindow(String prefix, String tfile)
   {
      url_prefix = prefix;
      tracefile = tfile;
      this.addMouseListener(this);      
      this.setTitle("DrareMex Visualizer for "+tracefile+" ...");
      System.out.println("MainWindow: 9NOV: url_prefix = "+url_prefix);
   }   
}
