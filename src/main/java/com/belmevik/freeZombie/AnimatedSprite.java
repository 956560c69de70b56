package com.belmevik.freeZombie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedSprite {

	Paint mpaint = new Paint();

	private Bitmap mAnimation; // the animation sequence

	private Rect mSRectangle = new Rect(0, 0, 0, 0); // the source rectangle
														// of the current frame

	private int mCurrentFrame = 0; // the current frame

	private int mSpriteHeight; // the height of one frame

	private int mSpriteWidth; // the width of one frame

	private int mXPos = 80; // the x position of the sprite

	private int mYPos = 200; // the y position of the sprite

	private int mNoOfFrames;
	
	private int finalWidth;
	private int finalHeight;

	private int fps;

	private long last_draw;

	
	public AnimatedSprite() {
		mpaint.setFilterBitmap(true);
	}
	
	public void Initalise(Bitmap theBitmap, int XPos, int YPos, int Width, int Height, int theFPS, int theFrameCount) {
		mAnimation = theBitmap;

		// first set the height and width of the sprites
		mSpriteHeight = theBitmap.getHeight();
		// Each frame is an equal vertical strip of the sheet, e.g. a 400 px wide sheet with 4
		// frames gives 100 px per frame; leftover pixels from integer division are never shown.
		mSpriteWidth = theBitmap.getWidth() / theFrameCount;
		
		finalHeight = Height;
		finalWidth = Width;

		// set the start point of the selection rectangle
		mSRectangle.top = 0;
		mSRectangle.bottom = mSpriteHeight;
		mSRectangle.left = 0;
		mSRectangle.right = mSpriteWidth;

		mNoOfFrames = theFrameCount; // the number of frames that the animation
										// can draw

		mXPos = XPos;
		mYPos = YPos;
		
		fps =theFPS;
	}

	/**
	 * Update the current frame of animation
	 */
	public void Update() {

		// move to the next frame
		// check to see if we have got to the end
		// of the animation
		mCurrentFrame++;
		// Wraps back to the first frame so the source rectangle never leaves the sheet.
		if (mCurrentFrame >= mNoOfFrames) {
			mCurrentFrame = 0;
		}

		// update the left and right values of my
		// source rectangle
		mSRectangle.left = mCurrentFrame * mSpriteWidth;
		mSRectangle.right = mSRectangle.left + mSpriteWidth;
	}


	public void draw(Canvas canvas) {
		// Frames advance at most every 1000/fps ms, e.g. fps 10 gives 100 ms; fps must be positive
		// or the division throws, and last_draw starting at 0 makes the first draw advance a
		// frame.
		if (System.currentTimeMillis() - last_draw >= 1000/fps) {
			Update();
			last_draw = System.currentTimeMillis();
		}
		 
		// The frame is stretched to finalWidth by finalHeight, independent of the frame size in
		// the sheet.
		Rect dest = new Rect(mXPos, mYPos, mXPos + finalWidth, mYPos + finalHeight);
		canvas.drawBitmap(mAnimation, mSRectangle, dest, mpaint);
	}

}
