/*
 * Preference screen for the wallpaper, backed by the same shared preferences file that the
 * wallpaper service reads. onCreate loads the preference layout and, depending on Global.demo,
 * removes either the purchase section or the fish lists and general settings; a rate entry opens a
 * store page in the browser. While the activity is in the foreground it listens for changes. It
 * keeps each fish entry's summary showing its chosen count and warns when the counts add up to
 * more than eight.
 */
package com.belmevik.freeZombie;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

public class AquariumSettings extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
            // Must come before addPreferencesFromResource, so the loaded preferences read and
            // write the file named by the service rather than the default one.
            getPreferenceManager().setSharedPreferencesName(AquariumWallpaperService.SHARED_PREFS_NAME);
            addPreferencesFromResource(R.xml.aquarium_settings);
         
            Preference myPref = null;
            
            if(!Global.demo) {
           
            	SharedPreferences sp = getPreferenceScreen().getSharedPreferences();
            	
            	// Keys fish_1 to fish_12 each hold a count stored as a string; a missing key shows
            	// as 0.
            	for (int i=1; i<=12; i++)
            	{
            		ListPreference mfishListPreference = (ListPreference) getPreferenceScreen().findPreference("fish_"+i);
            		mfishListPreference.setSummary(sp.getString("fish_"+i, "0") + " selected");
            	}
            
            	
            	PreferenceScreen ps = getPreferenceScreen();
            	myPref = findPreference("buyCategory");
            	ps.removePreference(myPref);
            
            }
            else
            {
            	 PreferenceScreen ps = getPreferenceScreen();
            	 myPref = findPreference("fishLists");
            	 ps.removePreference(myPref);
            	 myPref = findPreference("genSettings");
            	 ps.removePreference(myPref);
            	 
            }
            
        	// Present in both modes, so it is looked up after the branch.
        	myPref = findPreference("rate");
        	
        	myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        	    {
        	        @Override
        	        public boolean onPreferenceClick(Preference preference)
        		    {

        	        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
        		    .parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        			startActivity(browserIntent);
        		    	return true;
        		    }
        	    });


    } 

  
    @Override 
    protected void onPause() 
    { 
        super.onPause(); 
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this); 
      
    } 
 
    /**
     * Listening only between onResume and onPause keeps summaries current while the screen is in
     * the foreground.
     */
    @Override 
    protected void onResume() 
    { 
        super.onResume(); 
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this); 
        
       
    } 
    
    @Override 
    protected void onDestroy() 
    { 
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this); 
        super.onDestroy(); 
      
    } 



	/**
	 * Runs for every changed key; only keys containing fish_ are handled.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs,
			String key) {
		
		
		Preference pref = findPreference(key);
		
			if ( pref.getKey().contains("fish_")) { 
				
				// Each count is parsed from its string, so a non-numeric value throws
				// NumberFormatException. The warning appears only when the sum exceeds 8: counts
				// of 3, 3 and 3 give 9 and warn, while a total of exactly 8 does not.
				if((Integer.valueOf(sharedPrefs.getString("fish_1", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_2", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_3", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_4", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_5", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_6", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_7", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_8", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_9", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_10", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_11", "0")) +
					Integer.valueOf(sharedPrefs.getString("fish_12", "0")) ) > 8) {
						
					
					Toast.makeText(this, "You have selected too many spacecrafts and your wallpaper might be slow!", Toast.LENGTH_LONG).show();
					
				}
			
				 pref.setSummary(sharedPrefs.getString(key, "0") + " selected.");

			}
	
	}
	
}
