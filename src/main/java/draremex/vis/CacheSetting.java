package draremex.vis;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class CacheSetting extends JPanel
{
/* this class is a panel holding the settings of a visible cache */

JTextArea sets;
JTextArea assoc;
JLabel label;
JLabel kb;

public CacheSetting(){ this(250,50); }

public CacheSetting(int w, int h)
{
	super();

	// Without a layout manager each child needs its own bounds; the label is sized but stays at
	// the origin. The default is 32 sets.
	setLayout(null);

	sets = new JTextArea("32");
	sets.setBounds(5,5,100,20);
	label = new JLabel("sets");
	label.setHorizontalTextPosition(JLabel.RIGHT);
	label.setLabelFor(sets);
	label.setSize(100,20);
	label.setVisible(true);
	add(sets);
	add(label);

	assoc = new JTextArea("8");
	kb = new JLabel("8 KB");

	setSize(w,h);
	setVisible(true);
	setOpaque(true);
}

} // end of class CacheSetting
