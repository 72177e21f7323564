package draremex.vis;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * One line of a cache; Cache sets index to -1 to mark it empty.
 */
public class CacheLine
{
/* this class creates an instance of a cache line */

	public int index = 0;
	public int age = 0;

	public int loads = 0;
	public int stores = 0;

	public boolean dirty1 = false, dirty2 = false;

	public JPanel visibleCacheLine;
	public JPanel word[];
	int llength;

	/**
	 * offset must be below llength or the word array index throws.
	 */
	public void addWord(int offset, boolean store)
	{
		word[offset].setVisible(true);

		// store operation: words below 4 dirty the first half of the
		// line, the rest dirty the second half
		if (store)
		{
			stores++;

			word[offset].setBackground(IVIS.darkYellow);
			word[offset].setBorder(new LineBorder(IVIS.darkYellow,1));

			// With 8-word lines, words 0 to 3 are the first half and 4 to 7 the second.
			if (offset < 4) dirty1 = true;
			else dirty2 = true;
		}
		else
		{
			loads++;

			word[offset].setBackground(Color.yellow);
			word[offset].setBorder(new LineBorder(Color.yellow,1));
		}

		/* reset background color if necesssary */
		resetBackground();
	}

	/**
	 * Magenta dirty and touched once, gray dirty and touched more, red clean and touched once,
	 * green clean and touched more.
	 */
	public void resetBackground()
	{
		/* reset background color if necessary */
			/* signify dirty with magenta */
			if (dirty1 || dirty2)
			{
			    if (loads+stores<2)
				visibleCacheLine.setBackground(Color.magenta);
	  			 else visibleCacheLine.setBackground(Color.gray);
			}
			else 
			{
			    if (loads+stores<2)
				visibleCacheLine.setBackground(Color.red);
			    else visibleCacheLine.setBackground(Color.green);
			}
	}

	public void setWordsVisible(boolean b){
		for (int i = 0; i<llength; i++)
			word[i].setVisible(b);
	}

	/**
	 * Clears counts, dirty flags and word visibility; index, age and background are left as they
	 * are.
	 */
	public void setNew()
	{
		dirty1 = false; dirty2 = false;	
		loads = 0; stores = 0;
		for (int i = 0; i<llength; i++)
			word[i].setVisible(false);
	}

	/**
	 * Values other than 1 and 2 are ignored.
	 */
	public void setDirty(int a){
		if (a == 1) dirty1 = true;
		if (a == 2) dirty2 = true;
	}

	public boolean isDirty()
	{
		if (dirty1 || dirty2) return true;
		else return false;
	}

	public int getAccesses() { return (loads+stores); }
	public int getLoads() { return loads; }
	public int getStores() { return stores; }
	public int getAge() { return age; }

	public CacheLine(int i, int l)
	{
		index = i; llength = l;
		visibleCacheLine = new JPanel();
		visibleCacheLine.setBorder(new LineBorder(Color.black,1));

		age = 0; // the age of a line is 0 unless otherwise determined
		// With a nonzero row count GridLayout ignores the column count, so all llength words share
		// one row.
		visibleCacheLine.setLayout(new GridLayout(1,8));

		/* populate the line with words (colored segments of memory store operations) */
		word = new JPanel[llength];
		for (int k = 0; k<llength; k++)
		{
			word[k] = new JPanel();
			word[k].setVisible(false);
			visibleCacheLine.add(word[k]);
		}

		visibleCacheLine.setSize(10,3);

	}
}
