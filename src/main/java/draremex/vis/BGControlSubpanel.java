/*
 * Lays out in a flow a sets field preset to 32, an assoc field preset to 8, a fixed 8K label and a
 * slider from 0 to 100 that starts at 100.
 */
package draremex.vis;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class BGControlSubpanel extends JPanel implements IVIS	{

	public JButton ok_button;
	public BGTextArea bgta1;
	public BGTextArea bgta2;
	public JLabel jl;
	public JSlider js;

	public BGControlSubpanel() {
	
		this(280,40);	// default	

	}

	public BGControlSubpanel (int w,int h) {

	setLayout(new FlowLayout());
	
	bgta1 = new BGTextArea(50,20,"sets","32");
	add(bgta1);
	
	bgta2 = new BGTextArea(50,20,"assoc","8");
	add(bgta2);
	
		jl = new JLabel("8K");
		jl.setSize(50,20);
		add(jl);

		js = new JSlider(0,100,100);
		add(js);

	}

}
