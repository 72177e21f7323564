/*
 * Label that rescales its bold sans-serif font each time it is resized, by listening to its own
 * component events. The new size is the original 12 points times the ratio of actual height to
 * preferred height.
 */
package draremex.vis;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JLabel;

public class SJLabel extends JLabel  // Scalable JLabel
implements ComponentListener{
   Font f;
   Dimension d_orig, d_new;
   Point p_orig, p_new;
   int font_size_orig = 12;
   int font_style = Font.BOLD;
   String font_name = "SansSerif";

   public void setUp(){
      setFont(new Font(font_name, font_style, font_size_orig));
      addComponentListener(this);
      d_orig = getSize();
      p_orig = getLocation();
   }

   public void componentResized(ComponentEvent e){
      Dimension d_new = getSize();
      Dimension dp = getPreferredSize();
      // scale the font with the ratio of actual to preferred height
      double ratio = (double)(1000*d_new.height)/(double)(1000*dp.height);
      int fs = (int)(font_size_orig * ratio);
      setFont(new Font(font_name, font_style, fs));
   }
   public void componentMoved(ComponentEvent e){ }
   public void componentHidden(ComponentEvent e){ }
   public void componentShown(ComponentEvent e){ }

   public SJLabel(String text){
      super(text);
      setUp();
   }
   public SJLabel(){
      this("");
   }
}
