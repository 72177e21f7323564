/*
 * Shared colour and number-format constants; classes that implement the interface, such as
 * Details, use names like bgred, bgblue and Goldenrod unqualified.
 */
package draremex.vis;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

/***************************** COMMON CONSTANTS - C_S - ************************************/

public interface IVIS {

    public static final Color OffWhite = new Color( 250,250,250 ); 
    public static final Color Maroon = new Color( 176,48,96 ); 
    public static final Color DodgerBlue = new Color( 30,144,255 ); 
    public static final Color PowderBlue = new Color( 176,224,230 ); 

    public static final Color bgblue = new Color(100,100,200);
    public static final Color bgred = new Color(200,100,100);
    public static final Color brown = new Color(165,42,42);
    public static final Color darkYellow = new Color(180,180,0);
    public static final Color Goldenrod  = new Color(218, 165, 32);

    /**
     * Three separate US-locale formatters with default settings; NumberFormat instances are not
     * synchronized, so sharing one across threads needs outside locking.
     */
    public final static NumberFormat  nf3   = NumberFormat.getInstance(Locale.US);
    public final static NumberFormat  nf4   = NumberFormat.getInstance(Locale.US);
    public final static NumberFormat  nf9   = NumberFormat.getInstance(Locale.US);

    }
