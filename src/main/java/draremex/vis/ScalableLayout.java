/*
 * Layout manager that scales each component's bounds in proportion to how much its container has
 * been resized. addLayoutComponent records the container's size at the first add, and each
 * component's bounds as it is added. layoutContainer multiplies those bounds by the ratio of the
 * current container width and height to the recorded ones. So the container needs its size, and
 * each component its bounds, before being added. Preferred and minimum sizes are the largest
 * visible child sizes plus insets.
 */
package draremex.vis;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class ScalableLayout implements LayoutManager {
   /**
    * CompBoundsOrig and CompBoundsNew hold this many entries, one per added component in add
    * order.
    */
   static int MAXCOMPS = 64;
   private int vgap;
   private int minWidth = 0, minHeight = 0;
   private int preferredWidth = 0, preferredHeight = 0;
   private boolean sizeUnknown = true;
   String theName;
   Component theComp;
   Rectangle CompBoundsOrig[] = new Rectangle[MAXCOMPS];
   Rectangle CompBoundsNew[] = new Rectangle[MAXCOMPS];
   Dimension ContSizeOrig;
   Dimension ContSizeNew;
   boolean firstComp = true;
   boolean firstTime = true;
   int componentCounter = 0;
   int nComps = 0;
   double rw_old = 0, rh_old = 0;
   
   public void addLayoutComponent(String name, Component comp) {
      theName = name;
      theComp = comp;
      // The container's size at the first add becomes the reference for all later scaling; a width
      // of 0 or less ends the program.
      if(firstComp) { // record the size of the container before added comp.
         firstComp = false; // the container size must have been set prior to adding any components.
         ContSizeOrig = comp.getParent().getSize();
         if(ContSizeOrig.width<=0){
            System.out.println("ScalableLayout: Container size must be set BEFORE adding components!");
            System.exit(0);
         }
      }
      System.out.println("addLayoutComponent: "+theName+" added...");
      // Bounds are stored in add order, but layoutContainer reads them by the container's child
      // index, so the two orders must agree.
      CompBoundsOrig[componentCounter++] = comp.getBounds();
   }
   
   public void removeLayoutComponent(Component comp) {
   }
   /**
    * Takes the largest width and the largest height separately over visible children, e.g.
    * children of 100x15 and 60x40 give 100x40.
    */
   private void setSizes(Container parent) {
      int nComps = parent.getComponentCount();
      Dimension d = null;
      // Reset preferred/minimum width and height.
      preferredWidth = 0; preferredHeight = 0;
      minWidth = 0; minHeight = 0;
      for (int i = 0; i < nComps; i++) {
         Component c = parent.getComponent(i);
         if (c.isVisible()) {
            Dimension d2 = c.getPreferredSize();
            if(preferredWidth<d2.width)preferredWidth = d2.width;
            if(preferredHeight<d2.height)preferredHeight = d2.height;
            
            Dimension d3 = c.getMinimumSize();
            if(minWidth<d3.width)minWidth = d3.width;
            if(minHeight<d3.height)minHeight = d3.height;
         }
      }
   }
   
   public Dimension preferredLayoutSize(Container parent) {
      Dimension dim = new Dimension(0, 0);
      int nComps = parent.getComponentCount();
      setSizes(parent);
      //Always add the container's insets!
      Insets insets = parent.getInsets();
      dim.width = preferredWidth + insets.left + insets.right;
      dim.height = preferredHeight + insets.top + insets.bottom;
      
      sizeUnknown = false;
      return dim;
   }

   /**
    * Reuses the minimum sizes from the last setSizes call, which preferredLayoutSize makes, rather
    * than recomputing them.
    */
   public Dimension minimumLayoutSize(Container parent) {
      Dimension dim = new Dimension(0, 0);
      int nComps = parent.getComponentCount();
      //Always add the container's insets!
      Insets insets = parent.getInsets();
      dim.width = minWidth + insets.left + insets.right;
      dim.height = minHeight + insets.top + insets.bottom;
      sizeUnknown = false;
      return dim;
   }

   public void layoutContainer(Container parent) {
      try{
         // The child count is read only at the first layout, so components added later are not
         // placed.
         if(firstTime){
            nComps = parent.getComponentCount();
            firstTime = false;
         }
         ContSizeNew = parent.getSize();
         // scale factors of the current container size against the original one
         double rw = (10000.0*ContSizeNew.width)/(10000.0*ContSizeOrig.width);
         double rh = (10000.0*ContSizeNew.height)/(10000.0*ContSizeOrig.height);
         if(rw != rw_old || rh != rh_old){
            rw_old = rw;
            rh_old = rh;
         }
         
         for (int i = 0; i < nComps; i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
              CompBoundsNew[i] = new Rectangle();
              CompBoundsNew[i].width = (int)(rw * CompBoundsOrig[i].width);
              CompBoundsNew[i].height = (int)(rh * CompBoundsOrig[i].height);
              CompBoundsNew[i].x = (int)(rw * CompBoundsOrig[i].x);
              CompBoundsNew[i].y = (int)(rh * CompBoundsOrig[i].y);            

              c.setBounds(CompBoundsNew[i]);
            }
         }
      }catch(Exception e){e.printStackTrace(System.out);}
   }
   public String toString() {
      return getClass().getName() + "[vgap=" + vgap + "" + "]";
   }
   public ScalableLayout() { this(5); }
   public ScalableLayout(int v) { vgap = v; }
}
