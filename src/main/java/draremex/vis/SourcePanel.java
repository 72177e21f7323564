/*
 * Loads source text from a URL into a scrollable panel of numbered line labels and highlights one
 * line at a time. The constructor opens the URL and counts lines with getSourceLineCount, which
 * reopens the stream. It then reads each line into a SourceLine stacked 16 pixels apart and
 * records its offset in scroll_posn. colorLine marks a line and recolours the previous one
 * PowderBlue.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;

import javax.swing.JPanel;

public class SourcePanel extends BGScrollablePanel implements IVIS {
   /**
    * Shared by all instances: only the first instance outside an applet writes the numbered copy,
    * and then this flag is cleared.
    */
   static boolean first_instance = true;
   static boolean is_applet = false; 
   SourceLine[] line;
   String source_url_s;
   String sourceline;
   BufferedReader br; 
   BufferedWriter bw;
   int nl;
   int lastline;
   int srclnht = 16;
   Color done = PowderBlue;
   boolean firsttime = true;
   int nncounter = 0;
   public int[] scroll_posn;
   InputStream is=null;
  
   public void colorLine(int k, Color col){
      // The first call has no earlier line to recolour; later calls return lastline to the done
      // colour before marking the new one.
      if(firsttime) firsttime = false;
      else line[lastline].setBackground(done);
      k--;
      // k is one-based. A k below 1 highlights nothing and keeps lastline; a k past the end
      // highlights the last line.
      if(k>=0){
         if(k>=nl) k=nl-1;
         line[k].setBackground(col);
         line[k].setOpaque(true);
      }else{
         return;
      }
      lastline = k;
   }

   public void reset(){
      System.out.println("SourcePanel: reset called !");
   }

   /**
    * Counts end-of-line tokens, so "a\nb\n" gives 2, and a last line without a newline counts too,
    * so "a\nb" gives 2 as well.
    */
   public int getSourceLineCount(){
      int theLine = 0;
      int last = StreamTokenizer.TT_EOL;

      StreamTokenizer st = new StreamTokenizer(br);
      st.eolIsSignificant(true); // otherwise, EOLs are skipped.
      try{
         while(st.nextToken()!=StreamTokenizer.TT_EOF){
            switch(st.ttype){
               case StreamTokenizer.TT_EOL:
                  theLine++;
                  break;
               default:
                  break;
            } // switch
            last = st.ttype;
         } // while.
         if(last != StreamTokenizer.TT_EOL) theLine++;
         // Counting reads br to its end, so it is closed and the URL reopened into a fresh br,
         // which the constructor then reads line by line.
         br.close();
         is = (new URL(source_url_s)).openStream(); // reopen for later use.
         br = new BufferedReader(new InputStreamReader(is));
         System.out.println(source_url_s+" has "+theLine+" lines; processing...");
      }catch(Exception e){e.printStackTrace(System.out);}
      return theLine;
   }

   public SourcePanel(String sfn){
      source_url_s = sfn;
      JPanel tmppanel=null;
      try{ 
         is = (new URL(source_url_s)).openStream();
         br = new BufferedReader(new InputStreamReader(is));
         if(first_instance && !is_applet){
            // the first instance writes a numbered copy of the source to clean.c.
            bw = new BufferedWriter(new FileWriter("clean.c"));
         }
         nl = getSourceLineCount();
         line = new SourceLine[nl];
         tmppanel = new JPanel();
         tmppanel.setLayout(null);
         scroll_posn = new int[nl];
         for(int i=0; i<nl; i++){
            sourceline = br.readLine();
            line[i] = new SourceLine(sourceline, i);
            // Only a line whose text is exactly null gets zero size; it is left out of the
            // stacking and the written copy, so the lines after it close up.
            if(sourceline.equals("null")){
               line[i].setSize(0,0);
               line[i].setPreferredSize(new Dimension(0,0));
            }else{ 
               line[i].setSize(450,srclnht); // (length, height)
               line[i].setPreferredSize(new Dimension(450,srclnht)); // (length, height)
               // nncounter counts placed lines, so each line's y is 16 times the number placed
               // before it, e.g. the third placed line sits at y=32.
               line[i].setLocation(10,srclnht*nncounter);
               if(first_instance && !is_applet) bw.write("        "+nf4.format(i+1)+" "+sourceline+"\n");
               nncounter++;
            }
            // scroll_posn[i] is the y just below line i, e.g. 48 for the third placed line.
            scroll_posn[i] = srclnht*nncounter;
            tmppanel.add(line[i]);
         }
         if(first_instance && !is_applet) bw.close();
         br.close();
         if(first_instance) first_instance = false;
         tmppanel.setSize(375,srclnht*nl);
         tmppanel.setPreferredSize(new Dimension(375,srclnht*nl));

      }catch(Exception e){e.printStackTrace(System.out);}

      contentpanel.add(tmppanel);
      // The content panel is at least 400 pixels high, so e.g. 10 lines give 160, raised to 400.
      int tmph = tmppanel.getHeight();  
         if(tmph<400) tmph = 400;
      System.out.println("SP: contentpanel height = "+tmph);
      contentpanel.setSize(tmppanel.getWidth(), tmph);
      contentpanel.setPreferredSize(new Dimension(tmppanel.getWidth(),tmph));
      contentpanel.setBackground(OffWhite);
      scrollpanel.setSize(contentpanel.getWidth()+45,450);
      contentpanel.revalidate();
      setSize(contentpanel.getWidth()+10, contentpanel.getHeight()+30);
   }
      
}
