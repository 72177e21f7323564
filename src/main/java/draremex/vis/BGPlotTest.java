/*
 * Manual check of BGPlot: shows a five-point line series on a BGJDesktopPane, replaces its values
 * after two seconds, and after two more adds a five-series stacking bar chart of eight points
 * each. The sleeps run on the calling thread, so the steps appear in order while the window stays
 * open.
 */
package draremex.vis;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class BGPlotTest extends JFrame
{
   String [] defaultValues = { "0 " };
   String [] defaultLabels = { "i" };

   public static void main (String [] args)
   {
      BGPlotTest i4t = new BGPlotTest ();
      i4t.setTitle ("Testing BGPlot ");
      i4t.addWindowListener (
         new WindowAdapter()
         {
            public void init() 
            {
            }

            public void windowClosing (WindowEvent e) 
            {
               System.out.println("I'm outta here...");
               System.exit(0);
            }
         });
      i4t.process();
   }

   public void process () 
   {
      int n_p=5, n_s=1, b_s=6;

      defaultValues[0] = "1 3 3 2 2 ";
      BGPlot bgpf = new BGPlot (n_s,defaultValues,defaultLabels,n_p,b_s);
      // PLOT is not one of the names setChartType checks, so the type becomes 0.
      bgpf.setChartType("PLOT");
      bgpf.setYMAX(6);

      BGJDesktopPane desktop = new BGJDesktopPane ();
      desktop.add(bgpf);
      setContentPane(desktop); 
      // With the plot's fixed 200 by 200 size the window is 220 by 240.
      setSize(bgpf.getSize().width+20,bgpf.getSize().height+40);

      show();

      try {
         Thread.currentThread().sleep(2000);
      } catch (Exception e) { e.printStackTrace(System.out); }
      System.out.println("Will now test update...");

      String [] values = new String [1];
      values[0] = "5 4 3 2 1 ";

      // Five new points for the one series, with the header from the constructor kept.
      bgpf.update(values,5);

      try {
         Thread.currentThread().sleep(2000);
      } catch (Exception e) { e.printStackTrace(System.out); }
      System.out.println("Will now test stacking_bar...");

      n_s = 5;
      String [] values_ = new String [n_s];
      String [] labels_ = new String [n_s];

      values_[0] = "8 7 6 5 4 3 2 1 ";
      values_[1] = "1 2 3 4 5 6 7 8 ";
      values_[2] = "3 3 3 3 3 3 3 3 ";
      values_[3] = "1 2 3 4 5 6 7 8 ";
      values_[4] = "8 7 0 1 2 3 4 5 ";

      labels_[0] = "float";
      labels_[1] = "fixed";
      labels_[2] = "load";
      labels_[3] = "store";
      labels_[4] = "branch";

      n_p = 8;
      b_s = 8; // num of pts before shift 

      // Labels and values pair by index, each value string holding eight points with a trailing
      // space.
      bgpf = new BGPlot (n_s,values_,labels_,n_p,b_s);
      bgpf.setChartType("STACKING_BAR"); 

      desktop.add(bgpf);
      desktop.moveToFront(bgpf);
      show();
   }
}
