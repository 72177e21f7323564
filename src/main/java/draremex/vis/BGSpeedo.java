package draremex.vis;

import com.klg.jclass.swing.gauge.JCCircularGauge;
import com.klg.jclass.swing.gauge.JCCircularScale;
import com.klg.jclass.swing.gauge.JCCircularTick;
import com.klg.jclass.swing.gauge.JCLabelGenerator;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCNeedleStyle;
import com.klg.jclass.swing.gauge.JCScale;
import com.klg.jclass.swing.gauge.JCTick;
import com.klg.jclass.swing.gauge.JCTickStyle;
import com.klg.jclass.swing.gauge.RadialConstraint;
import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class which handles the tachometer and odometer readout.
 *
 * updateSpeedometer(int speed)
 * updateOdometer()
 */

public class BGSpeedo extends JFrame implements IVIS{

  protected JCCircularGauge tachometer;
  protected JCNeedle        tackoNeedle;
  protected JLabel      label;
  protected int odo_value = 0;
  protected double t0 = 0;
  protected JPanel jp = new JPanel();


    //resets the needle to zero
    public void finished() {
	tackoNeedle.setValue(0);
    }  

    //creates and customizes the needle (tachometer)
    public JCCircularGauge createTachometer() {
	
	JCCircularGauge g = new JCCircularGauge();
	// The scale runs from 0 to 40 over -20 to 200 degrees clockwise, with major ticks every 5.
	JCCircularScale s = (JCCircularScale)g.getScale();	
	JCCircularTick tick = (JCCircularTick)g.getScale().getTicks().firstElement();
	tackoNeedle = (JCNeedle)g.getNeedles().firstElement();

	//set these attributes...
	s.setOpaque(true);
	s.setForeground(Color.black);
	s.setBackground(Color.black);

	// Change the scale properties...
	s.setMax(40);
	s.setStartAngle(-20);
	s.setStopAngle(200);
	s.setDirection(JCScale.Direction.CLOCKWISE);	
	
	// Change the tick properties...
	tick.setAutomatic(false);
	tick.setIncrementValue(5);
	tick.setTickColor(Color.white);
	tick.setFontColor(Color.white);
	tick.setTickStyle(JCTickStyle.RECTANGLE);	
	tick.setTickWidth(4);
	tick.setLabelExtent(.75);
	
	// Label generator to label the ticks...
	tick.setLabelGenerator(new JCLabelGenerator() {
		public JComponent makeLabel(JCTick tick, double value, RadialConstraint constraints)
		{
		    // Dividing by 5 turns tick values 0, 5, ..., 40 into labels 0 to 8, matching the "IPS
		    // x 100" title: needle 40 = label 8 = 800 IPS.
		    String valueStr = (JCNumberUtil.format( value/5, 0 ));
		    JComponent label = new JLabel(valueStr);
		    label.setFont(new Font("Helvetica", Font.BOLD, 12));
		    label.setForeground(Color.white);
		    return label;
		}
	    });
	
	// Change the needle properties...
	tackoNeedle.setForeground(Color.red);
	tackoNeedle.setNeedleStyle(JCNeedleStyle.POINTER);
	tackoNeedle.setNeedleWidth(5);
	tackoNeedle.setInteractionType(JCNeedle.InteractionType.CLICK_DRAG);
	
	// Add a ring of minor ticks to the gauge's scale
	g.addTick(new JCCircularTick(s,false, 0, 40, 
				     1,false,0,14,false,true,
				     .85,.95,1,Color.white, JCTickStyle.LINE, 
				     new Font("Helvetica", Font.BOLD, 9),Color.white));
	
	// Create the odometer readout ...
	label = new JLabel("000000000");
	label.setFont(new Font("Helvetica", Font.BOLD, 12)); //speedo #s
	label.setForeground(Color.white);
	g.addLabel(label,new RadialConstraint( g, 0.2, 270));
	
	g.setToolTipText("Tachometer");
	
	return g;
	
    }
    
    /**
     * Set the odometer readout to a value.  There is currently no method to safely
     * change a readout from another thread (not on the event-dispatch thread).  You can
     * run this method on the event-dispatch thread through SwingUtilities.invokeLater()
     * for animation, though.
     *
     * @param new_value The new value for the label.
     */
    public void initializeOdometer(int new_value) {
	// nf9 is given at least nine integer digits in the constructor, so the readout stays nine
	// digits wide.
	label.setText(nf9.format(new_value));
    }
    
    /**
     * Adds a fixed 100 per call instead of reading measured data.
     */
    public void updateOdometer() {

	// TODO:  update this from remote data..
	odo_value += 100;

	label.setText(nf9.format(odo_value));
    }

    /** sets the needle to the given speed scaled down by 20 */
    public void updateSpeedometer(int ips) {
	// Integer division: 450 IPS gives 22, between labels 4 and 5. Values above 800 go past the
	// scale maximum of 40.
	tackoNeedle.setValue(ips/20);
    }

    /**
     * t0 starts at 0, so the first call measures from timer zero. After that t0 equals the
     * previous t1. The needle shows 5/dt, e.g. a dt of 0.25 timer units gives 20, which is label
     * 4.
     */
    public void update() {
	double t1 = BGUtil.timer();
	double dt = t1 - t0;
	t0 += dt;
	tackoNeedle.setValue(5./dt);
	odo_value += 100;
	//for ease, we are just going to increment odo_value 
	label.setText(nf9.format(odo_value));
    }

    
    public static void main(String[] args) {
	JCExitFrame frame = new JCExitFrame("BGSpeedo");
	BGSpeedo p = new BGSpeedo();
	p.tackoNeedle.setValue(10);
    }
    
    /**
     * The constructor shows the frame itself at the top-right corner of the screen, so main needs
     * no further call. createTachometer must run first because it assigns tackoNeedle and label.
     */
    public BGSpeedo () {
	super();
	setContentPane(jp);
	jp.setLayout(null);
	jp.setBackground(Color.black);

	tachometer = createTachometer();
	tackoNeedle.setValue(0);
	jp.add(tachometer);
	tachometer.reshape(0,0,145,140);
	
	nf9.setMinimumIntegerDigits(9);	
	
	jp.setSize(150, 150);
	setBounds(Toolkit.getDefaultToolkit().getScreenSize().width-145,0,145,150); 
	setTitle("IPS x 100");
	setVisible(true);
	
    }
}
