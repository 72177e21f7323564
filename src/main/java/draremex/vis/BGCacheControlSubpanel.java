/*
 * Edits one cache: three text fields for sets, associativity and line length, seeded from the
 * Processor values for the I-cache or D-cache title, plus a label showing the computed size. The
 * panel listens to each field's document. Every insert or removal rereads that document's whole
 * text, stores it in the field chosen by the document's name property, and refreshes the size as 4
 * × sets × assoc × line length.
 */
package draremex.vis;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class BGCacheControlSubpanel extends JPanel implements IVIS,DocumentListener {

public BGTextArea bgta1;
public BGTextArea bgta2;
public BGTextArea bgta3;
public JLabel jl;
public JLabel tit;
public JSlider js;

public int sets_i = 32;	// defaults
public int assoc_i = 8;
public int ll_i = 8;
public int cachesize_i;

public void insertUpdate(DocumentEvent e) {

	reportChange(e);

}

public void removeUpdate(DocumentEvent e) {

	reportChange(e);

}

public void changedUpdate(DocumentEvent e) {

//	attribute changes are ignored

}

// reportChange - read the whole document text as the new value
// and recompute the cache size.

public void reportChange(DocumentEvent e) {

	int newvalue = 0;
		
	Document d = e.getDocument();
	int length = d.getLength();

	// A name matching none of the three prefixes changes no value but still recomputes and shows
	// the size.
	String docname = d.getProperty("name").toString();
	String v = "";
	
	try { v = d.getText(0,length); } catch(Exception e1) { e1.printStackTrace(); }

	// Non-numeric text makes Integer.valueOf throw, so the method leaves before any value or the
	// label changes.
	if (v.length() > 0)	newvalue = Integer.valueOf(v).intValue();	// empty text counts as 0

	if (docname.startsWith("sets")) {
	
		sets_i = newvalue;
	
	} else if (docname.startsWith("assoc")) {
	
		assoc_i = newvalue;
	
	} else if (docname.startsWith("ll")) {

		ll_i = newvalue;

	}

	// Example: 32 sets, associativity 8 and line length 8 give 4 × 32 × 8 × 8 = 8192.
	cachesize_i = 4 * sets_i * assoc_i * ll_i;
	
	jl.setText("" + cachesize_i);

}


public BGCacheControlSubpanel(String title,int w,int h) {
	
	System.out.println("BGCacheControlSubpanel called!");
	
	// A title other than I-cache or D-cache keeps the field defaults of 32, 8 and 8.
	if (title.equals("I-cache")) {	// set defaults
	
		sets_i = Processor.Icache_sets;
		assoc_i = Processor.Icache_assoc;
		ll_i = Processor.I_ll;
	
	}
	
	if (title.equals("D-cache")) {

		sets_i = Processor.Dcache_sets;
		assoc_i = Processor.Dcache_assoc;
		ll_i = Processor.D_ll;

	}
	
	setSize(w,h);
	setOpaque(true);
	setVisible(true);
	
// in this case, just horizontal arrangement
	
	setLayout(null);
	setBorder(new EtchedBorder());

//	add title "D" or "I" cache
	
	tit = new JLabel(title);
	tit.setSize(50,20);
	tit.setBounds(3,3,100,20);
	tit.setVisible(true);
	add(tit);
	
	bgta1 = new BGTextArea(80,20,"sets: ",""+sets_i);
	bgta1.setLocation(new Point(20,20));
	bgta1.setVisible(true);
	bgta1.jta.getDocument().addDocumentListener(this);	// add ourselves so we respond when we get a change.
	add(bgta1);
	
	bgta2 = new BGTextArea(80,20,"assoc:",""+assoc_i);
	bgta2.setLocation(new Point(100,20));
	bgta2.jta.getDocument().addDocumentListener(this);
	add(bgta2);
	
	bgta3 = new BGTextArea(80,20,"lline:",""+ll_i);
	bgta3.setLocation(new Point(180,20));
	bgta3.jta.getDocument().addDocumentListener(this);
	add(bgta3);
	
	JLabel tt_l = new JLabel("SIZE:");
	tt_l.setBounds(260,2,50,20);
	add(tt_l);
	
	cachesize_i = 4 * sets_i * assoc_i * ll_i;	// default size
	jl = new JLabel(""+cachesize_i);
	jl.setBounds(260,20,50,20);
	add(jl);
	
		validate();
		setVisible(true);
		setOpaque(true);
							
	}
}
