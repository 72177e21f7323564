/*
 * Replays one thread's execution trace, line by line, onto its ThreadHome and Processor. Each
 * doOneStep call parses a line "pc optype operand" followed by register/value pairs, plus a
 * ";"-separated source part when trace_has_src_info is set. It reports the fetch and any data
 * access to the Processor, then updates the frame's PC, instruction buffer, registers and
 * counters. An empty line ends the trace and makes the frame show its statistics.
 */
package draremex.vis;

import java.util.StringTokenizer;

public class ThreadProgram
{
    /**
     * Static, so one setting applies to the trace format of every ThreadProgram.
     */
    static boolean trace_has_src_info=false;
    String traceline;
    String srcfileandline="";
    ThreadHome th;
    Processor p;
    int linecount=0;
    boolean ic=true;
    /**
     * Returns 999 at end of trace. Otherwise it returns 9, unless the line carried a load address,
     * in which case it returns the Processor's accessData result.
     */
    public int doOneStep(String ts)
    {
        int nbytes=4;
        int readorwrite=9;
        
        linecount+=1;
        String tl=ts;
        String pc;
        String optypestr;
        String operand;
        String adr;
        int j;
        if (tl.length()==0)
            {
                System.out.println("ThreadProgram: 0 line length, EOF presumed, returning!");
                th.showStats();
                return 999;
            }
        // Cleared each step so getSrcFileAndLine does not return an earlier line's info.
        srcfileandline="";
        if (trace_has_src_info)
            {
                StringTokenizer parts=new StringTokenizer(tl,";");
                tl=parts.nextToken();
                srcfileandline=parts.nextToken();
            }
        StringTokenizer entry=new StringTokenizer(tl);
        pc=entry.nextToken();
            
        p.fetchInstruction(pc,th.id_no);
        ic=false;
        if (!ic) th.pc.setText(pc);
            
        optypestr=entry.nextToken();
        operand=entry.nextToken();
        if (!ic)
            {
                th.clearIB();
                // An unknown optype still clears the buffers but fills none and counts nothing.
                if (optypestr.equals("fltpt"))
                    {
                        th.ib[0].setContents(operand);
                        p.lightUpTheFloatingPointUnitCharlie(linecount);
                        th.i_usage[0]+=1;
                    }
                else if (optypestr.equals("fixpt"))
                    {
                        th.ib[1].setContents(operand);
                        th.i_usage[1]+=1;
                    }
                else if (optypestr.equals("ld"))
                    {
                        th.ib[2].setContents(operand);
                        th.i_usage[2]+=1;
                    }
                else if (optypestr.equals("st"))
                    {
                        th.ib[3].setContents(operand);
                        th.i_usage[3]+=1;
                    }
                else if (optypestr.equals("branch"))
                    {
                        th.ib[4].setContents(operand);
                        th.i_usage[4]+=1;
                    }
                
                // Registers written in the previous step drop from "t" to "a" before this step's
                // writes mark new ones "t".
                for (j=0; j<th.nr; j++)
                    if (th.r[j].getState().equals("t"))
                        th.r[j].setState("a");
            };
            
        // remaining tokens come in pairs: register number (or ADR) followed by its value
        while (entry.hasMoreTokens())
            {
                String reg_on_entry=entry.nextToken();
                String reg_string=entry.nextToken();
                if (reg_on_entry.equals("ADR"))
                    {
                        adr=reg_string;
					
                        // Example: "ld LDD" gives nbytes -8, so the accessData result is returned.
                        // A store passes a positive size, and the return value falls back to 9.
                        if (
                            (operand.equals("LDD")) ||
                            (operand.equals("STD")) )
                            nbytes=8;
                        if (optypestr.equals("ld"))
                            nbytes=-1*nbytes;
                        readorwrite=p.accessData(adr,nbytes,th.id_no);
                        if (nbytes>0)
                            readorwrite=9;
                    }					
                else if (!ic)
                    {
                        // A non-numeric register token, or one at or beyond nr, throws; an odd
                        // count of trailing tokens makes nextToken throw.
                        int rn=Integer.valueOf(reg_on_entry).intValue();
                        th.r[rn].setState("t");
                        th.r[rn].setContents("R"+rn+": "+reg_string);
                        th.register_usage[rn]+=1;
                    } 
            }
        // Without source info in the trace, the looked-up line is saved so that a later PC push
        // can redisplay it.
        if (th.continuous_addr2line)
            {
                if (!trace_has_src_info)
                    srcfileandline=th.updateSourceLine("");
                else
                    th.updateSourceLine(srcfileandline);
            }
        return readorwrite;

    }
    public String getSrcFileAndLine()
    {
        return srcfileandline;
    }
    public void reset()
    {
        th.reset();
    }
    public ThreadProgram(Processor p,
                         ThreadHome th)
    {
        this.th=th;
        this.p=p;
        System.out.println("ThreadProgram constructor called!!");
    }

}
