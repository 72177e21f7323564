/*
 * Manual check of BGInfoFrame: main registers a listener that exits the program when its own
 * window closes, then process sets the Windows look and feel and opens an info frame.
 */
package draremex.vis;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class BGInfoFrameTest extends JFrame
{

   public static void main (String [] args)
   {
      BGInfoFrameTest i4t = new BGInfoFrameTest ();
      i4t.setTitle ("Testing BGInfoFrame ");
      i4t.addWindowListener (
         new WindowAdapter()
         {
            public void init() 
            {
            }

            public void windowClosing (WindowEvent e) 
            {
               System.out.println("I'm outta here...");
               System.exit(0);
            }
         });
      i4t.process();
   }

   public void process () 
   {

      try {
        // If this look and feel is unavailable, the trace is printed and the current one stays in
        // use.
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      }
      catch (Exception exc) {
         exc.printStackTrace(System.out);
      }

      BGInfoFrame bgif = new BGInfoFrame ("Hi");
      bgif.update("Hello, World!");
   }
}
