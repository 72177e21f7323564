/*
 * Builds the Cache tab: a heading label, an I-cache subpanel a quarter of the way down and a
 * D-cache subpanel at half height, each w wide and h/4 tall, then an OK button.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;

public class BGCacheControlPanel extends BGControlPanel {

	public BGCacheControlSubpanel isubpanel;	// I-cache control
	public BGCacheControlSubpanel dsubpanel;	// D-cache control

	int w,h;
	
//	default action here.

	public void whenOKPushed() {

	}
	
	public BGCacheControlPanel(int w,int h) {
	
		super();
		
		this.w = w;
		this.h = h;

		setLayout(null);
		
		JLabel l = new JLabel("This is the BGCacheControlPanel");
		
		l.setSize(200,20);
		l.setBackground(Color.cyan);
		l.setOpaque(true);
		l.setVisible(true);
		add(l);

	
//	create I-cache and D-cache panels

		isubpanel = new BGCacheControlSubpanel("I-cache",this.w,this.h/4);
	
		isubpanel.setLocation(new Point(0,this.h/4));
		add(isubpanel);
	
		dsubpanel = new BGCacheControlSubpanel("D-cache",this.w,this.h/4);
	
		dsubpanel.setLocation(new Point(0,this.h/2));
		add(dsubpanel);
	
		setVisible(true);
		setOpaque(true);
						
		// addOKPanel reads the parent's w and h, set to 300 by super(), because this class's own w
		// and h fields shadow them.
		addOKPanel();

	}	// constructor
}
