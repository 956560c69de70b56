/*
 * Contract for objects drawn once per frame onto a Canvas; AquaticAnimal and Bubble implement it.
 */
package com.belmevik.freeZombie;

import android.graphics.Canvas;

/**
 * Renderable interface.
 */
public interface Renderable
{
	public void render( Canvas canvas );
}
