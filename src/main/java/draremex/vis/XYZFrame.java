package draremex.vis;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Internal frame that draws the atoms of a model read from a URL, one "name x y z [id]" per line,
 * seen from one fixed oblique angle. An id makes the atom a DrareMex chip. The frame records each
 * mouse press on itself; nothing inside it listens to the mouse, so MainWindow's listener on the
 * frame gets the same presses.
 */
public class XYZFrame extends SJInternalFrame implements IVIS
{
   static String[] names = {"C","O","N","H","S","P"};
   static Color[] colors = {Color.gray,Color.red,Color.blue,Color.white,Color.yellow,Color.orange};
   Vector atoms = new Vector();
   Vector xyz = new Vector();
   int[] sx, sy, normz;
   int clickedID = -1;
   JPanel canvas;

   public int getClickedID() { return clickedID; }

   static Color colorOf(String name)
   {
      for (int i = 0; i < names.length; i++)
         if (name.startsWith(names[i])) return colors[i];
      return bgblue;
   }

   /**
    * Screen positions and depths (0 far to 15 near) of the atoms for the canvas size: turned 35
    * degrees about the vertical axis, tipped 25 degrees toward the viewer, then fitted with a
    * margin of 20 pixels.
    */
   void project()
   {
      int n = atoms.size();
      double[] px = new double[n], py = new double[n], pz = new double[n];
      double ca = Math.cos(Math.toRadians(35)), sa = Math.sin(Math.toRadians(35));
      double cb = Math.cos(Math.toRadians(25)), sb = Math.sin(Math.toRadians(25));
      double minx = 1e30, maxx = -1e30, miny = 1e30, maxy = -1e30, minz = 1e30, maxz = -1e30;
      for (int i = 0; i < n; i++) {
         double[] p = (double[]) xyz.elementAt(i);
         double x = ca*p[0] + sa*p[2], z = -sa*p[0] + ca*p[2];
         px[i] = x;
         py[i] = cb*p[1] - sb*z;
         pz[i] = sb*p[1] + cb*z;
         minx = Math.min(minx, px[i]); maxx = Math.max(maxx, px[i]);
         miny = Math.min(miny, py[i]); maxy = Math.max(maxy, py[i]);
         minz = Math.min(minz, pz[i]); maxz = Math.max(maxz, pz[i]);
      }
      int m = 20;
      double scale = Math.min((canvas.getWidth()-2*m)/Math.max(maxx-minx,1e-9),
                              (canvas.getHeight()-2*m)/Math.max(maxy-miny,1e-9));
      sx = new int[n]; sy = new int[n]; normz = new int[n];
      for (int i = 0; i < n; i++) {
         sx[i] = m + (int)((px[i]-minx)*scale);
         sy[i] = m + (int)((maxy-py[i])*scale);
         normz[i] = (int)(15*(pz[i]-minz)/Math.max(maxz-minz,1e-9));
      }
   }

   void draw(Graphics g)
   {
      project();
      for (int z = 0; z < 16; z++) {        // far ones first
         for (int i = 0; i < atoms.size(); i++) {
            if (normz[i] != z) continue;
            Atom a = (Atom) atoms.elementAt(i);
            // Atom draws DrareMex chips at half scale shifted by 80, so their positions are
            // handed over undone.
            if (a.isbluegene) a.paint(g, 2*(sx[i]-80), 2*(sy[i]-80), z);
            else a.paint(g, sx[i], sy[i], z);
         }
      }
   }

   /**
    * The id of the atom drawn nearest to p, in the canvas's coordinates.
    */
   int nearestID(Point p)
   {
      project();
      int best = -1;
      long bestd = Long.MAX_VALUE;
      for (int i = 0; i < atoms.size(); i++) {
         long dx = sx[i]-p.x, dy = sy[i]-p.y;
         if (dx*dx+dy*dy < bestd) { bestd = dx*dx+dy*dy; best = ((Atom) atoms.elementAt(i)).atomID; }
      }
      return best;
   }

   public XYZFrame(String title, String url)
   {
      super(title);
      Atom.setApplet(this);
      try {
         BufferedReader br = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
         String line;
         while ((line = br.readLine()) != null) {
            StringTokenizer st = new StringTokenizer(line);
            if (st.countTokens() < 4) continue;
            String name = st.nextToken();
            double[] p = new double[3];
            for (int k = 0; k < 3; k++) p[k] = Double.parseDouble(st.nextToken());
            Color c = colorOf(name);
            if (st.hasMoreTokens())
               atoms.addElement(new Atom(c.getRed(),c.getGreen(),c.getBlue(),Integer.parseInt(st.nextToken())));
            else
               atoms.addElement(new Atom(c.getRed(),c.getGreen(),c.getBlue()));
            xyz.addElement(p);
         }
         br.close();
      }
      catch (Exception e) { e.printStackTrace(System.out); }
      canvas = new JPanel() {
         protected void paintComponent(Graphics g) { super.paintComponent(g); draw(g); }
      };
      canvas.setBackground(Color.black);
      setContentPane(canvas);
      addMouseListener(new MouseAdapter() {
         public void mousePressed(MouseEvent m) {
            clickedID = nearestID(SwingUtilities.convertPoint(XYZFrame.this, m.getPoint(), canvas));
         }
      });
   }
}
