/*
 * Standalone launcher that places a single ThreadHome inside a JDesktopPane in a 400 by 400
 * window; closing the window exits the JVM.
 */
package draremex.vis;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class ThreadHomeTest extends JFrame{



    public static void main(String[] args)  {


        ThreadHomeTest mainForm = new ThreadHomeTest();

        mainForm.setTitle("Testing ThreadHome ");

        mainForm.addWindowListener(new WindowAdapter() {
                {
                    init();
                }
				
                public void windowClosing(WindowEvent e) {
                    System.out.println("I'm outta here...");
                    System.exit(0);
                }
				
                public void init() {
                }
                
            });
        mainForm.process();
    }
    public void process()
    {
        this.setSize(400,400);

        // Thread id 1 with four registers gives a two-by-two register grid; no ThreadProgram is
        // attached to it.
        ThreadHome th=new ThreadHome(1,4);

        JDesktopPane desktop = new JDesktopPane();
        desktop.add(th);
        this.setContentPane(desktop);
        // The desktop pane has no layout manager, so the internal frame keeps the size it set for
        // itself.
        this.getContentPane().setLayout(null);

        desktop.setSize( 400, 370 );       
        show();
    }
}
