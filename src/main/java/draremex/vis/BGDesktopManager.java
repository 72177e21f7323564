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

   /**
    * A frame held by a panel inside the desktop, such as a chip in the AnimationPanel, is not in
    * the desktop's own frame list, where looking for the frame to select next fails: such a frame
    * is deselected before it is closed.
    */
   public void closeFrame(JInternalFrame f)
   {
      if (f.getParent() != f.getDesktopPane())
      {
         try { f.setSelected(false); }
         catch (PropertyVetoException e) { } // Veto
      }
      super.closeFrame(f);
   }
}
