/*
 * Opens a test window with a blue panel laid out by ScalableLayout, adds a yellow Register label
 * and three buttons to it, each under a string name, and shows it. Closing the window exits the
 * program.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

class LayoutTest extends JFrame{
    public static void main(String[] args) {
	LayoutTest app = new LayoutTest();
	app.setTitle("Testing Layouts ");
	// Without this listener, closing only hides the frame, since JFrame defaults to HIDE_ON_CLOSE,
	// and the JVM would keep running.
	app.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    System.out.println("I'm outta here...");
		    System.exit(0);
		}
	    });
	app.process();
    } //main
    
    public void process(){
	
	// Frame at x=300, y=5, sized 400x400; the panel's preferred 500x500 does not resize it because
	// pack is not called.
	setBounds(300,5,400,400);
	
	JButton b1=new JButton("1");
	b1.setBounds(200,30,90,90); 
	b1.setPreferredSize(new Dimension( 100, 60));
	// Opaque so the green background is painted over the blue panel.
	b1.setOpaque(true);
	b1.setBackground(Color.green);
	
	JButton b2=new JButton("2");
	b2.setSize(100,100);
	b2.setLocation(50,200);
	b2.setPreferredSize(new Dimension( 200, 480));

	JButton b3=new JButton("3");
	b3.setSize(100,100);
	b3.setLocation(250,250);
	b3.setPreferredSize(new Dimension( 100, 60));

	Register bx = new Register("___  FX" );
	bx.setBounds(10,10,100,15);
	bx.setOpaque(true);
	bx.setBackground(Color.yellow);	bx.setForeground(Color.red);	
	JPanel p = new JPanel();
	p.setPreferredSize( new Dimension(500, 500));
	p.setSize( new Dimension(500,500));
	p.setBackground(Color.blue);
	p.setOpaque(true);
	ScalableLayout sl = new ScalableLayout();
	p.setLayout(sl);
	
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.BOTH;
	constraints.insets = new Insets(10,10,10,10);
	
	constraints.weighty = 1.0;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.weightx = 1.0;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	
	// add(String, Component) hands the name string, together with the component, to the panel's
	// layout manager.
	p.add("the label", bx);
	
	constraints.gridx = 1;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	
	p.add("The first button", b1);
	
	constraints.gridx = 1;
	constraints.gridy = 1;
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	
	p.add("the second button", b3);
	
	constraints.weighty = 4.0;
	constraints.weightx = 4.0;
	constraints.gridx = 2;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridheight = 4;
	
	p.add("the third button", b2);
	
	setContentPane(p);
	// show() makes the frame visible, like setVisible(true).
	show();
    } //process
}
