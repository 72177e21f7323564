package draremex.vis;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.RandomAccessFile;

import javax.swing.JPanel;

/**
 * Set-associative cache model with an LRU matrix per set; line ages are kept only for display and
 * the reuse records.
 */
public class Cache extends Component
{
/* this class creates an instance of a cache */

/* note that the LRU policy is implemented, naively but statefully */

static boolean sound = true;
static boolean cache_experiments = false;

public int assoc; // number of lines in a cache set
public int sets; // number of sets in this cache 
int llength; // number of words in a cache line
CacheLine cline[][]; // these are the lines in a particular set
Processor p;
/**
 * lru[s][i][j] == 1 means line j was used after line i; the row with the largest sum is the least
 * recently used line.
 */
int lru[][][]; // this is management info for prog-specified local replacement policy
int debugcounter = 0;
public int setlines[]; // how many lines in the set are in use?
public boolean animate = false;
boolean cache_debug = false;
public JPanel visibleCache;
public BGSound bgs;
int addr;
boolean datacache = false;
String head;
String text;
RandomAccessFile raf_reuse;

int thread_id = 0;

public void setCacheStructure(int s, int a, int l)
{
	sets = s;
	assoc = a;
	llength = l;
	// allocate sets
	cline = new CacheLine[sets][assoc];
	// allocate replacement manager
	lru = new int[sets][assoc][assoc];
	// create set to line count array
	setlines = new int[sets];

	for (int i = 0; i < sets; i++)
	{
		// initialize set to line count array
		setlines[i] = 0;
		for (int j = 0; j < assoc; j++)
		{
			cline[i][j] = new CacheLine(-1,llength);
			// initialize prog maintained replacement policy to all ones
			for (int k = 0; k < assoc; k++)
			{
				lru[i][j][k] = 1;
			}
		}
	}
	if (animate) makeVisibleCache();
}

public int getLineAddress(){ return addr; }

/**
 * rw > 0 is a store; rw of 8 or -8 also marks the next word. Returns 1 on a hit, 0 when an empty
 * line was filled, -1, -2 or -3 when a line with zero, one or two dirty halves was replaced.
 */
public int access(String a, int rw, int thread_id)
{
/* This method accesses (rw stands for read or write access) the cache with the address a (represented as a String of hexadecimal digits) */

	/* do nothing if the cache has no sets */
        if (sets == 0) { return -1; }

        this.thread_id = thread_id;

	/* We keep track of read and write accesses differently but at present the difference is only by way of UI. */
	boolean store = false;
	if (rw> 0) store = true;
	/* hit reports the outcome: 1 for a hit, 0 when an empty line was filled,
	   -1 when a clean line was replaced and less than -1 when a dirty one was */
	int hit = 0;

	/* convert String a to Integer addr */

	addr = (BGUtil.hexstring2int(a));

	/* calculate the index of the line we are trying to access */
	int bytelength = 4*llength;
	// index is the whole line number and serves as the tag; an 8-word line gives bytelength 32.
	int index = addr/bytelength, lastline = index;
	int offset = addr % bytelength;
	// Word within the line: with llength 8, 0x1044 leaves 4 bytes, which is word 1.
	offset /= 4; // get right word offset

	int val = 0;

	if (sets > 0) 
	{
		// Set selection always divides by 32, independent of llength.
		val = addr/32; // get cache line number
		val = val % sets; // mod by the sets in cache to get proper index
	}
	int il;

	debugcounter++;
	for (il = 0; il<assoc; il++)
	{
		
		// see if any of the lines in the set have a tag match 
		if (cline[val][il].index == index)
		{
			hit++;
			lastline = il;
			// if this is a cache line hit then mark this line as
			// having been accessed recently
			markMostRecent(val,lastline);
			if (animate)
			{ 
				// make sure the access is visible in the line image
				cline[val][lastline].addWord(offset,store);
				// XXX: if access is a quad and the first
				// word is at 28h, this will NOT overlap into
				// the next cache line
				if (rw == 8 || rw == -8)
					cline[val][lastline].addWord(offset+1,store);
			}

			break;
		}
	}
	// on a miss, fill an empty line or replace the oldest one
	if (hit == 0) do
	{
		int linefound = 1;

		for (il = 0; il < assoc; il++)
		{
			// try to find a vacant position for this line (-1 tag) 
			if (cline[val][il].index < 0)
			{
				cline[val][il].index = index;
				cline[val][il].age = 0;

				linefound = 0;
				lastline = il;

				if (animate)
				{
					cline[val][lastline].addWord(offset,store);
					if (rw == 8 || rw == -8)
					cline[val][lastline].addWord(offset+1,store);
				}

				// if we're inserting here, this is the most recent access to this line...
				markMostRecent(val,lastline);

				// count the lines in use in this set
				setlines[val]++;

				break;
			}			
		}
		// The do/while(true) runs only once; break leaves it after an empty line was filled,
		// skipping the replacement below.
		if (linefound == 0) break;

		// we have not found an empty line so we must replace
		
		// if we are to replace, search for the line to be replaced
		try {
		    // Victim is the line with the largest LRU row sum.
		    lastline = getOldestPosition(val);
		    hit = -1;
		    if (cline[val][lastline].dirty1) hit--;
		    if (cline[val][lastline].dirty2) hit--;
		    // AUDITORY CUE -- tones depend on how dirty the replaced line is
		    if (hit < -1)
		    {
			if (hit == -2)
			{
				// one dirty half
				if (sound) bgs.play(48,95);
				// second tone to indicate which thread's line was replaced
				if (sound) this.bgs.play(48+2*this.thread_id,95);
			}
			else
			{
				// both halves dirty
				if (sound) bgs.play(36,95);
				// second tone to indicate which thread's line was replaced
				if (sound) this.bgs.play(24+2*this.thread_id,95);
			}
		    }
		    else
		    {
			if (sound) bgs.play(72,40);
			// second tone to indicate which thread's line was replaced
			if (sound) this.bgs.play(64+2*this.thread_id,40);
		    }
		    // One record per replacement: assoc, sets, access counter, loads, stores, accesses,
		    // age, hit code.
		    if (cache_experiments && datacache){
			int loads = cline[val][lastline].getLoads();
			int stores = cline[val][lastline].getStores();
			int accesses = loads+stores;
			int age = cline[val][lastline].getAge();
			text = head + debugcounter + ", " + loads + ", " + stores + ", " + accesses + ", " + age + ", " + hit + "\n";
			raf_reuse.writeBytes(text);
		    }
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
		}

		// Must follow the record above, since it zeroes loads, stores and both dirty flags.
		cline[val][lastline].setNew();
		/* replace the contents of the oldest line first
		   (the current assumption is true LRU policy, at least
		    for 1-4-way correctness) */

		cline[val][lastline].index = index;
		cline[val][lastline].age = 0;

		if (animate)
		{
		    cline[val][lastline].addWord(offset,store);
		    if (rw == 8 || rw == -8)
			cline[val][lastline].addWord(offset+1,store);
		}

		// if we're replacing here, this is the most recent access
		// to this cache line...
		markMostRecent(val,lastline);

		// debugging message (built but not printed)
		String str = "line values(&ages) for set " + val + " are ";
		for (int i = 0; i < assoc; i++)
		{
			str += cline[val][i].index + "(" + cline[val][i].age + ") ";			
		}
		break;
	} while (true);

	// increment all ages in all lines
	for (int i = 0; i<sets; i++)
	{
		// Every access ages every line in every set, so a line just used returns with age 1.
		for (int j = 0; j<assoc; j++)
			cline[i][j].age++;
	}


	return hit;
}

/**
 * Strict > gives ties to the lowest index; at start all rows sum to assoc, so line 0 is chosen.
 */
public int getOldestPosition(int seti)
{
	int maxlrusum = 0, lastline = 0, f = 0;

	for (int i = 0; i < assoc; i++)
	{
		int lrusum = 0;

		// sum the values of each program maintained replacement policy
		for (int j = 0; j < assoc; j++)
			lrusum += lru[seti][i][j];

		// keep track of line which has the largest lru sum
		if (lrusum > maxlrusum)
		{
			maxlrusum = lrusum;
			lastline = i;
		}
	}

	return lastline;
}

/**
 * Order matters: the column is set first and the row cleared after, so lru[seti][linei][linei]
 * ends 0 and linei has the smallest row sum.
 */
public void markMostRecent(int seti, int linei)
{
	// update the all ages in cache set seti...
	for (int k = 0; k < assoc; k++) {
		// rather than marking all as recent, mark all as older...
		lru[seti][k][linei] = 1;
		if (k == linei){
			for (int l = 0; l < assoc; l++){
				lru[seti][k][l] = 0;
			}
		}
	}
	// but reset age of current line
	cline[seti][linei].age = 0;
}

	/**
	 * Needs cline filled, so it only runs after setCacheStructure; lays out sets rows by assoc
	 * columns.
	 */
	public void makeVisibleCache()
	{
		visibleCache = new JPanel();
		visibleCache.setLayout(new GridLayout(sets,assoc));
		for (int i = 0; i<sets; i++)
		{
			for (int j = 0; j<assoc; j++)
			{
				/* set new lines to blank */
				cline[i][j].visibleCacheLine.setBackground(Color.blue);
				visibleCache.add(cline[i][j].visibleCacheLine);
			}
		}
		visibleCache.setOpaque(true);
		visibleCache.setVisible(true);
		System.out.println("Cache: visible cache made...");
	}

	public void resetVisibleCache()
	{
		for (int i = 0; i<sets; i++)
		{
			for (int j = 0; j<assoc; j++)
			{
				cline[i][j].visibleCacheLine.setBackground(Color.blue);
				visibleCache.add(cline[i][j].visibleCacheLine);
				cline[i][j].setNew();
			}
		}
		makeVisibleCache();
		System.out.println("Cache: visible cache reset...");
		try {
		if (cache_experiments && datacache)
			raf_reuse.close();
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}

void printit(String s)
{
	if (cache_debug == true) System.out.println(s);
}

public void setSound(boolean b)
{
	sound = b;
}

public Cache(Processor x, int a, int s, int l, boolean ddc)
{
	p = x;
	// animate is still false here, so setCacheStructure builds no visible cache.
	sets = s;
	assoc = a;
	llength = l;
	datacache = ddc;

	// initialize raf_reuse if the user wants to perform
	// cache line reuse experiments

		if (datacache && cache_experiments)
			head = assoc + ", " + sets + ", ";
		// set up cache data structures and visible cache if desired
		setCacheStructure(sets,assoc,llength);
		try {
			if (datacache && cache_experiments)
			{
				raf_reuse = new RandomAccessFile("reuse.txt","rw");
				// Seek to the end so records are appended to any existing reuse.txt.
				raf_reuse.seek(raf_reuse.length());
				System.out.println("DCACHE: reuse.txt opened!....!");
			}
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
		}

	if (sound) {
		        bgs = new BGSound();
	 	     // If BGSound.start returns below 2, sound is switched off for all caches.
	 	     if (bgs.start() < 2) { 
			sound = false;
	       }}
}

}
