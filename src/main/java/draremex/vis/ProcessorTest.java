/*
 * Standalone harness that shows a single Processor with four thread homes on a desktop pane, using
 * the Windows look and feel and exiting when the window closes.
 */
package draremex.vis;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class ProcessorTest extends JFrame
{
   public static void main(String arg[])
   {
      ProcessorTest mw = new ProcessorTest();
      mw.setTitle("Testing Processor ");
      mw.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
	    System.out.println("I'm outta here...");
	    System.exit(0);	    
         }
      });
      mw.process();
   }
   
   public void process()
   {
      try
      {
	 UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      }
      catch(Exception e)
      {
         e.printStackTrace(System.out);
      }

      // Processor 0 on chip 0 with 4 threads, so its ThreadHomes use the single 300x500 layout
      // instead of the two-column grid.
      Component proc = new Processor(0,4);      
      
      // Padded by 20 and 40 pixels to leave room for the frame border and title.
      this.setSize(proc.getSize().width+20,proc.getSize().height+40);
      
      Container desktop = new BGJDesktopPane();   
      desktop.add(proc);      
      this.setContentPane(desktop);
      
      this.show();
   }
}
