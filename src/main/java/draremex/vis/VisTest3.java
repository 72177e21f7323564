package draremex.vis;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * <p>Title: VisTest3</p>
 * <p>Description: Measure load-to-use delays in a trace</p>
 */

public class VisTest3  extends JFrame {

  static VisTest3 v;
  boolean flag;
  Vis vis;
  public String tracefile;


  public static void main(String args[]) {
    v = new VisTest3();
    v.setTitle("OK, Testing Vis...");

    if(args.length  > 0)
      v.tracefile = args[0];
    else
      {
        System.out.println("Usage: java VisTest3 tracefilename");
        System.exit(0);
      }


    v.addWindowListener(new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
      {
        System.out.println("I'm outta here...");
        System.exit(0);
      }
    }

    );



    v.process();
  }

  public void process()  {

    String instructions[] = {"LA", "LDB", "LDBU", "LDD", "LDH", "LDHU", "LDW", "LDWU"};

    int LIMIT = 40;
    String line = "";
    BGLoad ld = null;
    Vector pendingLoads = new Vector();
    String trace_url = Vis.url_prefix + "in/tr/" + tracefile;
    BGUtil.getLineCount(trace_url);

    int mydelays[][] = new int[instructions.length][LIMIT];
    for(int i = 0; i < instructions.length; i++)
      for(int j = 0; j < LIMIT; j++)
        mydelays[i][j] = 0;


    //------------------
    // start up visual:
    try
      {
        vis = new Vis(tracefile, 1, 1, 1, 1);
        vis.iconify(vis.c[0].p[0]);

          // At most 60000 trace lines are read. Any exception leaves the loop for the catch and
          // skips the delay dump, so delays are printed only if all 60000 lines parse.
          for(int lc0 = 0; lc0 < 60000; lc0++) {

    //read next line
            line = vis.itr.getNextLine();
            StringTokenizer st = new StringTokenizer(line);
            String time = st.nextToken();
            // The time is the first token.
            if(!time.equals("-1"))   // "-1" lines are skipped
              {
        for(int z = 1; z < 5; z++)
          st.nextToken();  // skip the next four tokens

        String what = st.nextToken();  // what instruction?

        if(what.startsWith("L"))  //   T H E   L O A D   O F   D O O M
          {
            ld = new BGLoad();
            st.nextToken();  // skip two tokens
            st.nextToken();
            ld.reg = st.nextToken();  // save this load register!
            // Loads starting with "L" that are not in the list are never queued, but they still
            // age the pending loads and leave ld set for the diagnostics in the catch.
            for(int z = 0; z < instructions.length; z++)
              if(what.equals(instructions[z]))
                {
                  ld.type = z;
                  pendingLoads.addElement(ld);   // and record as pending
                  System.out.println(".........." + instructions[z] + " into Vector! reg = " + ld.reg);
                }


            // The new load is aged here too, so a use on the very next aging step records age 2.
            // Ages advance only when a load line is read.
            for(int y = 0; y < pendingLoads.size(); y++)     //   ...as well as age all pending loads
              {
                BGLoad l = (BGLoad) pendingLoads.elementAt(y);
                l.age++;

              }


          }
        else if(what.startsWith("ST")) //   S K I P   S T O R E S
          {
          }
        else  //  D E T E C T   U S E S
          {
            // Operands come in pairs. An odd token count makes the skip below throw, which ends
            // the whole scan.
            while(st.hasMoreTokens()) {
              String s = st.nextToken();     // operand
              st.nextToken();                // skip the token paired with it


              for(int y = 0; y < pendingLoads.size(); y++) {
                BGLoad l = (BGLoad) pendingLoads.elementAt(y);
                if(l.reg.equals(s))
                  {

                    // Ages past the table width are folded into the last column, LIMIT - 1 = 39.
                    if(l.age > (LIMIT - 1))
                      l.age = LIMIT - 1;
                    mydelays[l.type][l.age]++;
                    // Every pending load whose register matches the operand is counted and
                    // dropped.
                    pendingLoads.removeElementAt(y--);

                    System.out.println(".........." + instructions[(l.type)] + " out of Vector! " + what + " used reg = " + l.reg + ", age = " + l.age);
                  }
               }
            }
          }
        if(lc0 % 1000 == 0)
          System.out.println(lc0 + " lines processed...");

        }
        }
        // dump delays data


      for(int i = 0; i < instructions.length; i++) {
          System.out.print("delays for " + instructions[i] + ": ");
          for(int j = 0; j < LIMIT; j++)
            System.out.print(mydelays[i][j] + " ");
          System.out.println();
        }


      }
    catch(Exception e)
      {
        System.out.println("line was " + line);
        if(ld != null)
          System.out.println("type = " + ld.type + ", age = " + ld.age);
        e.printStackTrace(System.out);
      }


        // This runs whether or not the scan ended in the catch.
        vis.itr.killInfoFrame();
    vis.dispose();


  }
}
