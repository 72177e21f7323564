/*
 * Opens a 350 by 60 window at the screen's top-left corner holding one label whose text update
 * replaces.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

class BGInfoFrame2 extends JFrame
{
   JLabel l;

   public void update (String s)
   {
      l.setText(s);
   }
  
   public BGInfoFrame2 (String a)
   {
      Toolkit.getDefaultToolkit().getScreenSize();
   
      int fw = 350;
      int fh = 60;

      setBounds(0,0,fw,fh);
      setTitle ("Info");
      setVisible(true); 

      l = new JLabel(a);
      l.setBounds(0,0,fw,20);

      System.out.println("BGInfoFrame2: label created with text "+a);
      getContentPane().add(l);

      getContentPane().setBackground(Color.yellow);
      // With a null layout the label keeps only the bounds set above: full width, 20 pixels high.
      getContentPane().setLayout(null);

      l.setText(a); 
  }
}
