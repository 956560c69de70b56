/*
 * Checks the engine's life cycle and what reaches the screen. The background fills the screen. The
 * render thread follows visibility and ends with the surface. The demo ignores stored settings.
 * Wallpaper offsets pan the background. The full version applies settings at start and on later
 * changes, and day-night tints the background by the local hour. Colours are compared with the
 * flat colours these backgrounds are expected to show.
 */
package com.belmevik.freeZombie;

import static com.belmevik.freeZombie.Scene.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * Expected colours of backgrounds 1, 5 and 7; the demo always shows the first.
	 */
	static final int AQUARIUM1 = Color.rgb(20, 90, 160), AQUARIUM5 = Color.rgb(90, 70, 150), AQUARIUM7 = Color.rgb(120, 150, 170);

	@After
	public void gateBackOn() {
		Global.demo = true;
	}

	@Test
	public void wallpaperStartsRendersPausesAndStops() {
		WallpaperService.Engine engine = engine();
		Aquarium aquarium = aquarium(engine);
		// Offset 0.5 centres the background, so both corners are covered.
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		Bitmap frame = frame(aquarium);
		// the 60x100 background scaled to the 800 px height is 480 px wide: it fills the screen
		assertEquals(AQUARIUM1, frame.getPixel(0, 0));
		assertEquals(AQUARIUM1, frame.getPixel(WIDTH - 1, HEIGHT - 1));

		Thread thread = (Thread) field(aquarium, "_aquariumThread");
		// Becoming visible turns rendering on and starts the thread. Hiding only stops rendering,
		// and destroying the surface ends the thread.
		engine.onVisibilityChanged(true);
		assertTrue(aquarium.doRender);
		assertTrue(thread.isAlive());
		engine.onVisibilityChanged(false);
		assertFalse(aquarium.doRender);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertFalse(thread.isAlive());
	}

	@Test
	public void demoIgnoresSettingsAndDrawsOnlyTheBackground() {
		// Settings are written before the engine exists and changed after it. Idling the main
		// looper delivers the change, which the demo must still ignore.
		prefs().edit().putString("backgroundList", "5").putString("fish_1", "3").commit();
		WallpaperService.Engine engine = engine();
		Aquarium aquarium = aquarium(engine);
		prefs().edit().putString("backgroundList", "7").commit();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, aquarium.fish1 + aquarium.fish2 + aquarium.fish3 + aquarium.fish6 + aquarium.fish8 + aquarium.fish9 + aquarium.fish10);
		assertFalse(aquarium.show_Caustics || aquarium.show_Bubbles || aquarium.vibrate || aquarium.dayNight);
		engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		// 400 frames give anything that could appear time to do so; every fourth pixel in each
		// direction must still be background 1.
		for (int i = 0; i < 400; i++) {
			frame(aquarium);
		}
		Bitmap frame = frame(aquarium);
		for (int x = 0; x < WIDTH; x += 4) {
			for (int y = 0; y < HEIGHT; y += 4) {
				assertEquals(AQUARIUM1, frame.getPixel(x, y));
			}
		}
	}

	@Test
	public void scrollingPansTheBackground() {
		WallpaperService.Engine engine = engine();
		Aquarium aquarium = aquarium(engine);
		// At offset 0 the 480 px background stands 216 px left and covers x 0 to 263; at offset 1
		// it covers 216 to 479. Other pixels stay transparent.
		engine.onOffsetsChanged(0f, 0, 0.5f, 0, 0, 0);
		Bitmap left = frame(aquarium);
		engine.onOffsetsChanged(1f, 0, 0.5f, 0, 0, 0);
		Bitmap right = frame(aquarium);
		// 90% of the 480 px background sweeps across: it stands 216 px left, then 216 px right
		assertEquals(AQUARIUM1, left.getPixel(263, 400));
		assertEquals(0, left.getPixel(264, 400));
		assertEquals(0, right.getPixel(215, 400));
		assertEquals(AQUARIUM1, right.getPixel(216, 400));
	}

	@Test
	public void settingsReachTheFullVersion() {
		Global.demo = false;
		prefs().edit().putString("backgroundList", "5").putString("fish_1", "3").putString("fish_12", "2")
				.putBoolean("show_Caustics", false).putBoolean("vibrate", false).commit();
		WallpaperService.Engine engine = engine();
		Aquarium aquarium = aquarium(engine);

		assertEquals(3, aquarium.fish1);
		assertEquals(2, aquarium.fish12);
		// fish_2 was never written, so it keeps its default count of 1.
		assertEquals(1, aquarium.fish2);
		assertTrue(aquarium.settingsChanged);
		assertFalse(aquarium.show_Caustics);
		assertFalse(aquarium.vibrate);
		assertTrue(aquarium.show_Bubbles);
		assertEquals(AQUARIUM5, frame(aquarium).getPixel(10, 780));

		prefs().edit().putString("backgroundList", "7").putBoolean("show_Bubbles", false).commit();
		// Idling the main looper delivers the preference change, which switches the background and
		// bubbles live.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AQUARIUM7, frame(aquarium).getPixel(10, 780));
		assertFalse(aquarium.show_Bubbles);
	}

	@Test
	public void dayNightTintsTheBackgroundByTheHour() {
		Global.demo = false;
		// multiplied by (0, 54, 99) at full dark and by (191, 204, 216) at 18 h; rounding may differ by 1
		assertTinted(Color.rgb(0, 19, 62), backgroundAt(0, true));
		// Traced on background 1 (20, 90, 160): 160 × 216 / 255 ≈ 135.5, which is 136 within the
		// allowed 1.
		assertTinted(Color.rgb(15, 72, 136), backgroundAt(18, true));
		assertEquals(AQUARIUM1, backgroundAt(12, true));
		assertEquals(AQUARIUM1, backgroundAt(0, false));
	}

	private static void assertTinted(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8) {
			// Compares blue, green and red one byte at a time, within 1 each; alpha is not
			// checked.
			assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 1);
		}
	}

	/** The background's colour in a frame drawn when the clock shows the given hour. */
	private int backgroundAt(int hour, boolean dayNight) {
		TimeZone zone = TimeZone.getDefault();
		// The offset makes the local hour equal the requested one; for example, at 22 h UTC, hour
		// 0 gives floorMod(-22, 24) = 2, so UTC+2.
		int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
		// Offsets above 12 become negative, for example 14 becomes -10, keeping them between -11
		// and +12.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
		try {
			prefs().edit().putBoolean("dayNight", dayNight).commit();
			// A new engine per call reads the dayNight preference fresh; the finally block
			// restores the default zone for the other tests.
			return frame(aquarium(engine())).getPixel(10, 780);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
