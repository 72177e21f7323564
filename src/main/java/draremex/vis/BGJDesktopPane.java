/*
 * A desktop pane using BGDesktopManager, whose internal frames are dragged as outlines.
 */
package draremex.vis;

import javax.swing.JDesktopPane;

public class BGJDesktopPane extends JDesktopPane 
{
   public BGJDesktopPane()
   {
      this.setDesktopManager(new BGDesktopManager());
      putClientProperty("JDesktopPane.dragMode","outline");
   }
}
