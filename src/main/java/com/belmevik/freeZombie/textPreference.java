/*
 * Settings entry that shows a fixed layout in place of the usual preference row; only its view
 * creation is changed.
 */
package com.belmevik.freeZombie;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class textPreference extends Preference
{
	public textPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	protected View onCreateView(ViewGroup parent)
	{
		// The layout is inflated with a null parent, so it is not attached here and the preference
		// list places it.
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(R.layout.text_layout, null);
	}

}
