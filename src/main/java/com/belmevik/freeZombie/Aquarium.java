/*
 * Draws each frame of a live wallpaper scene onto a SurfaceHolder: a scaled background that slides
 * with the launcher page offset and may be darkened by the hour of day, an optional bubble stream,
 * a list of Renderable fish, and four cloud overlays placed between the fish by layer number.
 * initialize must run before start, since it creates the AquariumThread, loads the background and
 * fills the fish list. After start, the thread calls render again and again while doRender is set.
 * Public fields such as xOffset, touched, settingsChanged and the feature flags are written from
 * outside and read by render on the drawing thread.
 */
package com.belmevik.freeZombie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.belmevik.freeZombie.fishes.jester_fish;

import java.util.ArrayList;
import java.util.Calendar;

public class Aquarium
{
    private AquariumThread _aquariumThread;
    private SurfaceHolder _surfaceHolder;
    private Bitmap _backgroundImage, _nightbackgroundImage;
    private BubbleStream myBubbles;
    private backgroundElement bgElement1,bgElement2,bgElement3,bgElement4;
    private ArrayList<Renderable> _fishes;

    /**
     * swidth and sheight start at 480 by 800 and are replaced with the real surface size before
     * initialize runs; getRight and getHeight return them, so every size derived here scales from
     * them.
     */
    public  int touchX,touchY, swidth=480,sheight=800, fish1=0,fish2=1,fish3=1,fish4=0,fish5=0,fish6=1,fish7=0,fish8=1,fish9=1,fish10=1,fish11=0,fish12=0;
    public float xOffset; 
    public Context _context;
    public Boolean allfish = false, dayNight = false, show_Caustics = false, show_Bubbles = false, vibrate = false;
    public Boolean settingsChanged=false;
    public boolean touched = false;
    
    private AnimatedSprite water;
    
    private int fish_count = 0;
    
    private Paint paint = new Paint();
    
    /**
     * prev_hour holds the hour that light was last computed for; -1 matches no hour, so the next
     * frame recomputes light and the night bitmap.
     */
    public  double prev_hour = -1;
    /**
     * light runs from 0, the darkest tint, to 1, the plain background; any value below 1 makes
     * renderBackGround draw _nightbackgroundImage instead.
     */
    public  double light = 1;
    
    public boolean doRender=false;

   
    
    /**
     * Called by AquariumThread for each frame. A pending settings change is applied here, on the
     * drawing thread, before the canvas is locked; the finally block posts the canvas only when
     * lockCanvas returned one.
     */
    public void render() {
    	
    	if(settingsChanged) {
    		settingsChanged=false;
    		updateFishes();
    	}

    	Canvas canvas = null;

        try {
            canvas = _surfaceHolder.lockCanvas(null);
            synchronized (_surfaceHolder) {
                onDraw(canvas);
            }
        } finally {
            if (canvas != null) {
                _surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
    
    /**
     * Any RuntimeException while drawing is caught here, so render still reaches
     * unlockCanvasAndPost for the frame.
     */
    protected void onDraw(Canvas canvas) {
        try {
            renderBackGround(canvas);
            if (show_Bubbles) { myBubbles.draw(canvas); };
            
            // i is the 1-based position of the current fish; a cloud whose layer equals i is drawn
            // just above that fish.
            int i = 1;
            
            for(Renderable r : _fishes){
            	// While touched, fish_count rises once per fish drawn and carries over between
            	// frames, and touched is cleared once the count passes the list size. With one
            	// fish it reaches 1 on the first frame and 2 on the next, which ends the touch.
            	if(touched)
            	{
            		
            		fish_count++;
            		if(fish_count>_fishes.size()) {fish_count=0; touched=false;
            		  };
            	  }
            	  
            	  r.render(canvas);
            	  
            	  // draw each cloud right after the fish whose layer it belongs to
            	  if(show_Caustics){
            		  if(bgElement1.layer==i) bgElement1.draw(canvas);
            		  if(bgElement2.layer==i) bgElement2.draw(canvas);
            		  if(bgElement3.layer==i) bgElement3.draw(canvas);
            		  if(bgElement4.layer==i) bgElement4.draw(canvas);
            	  
                  }
            	  i++;
            }

            
            
          // After the loop i is the fish count plus one, so clouds with a layer past the last fish
          // are drawn above all of them. With one fish, i is 2 and clouds on layers 2 to 5 all
          // land here; a layer below 1 is never drawn.
          if(show_Caustics)
          {
        	  if(bgElement1.layer>=i) bgElement1.draw(canvas);
        	  if(bgElement2.layer>=i) bgElement2.draw(canvas);
        	  if(bgElement3.layer>=i) bgElement3.draw(canvas);
        	  if(bgElement4.layer>=i) bgElement4.draw(canvas);
          }
          
    
        } catch (RuntimeException x) {
        }
       
    }

    public void start()
    {
        _aquariumThread.switchOn();

    }

    public void pause()
    {
        
        _aquariumThread.pause();
    }
    
    public void showMsg(String msg) {
    	Toast.makeText(_context, msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * switchOff ends the thread's loop; join is retried after each interruption, so stop returns
     * only once the drawing thread has finished.
     */
    public void stop()
    {
        _aquariumThread.switchOff();

        boolean retry = true;
        while (retry)
        {
            try
            {
                _aquariumThread.join();
                retry = false;
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    public int getLeft()
    {
        return 0;
    }
    
    /**
     * Scale relative to a 480-pixel-wide screen, times 1.8: a 1080-pixel width gives 1.8 * 1080 /
     * 480 = 4.05.
     */
    public float getScale() {
    	return (float) ((1.8*getRight()) / 480);
    }

    public int getRight()
    {
        return swidth;
    }

    public int getHeight()
    {
        return sheight;
    }

  

    /**
     * Builds everything drawing needs and must run before start. Each call creates a new
     * AquariumThread and an empty fish list. The cloud made here is replaced when loadBackground
     * builds all four clouds.
     */
    public void initialize(Context context, SurfaceHolder surfaceHolder)
    {
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		
        this._aquariumThread = new AquariumThread(this);
        this._surfaceHolder = surfaceHolder;
        this._fishes = new ArrayList<Renderable>();
        this._context = context;
      
        this.bgElement1 = new backgroundElement(BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud_1,options),50,0, 0.0f, this.getHeight() / 2,1.0f,1.0f,4);
       
        loadBackground(1);      
        addFishes();
       
        this.myBubbles = new BubbleStream(BitmapFactory.decodeResource(context.getResources(), R.drawable.bubble,options), this.getRight(),this.getHeight(),getScale());
        
        
        
        // In demo mode every fish count is zeroed, the fish list is emptied and all optional
        // effects are switched off.
        if(Global.demo) {
        	fish5 = 0;
        	fish6 = 0;
        	fish9 = 0;
        	fish10 = 0;
        	fish3 = 0;
        	fish8 = 0;
        	fish7 = 0;
        	fish2 = 0;
        	fish1 = 0;
        	fish4 = 0;
        	fish3 = 0;
        	updateFishes();
        	
        	dayNight = false;
        	show_Caustics = false;
        	show_Bubbles = false;
        	vibrate = false;
        	
        }
        
    }
    
    
    public void addFishes() {
    	Point p1 = new Point(100,100);
    	_fishes.add(new jester_fish(_context, this, p1, 2.0));
    		
    }
    
    /**
     * Only empties the fish list; render calls this whenever settingsChanged is set.
     */
    public void updateFishes() {
    	
    	_fishes.clear();
    }
    
    /**
     * Numbers 1 to 11 pick a background resource; any other value falls back to the first. The
     * four clouds are rebuilt on each call, scaled by the screen size relative to 480 by 800, each
     * with its own start point, horizontal speed and layer.
     */
    public void loadBackground(int bg) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		
    	switch(bg) {
    	case 1: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium1,options); break;
    	case 2: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium2,options); break;
    	case 3: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium3,options); break;
    	case 4: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium4,options); break;
    	case 5: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium5,options); break;
    	case 6: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium6,options); break;
    	case 7: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium7,options); break;
    	case 8: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium8,options); break;
    	case 9: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium9,options); break;
    	case 10: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium10,options); break;
    	case 11: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium11,options); break;
    	default: _backgroundImage= BitmapFactory.decodeResource(_context.getResources(), R.drawable.aquarium1,options); break;	
    }
    
    bgElement1 = new backgroundElement(BitmapFactory.decodeResource(_context.getResources(), R.drawable.cloud_1,options),100,200, 0.37f, 0.0f,this.getRight() / 480.0f,this.getHeight() / 800.0f,3);
	bgElement2 = new backgroundElement(BitmapFactory.decodeResource(_context.getResources(), R.drawable.cloud_2,options),0,280, 0.23f, 0.0f,this.getRight() / 480.0f,this.getHeight() / 800.0f,4);
	bgElement3 = new backgroundElement(BitmapFactory.decodeResource(_context.getResources(), R.drawable.cloud_3,options),300,150, -0.31f, 0.0f,this.getRight() / 480.0f,this.getHeight() / 800.0f,2);
	bgElement4 = new backgroundElement(BitmapFactory.decodeResource(_context.getResources(), R.drawable.cloud_4,options),10,400, 0.36f, 0.0f,this.getRight() / 480.0f,this.getHeight() / 800.0f,5);
	
		// The background is scaled to the screen height with its aspect ratio kept: a 960 by 1600
		// image on an 800-pixel-tall screen has ratio 1.667 and becomes 480 by 800.
		double ratio = _backgroundImage.getHeight()/(double)_backgroundImage.getWidth();
    	_backgroundImage = Bitmap.createScaledBitmap(_backgroundImage,(int)(getHeight()/ratio),getHeight(),true);

    }

    /**
     * When dayNight is on, light is recomputed only when the hour differs from prev_hour, so the
     * tinted copy is rebuilt at most once per hour.
     */
    private void renderBackGround(Canvas canvas)
    {
    	  Calendar c = Calendar.getInstance();
    	  double hour = c.get(Calendar.HOUR_OF_DAY);
    	   
    	  if(dayNight) {  
    		  if(hour != prev_hour) {
    			  prev_hour = hour;
    			  light = 1;
    			  
    		  // The light fades out from 17 to 20 and back in from 4 to 7, in quarter steps: hour
    		  // 18 gives 0.75, hour 5 gives 0.5, and from 21 through 3 light is 0. At hours 8 to
    		  // 16 light stays 1 and no tint is made.
    		  if(hour>=17.0 && hour<=20.0) {
    			  light = 1.0 - (hour-17.0)/4.0;
    		  }	else if(hour>=4 && hour<=7.0) {
    			  light = 1.0 - (7.0-hour)/4.0;
    		  } else if(hour>20.0 || hour<4.0){
    			  light = 0.0;
    		  }
    		  if(light<1.0) tintBitmap(light);
    		  }
    	  }
    	  
    	  // The image slides by 90% of its width as xOffset goes from 0 to 1 and is centred on
    	  // screen at 0.5: a 1000-pixel image on a 480-pixel screen is drawn at x = -710 for
    	  // offset 0 and at 190 for offset 1.
    	  double iw = _backgroundImage.getWidth()*(0.9);
    	  canvas.drawBitmap(light < 1 ? _nightbackgroundImage : _backgroundImage,(float)((xOffset-0.5)*(iw) - _backgroundImage.getWidth()/2 + getRight()/2 ), 0, null);
    	 
    }
    
    /**
     * Builds a separate copy of the background multiplied by a colour set by light; light 0 gives
     * argb(255, 0, 54, 99) and light 0.5 gives about (127, 154, 177), so lower light cuts red the
     * most.
     */
    private void tintBitmap(double light) {
    	_nightbackgroundImage = Bitmap.createBitmap(_backgroundImage.getWidth(), _backgroundImage.getHeight(), _backgroundImage.getConfig());
    	int c = Color.argb(255,(int)(255*light),(int)(54+201*light),(int)(99+156*light));
    	    
    	  paint.setColorFilter(new PorterDuffColorFilter(c, PorterDuff.Mode.MULTIPLY));
    	  // draw the tinted background into the new mutable bitmap
    	  Canvas mCanvas = new Canvas(_nightbackgroundImage); 
    	  mCanvas.drawBitmap(_backgroundImage, 0, 0, paint);

    }
    
}
