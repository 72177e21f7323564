/*
 * Models one processor of a chip as an internal frame: the constructor builds instruction and data
 * caches, one ThreadHome and ThreadProgram per thread on a desktop pane, cache view frames and a
 * hit-ratio plot. fetchInstruction and accessData are called per trace event and count hits,
 * ejections and misses; after each window of instruction fetches, updateCacheDisplays turns the
 * counts into percentages, appends them to plot series and resets them. Cache geometry lives in
 * statics shared by every Processor and is read by makeCaches and resetCaches. When
 * cache_experiments is set, per-window load, store and miss counts are appended to traffic.txt.
 */
package draremex.vis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.RandomAccessFile;

import javax.swing.JPanel;

public class Processor extends SJInternalFrame implements IVIS
{
   /**
    * Shared by all instances; changing them takes effect only at the next makeCaches or
    * resetCaches.
    */
   static int Icache_sets=32, Icache_assoc=8, Dcache_sets=32, Dcache_assoc=8, D_ll=8, I_ll=8;

   static boolean cache_experiments=false;

   public ThreadHome th[];
   public int processor_no=0, chip_no=0;
   /**
    * The constructor replaces 0 with 8 for array sizing, while ntp keeps the requested count and
    * bounds the loops.
    */
   int nth=8;
   int nr=64;
   BGJDesktopPane jdp;
   ThreadProgram tp[];
   int ntp;
   
   boolean debugit=false;

   JPanel iCachePanel,dCachePanel;
   SJInternalFrame iCacheFrame;
   SJInternalFrame dCacheFrame;
   SJInternalFrame hitRatioFrame;
   BGPlot iCachePlot,dCachePlot;
   public BufferedWriter bwi,bwd;
   BGButton viscache;
   
   /**
    * Space-separated percentage series that gain one value per window, each starting with "0 ".
    */
   String iplotline = "0 ";
   String dplotline = "0 ";
   String dplotline2 = "0 ";
   String dplotline3 = "0 ";
   String[] initializer1 = {"0 ","0 ","0 ","0 "};
   String[] initializer2 = {"i_cache","d_cache","d_ejects","dirty"};
   int xtrw=50;
   int xtrh=50;
   Point rpt0 = new Point(xtrw/2,10);
   Point rpt;
   int w,h;

   public Cache Icache,Dcache;
   int icache_hits=0;
   int icache_accesses=0;
   int icache_ejects=0;

   int cache_events[][];
   int icounter=0;
   int dcounter=0;
   /**
    * Instruction fetches per display update; addVisibleCaches lowers it to 10 for short traces.
    */
   int window=100;

   /**
    * Per-window counters, cleared after each display update or traffic line.
    */
   int iwh=0,iwe=0;
   int dwh=0,dwe=0,dwd=0;
   int dwa=0;
   
   int dwm=0;
   int dwl=0;
   int dws=0;
   
   RandomAccessFile raf_traffic;
   String[] series;
   
   String head;
   
   String text;

   BGSpeedo speedo;
   
   void printit(String s){if(debugit)System.out.println(s);}
   
   public int getNumThreadHomes()
   {
      return nth;
   }
   
   public int getNumRegistersPerThread()
   {
      return nr;
   }
   
   public Processor(int processor_no, int nth)
   {
      this(processor_no,0,nth);
   }
   
   public void lightUpTheFloatingPointUnitCharlie(int clockTimeInEpoch){} // do nothing for now
   
   /**
    * Icache.access is called with -4; a positive result counts as a hit, a negative one as an
    * ejection, and 0 as neither.
    */
   public void fetchInstruction(String addr, int thread_id)
   {
      icache_accesses++;
      int x = Icache.access(addr,-4,thread_id);
      if(x>0){icache_hits++;iwh++;}
      if(x<0){icache_ejects++;iwe++;}
      icounter++;
      
      // With window 100, fetch 300 triggers an update with n = 3.
      if(icounter%window==0)
      {
	 updateCacheDisplays(icounter/window);	 
	 
	 try
	 {
	    // head holds Dcache assoc and sets, so a line reads like "8, 32, 3, 40, 60, 12".
	    if(cache_experiments) raf_traffic.writeBytes(head+icounter/window+", "+dwl+", "+dws+", "+dwm+"\n");
	 }
	 catch(Exception e)
	 {
	    e.printStackTrace(System.out);
	 }
	 
	 // These reset every window whether or not a traffic line was written.
	 dwm=0;
	 dwl=0;
	 dws=0;
      }
   }
   
   /**
    * rw < 0 counts as a load, anything else as a store. A result of 0 or less is a miss, and
    * below -1 it counts as a second miss, so dwm can exceed dwa.
    */
   public int accessData(String addr, int rw, int thread_id)
   {
      int hm = Dcache.access(addr,rw,thread_id);
      dwa++;
      if(rw<0)dwl++;
      else dws++;
      
      if(hm>0)
      {
	 dwh++;
      }
      else
      {
	 dwm++;
      }
      
      // For hm = -2 one call adds 2 to dwm and 1 each to dwe and dwd.
      if(hm<0)
      {	 
	 dwe++;
	 if(hm<-1)
	 {
	    dwd++;
	    dwm++;
	 }
      }
      
      return(hm);
   }
   
   /**
    * Instruction percentages divide by window because each call follows exactly window fetches;
    * data percentages divide by dwa, which varies, e.g. 37 hits of 50 accesses gives 74.
    */
   public void updateCacheDisplays(int n)
   {
      iwh=100*iwh/window;
      iwe=100*iwe/window;
      series = new String[4];

      iplotline = iplotline + iwh + " " ;
      series[0] = iplotline;
      iwh=0;
      iwe=0;
      
      if(dwa!=0)
      {
	 dplotline = dplotline + (100*dwh/dwa) + " " ;
	 dplotline2 = dplotline2 + (100*dwe/dwa) + " " ;
	 dplotline3 = dplotline3 + (100*dwd/dwa) + " " ;
      }
      else
      {
	 // With no data accesses the hit series gets 105, above the plot's 100 maximum, and the other
	 // series get 0.
	 dplotline = dplotline + 105 + " " ;
	 dplotline2 = dplotline2 + 0 + " " ;
	 dplotline3 = dplotline3 + 0 + " " ;
      }
      series[1]=dplotline;
      series[2]=dplotline2;
      series[3]=dplotline3;
      
      // n+1 points because every series begins with the leading "0 ".
      iCachePlot.update(series,n+1);
      
      dwh=0;
      dwe=0;
      dwd=0;
      dwa=0;
      
      speedo.update();
   }
   
   /**
    * min starts at 9999 so the first smaller set count replaces it; the average is
    * integer-divided, and zero sets would throw ArithmeticException.
    */
   public String lineUsage(Cache c)
   {
      int max=0,av=0,min=9999;
      
      for(int i=0;i<c.sets;i++)
      {
	 av+=c.setlines[i];
	 if(max<c.setlines[i])max=c.setlines[i];
	 if(min>c.setlines[i])min=c.setlines[i];
      }
      av/=c.sets;
      
      return(": lines_per_set max, ave, min = "+max+", "+av+", "+min);
   }
   
   public int[] getIcacheHitInfo()
   {
      int i[] = new int[2];
      i[0]=icache_hits;
      i[1]=icache_accesses;
      return(i);
   }

   /**
    * Built from the current statics; cache_events is sized 3 by 2000.
    */
   public void makeCaches()
   {
      Icache = new Cache(this,Icache_assoc,Icache_sets,I_ll,false);
      Icache.setName("Icache");
      cache_events = new int[3][2000];
      
      Dcache = new Cache(this,Dcache_assoc,Dcache_sets,D_ll,true);
      Dcache.setName("Dcache");
   }
   
   public void reset()
   {
      for(int i=0;i<ntp;i++)
      {
	 tp[i].reset();
      }
      resetCaches();
   }
   
   /**
    * Rebuilds both caches from the current statics and swaps their new visibleCache panels into
    * the existing frames, so addVisibleCaches must have run first.
    */
   public void resetCaches()
   {
      Dcache.setCacheStructure(Dcache_sets,Dcache_assoc,D_ll);
      dCachePanel = Dcache.visibleCache;
      dCacheFrame.setContentPane(dCachePanel);
      dCacheFrame.show();
      System.out.println("Processor:resetCaches: dCacheFrame done!");
      
      Icache.setCacheStructure(Icache_sets,Icache_assoc,I_ll);
      iCachePanel = Icache.visibleCache;
      iCacheFrame.setContentPane(iCachePanel);
      System.out.println("Processor:resetCaches: calling show()...");
      iCacheFrame.show();
      System.out.println("Processor:resetCaches: iCacheFrame done!");
   }
   
   /**
    * Loops over ntp homes, so a Processor made with nth 0 finishes none.
    */
   public void finished()
   {
      for(int i=0;i<ntp;i++)
      {
	 th[i].finished();
      }
      Dcache.bgs.close();

      speedo.finished();
   }
   
   public void addVisibleCaches()
   {
      viscache = new BGButton("CACHES");
      viscache.setName("viscache");
      viscache.setBounds(2,2,100,15);
      // The button reports its PUSHED, LOCKED and UNLOCKED events to actOnBGEvent.
      viscache.talkTo(this); // grab responder object reference
      viscache.setFocusPainted(false);
      jdp.add("viscache",viscache);
      
      System.out.println("Processor:addVisibleCaches: adding Icache ....");
      
      Icache.makeVisibleCache();
      iCachePanel = Icache.visibleCache;
      iCachePanel.setSize(160,160);
      iCacheFrame = new SJInternalFrame("I_CACHE");
      iCacheFrame.setContentPane(iCachePanel);
      iCacheFrame.setBounds(2,20,iCachePanel.getWidth(),iCachePanel.getHeight()+25);
      jdp.add("iCacheFrame",iCacheFrame);

      System.out.println("Processor:addVisibleCaches: Icache added....");
      
      Dcache.makeVisibleCache();
      dCachePanel = Dcache.visibleCache;
      dCachePanel.setSize(160,160);
      dCacheFrame = new SJInternalFrame("D_CACHE");
      dCacheFrame.setContentPane(dCachePanel);
      dCacheFrame.setBounds(2,205,dCachePanel.getWidth(),dCachePanel.getHeight()+25);
      jdp.add("dCacheFrame",dCacheFrame);

      System.out.println("Processor:addVisibleCaches: Dcache added....");
      
      // the plot
      
      int wind = InputTrace.numlines/window+1;
      
      if(wind==1)
      {
	 wind=InputTrace.numlines/10+1;
	 window=10;
      }
      
      try
      {      
	 iCachePlot = new BGPlot(4,initializer1,initializer2,1,wind);
	 iCachePlot.setSeriesColor(0, Color.red);
	 iCachePlot.setSeriesColor(1, Color.green);
	 iCachePlot.setSeriesColor(2, Color.magenta);
	 iCachePlot.setSeriesColor(3, Color.cyan);	 
	 
	 iCachePlot.getChartArea().getYAxis(0).setTickSpacing(10.0);
	 iCachePlot.getChartArea().getYAxis(0).setGridSpacing(10.0);
	 
	 iCachePlot.setYMAX(100);
	 
	 iCachePlot.setSize(100,100);
      
	 hitRatioFrame = new SJInternalFrame("HitRatio");
      
	 hitRatioFrame.getContentPane().add(iCachePlot);
	 hitRatioFrame.setBounds(2,400,300,120);
	 jdp.add("hitRatioFrame",hitRatioFrame);
	 hitRatioFrame.moveToFront();
      }
      catch(Exception e)
      {
	 e.printStackTrace(System.out);
      }
      
      System.out.println("Processor:addVisibleCaches: hitRatioFrame added....");
   }
      
   /**
    * Only LOCKED and UNLOCKED from the CACHES button change state, turning animation on or off for
    * both caches together.
    */
   public void actOnBGEvent(String source, String how)
   {
      System.out.println("Processor: BGEvent "+how+" from "+source+" detected!");
      if(source.equals("viscache"))
      {
	 if(how.equals("PUSHED"))
	 {
	 }
	 else if(how.equals("LOCKED"))
	 {
	    Icache.animate=true;
	    Dcache.animate=true;
	 }
	 else if(how.equals("UNLOCKED"))
	 {
	    Icache.animate=false;
	    Dcache.animate=false;
	 }
      }
   }

   public void setCacheAnimation(boolean cacheAnimation)
   {
      Icache.animate=cacheAnimation;
      Dcache.animate=cacheAnimation;
   }
   
   public void closeFiles()
   {
      if(cache_experiments)
      {
	 try
	 {
	    raf_traffic.close();
	 }
	 catch(Exception e)
	 {
	    e.printStackTrace(System.out);
	 }
      }
   }
   
   /**
    * Only stores the statics and returns the line count, e.g. 32 sets by 8 ways gives 256;
    * existing caches change only at resetCaches.
    */
   public int setDcacheParameters(int sets, int assoc)
   {
      	      Dcache_sets=sets;
   	      Dcache_assoc=assoc;
   	      return sets*assoc;
   }
   
   public int setIcacheParameters(int sets,int assoc)
   {
      	      Icache_sets=sets;
   	      Icache_assoc=assoc;
   	      return sets*assoc;
   }
   
   /**
    * makeCaches must run before addVisibleCaches, which builds views from Icache and Dcache.
    */
   public Processor(int processor_no,int chip_no, int nth)
   {
   	  System.out.println("Processor constructor called! nth="+nth);
          this.processor_no=processor_no;
	  this.chip_no=chip_no;
	         
          setTitle("Processor "+this.chip_no+"."+this.processor_no);
                  
	  makeCaches();
         this.nth=nth;
         ntp=this.nth;
         
	 if(this.nth==0)this.nth=8;
	         
	 jdp = new BGJDesktopPane();
	 
	 jdp.putClientProperty("JDesktopPane.dragMode", "outline");
	 
	 setContentPane( jdp );
	 
	 th = new ThreadHome[this.nth];
	 tp = new ThreadProgram[this.nth];
	 
	 for( int i = 0; i < ntp; i++)
	 {
	         th[i] =  new ThreadHome(i,this.processor_no,this.chip_no,nr);
		 
		 if(i==0)
		 {
		    // Frame size grows with the thread count, using the first ThreadHome's size as a base.
		    int w = ntp*xtrw+th[0].getSize().width;
		    int h = 30+ntp*xtrh+th[0].getSize().height;
		    setSize(new Dimension(w,h));
		    setPreferredSize(new Dimension(w,h));
		    getContentPane().setSize(w,h-30);
		    getContentPane().setLayout(null);
		 }
		 
	         tp[i] = new ThreadProgram(this,th[i]);
	         th[i].tp = tp[i];
		 
		 rpt = new Point(xtrw-20+i*20,20+i*20);
	 
		 if(ntp==8)
		 {
		    // Two columns of 150x125 from x=175, so i=5 lands at 325,252.
		    th[i].setBounds(175+150*(i%2),2+125*(i/2),150,125);
		 }
		 else
		    th[i].setBounds(175,2,300,500);
		 
		 jdp.add("ThreadHome "+i,th[i]);
	 }

	 addVisibleCaches();
	 
	 this.getContentPane().setBackground(IVIS.Maroon);
	 try
	 {
	    if(cache_experiments)
	    {
	       raf_traffic = new RandomAccessFile("traffic.txt","rw");
	       // Seeking to the end makes each run append to the file.
	       raf_traffic.seek(raf_traffic.length());
	    }
	 }
	 catch(Exception e)
	 {
	    e.printStackTrace(System.out);
	 }
	 
	 // Captured once here, so later setDcacheParameters calls do not change the traffic file's
	 // prefix.
	 head =""+Dcache_assoc+", "+Dcache_sets+", ";
	 
	 speedo = new BGSpeedo();
   }
}
