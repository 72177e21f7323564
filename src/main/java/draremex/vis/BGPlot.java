/*
 * Draws one or more series in a JClass chart by writing them as text in the input-stream data
 * format and handing that text to the chart's first data view. The constructor fixes the series
 * count, point capacity and labels, builds the first data set and styles the axes. update rebuilds
 * the text with new values under the same header, while the setters adjust axes, colours and chart
 * type afterwards.
 */
package draremex.vis;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.data.JCInputStreamDataSource;

import java.awt.Color;
import java.awt.Component;
import java.io.StringBufferInputStream;
import java.util.StringTokenizer;

import javax.swing.JComponent;

public class BGPlot extends JCChart implements IVIS
{
   StringTokenizer st;
   int nvalues;
   String input = "";
   String header = "";
   String xLabel = "";
   String xvalues = "";
   int nseries, maxpoints;
   int seriesno=0;
   String [] serieslabels; 
   ChartDataModel cdm = null;

   public void setGridVisible (boolean on)
   {
      getChartArea().getYAxis(0).setGridVisible(on);
   }

   public void setAxesMax (int max_x, int max_y)
   {
      getChartArea().getXAxis(0).setMax (max_x);
      getChartArea().getYAxis(0).setMax (max_y);
   }
   public void setYMAX (int max_y)
   {
      getChartArea().getYAxis(0).setMax (max_y);
   }

   public void setSeriesColor (int i, Color c)
   {
      getDataView(0).getSeries(i).getStyle().setLineColor(c);
      getDataView(0).getSeries(i).getStyle().setSymbolColor(c);
   }

   /**
    * Names other than the three checked here, such as PLOT, leave the type at 0.
    */
   public void setChartType (String type)
   {
      int type0 = 0;

      if (type.equals("STACKING_BAR"))
         type0=10;
      if (type.equals("BAR"))
         type0=9;
      if (type.equals("PIE"))
         type0=11;

       getDataView(0).setChartType(type0); 
   }

   /**
    * st needs at least nseries entries; x values run 0 to npoints-1 and are cleared after use so
    * the next call starts empty.
    */
   public void update (String st[], int npoints)
   {
      // Add à bloc to input
      // it should then be fed as new data

      for (int i = 0; i < npoints; i++)
         xvalues += i+" ";

      input = header; 

      for (int i = 0; i < nseries; i++)
      {
         // Pieces are joined with no separator, so each value string must end in a space, as the
         // test data do.
         String s = "'"+serieslabels[i]+"' "+npoints+" "+xvalues+st[i];
         input += s;
      }

      try {

         StringBufferInputStream strIn = new StringBufferInputStream(input);
         getDataView(0).setDataSource(new JCInputStreamDataSource(strIn));

      } catch (Exception e) { e.printStackTrace(System.out); }

      xvalues = "";
      input = "";
   }

   public void setLineColor (Color lineColor)
   {
      try {
         getDataView(0).getSeries(seriesno).getStyle().setLineColor(lineColor);
         getDataView(0).getSeries(seriesno).getStyle().setSymbolColor(lineColor);
         getDataView(0).getSeries(seriesno).getStyle().setSymbolSize(3);
      } catch (Exception e) { e.printStackTrace(System.out); }
    
      // Advances even when styling fails, so successive calls colour series 0, 1, 2 in turn.
      seriesno++;
   }

   public BGPlot (int nseries, String [] st, String [] labels, int npoints, int maxpoints)
   {
      System.out.println("BGPlot constructor called!");

      this.nseries = nseries;
      this.maxpoints = maxpoints;
      this.serieslabels = labels;

      try {

         // For 1 series, 6 points, label i, 5 values and data 1 3 3 2 2, the text is GENERAL 1 6
         // 'i' 5 0 1 2 3 4 1 3 3 2 2.
         header =  "GENERAL "+this.nseries+" "+this.maxpoints+" "; 
         for (int i = 0; i < npoints; i++)
            xvalues += i+" ";

         input = header; 
          // loop through all series

         for (int i = 0; i < nseries; i++)
         {
            String s = "'"+this.serieslabels[i]+"' "+npoints+" "+xvalues+st[i];
            input += s;
         }

         StringBufferInputStream strIn = new StringBufferInputStream(input);
         getDataView(0).setDataSource(new JCInputStreamDataSource(strIn));

         xvalues = "";
         input = "";

         setBackground(Color.black);
         setForeground(Color.yellow);

         getChartArea().getYAxis(0).setMin(0);
         getChartArea().getYAxis(0).setGridVisible(true);
         getChartArea().getYAxis(0).setTickSpacing(20);
         getChartArea().getYAxis(0).setGridSpacing(20);
         
         getChartArea().getXAxis(0).setMin(0);
         // One unit of room past the capacity: maxpoints 6 gives an x range of 0 to 7.
         getChartArea().getXAxis(0).setMax(this.maxpoints+1);
         getChartArea().getXAxis(0).setGridVisible(true);

         if (this.maxpoints > 10) { }

         for (int i = 0; i < this.nseries; i++)
            getDataView(0).getSeries(i).getStyle().setSymbolSize(3);

         // Now make legend visible--else we won't see which line
         // is which

         getLegend().setVisible(true);
         // Fixed 200 by 200 size, which callers such as the test read to size their window.
         setSize(200,200);

      } catch (Exception e) { e.printStackTrace(System.out); }
   }
}
