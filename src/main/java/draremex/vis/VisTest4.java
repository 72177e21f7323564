/*
 * Annotates every trace line with the source location of its PC and writes the result to
 * tracesrc.txt. main stores the trace name and calls process, which derives the object file name,
 * opens the trace through an iconified Vis and loops until reading or parsing throws. The catch
 * block is the only way out, so output and window cleanup live there.
 */
package draremex.vis;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * <p>Title: VisTest4</p>
 * <p>Description: Simulate addr2line test 2</p>
 */

public class VisTest4  extends JFrame {

  static VisTest4 v;
  boolean flag;
  Vis vis;
  public String tracefile;
  BufferedWriter bw;
  String objfile = "";


  public static void main(String args[]) {
    v = new VisTest4();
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

  public void process() {

    int lc = 0;
    String line = "", line2 = "", line3 = "";

    StringTokenizer st0 = null;
    try
            {
                // The object file name is the trace name up to its first dot plus ".cyc", e.g.
                // "prog.tr" gives "prog.cyc"; a name with no dot just gets ".cyc" appended.
                st0 = new StringTokenizer(tracefile, ".");
                objfile = st0.nextToken() + ".cyc";
            }
    catch(Exception e)
      {
        e.printStackTrace(System.out);
      }

    //------------------
    // start up visual:
    try
      {
        vis = new Vis(tracefile, 1, 1, 1, 1);
        vis.iconify(vis.c[0].p[0]);

        // The output file is created in the working directory and overwritten on each run.
        bw = new BufferedWriter(new FileWriter("tracesrc.txt"));

        // runs until reading or parsing a line fails
        while(true)
          {

            //     read next line from trace file
                        line = vis.itr.getNextLine();


                        //     trash the first three tokens, leaving the PC
            StringTokenizer st = new StringTokenizer(line);
                        // The fourth whitespace token is taken as the PC; a line with fewer tokens
                        // throws here and ends the run.
                        for(int j = 0; j < 3; j++)
                                st.nextToken();
                        String pc = st.nextToken();
                        line2 = BGUtil.BGaddr2line(objfile, pc);
            line3 = line + " ; " + line2 + "\n";
                        bw.write(line3);
                        if(lc % 100 == 0)
                            {
                                System.out.println(lc + " lines processed...");
                                bw.flush();
                            }
            lc++;
          }
        }

    catch(Exception e)
      {
        System.out.println("line was " + line);
        e.printStackTrace(System.out);
        // Closing sits in its own try so that a failure there still lets the info frame and Vis be
        // disposed.
        try
            {
                bw.close();
            }
         catch(Exception e2)
            {
                e2.printStackTrace(System.out);
            }
        vis.itr.killInfoFrame();
        vis.dispose();
      }

  }


}
