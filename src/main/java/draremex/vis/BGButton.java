package draremex.vis;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

// BGButton class

// BGButton is a subclass of JButton that swaps its colors while pressed
// and can be locked down with the right mouse button.

// It also reports its state back to a JInternalFrame housing it.

public class BGButton extends JButton implements MouseListener {
	
	JButton button;
	boolean setred = true;
	String offlabel = "OFF";
	String onlabel = "ON";
	boolean locked = false;	// is the button 'locked down?'
	
	Color background,foreground;
	
	SJInternalFrame jif;

// set the colors and remember them for restoring after a press
	
	public void setBackground(Color c) {
	
		super.setBackground(c);
	
		background = c;	// save for later use
	
	}

	public void setForeground(Color c) {
	
		super.setForeground(c);
	
		foreground = c;	// save for later use
	
	}

	public void process() {
	
		setBackground(Color.cyan);	// default colors
		setForeground(Color.blue);	
		setSize(200,200);
		setOpaque(true);
	
// these should be overwritten by the current JButton colors (as set with setBackground then setForeground)

		background = getBackground();	
		foreground = getForeground();
		
// 'button' for now is the BG button itself - get our own actions

		addMouseListener(this);
	
	}

    public void mousePressed(MouseEvent e) {

		if (SwingUtilities.isLeftMouseButton(e)) {	// if left mouse button clicked

			doButtonThing(true);
			
			// The super setters are called so the saved colours are not overwritten by the swap.
			super.setBackground(foreground);	// swap colors for contrast
			super.setForeground(background);
		}
	
		// A right press locks an unlocked button. When locked, any press only unlocks it.
		if (SwingUtilities.isRightMouseButton(e)) {	// if right mouse button clicked

		doButtonThing(false);
		super.setBackground(foreground);
		super.setForeground(background);
	
	}

    }

    public void mouseClicked( MouseEvent e )        {

    }

    public void mouseEntered( MouseEvent e )    {

    }

    public void mouseExited( MouseEvent e )     {

    }

// button released - restore the normal colors unless locked.

    public void mouseReleased( MouseEvent e )     { 

	// there's no point in setting colors if locked is set.
			
	if (!locked) {
		
			super.setBackground(background);
			super.setForeground(foreground);
		}
			
				
	
    }

    public void mouseDragged( MouseEvent e ) {
    }
	
// the method that does the actual button thing

	public void doButtonThing(boolean pushed) {
	
		// jif must be set through talkTo before the first press. Events carry getName(), which is
		// null unless a name was set.
		if (locked) {	// button was locked - just unlock it.
	
			locked = false;
	
			jif.actOnBGEvent(this.getName(), "UNLOCKED");
		
		} else {		// not locked
	
			if (pushed) {	// button was pushed
	
				jif.actOnBGEvent(this.getName(), "PUSHED");

			} else {	// lock the button

				locked=true;
	
				jif.actOnBGEvent(this.getName(), "LOCKED");
	
			}
	
		}	// else

	}	// doButtonThing

// talkTo - create a reference to the JInternalFrame object - also used as the observer.

	public void talkTo(SJInternalFrame jif) {
		
		this.jif = jif;
		
	}

	public void actionAfterPushing() {
		
		System.out.println("BGButton has been pushed!");	

	}

	public void actionAfterLocking() {
    
		System.out.println("BGButton has been locked!");	
	
	}
	
	public void actionAfterUnlocking() {
    
		System.out.println("BGButton has been un-locked!");	
			
	}

// constructor

	public BGButton(String label) {
	
		super(label);
		// process() sets the default colours and registers this as its own mouse listener, once
		// per button.
		process();
	
}
	
}
