/*
 * Opens a 350-pixel-wide window at the top of the screen, its left edge at the screen's middle,
 * with one label per text line; the update methods rewrite those labels in place by index.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

class BGInfoFrame extends JFrame
{
   JLabel [] l;
   int nlines = 1;

   public void update (String s)
   {
      l[0].setText(s);
   }

   public void update (int lineno, String s)
   {
      l[lineno].setText(s);
   }
 
   /**
    * s may not be longer than the constructor's array, or an ArrayIndexOutOfBoundsException is
    * thrown once the earlier labels are set.
    */
   public void update (String[] s)
   {
      nlines = s.length;
      for (int i = 0; i < nlines; i++)
      {
         l[i].setText(s[i]);
      }
   }

   public void sayonara ()
   {
      dispose();
   }

   public BGInfoFrame (String[] a)
   {
      nlines = a.length;

      getContentPane().setLayout(null);

      Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
   
      int fw = 350;
      // 20 pixels per line plus 60 more: three lines give 120.
      int fh = 20 + nlines*20 + 20 + 20;

      setTitle ("Info");
      
      l = new JLabel[nlines];

      for (int i = 0; i < nlines; i++)
      {
         l[i] = new JLabel(a[i]);
         l[i].setBounds(0,i*20,fw,20);
         l[i].setOpaque(true);
         if (i % 2 == 0) l[i].setBackground(Color.yellow); 
         else l[i].setBackground(Color.cyan);  
         getContentPane().add(l[i]);
      }
     
      setBounds(dimension.width/2,0,fw,fh);
      setVisible(true); 
   }

   public BGInfoFrame (String a)
   {
      Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
   
      int fw = 350;

      // This form has one label, an 80-pixel height and a yellow background, and shows the frame
      // before adding the label.
      setBounds(dimension.width/2,0,fw,80);
      setTitle ("Info");
      setVisible(true); 

      l = new JLabel[1];
      l[0] = new JLabel(a);
      l[0].setBounds(0,0,fw,20);

      System.out.println("BGInfoFrame: label created with text "+a);
      getContentPane().add(l[0]);

      getContentPane().setBackground(Color.yellow);
      getContentPane().setLayout(null);

      l[0].setText(a); 
  }
}
