package draremex.vis;

import java.applet.Applet;

public class SoundApp extends Applet {
   BGSoundTest bgst;

   public void start(){
      System.out.println("SoundApp: start() called!");
      // Depends on init having created bgst, which the applet lifecycle does before start.
      bgst.process();
   }

   public void init(){
      System.out.println("SoundApp: init() called!");
      bgst = new BGSoundTest();
      bgst.is_applet = true;
      bgst.setSize(400,400);
      setSize(500,500);
      setVisible(true);
      // No layout manager, so the note player keeps its 400x400 instead of its preferred size.
      setLayout(null);
      add(bgst);
   }

   public void close(){
      // close is not an Applet lifecycle method, so it runs only when called directly.
      BGSoundTest.finish();
   }
}
