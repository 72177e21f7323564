/*
 * Opens a 500x500 window whose desktop content pane holds one ScrollFrame, and exits the program
 * when the window is closed.
 */
package draremex.vis;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class ScrollFrameTest extends JFrame {

   public static void main(String[] args){
      ScrollFrameTest sft = new ScrollFrameTest();
      sft.setTitle("Testing ScrollFrame ");
      sft.addWindowListener(new WindowAdapter() {
         {
            // This instance initializer runs when the anonymous listener is created and calls
            // initialize, which does nothing.
            initialize();
         }
         public void windowClosing(WindowEvent e){
            System.out.println("I'm outta here...");
            System.exit(0);
         }
         public void initialize(){
         }
      });
      sft.process();
   }

   public void process(){
      setSize(500,500);
      ScrollFrame scf = new ScrollFrame();
      JDesktopPane nc = new JDesktopPane();
      nc.add(scf);
      setContentPane(nc);
      getContentPane().setLayout(null);
      nc.setSize(500,500);
      show();
   }
}
