package com.belmevik.freeZombie.fishes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.belmevik.freeZombie.AquaticAnimal;
import com.belmevik.freeZombie.Aquarium;
import com.belmevik.freeZombie.R;

/**
 * The jester fish: a sheet of 10 frames, one flip cycle each pass through it.
 */
public class jester_fish extends AquaticAnimal
{
	public jester_fish(Context context, Aquarium aquarium, Point startPoint, double speed)
	{
		super(context, aquarium);
		// The sheet is decoded again on every construction. speed goes in at two argument
		// positions of initialize.
		initialize(BitmapFactory.decodeResource(context.getResources(), R.drawable.jester_fish), speed, 1.5, 0.05, 10, 9, startPoint, speed);
	}
}
