/*
 * Measures, over an instruction trace fed one line per call, how many loads pass between a load
 * and the first later instruction naming its register, counted per load kind. process keeps a list
 * of pending loads, writes a record to srcline.txt for each use it finds and bumps a histogram
 * cell. report prints the histogram to delay.txt and closes both files, so it must come last.
 */
package draremex.vis;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BGDelayComputer
{
   boolean flag;
   Vis vis;
   public String tracefile;
   /**
    * The index of a mnemonic is its histogram row; LDW is row 6.
    */
   String loadtypes[] = { "LA", "LDB", "LDBU",
                          "LDD", "LDH", "LDHU",
                          "LDW", "LDWU" };

   /**
    * Histogram columns; any age of 39 or more lands in the last one.
    */
   int maxdelay = 40;

   String line = "";
   String line_out = "";
   String instr, reg;
   StringTokenizer st;

   BGLoad bgl = null;

   int[][] data;
   Vector loads;
   Hashtable hotSourceLines;
   BufferedWriter bw;
   BufferedWriter bw2;
   int counter = 0;


   public void process(String line, String sourceLine,int rc)
   {
      try
      {
         this.line = line;

         st = new StringTokenizer(this.line);

         // A line whose first token is -1 is skipped; an empty line throws and is reported by the
         // catch.
         if (st.nextToken().equals("-1")) return;
         
         // time, jobid, core, pc, inst

         for (int i = 1; i < 5; i++)
            st.nextToken(); // skipping...

         instr = st.nextToken();

         // If it's a load, add it to our list
         // else if a store, just ignore
         // else see if we're using any of our loads

         if (instr.startsWith("L"))
         {
            bgl = new BGLoad ();
            bgl.rc = rc;
           
            st.nextToken(); // ,
            st.nextToken(); // [

            bgl.reg = st.nextToken(); 

            // Only listed mnemonics are tracked; another name starting with L is parsed but
            // dropped.
            for (int i = 0; i < loadtypes.length; i++)
            {
               if (instr.equals(loadtypes[i]))
               {
                  bgl.type = i;
                  loads.addElement(bgl);
               }
            }

            // Ages move only on loads, the new one included: after LDW r5 then LDB r6, r5 has age
            // 2 and r6 age 1.
            for (int i = 0; i < loads.size(); i++)
               ((BGLoad)loads.elementAt(i)).age++;

         }
         else if (instr.startsWith("ST")) {}
         else // 'normal' instruction...
         {
            // Now check for any loads...
            // ...we'll just assume there are no more
            // loads to be added...

            while (st.hasMoreTokens())
            {
               String s = st.nextToken();
               st.nextToken(); // "reg"
         
   
               for (int i = 0; i < loads.size(); i++)
               {
                  bgl = (BGLoad)loads.elementAt(i);

                  if (bgl.reg.equals(s))
                  {
                     line_out = sourceLine + "," + instr + "," + bgl.age + "," +
                                bgl.rc;
                     bw2.write(line_out+"\n");

                     // The counter starts at 0, so the first record and every hundredth after it
                     // flush and print progress.
                     if (counter % 100 == 0) {
                     System.out.println(counter+" into bw2.....");
                     bw2.flush(); }
                     counter++;

                     if (bgl.age > maxdelay - 1) bgl.age = maxdelay-1; 

                     // In the example above, a use of r5 adds one to data[6][2].
                     data[bgl.type][bgl.age]++;

                     // i-- keeps the element shifted into this slot from being skipped, so every
                     // pending load on the register is removed.
                     loads.removeElementAt(i--);
                     // I guess theoretically we allow a reg to be used
                     // twice in the same instruction?
                  }
               }
            }
         }
         
      } catch (Exception e) { 
             System.out.println("line was "+line);
             if (bgl != null)
                System.out.println("type = "+bgl.type+", age = "+bgl.age);
             e.printStackTrace(System.out);
      }
   }


   public void report()
   {
      String s = "";
      try {

      for (int i = 0; i < loadtypes.length; i++)
      {
         s = "delays for " + loadtypes[i] + ": ";
         for (int j = 0; j < maxdelay; j++)
            s += data[i][j] + " ";  
         System.out.println(s);
         bw.write(s+"\n");
         bw.flush();
      }

      // After this, process can no longer write srcline.txt; each attempt throws and is printed.
      bw.close();
      bw2.close();
      System.out.println("BGDelayComputer: files closed !!! ");
      } catch (Exception e) { e.printStackTrace(System.out); }

   }

   public BGDelayComputer()
   {
      loads = new Vector ();
      hotSourceLines = new Hashtable ();

      data = new int[loadtypes.length][maxdelay];
      for (int i = 0; i < loadtypes.length; i++)
         for (int j = 0; j < maxdelay; j++)
            data[i][j] = 0;

      try {
      bw = new BufferedWriter (new FileWriter ("delay.txt"));
      bw2 = new BufferedWriter (new FileWriter ("srcline.txt"));
      } catch (Exception e) { e.printStackTrace(System.out); }
   }

}
