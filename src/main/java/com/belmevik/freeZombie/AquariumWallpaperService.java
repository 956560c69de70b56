/*
 * Live wallpaper service whose engine owns one Aquarium and passes wallpaper events to it. A
 * surface change stores the new size, initializes the aquarium and then replays all stored
 * settings. Visibility starts and pauses drawing, and surface destruction stops the drawing
 * thread. Preference changes, made in the settings screen that shares the same file, are copied
 * into the aquarium's public fields and picked up by its drawing thread on the next frame.
 */
package com.belmevik.freeZombie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class AquariumWallpaperService extends WallpaperService {

	/**
	 * File name shared with AquariumSettings, so both read and write the same preferences.
	 */
	public static final String SHARED_PREFS_NAME = "aquariumsettings";

	@Override
	public Engine onCreateEngine() {
		return new AquariumWallpaperEngine();
	}

	class AquariumWallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		private Aquarium _aquarium = new Aquarium();

		private SharedPreferences mPreferences;

		public AquariumWallpaperEngine() {
			super();
			
			// Registered for the engine's whole life and removed in onDestroy.
			mPreferences = AquariumWallpaperService.this.getSharedPreferences(
					SHARED_PREFS_NAME, Context.MODE_PRIVATE);
			mPreferences.registerOnSharedPreferenceChangeListener(this);

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mPreferences.unregisterOnSharedPreferenceChangeListener(this);
		}

		/**
		 * Also called directly with the key start, which matches both branches and so loads all
		 * settings at once. In demo mode nothing is applied.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {

			if(!Global.demo) {
			
			if (key.equals("backgroundList") || key.equals("start")) {
				

				// Stored as a string; a missing value means background 1, and loadBackground also
				// maps unknown numbers to it.
				int bg = Integer.parseInt(prefs.getString("backgroundList", "1"));
				
								
				_aquarium.loadBackground(bg);
			}
			
			// Counts are only copied here; settingsChanged asks render to act on them on the
			// drawing thread.
			if (key.contains("fish_") || key.equals("start")) {
				_aquarium.fish1 = Integer.valueOf(prefs.getString("fish_1", "1"));
				_aquarium.fish2 = Integer.valueOf(prefs.getString("fish_2", "1"));
				_aquarium.fish3 = Integer.valueOf(prefs.getString("fish_3", "1"));
				_aquarium.fish4 = Integer.valueOf(prefs.getString("fish_4", "0"));
				_aquarium.fish5 = Integer.valueOf(prefs.getString("fish_5", "0"));
				_aquarium.fish6 = Integer.valueOf(prefs.getString("fish_6", "1"));
				_aquarium.fish7 = Integer.valueOf(prefs.getString("fish_7", "0"));
				_aquarium.fish8 = Integer.valueOf(prefs.getString("fish_8", "1"));
				_aquarium.fish9 = Integer.valueOf(prefs.getString("fish_9", "1"));
				_aquarium.fish10 = Integer.valueOf(prefs.getString("fish_10", "1"));
				_aquarium.fish11 = Integer.valueOf(prefs.getString("fish_11", "0"));
				_aquarium.fish12 = Integer.valueOf(prefs.getString("fish_12", "0"));
				_aquarium.settingsChanged=true;
			}
		
		
			
			_aquarium.show_Caustics = prefs.getBoolean("show_Caustics",true);
			_aquarium.show_Bubbles = prefs.getBoolean("show_Bubbles",true);
			_aquarium.vibrate = prefs.getBoolean("vibrate",true);
			_aquarium.dayNight = prefs.getBoolean("dayNight",true);
			
			// Resetting light and prev_hour makes the next frame recompute the day-night tint, and
			// with dayNight off, light stays 1 so the plain background returns.
			_aquarium.light=1;
			_aquarium.prev_hour=-1;
		} // demo
			
		}

		@Override
		public Bundle onCommand(String action, int x, int y, int z,
				Bundle extras, boolean resultRequested) {
			return null;
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			// xOffset runs from 0 to 1 across the launcher pages and moves the background sideways
			// in renderBackGround.
			_aquarium.xOffset = xOffset;

		}

		/**
		 * Touches count only while drawing is on; a press records its position and sets touched,
		 * which render clears after running through the fish list.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			if(_aquarium.doRender) {
				
				super.onTouchEvent(event);
			

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					_aquarium.touchX = (int) event.getX();
					_aquarium.touchY = (int) event.getY();

				_aquarium.touched = true;
				}
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			
			if (visible) {
				_aquarium.start();

			} else {
				_aquarium.pause();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			
			_aquarium.swidth = width;
			_aquarium.sheight = height;
			
			super.onSurfaceChanged(holder, format, width, height);

			// The surface size must already be stored, since initialize sizes the background,
			// clouds and bubbles from it.
			_aquarium.initialize(AquariumWallpaperService.this.getBaseContext(), this.getSurfaceHolder());

			// load preferences manually when screen size finally settles
			onSharedPreferenceChanged(mPreferences, "start");

		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {

			super.onSurfaceCreated(holder);

		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
		
			// stop returns only after the drawing thread has left its loop.
			_aquarium.stop();
		
		}
	}

}
