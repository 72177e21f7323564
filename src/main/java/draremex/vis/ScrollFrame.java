/*
 * Internal frame showing six yellow labels spread across a 1200x1200 blue panel. The panel is
 * viewed through a 400x400 scroll pane on a red desktop pane that serves as the frame's content
 * pane. The constructor builds and shows it.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class ScrollFrame extends JInternalFrame { 
   JLabel jl[];
   int nl = 6;
   JPanel jp;
   JScrollPane jsp;
   JDesktopPane jdp;

   public void process(){ 
      jp = new JPanel();
      Dimension jpd = new Dimension(1200,1200);
      jp.setPreferredSize(jpd);
      jp.setBackground(Color.blue);
      jp.setOpaque(true);
      jp.setLayout(null); 

      jl = new JLabel[nl];
      for(int i=0; i<nl; i++){
         jl[i] = new JLabel("JLabel number "+i);
         jl[i].setBackground(Color.yellow);
         jl[i].setOpaque(true);
         // Labels are 200 pixels apart starting at x=20, so label 5 starts at x=1020 and is
         // reached only by scrolling.
         jl[i].setBounds(20+200*i, 100, 120, 20);
         jp.add(jl[i]);
      }

      jdp = new JDesktopPane();
      jdp.setSize(800,800);
      jdp.setBackground(Color.red);
      jdp.setOpaque(true);
      setContentPane(jdp);

      jdp.add(jp);

      jsp = new JScrollPane(jp);
      jsp.setSize(400,400);
      jdp.add(jsp);

      jsp.validate();

      setSize(410,430);
      show();
   }

   public ScrollFrame(){ 
      setTitle("Scrollable Internal Frame");
      process();
   }
}
