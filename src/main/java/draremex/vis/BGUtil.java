package draremex.vis;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.StringTokenizer;

public class BGUtil
{
/* this class contains some static utility methods for use in the BG package */

static int getTID(String _cpt)
{
	/* get thread id from input string */

	/* the second ':'-separated token contains the thread id */

	System.out.println("BGU: _cpt = " + _cpt);
	// If _cpt has fewer than two ':' tokens, t stays empty and the charAt call below throws; a
	// non-digit first character throws NumberFormatException. So only ids 0 to 9 can be read, e.g.
	// "a:3f:b" gives 3.
	String t = "";
	try {
		StringTokenizer stz = new StringTokenizer(_cpt,":");
		/* skip over the first token */
		stz.nextToken();
		t = stz.nextToken();
	} catch (Exception e)
	{
		e.printStackTrace();
	}
	/* only the first char of the token is taken as the thread id */
	int i = Integer.valueOf(t.charAt(0) + "").intValue(); 

	return i;
}

static int getLineCount(String s1)
{
	/* This method opens the file whose URL is passed as a
 	   parameter and returns the number of lines in the file. */

	BufferedReader br = null;
	URL url = null;
	InputStream is = null;
	try {
		url = new URL(s1);
		is = url.openStream();
		br = new BufferedReader(new InputStreamReader(is));
	} catch (Exception e) {
		e.printStackTrace(System.out);
	}

	int s = 0, last = StreamTokenizer.TT_EOL;

	StreamTokenizer st = new StreamTokenizer(br);
	// Counts end-of-line tokens, and a last line without a trailing newline: "a\nb" gives 2.
	st.eolIsSignificant(true);

	try {
		while (true) {
			int t = st.nextToken();
			switch (t) {
			case StreamTokenizer.TT_EOL:
				s++;
				break;
			case StreamTokenizer.TT_EOF:
				br.close();
				if (last != StreamTokenizer.TT_EOL) s++;
				return s;
			default:
				break;
			}
			last = t;
		}
	} catch (Exception e)
	{
		e.printStackTrace(System.out);
	}

	// reached only if reading failed
	return s;	
}

static int hexstring2int(String hexstring)
{
/* takes a String hexstring and returns the equivalent int
   If the hexstring has an 8 in the farthest to the left digit, ignore it because it is not part of the address (it's the thread id) */

	if (hexstring.startsWith("8")) hexstring = hexstring.substring(1,hexstring.length());
	// With the leading 8 stripped, "8000abc0" parses as 0xabc0; other eight-digit strings
	// beginning 9 to f exceed int range and throw NumberFormatException.
	return Integer.parseInt(hexstring,16);
}

static String int2hexstring(int i)
{
	return Integer.toHexString(i);
}

static int getCacheSet(String addr, int sets)
{
/* take an address (as an hexstring) and returns the set */

	int s = (hexstring2int(addr)/32);
	s = s % sets; // takes care of true mapping policy
	return s;		
}

static int getEffectiveAddress(int intaddr)
{
int i1 = intaddr, ea = 0;

	int top4bits = (i1>>28);
	if (top4bits <= 3)
	{
		int lbits = (i1>>14) & 0x3;
		/* adjust lbits for 0x1__ locations */
		if (lbits == 3 && top4bits == 1) lbits = 2;

		int uppcorelimit = (i1<<18)>>(18-lbits);
	}

	return ea;
}

	/**
	 * exec splits the command on whitespace, so bin must contain no spaces. Returns the first
	 * output line, null if there is none, or "" if exec itself throws.
	 */
	static String BGaddr2line(String bin, String addr)
	{
	    /* return the line of code corresponding to the addr in file bin */
	    final String command = "addr2line -e " + bin + "  " + addr;
	    String line = "";
	    try {

		Process process = Runtime.getRuntime().exec(command);

		final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
	
		line = reader.readLine();

		reader.close();
		process.destroy();
	    }
	    catch (final Exception e) {
		e.printStackTrace (System.out);
	    }

	    if (line == null) System.out.println("Warning! BGAddr2line failed!");
	    
	    return line;
	}

	// crude timing, in seconds
	static double timer()
	{
		// Milliseconds divided by 1000, so resolution is one millisecond.
		return (double) System.currentTimeMillis()/1000;
	}
}
