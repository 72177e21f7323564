/*
 * Builds a panel with a red, right-aligned label on the left half and an editable text area on the
 * right half, both placed by hand. The panel listens to the text area's document, so each insert
 * or removal prints the document's "name" property (the label string) and its full current text.
 * Action events and process() only print a message, and attribute changes are ignored.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class BGTextArea extends JPanel implements IVIS, ActionListener, DocumentListener
{
/** this class creates an instance of a labelled text area */

JTextArea jta;
JLabel jl;

public void actionPerformed(ActionEvent e)
{
	System.out.println("Hey there was an action event!");
}

public void insertUpdate(DocumentEvent e)
{
	System.out.println("Hey there was a document insert event!");
	reportChange(e);
}

public void removeUpdate(DocumentEvent e)
{
	System.out.println("Hey there was a document remove event!");
	reportChange(e);
}

public void changedUpdate(DocumentEvent e) { /* don't care*/ }

public void reportChange(DocumentEvent e)
{
	Document d = e.getDocument();
	int dl = d.getLength();
	String txt = "";
	try { txt = d.getText(0,dl); }
	catch (Exception g) { g.printStackTrace(); }
	System.out.println("document name = " + d.getProperty("name") +
		", text is now " + txt);
}

public void process()
{
	System.out.println("BGTA: process() called!");
}

public BGTextArea(int w, int h, String lstr, String init)
{
	System.out.print("BGTextArea constructor called!!");
	System.out.println("w=" + w + ", h=" + h);
	/* components are placed by hand, so no layout manager */
	setLayout(null);
	setSize(w,h);
	setVisible(true);
	jta = new JTextArea(init);
	// Stores the label string in the document, which is where reportChange reads the name it
	// prints.
	jta.getDocument().putProperty("name",lstr);
	// Splits the panel in halves. For w=200, h=30 the text area spans x 100 to 200, while the
	// label, sized only, stays at 0,0 with width 100.
	jta.setBounds(w/2,0,w/2,h);
	jta.setVisible(true);
	jl = new JLabel(lstr);
	jl.setForeground(Color.red);
	jl.setLabelFor(jta);
	jl.setSize(w/2,h);
	jl.setHorizontalAlignment(JLabel.RIGHT);
	jl.setVisible(true);
	add(jta);
	add(jl);
	setForeground(Color.black);
	// listen for document changes...
	jta.getDocument().addDocumentListener(this);
}

} // end of class BGTextArea
