package draremex.vis;

import java.awt.Dimension;
import java.awt.Point;

public class Chip extends SJInternalFrame implements IVIS, Cloneable
{
/* this class creates an instance of a node holding a number of processors */

public Processor[] p;
int npe;
int nth;
int pwidth, pheight;
public int chipno;

public void reset() { for (int i = 0; i<npe; i++) p[i].reset(); }

public void finished() { for (int i = 0; i<npe; i++) p[i].finished(); }

/**
 * Object.clone makes a shallow copy, so the clone shares the processor array; returns null if
 * cloning throws.
 */
public Object clone()
{
	Object o = null;
	try {
	o = super.clone();
	} catch (Exception e) {
		e.printStackTrace(System.out);
	}
	return o;
}

public Chip(int chipno, int np, int nt)
{
	super();
	npe = np; nth = nt; this.chipno = chipno;
	System.out.println("Chip: yeah! np = " + npe);

	/* each Chip at the moment is a grid of processor cells */

	int processors_high_dim=(int)Math.sqrt(npe);
	int processors_wide_dim=npe/processors_high_dim;

	/* give this window a title indicating which chip it is */
	setTitle("Chip " + chipno);

	BGJDesktopPane bgd = new BGJDesktopPane();
	bgd.setLayout(new ScalableLayout());

	p = new Processor[npe];
	for (int i = 0; i < npe; i++)
	{
		p[i] = new Processor(i,this.chipno,nth);
		
		if (i == 0) {
			// Window size comes from the first processor plus a 20 by 40 margin; every cell then
			// gets an equal share.
			pwidth = 20 + p[i].getWidth();
			pheight = 40 + p[i].getHeight();
			/* set width/height of this window */
			setSize(pwidth,pheight);
			/* set width/height of canvas on which processor components lie */
			bgd.setSize(pwidth,pheight);
		}

		/* place the processor cell in its grid position within the node */

		p[i].setSize(new Dimension(pwidth/processors_wide_dim,pheight/processors_high_dim));

		// Processor i goes to column i % columns and row i / columns.
		p[i].setLocation(new Point(pwidth/processors_wide_dim * (i % processors_wide_dim), pheight/processors_high_dim * (i / processors_wide_dim)));

		bgd.add(p[i].getTitle(),p[i]);
	}

	/* once we have our construct complete, set the content pane of this
	 window to our canvas for our chip */
	setContentPane(bgd);

	/* set background to whatever desired */
	bgd.setBackground(PowderBlue);
	
}

} // end of class Chip
