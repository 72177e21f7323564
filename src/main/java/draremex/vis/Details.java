/*
 * Builds a tabbed internal frame of detail views: two 3D model tabs, a panel holding a stacked-bar
 * histogram, a 64-button chip grid and a source listing. The source panel, histogram and its row
 * strings are static, so static methods called from elsewhere (updateHistogram,
 * highlightSourceLine, resetTextPanels) act on whichever Details was built most recently. The
 * constructor registers the instance with ThreadHome and then runs setup, which must finish before
 * the static methods touch source. actOnBGEvent parses addr2line replies into a line number and
 * highlights and scrolls to that line.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

//===========================================================================
// Details - Container for a grab bag of detail views
//
//           The idea of this class is to bring together a loose collection of
//           detailed views of the BG program's behavior that our users can
//           consult, including the program text itself.

public class Details
    extends SJInternalFrame
    implements IVIS
{
    /**
     * Shared by all instances; each new Details replaces source, so static highlight and reset
     * calls reach only the latest panel.
     */
    static SourcePanel source, trace;
    /**
     * Names the C file loaded from c/<pgmname>.c; the constructor overwrites this default.
     */
    static String pgmname = "george";
    /**
     * Prepended to every model and source path; the no-argument constructors pass the current
     * value back in, so a prefix set by an earlier construction persists.
     */
    static String url_prefix = "file:";
    static BGPlot histoplot;
    /**
     * Five rows, one per instruction class, each holding eight space-separated counts;
     * updateHistogram rebuilds them in place.
     */
    static String[] data_s;

    SJLabel sjl;

    public XYZFrame bluegeneite;
    public XYZFrame molecule;

    /********************************* SETUP A LISTENERS *********************************/

    public void setUpCommunicationWithActiveThreadHome(ThreadHome _active){
        // Hooks this frame up to the thread home so that actOnBGEvent receives its events.
        _active.talkTo(this);
    }
    static void resetTextPanels () {
        System.out.println("Details: reset called-!");
        source.reset();
    }

    // respond to an addr2line event by highlighting the reported source line

    public void actOnBGEvent(String ds, String dst) {
        StringTokenizer st = null;
        String source = "", addr = "";
        int line = 0;
        if (ds.equals("addr2line")) {  // interpret a line of info returned by addr2line for a core address
            try {
                if (dst.length() > 0)  st = new StringTokenizer(dst,":");
                st.nextToken();  // file name
                st.nextToken();  // "line"
                line = Integer.valueOf(st.nextToken());     // lineno
                highlightSourceLine(pgmname, line);
            }
            catch(Exception e) {e.printStackTrace(System.out);}
        }
    }

    static void highlightSourceLine(String pgmname, int totline) {
        source.colorLine(totline,Color.orange);
        // Leaves the highlighted line about 200 pixels below the top of the view, using the
        // per-line pixel offset in scroll_posn; a line at offset 1000 sets the scrollbar to 800.
        source.scrollpanel.getVerticalScrollBar().setValue(source.scroll_posn[totline]-200);
    }

    /**
     * This overload colours the line bgred and does not scroll.
     */
    static void highlightSourceLine(int totline) {
        source.colorLine(totline,bgred);
    }
    
    void makeThreadHistogram() {
        // Zero rows in the same "n n ... " format that updateHistogram writes, 5 rows by 8
        // columns.
        data_s = new String[5];
        data_s[0] = "0 0 0 0 0 0 0 0 ";
        data_s[1] = "0 0 0 0 0 0 0 0 ";
        data_s[2] = "0 0 0 0 0 0 0 0 ";
        data_s[3] = "0 0 0 0 0 0 0 0 ";
        data_s[4] = "0 0 0 0 0 0 0 0 ";

        String [] ordinates = {"branch","store","load","fixed","float"};
        histoplot = new BGPlot(5,data_s,ordinates,8,8);
        histoplot.setChartType("STACKING_BAR");
        histoplot.setLocation(20,20);
        histoplot.setSize(400,300);
    }

    static void updateHistogram  (int [][] histarray) {
        // Lets callers push data before any Details exists.
        if (histoplot == null) return; // no Details built, nothing to show
        // histarray must be at least 5 by 8; row ip becomes a string such as "3 0 1 0 0 0 0 2 "
        // with a trailing space.
        for (int ip = 0; ip < 5; ip++) { // loop over rows
            data_s[ip] = "";
            for (int jc = 0; jc < 8; jc++) {
                data_s[ip] += histarray[ip][jc] + " ";
            }
        }
        histoplot.update(data_s,8);
    }

/**************************************** SETUP *********************************************/
    public void setup(){

        JTabbedPane tab_pane1  = new JTabbedPane();

        // Paths resolve against url_prefix, so "file:in/" gives
        // "file:in/models/HyaluronicAcid.xyz".
        molecule  = new XYZFrame("Molecule",url_prefix + "models/HyaluronicAcid.xyz");
        bluegeneite  = new XYZFrame("DrareMex",url_prefix + "models/draremex4.xyz");

        JPanel marcpanel = new JPanel();
        // With no layout manager, each label and the histogram needs explicit bounds.
        marcpanel.setLayout(null);
        marcpanel.setOpaque(true);
        marcpanel.setBackground(Goldenrod);

        JLabel label1 = new JLabel("The place for avant garde views of Draremex, such as:");
        JLabel label2 = new JLabel("this simple thread-by-thread histogram ...");
        JLabel label3 = new JLabel("... and Alex's inverted  program_stage-processor view (pending)");

        label1.setBounds(  5,  5, 300,25);
        label2.setBounds(  5, 25, 400,25);
        label3.setBounds(  5,375, 500,25);

        marcpanel.add(label1);
        marcpanel.add(label2);
        marcpanel.add(label3);
        marcpanel.setSize(425,450);

    // Histogram of thread/whatever behavior

        makeThreadHistogram();
        histoplot.setBounds(5,50,400,300);
        histoplot.setGridVisible(false);
        marcpanel.add(histoplot);

    // obtain the source text for the component C modules

        String source_url = url_prefix + "c/" + pgmname + ".c";
        InputStream is = null;

        // Opening the stream only tests whether the program's source exists; if openStream throws,
        // is stays null and george.c under the same prefix is loaded instead.
        try {
            is = new URL(source_url).openStream();
            is.close();
        }
        catch (Exception e) { e.printStackTrace();}
        if (is == null)    source_url   =  url_prefix + "c/george.c";
        source = new SourcePanel(source_url);
        source.setBackground(Color.green);
        source.colorLine(5,Color.yellow);

    // 3D DrareMex panel

        BGJDesktopPane  bgs = new BGJDesktopPane();
        bluegeneite.setSize(425,450);
        bgs.add(bluegeneite);

    // 3DMolecule panel

        BGJDesktopPane  bgm = new BGJDesktopPane();
        molecule.setSize(400,400);
        bgm.add(molecule);

        tab_pane1.add("3D DrareMex"   ,bgs        );
        tab_pane1.add("Molecule"      ,bgm        );
        tab_pane1.add("Alex's View"   ,marcpanel  );

        tab_pane1.setSelectedComponent(marcpanel );

    // 2D DrareMex panel

        // panel for grid displays of various DrareMex aspects
        // for now, this is a 16 x 4 grid of chips numbered 0-63

        JPanel gridpanel = new JPanel();
        // 16 rows by 4 columns with 2-pixel gaps, filled row by row in the order of the add calls.
        gridpanel.setLayout(new GridLayout(16,4,2,2));
        JButton [] chiplabels = new JButton[64];

        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 4; j++) {
                // Numbers chips down the columns, so grid row 0 shows 0, 16, 32, 48 and row 1
                // shows 1, 17, 33, 49.
                int iloc = i + 16*j;
                chiplabels[iloc] = new JButton("" + iloc);
                // Chips 0–15 (the first column) and multiples of 16 (the top row) are red; the
                // rest are blue unless listed below.
                chiplabels[iloc].setBackground( (iloc < 16 || iloc%16==0) ? bgred : bgblue);
                if (iloc == 53 || iloc == 38 || iloc == 37)
                    chiplabels[iloc].setBackground(bgred);
                chiplabels[iloc].setOpaque(true);
                gridpanel.add(chiplabels[iloc]);
            }
        }

        tab_pane1.add("2D DrareMex"   ,gridpanel );

        JComponent source_sjl = new JLabel("This will be the source code view");
        source_sjl.setOpaque(true);
        source_sjl.setBackground(Color.yellow);
        tab_pane1.add("Source"    ,source        );

        JComponent assembler_sjl = new JLabel("This will be the assembler code view - yup, yup, yup");
        assembler_sjl.setOpaque(true);
        assembler_sjl.setBackground(Color.yellow);

        setSize(500,500);
        setTitle("Detail Panels");
        setContentPane(tab_pane1);
    }
/***************************** CONSTRUCTOR******************************/
// can be used to supply a url_prefix other than the default "file:"

    public Details(String _url_prefix, String _pgmname) {
        super();
        System.out.println("Details called, _pgmname = " + _pgmname);
        // Writes the shared static fields, which changes the paths and program name that every
        // instance and static method uses afterwards.
        url_prefix = _url_prefix;
        pgmname = _pgmname;
        // Registration happens before setup, so ThreadHome holds this frame while its panels are
        // still being built.
        ThreadHome.setDetails(this);
        setup() ;
    }

    public Details() {
        // With an empty program name the source path becomes c/.c; if that cannot be opened, the
        // george.c fallback in setup applies.
        this(url_prefix,"");
    }

    public Details(String _pgmname) {
        this(url_prefix,_pgmname);
    }
}
