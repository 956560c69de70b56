/*
 * Background loop that calls Aquarium.render about every 20 milliseconds while the aquarium's
 * doRender flag is set, and idles in 200 millisecond sleeps while it is cleared. switchOn starts
 * the thread on first use, pause only stops rendering, and switchOff lets run return.
 */
package com.belmevik.freeZombie;

public class AquariumThread extends Thread
{
    private Aquarium _aquarium;
    private boolean _running = false;
    private boolean _threadStarted = false;

    public AquariumThread(Aquarium aquarium)
    {
       
        _aquarium = aquarium;
    }

    public void switchOn()
    {
        // Set before start() so that run() sees it and does not leave its loop at once.
        _running = true;

        // A Thread can be started only once, so later switchOn calls just turn rendering back on.
        if (_threadStarted == false)
        {
            _threadStarted = true;
            start();
        }
        
        _aquarium.doRender =true;
    }

    public void pause()
    {
        
    	_aquarium.doRender=false;
    }

    public void switchOff()
    {
        _aquarium.doRender=false;
        _running = false;
        synchronized (this)
        {
            notify();
        }
    }

    @Override
    public void run()
    {
    	
    	long start_time;
    	long frame_time = 20;
    	long d;
    	
        while (_running)
        {  
        	start_time = System.currentTimeMillis();
        	
        	if(_aquarium.doRender){
    	        _aquarium.render();
    	        
    	       
        	} else {
        		try {
        	        Thread.sleep(200);
        	    } catch (InterruptedException e) {
        	        
        	    }
        	}
        	
        		try {
        			 
            	       d = System.currentTimeMillis() - start_time;
            	       // Sleeps out the rest of the 20 ms frame: a render taking 8 ms leads to a
            	       // 12 ms sleep. A backwards clock step of 500 ms or more skips the sleep,
            	       // while a smaller one can lengthen it to as much as 520 ms.
            	       if(d<frame_time && Math.abs(d)<500)  Thread.sleep(frame_time - d);
            	       
            	    } catch (InterruptedException e) {
            	    } 
    	        
        }
        
    }
}
