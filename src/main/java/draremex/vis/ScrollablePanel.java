/*
 * Desktop pane holding a 400x400 scroll pane over a 1200x1200 blue panel with six yellow labels,
 * and sizing itself to 410x430. It builds the same view as ScrollFrame, but as a component that
 * can be placed in another container.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class ScrollablePanel extends JDesktopPane implements IVIS {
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
         jl[i].setBounds(20+200*i, 100, 120, 20);
         jp.add(jl[i]);
      }
      add(jp);

      jsp = new JScrollPane(jp);
      jsp.setSize(400,400);
      add(jsp);

      jsp.validate();

      setSize(410,430);
   }

   public ScrollablePanel(){ 
      process();
   }
}
