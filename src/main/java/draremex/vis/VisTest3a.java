/*
 * Runs the whole trace named by the first argument through Vis in one call, with cache animation,
 * addr2line and delay computation enabled.
 */
package draremex.vis;

/**
 * <p>Title: VisTest3a</p>
 * <p>Description: Simulate addr2line test</p>
 */

public class VisTest3a  {

  static VisTest3a v;
  boolean flag;
  static Vis vis;
  static String tracefile;


  public static void main(String args[]) {
    v = new VisTest3a();


    // Without an argument it prints usage and exits before any Vis is built.
    if(args.length  > 0)
      tracefile = args[0];
    else
      {
        System.out.println("Usage: java VisTest3a tracefilename");
        System.exit(0);
      }

      vis = new Vis(tracefile, 1, 1, 1, 1);
      vis.iconify(vis.c[0].p[0]);

      vis.setDelay(0);
      vis.setCacheAnimation(true);
      vis.setAddr2line(true);

      vis.computedelay = true;
      vis.doAllSteps();

  }



}
