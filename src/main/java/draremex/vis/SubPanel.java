/*
 * Panel with an etched border and a powder-blue background that stacks its children vertically,
 * starting with a label showing the title followed by padding spaces.
 */
package draremex.vis;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

class SubPanel extends JPanel implements IVIS {
   public SubPanel(String title){
      setBorder(new EtchedBorder());
      setBackground(PowderBlue);
      setVisible(true);
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      add(new JLabel(title+"                          ")); 
   }
}
