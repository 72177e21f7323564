/*
 * Opens a frame that exits the program on close and shows one Chip with 4 processors and 1 thread
 * each. The chip sits inside a desktop pane that fills the frame.
 */
package draremex.vis;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class ChipTest extends JFrame {

public static void main(String[] args) {
	ChipTest ct = new ChipTest();
	
	ct.setTitle("Testing Chip ");
	ct.addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e) {
            System.out.println("I'm outta here...");
            System.exit(0);
        }
	});
        ct.process();
}

public void process()
{
        try {
        // If this look-and-feel cannot be loaded, the exception is printed and the default look
        // stays.
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        }
        catch (Exception e) { e.printStackTrace(System.out); }

        Chip c = new Chip(0,4,1);
        Container contentPane = new BGJDesktopPane();
        contentPane.add(c);
        setContentPane(contentPane);
        // Adds the same 20 and 40 pixel margins that Chip adds around its first processor.
        setSize(c.getSize().width+20,c.getSize().height+40);
        show();
}

} // end of class ChipTest
