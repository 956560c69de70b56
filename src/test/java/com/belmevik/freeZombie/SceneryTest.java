/*
 * Full-version checks of the scenery drawn around the fish. Cloud layers drift, wrap and cover the
 * fish; a bubble waits out its delay, crosses the screen and restarts; AnimatedSprite cycles a
 * synthetic three-colour sheet at its frame rate. Each test builds its own engine through Scene,
 * except the sprite test, which draws on its own bitmap.
 */
package com.belmevik.freeZombie;

import static com.belmevik.freeZombie.Scene.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneryTest {
	@Before
	public void fullVersion() {
		Global.demo = false;
	}

	@After
	public void gateBackOn() {
		Global.demo = true;
	}

	@Test
	public void cloudsDriftWrapAndAreDrawnOverTheFish() {
		Aquarium aquarium = aquarium(engine());
		backgroundElement cloud = (backgroundElement) field(aquarium, "bgElement3");
		float x = cloud.XPos;
		frame(aquarium);
		// One frame moves this cloud 0.31 px to the left.
		assertEquals(x - 0.31f, cloud.XPos, 1e-4);

		// layer 2 comes after the only fish: the cloud covers it
		cloud.XPos = 90;
		cloud.YPos = 90;
		// (136, 121) is where the fish is drawn; reading cloud green there shows the cloud is
		// painted after the fish.
		assertTrue(Color.green(frame(aquarium).getPixel(136, 121)) > 200);

		backgroundElement right = (backgroundElement) field(aquarium, "bgElement1");
		right.XPos = WIDTH + 100;
		frame(aquarium);
		// A layer past the right edge wraps to minus its own width, just off the left edge.
		assertEquals(-right.bgBitmap.getWidth(), right.XPos, 0);
	}

	@Test
	public void bubblesCrossTheScreenAfterTheirDelayAndStartAgain() {
		prefs().edit().putBoolean("show_Caustics", false).commit();
		Aquarium aquarium = aquarium(engine());
		aquarium.render(); // the first frame, which leaves no fish as updateFishes is written
		// Bubble 0 of the private list; its vertical position is fixed at 100 so the sample point
		// lands on screen.
		Bubble bubble = ((List<Bubble>) field(field(aquarium, "myBubbles"), "bubbles")).get(0);
		set(bubble, "mYPos", 100);
		int start = bubble.mXPos, last = start, seen = 0, frames = 0;
		// A fresh bubble waits at least 300 px beyond the right edge.
		assertTrue(start >= WIDTH + 300);
		// Runs while the bubble holds still or moves left, and ends on the first frame its x
		// grows, which is when it jumps back to the start.
		while (bubble.mXPos <= last) {
			last = bubble.mXPos;
			Bitmap frame = frame(aquarium);
			frames++;
			if (bubble.mXPos < start) {
				// Once the bubble moves, at least 250 frames must have passed, which is its delay.
				assertTrue(frames >= 250);
				// Samples only while the whole 28 px scaled bubble is on screen horizontally; +14
				// is about its centre.
				if (bubble.mXPos >= 0 && bubble.mXPos < WIDTH - 28) {
					// the 16 px bubble scaled by 1.8, pale over the blue background
					assertTrue(Color.red(frame.getPixel(bubble.mXPos + 14, (Integer) field(bubble, "mYPos") + 14)) > 100);
					seen++;
				}
			}
			// Caps the wait plus the crossing at 500 frames.
			assertTrue(frames < 500);
		}
		assertTrue(seen > 20);
		assertEquals(1, bubble.repeat);
		assertEquals(start, bubble.mXPos);
		// After one crossing, repeat is 1 and x is back at the start. The next frame clears repeat
		// and picks a new start off the right edge.
		frame(aquarium); // the stream starts again at a new place
		assertEquals(0, bubble.repeat);
		assertTrue(bubble.mXPos >= WIDTH + 300);
	}

	@Test
	public void animatedSpritePlaysItsSheetAtItsFps() throws InterruptedException {
		int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
		Bitmap sheet = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		for (int i = 0; i < 3; i++) {
			paint.setColor(colours[i]);
			new Canvas(sheet).drawRect(10 * i, 0, 10 * i + 10, 10, paint);
		}
		AnimatedSprite sprite = new AnimatedSprite();
		sprite.Initalise(sheet, 5, 5, 20, 20, 5, 3);
		Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);

		sprite.draw(canvas);
		// The first draw already shows the second colour, green; the frame covers pixels 5 to 24,
		// so (26, 26) stays transparent.
		assertEquals(Color.GREEN, screen.getPixel(15, 15));
		assertEquals(Color.GREEN, screen.getPixel(23, 23));
		assertEquals(0, screen.getPixel(26, 26));
		sprite.draw(canvas);
		assertEquals("5 fps holds a frame for 200 ms", Color.GREEN, screen.getPixel(15, 15));
		Thread.sleep(210);
		sprite.draw(canvas);
		// After 200 ms each draw steps one frame, and after blue it wraps back to red.
		assertEquals(Color.BLUE, screen.getPixel(15, 15));
		Thread.sleep(210);
		sprite.draw(canvas);
		assertEquals(Color.RED, screen.getPixel(15, 15));
	}
}
