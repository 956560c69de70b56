/*
 * Starts the full-version engine with caustics off and takes entry 0 of the aquarium's private
 * fish list, which these tests expect to be a jester fish. Checks rely on pixels of frames drawn
 * through onDraw and on private fields read and written through Scene's reflection helpers. One
 * test covers movement, scaled size, facing and wrap-around. The other two send touches through
 * the engine and check the scare, the vibrator and the shortened motion countdown.
 */
package com.belmevik.freeZombie;

import static com.belmevik.freeZombie.Scene.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Vibrator;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.belmevik.freeZombie.fishes.jester_fish;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The full version's jester fish, drawn with onDraw before the first render() updates the fishes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JesterFishTest {
	private WallpaperService.Engine engine;
	private Aquarium aquarium;
	private AquaticAnimal fish;

	@Before
	public void fullVersion() {
		Global.demo = false;
		prefs().edit().putBoolean("show_Caustics", false).commit();
	}

	@After
	public void gateBackOn() {
		Global.demo = true;
	}

	/**
	 * Commits the vibrate preference before the engine exists, so the new aquarium sees it.
	 */
	private void start(boolean vibrate) {
		prefs().edit().putBoolean("vibrate", vibrate).commit();
		engine = engine();
		aquarium = aquarium(engine);
		fish = (AquaticAnimal) ((List<?>) field(aquarium, "_fishes")).get(0);
	}

	@Test
	public void jesterFishSwimsWrapsAndIsDrawnScaled() {
		start(true);
		assertTrue(fish instanceof jester_fish);
		Bitmap frame = null;
		// Ten frames let the fish move and its animation advance.
		for (int i = 0; i < 10; i++) {
			frame = frame(aquarium);
		}
		double x = (Double) field(fish, "posX");
		// The fish must have moved more than 1 px away from x = 100.
		assertNotEquals(100, x, 1);

		// one 40x24 frame of the sheet, stretched by the aquarium's scale of 1.8
		Rect box = orangeBox(frame);
		assertEquals((int) x, box.left, 1);
		assertEquals(72, box.width(), 1);
		// 24 × 1.8 = 43.2, which the sprite's int cast truncates to 43.
		assertEquals(43, box.height(), 1);
		// it faces the way it swims (+1 left, -1 right): the nose is blunt, the tail a full edge
		for (int direction : new int[] {1, -1}) {
			set(fish, "_direction", direction);
			frame = frame(aquarium);
			box = orangeBox(frame);
			// Columns one pixel inside the box, at left+1 and right-2 because right is exclusive;
			// with direction +1 the nose is on the left, and -1 swaps the sides.
			int nose = direction > 0 ? box.left + 1 : box.right - 2, tail = direction > 0 ? box.right - 2 : box.left + 1;
			// The blunt nose column holds fewer orange pixels than the full tail edge.
			assertTrue(orangeIn(frame, nose) < orangeIn(frame, tail));
		}

		set(fish, "posX", WIDTH + 51.0);
		// From 51 px beyond the right edge, one frame must carry the fish past the left edge by
		// more than its scaled width of 72.
		frame(aquarium);
		assertTrue((Double) field(fish, "posX") < -72);
	}

	@Test
	public void touchOnTheFishScaresItAndVibrates() {
		start(true);
		aquarium.doRender = true; // rendering, as AquariumThread.switchOn sets it
		double speed = (Double) field(fish, "c_speed");
		// (136, 121) lies on the fish; SceneryTest reads the same pixel as fish-covered.
		touch(136, 121);
		assertTrue(aquarium.touched);
		// The touch is only recorded by the engine; the scare shows up after the next frame.
		frame(aquarium);

		assertTrue(((FishSprite) field(fish, "_leftSprite")).is_scared);
		// Scared, the fish must swim at more than 1.9 times its earlier speed.
		assertTrue((Double) field(fish, "c_speed") > 1.9 * speed);
		assertEquals(30, shadowOf(vibrator()).getMilliseconds());
		// Any touch cuts the countdown to the next motion change to 20 frames or fewer.
		assertTrue((Integer) field(fish, "next_motion_change") <= 20);
	}

	@Test
	public void touchElsewhereTurnsWithoutScaringAndVibrateOffIsSilent() {
		start(false);
		touch(136, 121);
		assertFalse("no touch while not rendering", aquarium.touched);

		aquarium.doRender = true;
		// A point far from the fish: it must not be scared, but the countdown is still cut.
		touch(400, 700);
		frame(aquarium);
		assertFalse(((FishSprite) field(fish, "_leftSprite")).is_scared);
		assertTrue((Integer) field(fish, "next_motion_change") <= 20);

		frame(aquarium); // the touch clears itself
		touch(136, 121);
		frame(aquarium);
		assertTrue(((FishSprite) field(fish, "_leftSprite")).is_scared);
		// With vibrate off, the fish is still scared but the vibrator records 0 ms.
		assertEquals(0, shadowOf(vibrator()).getMilliseconds());
	}

	private void touch(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static Vibrator vibrator() {
		return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
	}

	private static boolean orange(int pixel) {
		// Only red and blue are tested; green may take any value.
		return Color.red(pixel) > 200 && Color.blue(pixel) < 80;
	}

	private static int orangeIn(Bitmap frame, int x) {
		int n = 0;
		for (int y = 0; y < frame.getHeight(); y++) {
			if (orange(frame.getPixel(x, y))) n++;
		}
		return n;
	}

	/**
	 * Starts as an inverted, empty rect, so the first union replaces it with that pixel. If no
	 * pixel is orange, it stays inverted.
	 */
	private static Rect orangeBox(Bitmap frame) {
		Rect box = new Rect(frame.getWidth(), frame.getHeight(), 0, 0);
		for (int x = 0; x < frame.getWidth(); x++) {
			for (int y = 0; y < frame.getHeight(); y++) {
				if (orange(frame.getPixel(x, y))) box.union(x, y, x + 1, y + 1);
			}
		}
		return box;
	}
}
