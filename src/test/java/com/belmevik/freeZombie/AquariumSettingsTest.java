/*
 * Drives the settings activity under Robolectric in the demo and full editions by flipping the
 * static Global.demo flag. It checks which preference groups each edition shows, the intent the
 * rate entry starts, the per-fish count summaries with the too-many warning toast, and the buy
 * row's text layout. Global.demo is shared by every test class, so the @After method must put it
 * back.
 */
package com.belmevik.freeZombie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AquariumSettingsTest {
	/**
	 * Runs after each test, so a test that switched to the full version hands the demo default on
	 * to the next test.
	 */
	@After
	public void gateBackOn() {
		Global.demo = true;
	}

	@Test
	public void demoSettingsOfferTheFullVersionAndRate() {
		AquariumSettings settings = Robolectric.setupActivity(AquariumSettings.class);
		assertNull(settings.findPreference("fishLists"));
		assertNull(settings.findPreference("genSettings"));
		assertNotNull(settings.findPreference("buyCategory"));

		Preference rate = settings.findPreference("rate");
		// Calls the click listener directly, then takes the intent the activity tried to start
		// from its Robolectric shadow.
		rate.getOnPreferenceClickListener().onPreferenceClick(rate);
		Intent browser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", browser.getDataString());
	}

	@Test
	public void fullVersionSummarisesFishCountsAndWarnsAboveEight() {
		Global.demo = false;
		AquariumSettings settings = Robolectric.setupActivity(AquariumSettings.class);
		assertNull(settings.findPreference("buyCategory"));
		// Starting counts for fish_1 to fish_12 in order, so entry i-1 belongs to key fish_i; they
		// sum to 7.
		String[] defaults = {"1", "1", "1", "0", "0", "1", "0", "1", "1", "1", "0", "0"};
		for (int i = 1; i <= 12; i++) {
			assertEquals(defaults[i - 1] + " selected", settings.findPreference("fish_" + i).getSummary());
		}

		ListPreference fish1 = (ListPreference) settings.findPreference("fish_1");
		fish1.setValue("2");
		// The summary written on a change ends with a period, unlike the summaries shown at start.
		assertEquals("2 selected.", fish1.getSummary());
		assertNull("8 in all is not too many", ShadowToast.getLatestToast());
		((ListPreference) settings.findPreference("fish_12")).setValue("1");
		// fish_12 going from 0 to 1 raises the total from 8 to 9, which is above eight and shows
		// the warning.
		assertEquals("You have selected too many spacecrafts and your wallpaper might be slow!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void textPreferenceShowsTextLayout() {
		AquariumSettings settings = Robolectric.setupActivity(AquariumSettings.class);
		// Builds the row with no view to reuse and the activity's list as parent, then looks up
		// both text views of the custom layout.
		View row = settings.findPreference("buy").getView(null, settings.getListView());
		assertEquals("Get the full version", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertNotNull(row.findViewById(R.id.textView2));
	}
}
