/*
 * A Swing internal frame that displays one hardware thread: a grid of register boxes, five
 * instruction-buffer boxes (floating point, fixed point, load, store, branch), a PC button and a
 * source-line label. A ThreadProgram drives it by writing register and buffer contents and bumping
 * usage counters, and at end of trace showStats turns those counters into shaded totals. Source
 * lines come either from the trace or from an addr2line lookup of the PC text against objfile.
 * Each line is forwarded to the shared static Details, which is told about the first frame that
 * reports a line. The PC button reports pushes and lock toggles back through actOnBGEvent.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class ThreadHome extends SJInternalFrame implements IVIS
{
    /**
     * Shared by every ThreadHome; while it is null, source lines are shown in the label but not
     * forwarded anywhere.
     */
    static Details det=null;
    static String objfile="default.cyc";
    public Register[] r;
    public Register[] ib;
    /**
     * Fixed buffer count; showStats and the constructor's colour setup index ib[0] to ib[4]
     * directly, so changing it means changing both.
     */
    int nib=5;

    public int 		    id_no=0; 
    public int 		    processor_no=0;
    public int 		    chip_no=0;
    int 			    nr;
    String 		        icontents="";
    int 			    rw;
    int 			    rh;
    int 			    xtrw=20;
    int			        xtrh=20;

    JPanel 			    sjprset;
    JPanel 			    sjpifetch;
    public BGButton 	pc;
    SJLabel			    srclabel;
    
    /**
     * Per-register write counts incremented by ThreadProgram; reset leaves these totals alone and
     * clears only i_usage.
     */
    public int[] register_usage;
    public int[] i_usage;
    /**
     * When true, ThreadProgram refreshes the source line after every step; a LOCKED event from the
     * PC button sets it and UNLOCKED clears it.
     */
    public boolean      continuous_addr2line=false;
    boolean first_highlight=true;
    
    public ThreadProgram     tp;
    String srcinfo="";
    static void setDetails(Details d)
    {
        ThreadHome.det=d;
        System.out.println("ThreadHome: Details object received!");
    }

    /**
     * PUSHED does a one-off refresh from the source info tp kept from its latest step, so tp must
     * be assigned first. It leaves the flag false afterwards, even if the button was locked
     * before.
     */
    public void actOnBGEvent(String from,String whatHappened)
    {
        System.out.println("ThreadHome: BGEvent "+whatHappened+" from "
                           +from+" detected!");
        if (from.equals("pc"))
            {
                if (whatHappened.equals("PUSHED"))
                    {
                        continuous_addr2line=true;
                        srcinfo=tp.getSrcFileAndLine();
                        updateSourceLine(srcinfo);
                        continuous_addr2line=false;
                    }
                else if (whatHappened.equals("LOCKED"))
                    continuous_addr2line=true;
                else if (whatHappened.equals("UNLOCKED"))
                    continuous_addr2line=false;
            }
    }
    public void setAddr2line(boolean a) {continuous_addr2line=a;}

    public void talkTo(Details d)
    {
        ThreadHome.det=d;
    }  
    /**
     * Puts registers back to state "i" and empties the buffers and their counters.
     */
    public void reset()
    {
        int j;
        for (j=0; j<nr; j++)
            {
                r[j].setText("");
                r[j].setState("i");
            }
        for (j=0; j<nib; j++)
            {
                ib[j].setText("");
                i_usage[j]=0;
            }
        srclabel.setText("000");
        pc.setText("");
    }
    /**
     * Shades each register green on a log scale relative to the busiest one. With counts 10 and
     * 100, the 10 gets log10/log100 = 0.5, so green 127, and the 100 gets 255. Unused registers
     * stay black. If the maximum is 1, the ratio is 0/0, and the cast turns that NaN into 0.
     */
    public void showStats()
    {
        int j;
        int max=0;
        for (j=0; j<nr; j++)
            {
                if (register_usage[j]>max)
                    max=register_usage[j];
            }
        double amax=Math.log(max);
        for (j=0; j<nr; j++)
            {
                r[j].setText("R"+j+": "+register_usage[j]);
                double ratio=0;
                if (register_usage[j]>0)
                    ratio=Math.log(register_usage[j])/amax;
                int val=(int)(255*ratio);
                r[j].setBackground(new Color(0,val,0));
                r[j].setBorder(new LineBorder(new Color(0,val,0)));
            }
        System.out.println("TH: About to show i_usage!");
        ib[0].setText(" "+i_usage[0]+" FLTPT");
        ib[1].setText(" "+i_usage[1]+" FIXPT");
        ib[2].setText(" "+i_usage[2]+" LD");
        ib[3].setText(" "+i_usage[3]+" ST");
        ib[4].setText(" "+i_usage[4]+" BRNCH");
        
    }
    /**
     * An empty src means the PC text is looked up in objfile, and a failed lookup is printed and
     * leaves the label empty. The line is tagged with chip.processor.id, e.g. "0.1.2:", before it
     * goes to Details. The first call made while Details is present also registers this frame with
     * it.
     */
    public String updateSourceLine(String src)
    {
        String threadname=chip_no+"."+processor_no+"."+id_no+":";
        String sline="";
        String adr=pc.getText();
        if (src.equals(""))
        {
            try
            {
                sline=BGUtil.BGaddr2line(objfile, adr );
            }
            catch (Exception e)
            {
                e.printStackTrace(System.out);
            }
        }
        else
            sline=src;
        srclabel.setText(sline);
        if (det!=null)
            {
                if (first_highlight)
                    {
                        det.setUpCommunicationWithActiveThreadHome(this);
                        first_highlight=false;
                    }
                det.actOnBGEvent("addr2line",threadname+sline);
            }
        
        return sline;
    }
    public void clearIB()
    {
        int i;
        for (i=0; i<nib; i++)
            ib[i].setContents("");
    }
    /**
     * The delegated constructor built its title while chip and processor were still zero, so the
     * title is set again once they are assigned.
     */
    public ThreadHome(int od,int pn,int cn,int nr)
    {
        this(od,nr);
        this.processor_no=pn;
        this.chip_no=cn;
        setTitle("Thr "+chip_no+"."+processor_no+"."+id_no);

    }
    public ThreadHome(int od,int nr)
    {
        this.id_no=od;
        setTitle("T"+chip_no+"."+processor_no+"."+id_no);
        this.nr=nr;
        r = new Register[this.nr];
        register_usage=new int[this.nr];
        sjprset = new JPanel();
        // Two columns of nr/2 rows. rw and rh come from r[0]'s size and are reused for every panel
        // bound and for the frame size below.
        sjprset.setLayout(new GridLayout(this.nr/2,2));
        int i;
        for (i=0; i<this.nr ; i++)
            {
                r[i]=new Register("R"+i,"i",icontents);
                register_usage[i]=0;
                if (i==0)
                    {
                        rw=r[i].getSize().width;
                        rh=r[i].getSize().height;
                        sjprset.setPreferredSize(new Dimension(2*(rw+2),
                                                               (this.nr/2)*(rh+2)));
                
                    }
                sjprset.add(r[i]);
            }
        ib=new Register[nib];
        i_usage=new int [nib];
        sjpifetch=new JPanel();
        sjpifetch.setLayout(new GridLayout(nib,1));
        sjpifetch.setPreferredSize(new Dimension(rw,nib*rh));
        sjpifetch.setBounds(10,10,rw,nib*rh);
        sjprset.setBounds(20+rw,10,2*rw,(this.nr/2)*rh);
        pc=new BGButton("PC");
        pc.setName("pc");
        SJLabel pclabel=new SJLabel("PC");
        pclabel.setBounds(10,4*rh+35,rw,15);
        pclabel.setForeground(Color.white);
        pc.setBounds(10,4*rh+50,rw,18);
        pc.setActionCommand("pc");
        pc.setOpaque(true);
        pc.setBackground(Color.red);
        pc.setForeground(Color.yellow);
        pc.talkTo(this);
        pc.setFocusPainted(false);
        srclabel=new SJLabel("000");
        srclabel.setBackground(Color.black);
        srclabel.setForeground(Color.orange);
        srclabel.setOpaque(true);
        srclabel.setSize(75,15);
        srclabel.setBounds(10,4*rh+70,rw,18);
        srclabel.setHorizontalAlignment(SwingConstants.LEADING);
        srclabel.setHorizontalTextPosition(SwingConstants.LEADING);
        getContentPane().setLayout(new ScalableLayout());
        getContentPane().setSize(xtrw+3*(rw+1),xtrh+32*(rh+1));
        setSize(xtrw+3*(rw+1),30+xtrh+32*(rh+1));
        getContentPane().add("I-buffers",sjpifetch);
        getContentPane().add("Program Counter Label",pclabel);
        getContentPane().add("Program Counter",pc);
        getContentPane().add("SourceLine Indicator",srclabel);
        getContentPane().add("Register Set",sjprset);
        for (i=0; i<nib;i++)
            {
                ib[i]=new Register();
                ib[i].setForeground(Color.black);
                sjpifetch.add(ib[i]);
                ib[i].setOpaque(true);
                i_usage[i]=0;
            }
        // Colours follow the buffer order FLTPT, FIXPT, LD, ST, BRNCH used by showStats and
        // ThreadProgram.
        ib[0].setBackground(Color.pink);
        ib[1].setBackground(Color.gray);
        ib[2].setBackground(Color.white);
        ib[3].setBackground(OffWhite);
        ib[4].setBackground(Color.magenta);

        this.setOpaque(true);
        this.getContentPane().setBackground(Color.blue);
    }

}
