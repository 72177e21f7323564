package draremex.vis;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

import javax.swing.JInternalFrame;

// --------------------------------------------------------------------------------------------------------
// Atom:
// The atoms of the machine.
// Have only to respond to 'label' and 'paint' operations.
// ---------------------------------------------------------------------------------------------------------

class Atom {

    private static JInternalFrame applet;
    private static byte[] data;
    /**
     * Ball radius in pixels; every ball image is 2R x 2R, 80 x 80.
     */
    private final static int R = 40;
    /**
     * hx and hy shift the brightest point up and left of the ball centre.
     */
    private final static int hx = 15;
    private final static int hy = 15;
    private final static int bgGrey = 192;
    private final static int nBalls = 16;
    private static int maxr;

// Atom colors

    public int Rl,Gl,Bl;
	
	 private Image[] balls;

	int atomID = -1;	// atom ID number
	boolean isbluegene = false;	// IS this atom part of DrareMex?
	int atomstate = 0; // our state
	int oldRl,oldGl,oldBl; // we need these prior colors so we can reset to prior color allowing for other events
    static {

	int maxr = 0;
	data = new byte[(2*R)*(2*R)];

	// Fills only the 2w pixels of each row inside the circle, starting at border. Pixels outside
	// stay 0, the background index.
	for (int y = 2*R; --y >= 0  ; ) {

	    int dy = y - R;
	    int w = (int)(Math.sqrt((R*R) - dy*dy) + 0.5);
	    int border = R - w;
	    int p = y*(2*R) + border;
	    
	    for (int x = -w; x < w; x++) {
		int value;
		int dx = x + hx;
		dy = (y - R) + hy;
		// The index is the rounded distance from the highlight point, so colour varies with that
		// distance. The index is clamped to at least 1 so 0 stays background.
		value = (int)(Math.sqrt(dx*dx + dy*dy) + 0.5);
		if (value > maxr)
		    maxr = value;
		if (value <= 0)
		    value = 1;
		data[p++] = (byte)value;
	    }
	}
	Atom.maxr = maxr;
    }

// set the reference to the JInternalFrame used for creating images and repainting:

static void setApplet (JInternalFrame jifx) {

	applet = jifx;

}

// label atom.

public void labelAtom (int a) {

	}

// keep the previous color so resetAtomColor can restore it

    public void setAtomColor(int r,int g,int b) {

	oldRl = Rl; // save the old color ...
	oldGl = Gl;
	oldBl = Bl;
	
	Rl = r; // set the NEW color
	Gl = g;
	Bl = b;
	
	recolor();	// and remake the images

	}

// method for resetting the old color

	public void resetAtomColor() {

		Rl = oldRl;
		Gl = oldGl;
		Bl = oldBl;
	
		recolor();
	
	}


// recolor - need to reset the images, generated during Setup(), when we get a color change.
// ALSO need to tell the applet to repaint.

	public void recolor() {

		System.out.println("Atom " + atomID + " recolor called!");

	 	// Needs setApplet to have been called, since Setup and repaint both use the shared static
	 	// frame.
	 	Setup();

		applet.repaint();

	}

    private final int blend(int c1, int c2, float ratio) {
	// ratio 1 gives c1, ratio 0 gives c2; blend(100, 200, 0.25f) = 175.
	return (int)(c2 + ratio*(c1 - c2));
    }

    /**
     * Builds nBalls images from the same pixel data. Image i mixes the colour with bgGrey by
     * (i+1)/16, so image 15 is full colour. Small indices near the highlight go toward white.
     */
    private void Setup() {

	balls = new Image[nBalls];

	byte[] r = new byte[256];
	r[0] = (byte)bgGrey;
	byte[] g = new byte[256];
	g[0] = (byte)bgGrey;
	byte[] b = new byte[256];
	b[0] = (byte)bgGrey;

	for (int i = 0 ; i < nBalls ; i++) {
	    float iratio = (float)(1 + i) / (float)nBalls;

		for (int j = maxr; j >= 1; j--) {
		float jratio = (float)j / (float)maxr;
		r[j] = (byte)blend(blend(Rl, 255, jratio), bgGrey, iratio);
		g[j] = (byte)blend(blend(Gl, 255, jratio), bgGrey, iratio);
		b[j] = (byte)blend(blend(Bl, 255, jratio), bgGrey, iratio);
	    }
	    // maxr+1 entries cover every index in data; the last argument makes index 0 transparent.
	    IndexColorModel colorModel = new IndexColorModel(8, maxr + 1, r, g, b, 0);
	    
// need to use createImage() from the JInternalFrame

	    balls[i] = applet.createImage(new MemoryImageSource((2*R), (2 * R), colorModel, data, 0, 2*R));

	}
    }

    /**
     * normz must be 0..15 to index balls. It sets the drawn size to 10..25 pixels, centred on (x,
     * y).
     */
    void paint(Graphics g, int x, int y, int normz) { 

	Image[] imgs = balls;
	if (imgs == null) {
	    Setup();
	    imgs = balls;
	}
	Image ball = imgs[normz];
	int bs = 10 + normz;	
	
//	for DrareMex, add the string with the ID

	if (isbluegene) { // scale and offset positions for DrareMex
		
		// DrareMex atoms are drawn at half scale, shifted 80 pixels right and down.
		x = (x/2) + 80;	// offset from JLabel start
		y = (y/2) + 80;
		}

	  g.drawImage (ball, x - (bs >> 1), y - (bs >> 1), bs, bs, applet);
		
	if (isbluegene) {
		
		g.drawString("" + atomID, x-8, y+6);
		}		
	
    }
	
    Atom () {
	}

	Atom (int r, int gr, int b) {
		this();
		Rl = r;
		Gl = gr;
		Bl = b;

	}

   /**
    * Giving an ID marks the atom as DrareMex, which changes scaling and adds the ID label in
    * paint.
    */
   Atom (int r, int gr, int b,int a_id) {
  		this (r,gr,b);
  		atomID = a_id;
		isbluegene = true;
  
  	}

}
