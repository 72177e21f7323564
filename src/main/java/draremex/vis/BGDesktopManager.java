package draremex.vis;

import java.beans.PropertyVetoException;

import javax.swing.DefaultDesktopManager;
import javax.swing.JInternalFrame;

public class BGDesktopManager extends DefaultDesktopManager
{
   JInternalFrame currentActiveFrame = null;

   /**
    * Keeps a single selected frame by deselecting the previous active one when another is
    * activated.
    */
   public void activateFrame(JInternalFrame f)
   {
      // A frame that is neither in the desktop nor iconified has nothing to activate.
      if (f.getParent() == null && f.getDesktopIcon().getParent() == null)
         return;

      if (currentActiveFrame == null)
         currentActiveFrame = f;
      else if (currentActiveFrame != f)
      {
         if (currentActiveFrame.isSelected())
         {
            // On a veto the old frame stays selected, but tracking still moves to f.
            try { currentActiveFrame.setSelected(false); }
            catch (PropertyVetoException e) { } // Veto
         }
         currentActiveFrame = f;
      }

      f.moveToFront();
   }
}
