package draremex.vis;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;

/** Reads in a comma-separated source listing and writes each line
 *  prefixed with its joined line id.
 */
class srcDB2 {
    
    BufferedReader br;
    BufferedWriter bw;
    String inline = "", outline = "", linenum = "", srcinfo = "";
    StringTokenizer st;
    String srcfile = "", newfile = "";
    
    public static void main (String args[])
    {
        srcDB2 obj = new srcDB2();
        // The source filename must be the first argument; the output name is the part before the
        // first dot plus ".db2".
        obj.srcfile = args[0];
        obj.process();
    }
    
    void process()
    {
        int count = 0;
    	try {
    	    br = new BufferedReader(new FileReader(srcfile));
    	    st = new StringTokenizer(srcfile, ".");
    	    newfile = st.nextToken() + ".db2";
    	    bw = new BufferedWriter(new FileWriter(newfile));
    	    // runs until readLine() returns null and reading it fails
    	    while (true) {
    	        inline = br.readLine();
    	        if (inline.trim().length() == 0) continue; // a blank line has no ids
    	        // The id is the first comma field joined to the first word after it, so "12, ab
    	        // cd" gives "12ab".
    	        st = new StringTokenizer(inline, ",");
    	        linenum = st.nextToken(); // <id>,
    	        String temp = st.nextToken(); // " xxx"
    	        st = new StringTokenizer(temp);
    	        String id2 = st.nextToken();
    	        linenum += id2;
    	        // now trim enitre 'temp' string!
    	        outline = linenum + "'" + inline.substring(inline.indexOf(id2, inline.indexOf(',')) + id2.length(), inline.length());
    	        linenum = "";
    	        bw.write(outline + "\n");
    	        if (count%100 == 0) {
    	            bw.flush();
    	            System.out.println(count +" lines processed...");
    		   }
    	        
    	        count++;
    	    }
    	}
    	catch (Exception e) {
    	    e.printStackTrace(System.out);
    	    try {
    	        bw.close();
    	        br.close();
    	    }
    		catch (Exception e1) {
	    	    e1.printStackTrace(System.out);
    	    }
    	    return;
    	}
    }
}
