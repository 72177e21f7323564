package draremex.vis;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * InputTrace.java: Reads a trace file, produces input for screen updates.
 */
public class InputTrace implements IVIS{

  static int numlines = 2000, n_traceline_tokens = 13;
  public static boolean sound = true;
  BufferedReader br; // the input stream (trace file)
  String tracefname = "dummy.tr"; // input file name
  String objfname;

  String srcinfo = "";

  String hexpc, hexinstr, instr, unit, addr = "";

  // register names and values from trace file
  String[] rno_s = new String[3];
  String[] contents = new String[3];
    
  String line_in = "", word = "", line_out = "";
  
  StringTokenizer st; //  tokenizer used throughout

  public int skiplines = 4; // number of blank lines at beginning of trace file
  int skipatend = 3; // number of blank lines at end of trace file

  // Memory address related statistics
  int memcounter = 0; // total number of memory references
  int[] memaddr; // array of memory references 
  int maxaddr = 0, minaddr = 20000000;
  public Hashtable addrcount ; // Hashtable of memory reference counts
  int maxcount = 0; // max count for a single address (the "hottest" memory address)
  String frequentest_addr = ""; // most frequently used memory address

  // Instruction address related statistics
  int min_i_addr = 99999999, max_i_addr = 0, i_addr_range = 0;
  public int num_i_addr = 0;

  Process child;
  DataInputStream in;
  String cmd = "";
  int linecounter = 0, delta = 0, linecounter2 = 0;

  // info frame, prints information for each thread
  BGInfoFrame info; 
  int skip = 8; // for skipping lines in source code representation

  // for showing count, cell and chatom
  String chatom = "", cell = "", cellatom = "", txt = "";
  public BGSound bgs; // plays sounds
  int count = 0; // Number of "test for computing force" messages

  boolean has_src_info = false; // signals if we can count on source information being contained within the trace

  String t_s = "0"; // thread id of the current trace line
  String adr_part, c_s, p_s; // ADR part, counter and PE ids
  int tid = 0; // for recording timeline per thread of op types
  // two-dim. array to record number of control flow, ld/st, fixpt, fltpt
  // operations per thread over trace
  int[][] thread_op_histo;
  boolean thread_histo = true;

  // buffer for the entire trace
  String[] trace_buffer;
  int trace_buffer_lines = 1000000, trace_buffer_index = 0;
  boolean use_trace_buffer = true; // use trace file buffer?

  String c_p_t = "0 0 0 "; // counter, PE and thread fields of incoming trace line

  InputStream  inputStream  = null; // input stream of trace (file)

  // for putting up on web where e.g. "in/tr" subdirectory is needed

  String url_prefix = "file:";
  String tracefile_url_s = ""; // trace url

  boolean audio_ok = false, midi_ok = false; // assume we don't get audio until we try it

  int nth = 1; // number of threads/PE

  int histo_update_period = 10; // number of lines between histogram updates

  public void setNumThreads( int nth ){ this.nth = nth;}
  public String getObjfname(){ return objfname;}

  /**
   * Looks at the 21st trace line after the skipped header; exactly two ';'-separated parts means
   * source info is attached. Buffer mode needs at least 21 buffered lines.
   */
  public boolean isTrcLineNumAttached(){
    String line;
    boolean hasLineNum = false;
    try{
      if( !use_trace_buffer )
	{
	  for ( int i = 0; i < 20; i++ ) br.readLine(); // skip the first lines
	  line = br.readLine(); // line we will inspect
	}
      else line = trace_buffer[20];
      st = new StringTokenizer(line, ";");
      if( st.countTokens() == 2 ) hasLineNum = true;
      // Reading from the stream consumed lines, so it is reopened and the header skipped again.
      if( !use_trace_buffer )
	{
	  br.close(); //close and reopen again
	  inputStream = ( new URL(tracefile_url_s)).openStream();
	  br  = new BufferedReader(  new InputStreamReader( inputStream ) );    
	  for ( int i = 0; i < skiplines; i++ ) br.readLine(); // avert eyes from initial blank lines
	}
    }
    catch(Exception e){e.printStackTrace(System.out);}
    return hasLineNum;
  }
    
  public void analyzeTrace(){
    try{
      // Examines at most numlines - skiplines - skipatend lines, e.g. 2000 - 4 - 3 = 1993, and
      // stops early at an empty line.
      for ( int i = 0; i < (numlines - skiplines - skipatend); i++ )
	{
	  String line = br.readLine();
	  if( line.length() == 0 ) break; // done now

	  StringTokenizer tokenizer = new StringTokenizer( line );
		  
	  if( tokenizer != null ){

	    String i_addr_s = tokenizer.nextToken();
	    System.out.print( "i_addr_s = " + i_addr_s + "..." );
	    
	    int i_addr = BGUtil.hexstring2int( i_addr_s );
	    String line_info = BGUtil.BGaddr2line( objfname, i_addr_s );

	    tokenizer = new StringTokenizer( line_info , ":");
	    String source_file = tokenizer.nextToken();

	    System.out.println( ", i_addr = " + i_addr );
	    if ( i_addr > max_i_addr ) max_i_addr = i_addr;
		
	    if ( i_addr < min_i_addr ) min_i_addr = i_addr;
	  }
	}
      // Reopening leaves the reader at the first trace line again for getNextLine.
      br.close(); //close and reopen again
      inputStream = ( new URL(tracefile_url_s)).openStream();
      br  = new BufferedReader(  new InputStreamReader( inputStream ) );    
      for ( int i = 0; i < skiplines; i++ ) br.readLine(); // avert eyes from initial blank lines
    }
    catch(Exception e){e.printStackTrace(System.out);};

    i_addr_range = max_i_addr - min_i_addr;
    // E.g. min 0x1000 and max 0x1040 give a range of 64 bytes, so 16 instructions.
    num_i_addr = i_addr_range/4; // instructions are 4 bytes apart

  }

  /**
   * Splits e.g. "5)[2:3" on ')' and '[' into "5" and "2:3" and returns "0 2 3 "; the counter is
   * always reported as 0.
   */
  String getIDs( String token ) {

    StringTokenizer st2 = new StringTokenizer( token, ")[" ); // wrapper tokens to remove etc.
    c_s = st2.nextToken(); // counter

    c_s = "0 "; // not distinguishing different counters

    token = st2.nextToken() ; // e.g. PE:thread
    st2 = new StringTokenizer( token, ":" ); // extract PE and thread IDs separately below

    p_s = st2.nextToken() + " "; // PE
    // Only the first character is kept, so thread ids are single digits; tid indexes the 8 columns
    // of thread_op_histo.
    t_s = st2.nextToken().charAt( 0 ) + ""; // thread
    if( thread_histo ){
      tid = Integer.valueOf( t_s );
    }
    t_s = t_s + " ";
    return c_s + p_s + t_s;
  }

  // return one line of output array

  public String getNextLine() {

    String[] tokens = null;
    try   {

      if( use_trace_buffer ) { line_in = trace_buffer[trace_buffer_index]; // get next trace line from buffer
      trace_buffer_index++; }
      else  line_in = br.readLine(); // get next trace line from file

      line_out = ""; // get ready for new line to output
      
      line_in = line_in.replace('\'', ' ');

      // remove leading part of trace line

      st = new StringTokenizer( line_in, "]" ); // preceding counter information (if any)
      if ( st.countTokens() > 1 ) {

	c_p_t = getIDs( st.nextToken() );
	line_in = st.nextToken();
	line_in = line_in.substring(1,line_in.length()); // lose leading blank
      }

      // remove trailing source line information

      st = new StringTokenizer( line_in , ";" );

      // srcinfo is never cleared, so a line without ';' is output with the source info of the last
      // line that had one.
      if ( st.countTokens() > 1 ) { // there is corresponding source line information present
	line_in = st.nextToken(); // get the instruction part from the whole line
	srcinfo = " ;" + st.nextToken(); // save source line info separately
      }

      st = new StringTokenizer( line_in );
      int tokencount = st.countTokens();

      hexpc = st.nextToken(); // program counter in hex
      
      // A lone "#" means skip separator lines, then read a "# chatom-component" line; "# x-y" is a
      // message and "# Program" marks program start.
      if ( hexpc.equals( "#" ) ) // message line
	{
	  if ( !st.hasMoreTokens() ) // there was only one token
	  { 
	    if( !use_trace_buffer) {
	      for ( int t = 0; t < skip; t++ ) br.readLine(); // lines with '#'s for separation
	      line_in = br.readLine();
	    }
	    else {
	      trace_buffer_index += skip;
	      line_in = trace_buffer[trace_buffer_index]; // get trace line from buffer
	      trace_buffer_index++;
	    } // assume no "buffer overrun"
	    // delta counts the skipped lines so that linecounter2 tracks the position in the trace
	    // file.
	    delta += skip;
	    st = new StringTokenizer( line_in );
	    if( st.nextToken().equals( "#" ) ) {
	      line_in = st.nextToken();
	      st = new StringTokenizer( line_in, "-" );
	      handleSourceMsg( "0", st.nextToken(), st.nextToken() );
	    }
	    else {
	      System.out.println( "InputTrace: illegal trace sequence!" );
	      System.out.println( "Continuing, hoping for the best...." );
	    }
	    // Callers get "-1 0 0 0 0" for non-instruction lines, "-9 0 0 0 0" at program start and ""
	    // on stop.
	    return "-1 0 0 0 0"; // put out dummy zero trace vector
	  } // if - there was only one token

	  else // more than one token
	    {

	      line_in = st.nextToken();

	      st = new StringTokenizer( line_in, "-" );
	      if( st.countTokens() == 2 ) {

		// chatom
		String chatom_s = st.nextToken() ;
		// component
		String component = st.nextToken();
		handleSourceMsg( t_s, chatom_s, component );
		return "-1 0 0 0 0"; // put out dummy zero trace vector
	      }
	      else { // no trailing dash after component name, or it's "Program"
		if ( line_in.equalsIgnoreCase( "Program" ) ) {
		  return "-9 0 0 0 0"; // signals the start of the program
		}
	      }
	    }
	} // if the hexpc token was a '#'

      int addr_i = ( BGUtil.hexstring2int(hexpc) - min_i_addr )/4;

      line_out += hexpc + " ";
      
      hexinstr = st.nextToken(); // instruction in hex

      if( hexinstr.equals( "stop" ) ) {
	return "";
      } // if

      word = st.nextToken(); // verbose instruction
      if( word.equalsIgnoreCase( "MTSPR" ) ) {
	return "-1 0 0 0 0"; // put out dummy zero trace vector
      } // ignore non-message MTSPR instructions

      // Everything after the origin token is joined with single spaces and passed on as the
      // message body.
      if ( word.equalsIgnoreCase( "MESSAGE" ) ) { // process multipart message
	String thread_origin = st.nextToken();
	String line_in = "";
	while( st.hasMoreTokens() ) line_in += st.nextToken() + " ";
	handleSourceMsg( t_s, thread_origin, line_in );
	return "-1 0 0 0 0"; // put out dummy zero trace vector
      }

      // The order matters: any mnemonic starting with "F" is fltpt, and an "S" not followed by "T"
      // falls through to fixpt. Rows: 0 branch, 1 st, 2 ld, 3 fixpt, 4 fltpt.
      if ( word.startsWith( "F" ) ) {
	unit = "fltpt";
	if( thread_histo ) thread_op_histo[4][tid]++;
      }
      else if ( word.startsWith( "B" ) ) {
	unit = "branch";
	if( thread_histo ) thread_op_histo[0][tid]++;
      }
      else if ( word.startsWith( "L" ) ) {
	unit = "ld";
	if( thread_histo ) thread_op_histo[2][tid]++;
      }
      else if ( word.startsWith( "ST" ) ) {
	unit = "st";
	if( thread_histo ) thread_op_histo[1][tid]++;
      }
      else {
	unit = "fixpt";
	if( thread_histo ) thread_op_histo[3][tid]++;
      }
      instr = word;
	
      line_out += unit + " " + instr + " ";

      // Tokens after hexpc, hexinstr and mnemonic: one is skipped and the rest, tokencount - 4 of
      // them, are read as name/separator/value triples.
      if ( tokencount > 3 ) st.nextToken(); // skip the next token
      int tokensleft = tokencount - 4;
      if( tokensleft > 0 ) {
	tokens = new String[ tokensleft ];
	for ( int k = 0; k < tokensleft; k++ ) tokens[k] = st.nextToken();
      }

      // strip off DLY, ADR and D (data registers) tokens 

      if ( tokensleft >= 3 && tokens[tokensleft - 3].equals( "DLY" ) )
	{
	  int delay =  Integer.valueOf( tokens[tokensleft - 1] ).intValue();
	  tokensleft -= 3;
	}
      if ( tokensleft >= 3 && tokens[tokensleft - 3].equals( "ADR" ) )
	{
	  
	  adr_part = " ADR" + " " + tokens[tokensleft - 1] ;
	  tokensleft -= 3;
	}
      // Each remaining triple contributes its first and third tokens, e.g. "R3 = 5" becomes "R3
      // 5".
      for ( int k = 0; k < tokensleft/3; k++ ) {
	// check for initial and trailing '
	tokens[ 3*k ] = tokens[ 3*k ].substring(1,tokens[ 3*k ].length());
	if ( tokens[ 3*k ].endsWith( "'" )) tokens[ 3*k ] = tokens[ 3*k ].substring(0,tokens[ 3*k ].length() - 1);
	line_out += tokens[ 3*k ] + " " + tokens[ 3*k + 2 ] + " ";
      }

      // Reset after use so the address is not appended to later lines that have no ADR triple.
      if( adr_part != null ) {
	line_out += adr_part; adr_part = null;
      } // the address is appended after the D# contents
    } // try
    catch(Exception e){e.printStackTrace(System.out);}

    linecounter++;
    if( thread_histo && linecounter % histo_update_period == 0 )
      {
	Details.updateHistogram( thread_op_histo ); // display histogram of op types during interval
      }
    linecounter2 = linecounter + delta;

    line_out = c_p_t + line_out + srcinfo; // srcinfo should have leading space if not null...
    return line_out;

  } // getNextLine

  // For info only...
  public  void printMaxMinAddr()
  {
    System.out.println("Max addr = " + maxaddr);
    System.out.println("Min addr = " + minaddr);
    System.out.println("Range of addr = " + ( maxaddr - minaddr ) );
    System.out.println("Most frequently used mem addr " + Integer.parseInt(frequentest_addr, 16) +
		       " was used " + maxcount + " times" );
    System.out.println("There were " + memcounter + " memory references" );

    // for statistics of mem. ops
    int len = addrcount.size();
    System.out.println( "---------------Hashtable size = " + len );

    int[] addresses = new int[len];
    int[] counts = new int[len];

    int a_i = 0; // address index
    for (Enumeration e = addrcount.keys() ; e.hasMoreElements() ; ) {
      String tmp = (String) e.nextElement();
      addresses[ a_i ] = BGUtil.hexstring2int( tmp );

      counts[ a_i ] = ((Integer)addrcount.get( tmp )).intValue();
			    
      a_i++;
    }

    int howmany = 100;
    int[] addresses_top = new int[howmany];
    int[] counts_top = new int[howmany];

    int[] top = getTop( counts, howmany ); // how many to look at
    int total = 0;
    for ( int i = 0; i < howmany; i++ )
    {
      System.out.println( "topindx=" + top[i] );
      addresses_top[i] = addresses[ top[i] ];
      counts_top[i] = counts[ top[i] ];
      total += counts_top[i] ;
      System.out.println( "addr " + addresses_top[i] + " used " + counts_top[ i ] + " times" );
    }
    System.out.println( "The top " + howmany + " memory references account for " +
			total + " of the " + memcounter + " memory references" );

    // end info on mem ops
  }

  /**
   * Resets both the file reader and the buffer index, so either mode restarts at the first trace
   * line.
   */
  public void rewind() {
    try {
      br.close();
      inputStream = ( new URL(tracefile_url_s)).openStream();
      br  = new BufferedReader(  new InputStreamReader( inputStream ) ); 
      for ( int i = 0; i < skiplines; i++ ) br.readLine(); // avert eyes from initial blank lines
	  trace_buffer_index = 0;
    }
    catch(Exception e){e.printStackTrace(System.out);}
  }

  // Returns indices of the n largest reference counts

  public int[] getTop( int counts[], int n ) {
    System.out.println( "getTop called!" );

    int counts_copy[], top[];
    int distinct_addresses = counts.length;
    System.out.println( "getTop: distinct_addresses = " + distinct_addresses );
    counts_copy = new int[ distinct_addresses ];
    top = new int[ n ];
    for ( int i = 0; i < n; i++ ) {
      int maxcount = 0;
      // sweep through counts base addresses (by index)
      for( int j = 0; j < distinct_addresses; j++ ) {
	if ( i == 0 ) counts_copy[j] = counts[j]; // on first sweep only, make copy of count statistics array
	if ( counts_copy[j] > maxcount ) {
	  maxcount = counts_copy[j];
	  top[i] = j; // found a new winner in this sweep
	}
      }
      System.out.println( "getTop: top[" + i + "] is " + top[i] );
      counts_copy[ top[i] ] = 0;
    }
    return top;
  }

  // Parse the abbreviated syntax and update the display accordingly

  public void handleSourceMsg( String thread_s, String chatom, String stg ) {

    String thread = thread_s.trim();

    int origin = Integer.valueOf( thread ); // decode thread of origin
    int tag = Integer.valueOf( chatom.trim() );
    StringTokenizer st = new StringTokenizer( stg );

    int code = 0;
    try {
      code = Integer.valueOf( st.nextToken().trim() ).intValue(); // 0 = no count display
    }
    catch(Exception e){e.printStackTrace();}
    // reset screen, depending on code

    if( !objfname.equalsIgnoreCase( "george" ) ) {
      if( tag == 0 ) {
	txt = thread + " " + stg;
      }
      if( code == 1 ) {
	this.chatom = chatom;
	txt = thread + ": chatom=" + this.chatom;
	if( sound ) {
	  try{
	    bgs.playTrumpet( origin );
	  } 
	  catch(Exception e){e.printStackTrace(System.out);}
	}
      }
	else
	  if( code == 2 ) {
	    cell = chatom;
	    txt = thread + ": chatom=" + this.chatom + ", cell=" + cell;
	  }
      
	  else
	    if( code == 3 ) {
	      cellatom = chatom;
	      txt = thread + ": chatom=" + this.chatom + ", cell=" + cell + ", cellatom=" + cellatom;
	    }
      
      if( code == 6 ) {
	txt = thread + ": chatom=" + this.chatom + ", cell=" + cell + ", cellatom=" + cellatom + "force into table";
      }
      
      if( code == 4 ) {
	count++;
	txt = thread + ": chatom=" + this.chatom + ", cell=" + cell + ", cellatom=" + cellatom + ", test " + chatom + " for computing force...";
      }
      
      if( code == 5 ) {
	txt = thread + ": chatom=" + this.chatom + ", cell=" + cell + ", cellatom=" + cellatom + ", force " + chatom + " computed! ";
	if( audio_ok ) {
	  if( nth > 1 ) bgs.playForceSound( origin ); // play from the channel of the originating thread
	  else bgs.playForceSound();
	  try{
	    // Blocks the calling thread for 500 ms between the force sound and the count sound.
	    Thread.currentThread().sleep( 500 ); // play this amount of time after last "force computed" update
	  }
	  catch( Exception e ) { e.printStackTrace(); }
	  if( nth == 1 ) bgs.playCountSound( count );
	  else { int ch = Integer.valueOf( chatom ).intValue(); bgs.playCountSound( ch ); }
	  
	  bgs.playComputedSound();
	}
      } // computed force
    }
    
    // For the "george" trace this message replaces any text set above.
    if( objfname.equalsIgnoreCase( "george" ) ) {
      txt = "Done! g = " + chatom;
    }
    
    info.update( origin, txt  );

  } // handleSourceMsg
  
  public void killInfoFrame() { info.sayonara();}
  
  public void finished() { count = 0;}
  
  public InputTrace( String url_prefix, String tracefname ) {
    this( url_prefix, tracefname, 1 );
  } // assume single stream of instructions

  public InputTrace( String url_prefix, String tracefname, int nth )
  {
    this.url_prefix = url_prefix;
    this.tracefname = tracefname;
    this.nth = nth;
    tracefile_url_s = this.url_prefix + "in/tr/" + this.tracefname; // trace url
    System.out.println( "InputTrace: tracefile_url_s = " + tracefile_url_s );
    st = new StringTokenizer( this.tracefname , "."); // for removing the suffix of the trace file name
    objfname = st.nextToken() ; // same stem as trace file name

    // The "george" trace uses one more separator line after a lone "#".
    if ( objfname.equalsIgnoreCase( "george" ) ) skip = 9;

    System.out.println( "InputTrace reading " + this.tracefname );

    // Check trace file size before doing anything else

    if( !use_trace_buffer ) numlines = BGUtil.getLineCount( tracefile_url_s );

    try{
      inputStream = ( new URL(tracefile_url_s)).openStream();
      br  = new BufferedReader(  new InputStreamReader( inputStream ) );    
      for ( int i = 0; i < skiplines; i++ ) br.readLine(); // avert eyes from initial blank lines
    }
    catch(Exception e){e.printStackTrace(System.out);};
    String[] labels = new String[this.nth];
    for( int i = 0; i < this.nth; i++ ) {
	 labels[ i ] = i + ": tracefile = " + this.tracefname + " ..";
    }

    info = new BGInfoFrame( labels );

    // An array large enough to hold probably all trace lines

    int i = 0;
    String line = "---";
    // Buffer index 0 is the first line after the header; rewind afterwards puts the stream back to
    // that point.
    if( use_trace_buffer ) {
      System.out.println( "InputTrace: using trace buffer option ..." );
      trace_buffer = new String[ trace_buffer_lines ];
      while( i < trace_buffer_lines ) {

	try { line = br.readLine(); } catch ( Exception e ) { e.printStackTrace(); }
	// numlines becomes the buffered count only if the file ends before the buffer fills.
	if( line == null ) {
	  System.out.println( "InputTrace: null input line!" );
	  numlines = i; // number of buffered lines
	  break;
	}
	trace_buffer[i] = line; i++;
	if( i % 1000 == 0 ) System.out.println( "InputTrace: " + i + " trace lines buffered..." );
      }
      rewind();
    }

    // E.g. 50000 lines gives an update every 200 lines.
    if ( numlines > 2000 ) histo_update_period = 100;
    if ( numlines > 20000 ) histo_update_period = 200;
    if ( numlines > 100000 ) histo_update_period = 500;

    // we lose sound if there is a problem

    try{
      if( sound ) {

	bgs = new BGSound();
	// A result above 0 means audio works and above 1 that MIDI works as well.
	int audio_und_midi_error_code = bgs.start();
	if( audio_und_midi_error_code > 0 ) {
	  audio_ok = true;
	  bgs.loadAudioClips( url_prefix + "in/sound/" );
	  bgs.playWelcomeSound();
	}
	if( audio_und_midi_error_code > 1 ) midi_ok = true;
	if( midi_ok ) bgs.setInstrum( 1, 11 ); // set instrument
      } // if sound set
    } // try
    catch( Exception e ) { sound = false; e.printStackTrace(System.out); }
    System.out.println( "InputTrace: check if source line info attached..." );
    // Must run after buffering, since buffer mode reads trace_buffer[20].
    has_src_info = isTrcLineNumAttached();
    System.out.println( "InputTrace constructor completed!" );

	  // initialize histogram
    if( thread_histo ) {
      thread_op_histo = new int[5][8];
      for( int k = 0; k < 5; k++ ){
	for( int j = 0; j < 8; j++ ){
	  thread_op_histo[k][j] = 0;
	}
      }
    }

  } 
} // InputTrace
