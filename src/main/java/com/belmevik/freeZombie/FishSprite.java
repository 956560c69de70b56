package com.belmevik.freeZombie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * A swimming sprite: a left-facing sheet of equal frames side by side, drawn at the position
 * set, stretched by the scale, and mirrored while the animal swims right.
 */
public class FishSprite {

	/**
	 * The filter smooths frames that the scale stretches, instead of copying pixels as hard
	 * blocks.
	 */
	Paint mpaint = new Paint();

	private Bitmap mAnimation; // the left-facing animation sequence

	private Rect mSRectangle = new Rect(0, 0, 0, 0); // the source rectangle
														// of the current frame

	private double mFrame = 0; // the current frame, advanced by fractions

	private int mSpriteHeight; // the height of one frame

	private int mSpriteWidth; // the width of one frame

	private int mXPos; // the x position of the sprite

	private int mYPos; // the y position of the sprite

	private int mNoOfFrames;

	private double mAnimSpeed; // frames advanced per render for each unit of _dFrame

	public boolean is_scared = false;

	// the last frame of one flip cycle
	public int _flipFrame;

	// the swimming speed, which speeds the animation up
	public double _dFrame = 1;

	public FishSprite(Bitmap leftBitmap, double anim_speed, int totalFrames, int flipFrame, Point startPoint) {
		mpaint.setFilterBitmap(true);
		mAnimation = leftBitmap;

		mSpriteHeight = leftBitmap.getHeight();
		// Integer division: a sheet whose width is not a multiple of totalFrames drops the
		// leftover columns, and totalFrames of 0 throws ArithmeticException. A 400 px sheet of 10
		// frames gives 40 px frames.
		mSpriteWidth = leftBitmap.getWidth() / totalFrames;

		mSRectangle.bottom = mSpriteHeight;
		mSRectangle.right = mSpriteWidth;

		mNoOfFrames = totalFrames;
		mAnimSpeed = anim_speed;
		_flipFrame = flipFrame;

		mXPos = startPoint.x;
		mYPos = startPoint.y;
	}

	public int getWidth() {
		return mSpriteWidth;
	}

	public int getHeight() {
		return mSpriteHeight;
	}

	public void setXPos(int x) {
		mXPos = x;
	}

	public void setYPos(int y) {
		mYPos = y;
	}

	/**
	 * Update the current frame of animation
	 */
	public void Update() {
		// The frame index advances by fractions and wraps at mNoOfFrames. With mAnimSpeed 0.5 and
		// _dFrame 1 the picture changes every second render, and 9.5 + 0.5 wraps to 0 on a
		// 10-frame sheet.
		mFrame = (mFrame + mAnimSpeed * _dFrame) % mNoOfFrames;

		// The cast applies to mFrame before the multiply, so the whole frame index picks the
		// column. 3.7 with 40 px frames gives left 120.
		mSRectangle.left = (int) mFrame * mSpriteWidth;
		mSRectangle.right = mSRectangle.left + mSpriteWidth;
	}

	/**
	 * Draws the current frame; direction +1 swims left as the sheet faces, -1 swims right.
	 */
	public void render(Canvas canvas, double dx, double dy, int direction, float scale) {
		Update();

		// The top-left corner stays at the set position, and only the size is scaled. A 40x24
		// frame at scale 1.8 becomes 72x43.
		Rect dest = new Rect(mXPos, mYPos, mXPos + (int) (scale * mSpriteWidth), mYPos + (int) (scale * mSpriteHeight));
		// Save and restore keep the mirroring from reaching later draws on the same canvas.
		canvas.save();
		if (direction < 0) {
			// Mirroring about the box's own centre keeps the flipped frame inside the same box.
			canvas.scale(-1, 1, dest.exactCenterX(), dest.exactCenterY());
		}
		canvas.drawBitmap(mAnimation, mSRectangle, dest, mpaint);
		canvas.restore();
	}

}
