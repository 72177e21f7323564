/*
 * Base desktop pane for the control tabs. It stacks children vertically, raises any width or
 * height below 100 to 100, and can add an OK button near its bottom-right corner. Pressing OK runs
 * whenOKPushed, which subclasses override, and the same press is also sent to MainWindow.v as a
 * second listener.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDesktopPane;

public class BGControlPanel extends JDesktopPane implements IVIS,ActionListener	{

	public JButton ok_button;

	int w,h;
	
	MainWindow mw;

// ok button action - default: do nothing

	public void whenOKPushed() {
	
	}

// utility for panels needing to inherit default action from BGControlPanel

	public void addOKPanel () {
		
		ok_button = new JButton("OK");

		// Example: at the default 300 by 300 the button is placed at (235, 270) and sized 55 by
		// 20.
		ok_button.setBounds(w - 65, h - 30, 55, 20);

		ok_button.setBackground(Color.yellow);
		ok_button.setOpaque(true);
		ok_button.setVisible(true);

		ok_button.setActionCommand("ok_bgcontrol");
		ok_button.addActionListener(this);

		ok_button.addActionListener(MainWindow.v);
		
		add(ok_button);
	
		}

    public void actionPerformed (ActionEvent ae) {

		if (ae.getActionCommand().equals("ok_bgcontrol")) {
		
			System.out.println("BGControlPanel: OK button pushed!");
			whenOKPushed();
			}

		}

	public BGControlPanel() {
	
		this(300,300);
	
	}

	public BGControlPanel(MainWindow mw) {
	
		this(300,300);
		
		this.mw = mw;
	
	}
	 
	public BGControlPanel (int w,int h) {
	
		super();

		this.w = w;
		this.h = h;
 
		if (this.w < 100) this.w = 100;
		if (this.h < 100) this.h = 100;

		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

	}

}
