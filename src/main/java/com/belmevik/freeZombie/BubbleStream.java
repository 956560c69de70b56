/*
 * Owns a small list of Bubble objects that start off the right edge at a random height. draw
 * paints every bubble that has not yet finished a pass and, once all have, calls Initalise on each
 * again, which resets their repeat count and delay.
 */
package com.belmevik.freeZombie;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

public class BubbleStream
{
	private ArrayList<Bubble> bubbles;
	private Bitmap myBitmap;
	private int Xmax;
	private int Ymax;
	private int numberOfBubbles = 1;
	private float mScale;
	
	public BubbleStream(Bitmap theBitmap, int maxWidth, int maxHeight, float scale)
	{
		Xmax = maxWidth;
		Ymax = maxHeight;
		mScale = scale;
		bubbles = new ArrayList<Bubble>();
		myBitmap = theBitmap;
		for(int i=0; i<numberOfBubbles; i++)
		{
			bubbles.add(new Bubble());
		}
		initBubblesPos();
	}
	
	private void initBubblesPos()
	{
		// Start x is 300 to 330 pixels past maxWidth, so bubbles enter from off screen.
		int XPos = (int)((Xmax + (Math.random()*30))+300 );
		int YPos = (int) ((Math.random() * Ymax) );
			
		for(Bubble mbubbles: bubbles)
		{
			mbubbles.Initalise(myBitmap, (int)Math.random()*2+XPos, (int)Math.random()*2+YPos, mScale);
		}
	}
	public void draw(Canvas canvas)
	{
		int finished = 0;
		for(Bubble mbubbles: bubbles)
		{
			if(mbubbles.repeat>=1)
			{
				finished++;
			}
			else
			{
				mbubbles.draw(canvas);
			}
		}
		// Initalise resets repeat to 0, which lets the whole group run again.
		if(bubbles.size() == finished)
		{
			initBubblesPos();
		}
	}
}
