/*
 * Internal frame that registers itself as its own frame listener, logs each lifecycle event to
 * standard output and tracks whether it is iconified. Activation calls showit and deactivation
 * calls hideit. showit, hideit, finished and actOnBGEvent do nothing in this class. talkTo keeps
 * one peer frame in jif.
 */
package draremex.vis;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class SJInternalFrame extends JInternalFrame 
implements InternalFrameListener { 
   SJInternalFrame jif;
   public boolean is_iconified = false;

   /**
    * Fits the JInternalFrame to a component.
    */
   public void fitInto(JComponent comp) {
      // The frame is made 20 pixels smaller than comp in each direction, e.g. a 400x300 component
      // gives 380x280; a component height of 0 or less leaves the size unchanged.
      int w, h;

      w = comp.getSize().width;
      h = comp.getSize().height;
      if (h > 0) {
         setSize(new Dimension(w-20, h-20));
      }
   }

   public void showit(){ } // do something when frame is layered to the top.
   public void hideit(){ } // do something when frame is layered underneath another.
   public void finished(){ } // do something to properly shutdown internal frame.

   /**
    * Only one peer is held, and a later call replaces it; this.jif is needed because the parameter
    * shadows the field.
    */
   public void talkTo(SJInternalFrame jif){ this.jif = jif; }

   public void actOnBGEvent(String thisName, String thisReg){}

   public void internalFrameClosing(InternalFrameEvent ife){ 
      System.out.print(getTitle()+" I'm melting!  Melting!");
   }

   public void internalFrameClosed(InternalFrameEvent ife){
      System.out.println(" Melted...");
   }

   public void internalFrameOpened(InternalFrameEvent ife){ 
      System.out.println(getTitle()+" I'm Opened!");
   }

   public void internalFrameIconified(InternalFrameEvent ife){ 
      System.out.println(getTitle()+" I'm Iconified!");
      // is_iconified is public, and only the iconify and deiconify callbacks change it.
      is_iconified = true;
   }

   public void internalFrameDeiconified(InternalFrameEvent ife){ 
      System.out.println(getTitle()+" I'm Deiconified!");
      is_iconified = false;
   }

   public void internalFrameActivated(InternalFrameEvent ife){ 
      System.out.println(getTitle()+" I'm activated!  Activated!");
      showit();
   }

   public void internalFrameDeactivated(InternalFrameEvent ife){ 
      System.out.println(getTitle()+" I'm deactivated.  Wah!");
      hideit();
   }

   public SJInternalFrame() { 
      // The no-argument and title-only constructors enable resizing, closing, maximizing and
      // iconifying.
      this("", true, true, true, true);
   }

   public SJInternalFrame(String title) {
      this(title, true, true, true, true);
   }

   public SJInternalFrame(String title,
                       boolean resizable, 
                       boolean closable, 
                       boolean maximizable, 
                       boolean iconifiable) { 
      super(title, resizable, closable, maximizable, iconifiable);
      // Registering itself means the internalFrame methods above receive this frame's own events.
      // The frame is made visible here because a JInternalFrame starts hidden.
      this.addInternalFrameListener(this);
      setVisible(true);
   }
}
