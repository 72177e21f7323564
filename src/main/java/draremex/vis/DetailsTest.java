/*
 * Standalone launcher that hosts one Details frame, built with the "file:in/" prefix and program
 * "george", inside a desktop pane in a top-level window, and exits the JVM when the window closes.
 */
package draremex.vis;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

//===========================================================================
// Tester for the details pane

public class DetailsTest extends JFrame {
    static String [][] tracefile;
    public static void main(String[] ops) {
        DetailsTest gf  =  new DetailsTest();
        gf.setTitle("Testing Details Panel ");

        // The instance initializer in this anonymous listener calls initialize, which does
        // nothing.
        gf.addWindowListener(new WindowAdapter() {
               { initialize();}
            public void  windowClosing (WindowEvent we)  {
                System.out.println("I'm outta here...");
                System.exit(0);
            }

            public void initialize() {}
        });
        gf.process();

    }
    public void process() {
        try {
            // If this look and feel cannot be loaded, the error is printed and the default stays
            // in effect.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch(Exception e) {
            e.printStackTrace(System.out);
        }

        // Resolves paths under the in/ directory, for example file:in/c/george.c.
        Details det = new Details("file:in/","george");

        BGJDesktopPane  bgjdp = new BGJDesktopPane();
        bgjdp.add(det);
        setContentPane(bgjdp);
        // Pads the window beyond the internal frame's 500 by 500 size, giving 520 by 540.
        setSize(det.getSize().width+20,det.getSize().height+40);
        show();
    }
}
