/*
 * Single bubble that waits a random delay, then drifts left while its y grows by 1.2% each frame,
 * and jumps back to its start point after passing x = -50. Only draw moves and paints it; Update
 * and render do nothing.
 */
package com.belmevik.freeZombie;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Bubble implements Renderable
{
	public int mXPos;
	private int mYPos;
	private int iXPos;
	private int iYPos;
	
	private double mYFactor;
	private int mXSpeed;
	
	private int delay;
	private int frame;
	/**
	 * Count of completed passes; BubbleStream reads it to know when to restart the bubble.
	 */
	public int repeat;
	private int mSpriteHeight;
	private int mSpriteWidth;
	private Bitmap mBitmap;
	
	public void Initalise(Bitmap theBitmap, int XPos, int YPos, float scale)
	{
		mSpriteHeight = theBitmap.getHeight();
		mSpriteWidth = theBitmap.getWidth();
		int newWidth = (int) (mSpriteWidth * scale);
		int newHeight = (int) (mSpriteHeight * scale);
		
		iXPos = XPos;
		iYPos = YPos;
		mXPos = iXPos;
		mYPos = iYPos;
		mXSpeed = 15;
		mYFactor = 1.012;
		repeat = 0;
		frame = 0;
		// Gives 250 to 349 frames of waiting.
		delay = (int) (Math.random()*100)+250;
		mBitmap = Bitmap.createScaledBitmap(theBitmap,newWidth,newHeight,true);
		
	}
	
	public void Update()
	{
	}
	@Override
	public void render(Canvas canvas) {
		
	}
	
	public void draw(Canvas canvas)
	{
		// frame is not reset when the bubble restarts, so later passes begin without waiting until
		// Initalise runs again.
		frame++;
		if(frame>= delay)
		{
			// Truncation keeps small values still: y 100 becomes 101, then 102; y 0 stays 0.
			mYPos = (int)(mYPos* mYFactor);
			mXPos -= mXSpeed;
			canvas.drawBitmap(mBitmap, mXPos, mYPos, null);
			if(mXPos<-50)
			{
				repeat++;
				mYPos = iYPos;
				mXPos = iXPos;
		
			}
		}
		
	}
	private int getRandom(int Min, int Max)
	{
		return (int) (Math.random()*(Max-Min+1))+Min;
	}
	

}
