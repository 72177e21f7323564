/*
 * A desktop pane holding a scroll pane over a blue 1200 by 120000 panel with a null layout, so
 * children sit at their own bounds.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class BGScrollablePanel extends JDesktopPane
   implements IVIS
{
   public JPanel contentpanel; 
   JScrollPane scrollpanel;

   public void process ()
   {
      contentpanel = new JPanel ();
      contentpanel.setPreferredSize(new Dimension(1200,12*10000));
      contentpanel.setBackground(Color.blue);
      contentpanel.setOpaque(true);

      contentpanel.setLayout(null);

      add(contentpanel);
   
      scrollpanel = new JScrollPane(contentpanel);

      add(scrollpanel);
      scrollpanel.validate();
   }

   public void setVerticalPosition(int pos)
   {
      scrollpanel.getVerticalScrollBar().setValue(pos); 
   }
   
   /**
    * This pane lays nothing out, so the scroll pane has no size until this is called after the
    * pane is sized.
    */
   public void complete ()
   {
      int sx = 10, sy = 30;
      scrollpanel.setSize(this.getWidth()-sx,this.getHeight()-sy);
   }

   public BGScrollablePanel ()
   {
      process();
   }
}
