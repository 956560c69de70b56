/*
 * Brings up the wallpaper service and engine the way the system does, on a fixed 480×800 surface,
 * and pulls the engine's private aquarium. It draws single frames onto new bitmaps and reads or
 * writes private fields by name. Tests call engine() first and only then aquarium(), frame(),
 * field() or set().
 */
package com.belmevik.freeZombie;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the wallpaper as Android does and draws the engine's Aquarium onto a bitmap. */
final class Scene {
	static final int WIDTH = 480, HEIGHT = 800;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(AquariumWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The service's engine after its surface has got the screen's size. */
	static WallpaperService.Engine engine() {
		WallpaperService.Engine engine = Robolectric.setupService(AquariumWallpaperService.class).onCreateEngine();
		// Gives the engine its surface size; the aquarium's layout and scale come from this call.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		return engine;
	}

	static Aquarium aquarium(WallpaperService.Engine engine) {
		return (Aquarium) field(engine, "_aquarium");
	}

	static Bitmap frame(Aquarium aquarium) {
		// A new transparent bitmap each time, so any pixel nothing drew reads as 0, which
		// WallpaperTest compares against.
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		aquarium.onDraw(new Canvas(bitmap));
		return bitmap;
	}

	static Object field(Object owner, String name) {
		try {
			return declared(owner.getClass(), name).get(owner);
		} catch (IllegalAccessException e) {
			// Turns the checked reflection error into a test failure.
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			declared(owner.getClass(), name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Class<?> type, String name) {
		// Walks from the runtime class up through its superclasses, so fields inherited by a
		// subclass are found. The first class that declares the name wins.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name);
	}
}
