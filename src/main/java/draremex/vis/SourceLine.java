/*
 * Label showing one source line left-aligned on an off-white background, prefixed by its one-based
 * number padded to four digits, e.g. index 6 gives 0007.
 */
package draremex.vis;

import javax.swing.JLabel;

public class SourceLine extends JLabel implements IVIS {
   public int sourceline = 0;

   public SourceLine(String theline, int number){
      setBackground(OffWhite);
      setOpaque(true);
      nf4.setMinimumIntegerDigits(4);
      number++;
      setText(nf4.format(number)+": "+theline); 
      setHorizontalTextPosition(LEADING);
      setHorizontalAlignment(LEFT);
   }
}
