/*
 * Copies a source file to "<base>Nice.<ext>" and writes "null" for every #IFDEF, #IFNDEF and
 * #ENDIF line and every line inside an excluded block, so the output keeps the input's line count.
 * A block is kept when an #IFDEF names a flag given on the command line, or an #IFNDEF names one
 * not given. The static writeit field holds that choice until the next directive. Blocks do not
 * nest: an inner directive overwrites writeit, and any #ENDIF turns writing back on.
 */
package draremex.vis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Deletes the trace code guarded by the 'ifdef's.
 */
class removeIfdefs
{
    
    static BufferedReader br;
    static BufferedWriter bw;
    static String inline, outline, word;
    static StringTokenizer st; 
    static String infile, outfile;
    static Vector dflags;
    static boolean writeit = true;
    
    public static void main(String[] args)
    {
        int numargs = args.length;
        System.out.println("numargs = " + numargs);
        if (numargs != 0) {
            // With only a filename there are no flags, so every #IFDEF block is dropped and every
            // #IFNDEF block is kept.
            dflags = new Vector(numargs - 1);
            infile = args[0];
            for (int i = 1; i < numargs; i++) {
                dflags.addElement(args[i]);
            }
        }
        else {
            System.out.println("Usage: removeIfdefs filename DFLAG1 DFLAG2 ...");
            System.exit(0);
        }
        for (int j = 0; j < numargs - 1; j++) {
            System.out.println("dflags("+j+")="+dflags.elementAt(j));
        }
       
       st = new StringTokenizer(infile, ".");
       // "trace.c" becomes "traceNice.c"; a name without a "." makes the second nextToken throw
       // before any file is opened.
       outfile = st.nextToken()+"Nice"+"."+st.nextToken();
        try {
            br = new BufferedReader(new FileReader(infile));
            bw = new BufferedWriter(new FileWriter(outfile));
            
            // work out number of lines of file (ARG!)
	        int filelines = BGUtil.getLineCount("file:"+infile);
	        System.out.println(infile + " has " + filelines + " lines.");
	        
	        // The loop reads exactly the count from BGUtil.getLineCount instead of stopping when
	        // readLine returns null.
	        for (int i = 0; i < filelines; i++) {
	            inline = br.readLine();
	            // any '#'s at <beginning of
	            //line mean 'if'd out' lines - leave em out!
	            outline = inline + "\n";
	            System.out.println(i + ": " + inline);
	            st = new StringTokenizer(inline);
	            // A blank line has no tokens and keeps its default outline, so it is written as
	            // blank even inside an excluded block.
	            if (st.hasMoreTokens()) {
	                word = st.nextToken();
	                if ((word.equalsIgnoreCase("#IFDEF"))||(word.equalsIgnoreCase("#IFNDEF"))) {
	                    // Comment out this line!
	                    outline = "null\n";
	                    // A directive with no macro name after it throws here, which ends the copy
	                    // through the catch below.
	                    String macro_defd = st.nextToken();
	                    if (dflags.contains(macro_defd)) {
	                        if (word.equalsIgnoreCase("#IFDEF"))
	                            writeit = true;
	                        if (word.equalsIgnoreCase("#IFNDEF"))
	                            writeit = false;
	                    }
	                    else {
	                        if (word.equalsIgnoreCase("#IFDEF"))
	                            writeit = false;
	                        if (word.equalsIgnoreCase("#IFNDEF"))
	                            writeit = true;
	                    }
	                }
	                else if (word.equalsIgnoreCase("#ENDIF")) {
	                    // Comment out this line!
	                    outline = "null\n";
	                    writeit = true;
	                }
	                else { //write any other line
	                    if (writeit)
	                        outline = inline+"\n";
	                    else
	                        outline = "null\n";
	                }
	            }
	            
	            bw.write(outline);
	            // i starts at 0, so the first line already flushes and reports.
	            if (i%100 == 0) {
	                bw.flush();
	                System.out.println(i+"lines cleansed");
	            }
	        }
	        bw.close();
	        br.close();
            
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            try {
                // Closing the writer keeps the lines copied before the failure in the output file.
                bw.close();
            }
            catch (Exception e1) {
                e1.printStackTrace(System.out);
            }
        }
    }
}
