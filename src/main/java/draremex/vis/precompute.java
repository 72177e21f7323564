/*
 * Reads the trace file name from the first argument into filename, or prints a prompt and exits
 * when none is given.
 */
package draremex.vis;

class precompute
{
    static String filename;
    
    public static void main (String args[])
    {
        if (args.length > 0) {
            filename = args[0]; // is trace filename!
        }
        else {
            System.out.println("Pls supply filename!");
            System.exit(0);
        }
    }
}
