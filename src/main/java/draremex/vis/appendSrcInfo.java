/*
 * Copies a trace file line by line into a "_with_append.tr" file beside it, adding " ; " and the
 * result of BGUtil.BGaddr2line for each line's address token, looked up against the ".cyc" file
 * with the same base name. main sets tracefile and the static is_bgas flag before process runs the
 * loop. For each line, process stores the bracketed prefix in cpt and the lookup result in
 * srcinfo, and checkForMagic then reads both fields for that same line. When the lookup result
 * ends with a magic number, a marker line is added, numbered by a per-thread counter in
 * thr_counter.
 */
package draremex.vis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

/** Reads in a trace file and appends corresponding source info to each line.
 */
class appendSrcInfo {
    /**
     * When true, each line has a "]"-terminated prefix before the address and magic-number markers
     * are checked; when false, the address is the first whitespace token and no markers are
     * written.
     */
    static boolean is_bgas = true;
    
    BufferedReader br;
    BufferedWriter bw;
    
    String inline = "", outline = "", hexaddr = "", srcinfo = "", out_file = "";
    StringTokenizer st;
    String tracefile = "", objfile = "";
    
    // TODO : grab these from src file. cna be arbitrary!
    String[] magicnumber = {"1817", "1855", "1881", "1962", "1976" };
    String cpt;
    /**
     * Rows are indexed by the thread id from BGUtil.getTID and columns by position in magicnumber,
     * so an id outside 0 to nth-1 throws an index exception that ends the run through process's
     * catch.
     */
    int[][] thr_counter; 
    int nth = 8;
    
    public static void main (String args[])
    {
    	if (args.length == 0) {
    	    System.out.println("Usage: appendSrcInfo c:\\mydir\\my.tr (is_bgas[true/false])");
    	    System.exit(0);
    	}
        appendSrcInfo obj = new appendSrcInfo();
        obj.tracefile = args[0];
        if (args.length > 1)
            is_bgas = Boolean.valueOf(args[1]).booleanValue(); // 2nd entry is_bgas bool given!
        obj.process();
    }
    
    void process()
    {
        thr_counter = new int[nth][magicnumber.length];
        resetThreadCounter();
        
        int count = 0;
    	try {
    	    br = new BufferedReader(new FileReader(tracefile));
    	    // Only the text before the first "." is kept, so "c:\mydir\my.tr" gives
    	    // "c:\mydir\my_with_append.tr" here and "c:\mydir\my.cyc" below.
    	    st = new StringTokenizer(tracefile, ".");
    	    out_file = st.nextToken() + "_with_append.tr";
    	    bw = new BufferedWriter(new FileWriter(out_file));
    	    st = new StringTokenizer(tracefile, ".");
    	    objfile = st.nextToken() + ".cyc";
    	    
    	    // runs until readLine() returns null and reading it fails
    	    while (true) {
    	        inline = br.readLine();
    	        if (inline.trim().length() == 0) { // a blank line is copied as it is
    	            bw.write(inline + "\n");
    	            continue;
    	        }
    	        if (is_bgas) {
        	        // For "12 3] 0x1234 rest", cpt becomes "12 3", temp is " 0x1234 rest",
        	        // dropping its first character leaves "0x1234 rest", and hexaddr becomes
        	        // "0x1234".
        	        st = new StringTokenizer(inline, "]");
        	        cpt = st.nextToken(); // ] - terminated.
        	        String temp = st.nextToken(); // " 0x1234".
        	        // trim begin space.
        	        String new_temp = temp.substring(1, temp.length());
        	        st = new StringTokenizer(new_temp);
    	        }
    	        else {
    	            st = new StringTokenizer(inline);
    	        }
    	        hexaddr = st.nextToken();
    	        // A "#" address skips the lookup and leaves srcinfo empty, so checkForMagic finds
    	        // no magic number on that line.
    	        if (!(hexaddr.equals("#")))
    	            srcinfo = " ; " + BGUtil.BGaddr2line(objfile, hexaddr);
    	        else
    	            srcinfo = "";
    	        
    	        outline = inline + srcinfo;
    	        bw.write(outline + "\n");
    	        
    	        // This runs after the trace line is written, so any inserted marker line comes
    	        // just below the line that triggered it.
    	        if (is_bgas) // check for priv msg magic number
    	            checkForMagic(srcinfo);
    	        // count starts at 0, so the first line already triggers a flush and a progress
    	        // message.
    	        if (count%100 == 0) {
    	            bw.flush();
    	            System.out.println(count + " lines processed...");
    		   }
    	        count++;
    	    }
    	}
    	catch (Exception e) {
    	    // At end of file, inline is null and trim throws, so this catch is the loop's normal
    	    // exit; closing bw writes out whatever is still buffered.
    	    e.printStackTrace(System.out);
    	    try {
    	        bw.close();
    	    }
    		catch (Exception e1) {
	    	    e1.printStackTrace(System.out);
    	    }
    	    return;
    	}
    }
    
    void resetThreadCounter()
    {
        for (int i = 0; i < nth; i++) {
            for (int j = 0; j < magicnumber.length; j++) {
                thr_counter[i][j] = 0; //reset all thread counters.
            }
        }
    }
    
    /**
     * Checks run in order and the first match wins; the first test reads the parameter, the others
     * read the srcinfo field, which hold the same text when called from process. For example, the
     * third match on magicnumber[1] by thread 2 sets phase to "3-2".
     */
    void checkForMagic(String src)
    {
        boolean isPrivmsg = false;
        String phase = ""; // counter-number priv msg.
        int tid = 0;
        if (src.endsWith(magicnumber[0])) {
            isPrivmsg = true;
            tid = getTID(cpt);
            thr_counter[tid][0]++;
            phase = thr_counter[tid][0] + "-1";
        }
        else if (srcinfo.endsWith(magicnumber[1])) {
            isPrivmsg = true;
            tid = getTID(cpt);
            thr_counter[tid][1]++;
            phase = thr_counter[tid][1] + "-2";
        }
        else if (srcinfo.endsWith(magicnumber[2])) {
            isPrivmsg = true;
            tid = getTID(cpt);
            thr_counter[tid][2]++;
            phase = thr_counter[tid][2] + "-3";
        }
        else if (srcinfo.endsWith(magicnumber[3])) {
            isPrivmsg = true;
            tid = getTID(cpt);
            thr_counter[tid][3]++;
            phase = thr_counter[tid][3] + "-4";
        }
        else if (srcinfo.endsWith(magicnumber[4])) {
            isPrivmsg = true;
            tid = getTID(cpt);
            thr_counter[tid][4]++;
            phase = thr_counter[tid][4] + "-5";
        }

      if (isPrivmsg)
        {
            try {
                // The marker reuses cpt, so it carries the same prefix as the line that triggered
                // it, followed by ":# " and the phase.
                bw.write(cpt+"]:# " + phase + "\n");
                System.out.println("aSI: src msg inserted!");
            }
            catch (Exception e) {e.printStackTrace();}
        }
    }
    
    int getTID(String cpt)
    {
        return BGUtil.getTID(cpt);
    }
}
