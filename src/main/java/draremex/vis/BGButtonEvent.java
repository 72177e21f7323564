package draremex.vis;

import java.awt.AWTEvent;

public class BGButtonEvent extends AWTEvent {

// event types

	public static final int PUSHED = 0;
	public static final int LOCKED = 1;
	public static final int UNLOCKED = 2;

// Return a string representing the parameters of the event.

    public String paramString() {

		String typeStr;

		// id is the type given to the constructor; only 0, 1 and 2 have names.
		switch(id)  {
	   		case PUSHED:
			typeStr = "PUSHED";
			break;
		    case LOCKED:
			typeStr = "LOCKED";
			break;
			case UNLOCKED:
			typeStr = "UNLOCKED";
			break;

		default:
			typeStr = "unknown type";
		}

		return typeStr;

    }  // method paramString


    public BGButtonEvent( Object source, int type )   {

	super( source, type );

    }  // BGButtonEvent()

}	// class BGButtonEvent
