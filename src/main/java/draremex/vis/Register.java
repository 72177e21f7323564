/*
 * Shows a labelled register as an opaque 100x15 label. Its background and border colour follow a
 * one-letter state: a for active, i for inactive, t for touched. setState maps the state to a
 * colour and repaints, and setContents replaces the displayed text.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.LineBorder;

public class Register extends SJLabel { 
   private int green = 100;
   Color rcolor;
   Color active = Color.green;
   /**
    * inactive is built from green's starting value of 100, so later activations do not change it.
    */
   Color inactive = new Color(0, green, 0);
   Color touched = Color.yellow;
   String rlabel = "";
   String contents = "";
   String state = "";     // i, a or t.
   Register[] word;

   /**
    * A string other than a, i or t leaves rcolor as it was and applies it again.
    */
   public void setState(String s) {
      state = s;

      if(state.equals("a")){  // active: each activation brightens the green
         // green starts at 100 and rises 15 per activation while below 240, giving 115, 130, ...
         // 235, then 250, where it stays.
         if(green < 240) green+=15;
         active = new Color(0, green, 0);
         rcolor = active;
      }
      if(state.equals("i")){
         rcolor = inactive;
      }
      if(state.equals("t")){
         rcolor = touched;
      }
      setBackground(rcolor);
      setBorder(new LineBorder(rcolor));
   }

   public String getState() {
      return state;
   }

   public void setContents(String s) {
      contents = s;
      setText(contents);
   }

   public String getContents(){
      return contents;
   }
      
   public Register () { 
     // by default, inactive
      this("");
   }

   public Register(String label_string) { 
      rlabel = label_string;
      setOpaque(true);
      setBackground(inactive);
      setText(rlabel);
      setSize(100,15);
      setPreferredSize(new Dimension(100,15));
      setBorder(new LineBorder(Color.black, 1));
   }

   public Register(String label_string, String state, String contents) { 
      this(label_string);

      this.state = state;
      this.contents = contents;

      setState(this.state);
      setBackground(rcolor);
      setText(rlabel+":  "+this.contents);
   }
}
