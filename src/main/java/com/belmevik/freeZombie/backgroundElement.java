/*
 * Scaled background bitmap that moves by a fixed step on each draw and wraps around the canvas
 * edges. The wrap uses the canvas size passed to draw, so it follows whatever surface it is drawn
 * on. layer is stored for callers; draw does not read it.
 */
package com.belmevik.freeZombie;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class backgroundElement
{
	public float XPos;
	public float YPos;
	public float dX;
	public float dY;
	public Bitmap bgBitmap;
	public int layer;
	
	public backgroundElement(Bitmap theBitmap, int mXPos, int mYPos, float mdX, float mdY, float scaleX, float scaleY, int theLayer)
	{
		bgBitmap = Bitmap.createScaledBitmap(theBitmap,(int) (theBitmap.getWidth()*scaleX),(int) (theBitmap.getHeight()*scaleY),true);
		layer = theLayer;
		XPos = mXPos;
		YPos = mYPos;
		dX = mdX;
		dY = mdY;
	}
	
	public void setScale(float scaleX, float scaleY)
	{
		// Rescales the already scaled bitmap, so factors multiply: 2 then 0.5 returns roughly the
		// first size, minus truncation.
		bgBitmap = Bitmap.createScaledBitmap(bgBitmap, (int)(bgBitmap.getWidth()*scaleX), (int)(bgBitmap.getHeight()*scaleY), true);
	}
	
	public void draw(Canvas canvas)
	{
		XPos += dX;
		YPos += dY;		
		
		// Leaving sideways, with a 100 pixel margin, re-enters at the opposite edge at a random
		// height.
		if (XPos > canvas.getWidth()+100) 
    	{	
			XPos = -bgBitmap.getWidth();
			YPos = (float) (Math.random() * canvas.getHeight());
    	}

    	if (XPos < - bgBitmap.getWidth()-100) 
    	{
    		XPos = canvas.getWidth();   			
    		YPos = (float) (Math.random() * canvas.getHeight());
    	}

    	// Vertical wrap keeps the current x and needs no margin.
    	if (YPos > canvas.getHeight()) 
    		YPos = -bgBitmap.getHeight();
    	
    	if (YPos < -bgBitmap.getHeight()) 
    		YPos = canvas.getHeight();
    	
    	canvas.drawBitmap(bgBitmap, XPos, YPos, null);
	}
}
