/*
 * Base class for swimming sprites that pick a random heading and speed, glide toward them over
 * many frames, wrap around the aquarium edges and get scared when touched. A subclass calls
 * initialize to build the sprite before the first render, since every later call reads it. Each
 * render counts a frame, calls change_motion when the count passes next_motion_change, then swim
 * moves the position and hands the motion values and the aquarium scale to the sprite. Touch data
 * and the vibrate flag are read from the Aquarium on every swim.
 */
package com.belmevik.freeZombie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Vibrator;

/**
 * AquaticAnimal class: Required to implement animation and motion for various sea creatures
 */
public abstract class AquaticAnimal implements Renderable
{	
	/*
	 * AquaticAnimal autonomisation parameters 
	 */
	
	// Speed at which the swimming motion is capped
	private int max_scared_speed	= 8;
	
	/**
	 * Frames since the last change_motion; render compares it with next_motion_change.
	 */
	private int frame_count 		= 0;
	private int next_motion_change	= 1;
	
	/**
	 * Current speed and heading in radians; swim steps them toward new_speed and new_angle by
	 * d_speed and d_angle.
	 */
	private double c_speed			= 2;
	private double c_angle			= Math.PI;
	private double air_speed		= 0.0;	
	
	private double new_speed;
	private double new_angle;
	private double d_speed;
	private double d_angle;	
	private double angle_variation;
	
	/**
	 * Smoothed per-frame velocity added to the position in swim and passed to the sprite on
	 * render.
	 */
	private double dx				= 0;
	private double dy				= 0;
	
	// Left or right
	private int _direction			= 0;
	
	// The swimmer
	private FishSprite _leftSprite;
	
	// Position
	private double posX;
	private double posY;
	
	// Vibrator (for vibration when touched)
	Vibrator v;
	
	// Helpful reference to activity context
	private Context _context;
	
	// And the parent
	private Aquarium _aquarium;
	
	public AquaticAnimal(Context context, Aquarium aquarium)
	{
		_context = context;
		_aquarium = aquarium;
	}
	
	/**
	 * Any later call to change_motion replaces the new_speed set here before it is used.
	 */
	protected void initialize( Bitmap leftBitmap, double airspeed, double variation, double anim_speed, int totalFrames, int flipFrame, Point startPoint, double fspeed)
	{					
    	_leftSprite = new FishSprite( leftBitmap, anim_speed, totalFrames, flipFrame, startPoint );
		
		angle_variation		= variation;
		air_speed			= airspeed;	
		new_speed 			= air_speed * (2 + Math.random() * 4) * 0.9; 
				
		posX 				= startPoint.x;
		posY 				= startPoint.y;
    	
    	change_motion();
    	
    	v = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	private FishSprite getSprite(){
		return _leftSprite;
	}

	public Context getContext()
	{
		return _context;
	}
	
	public Aquarium getAquarium()
	{
		return _aquarium;
	}
	
    /**
     * Truncates toward zero, so myrandom(30,80) gives 30 to 79.
     */
    public int myrandom(double min, double max){
    	
    	return (int)((max-min) * Math.random()+ min );
    }
	
    public void render(Canvas canvas) 
    {	
    
    	frame_count ++;
    	
    	if(frame_count > next_motion_change){
    		frame_count = 0;
    		change_motion();
    	}

    	swim();

    	getSprite().render(canvas, dx, dy, _direction, _aquarium.getScale());	
    }
    
    public int plusminus(){
    	int x = 1;
    	if(Math.random()>0.5){
    		x = -1;
    	}
    	return x;
    }
    
    /**
     * Sets a new target and spreads the change over change_within frames. With angle_variation
     * 1.5, change = 1.5*2π/15 ≈ 0.63, so new_angle lies within π ± 0.63.
     */
    public void change_motion(){
    	
    	double change = Math.abs(angle_variation)*2*Math.PI/15;
    	

    	getSprite().is_scared = false;
    	

    	
    	// The direction is drawn only while it is still 0; later calls keep it.
    	if(_direction == 0){
        	
    		if(Math.random()>0.5){
    			_direction = -1;
    		}
    		else
    		{
    			_direction = +1;
    		}
    		
    		next_motion_change = 1;
    	}
    	
    	
    	next_motion_change = myrandom(30,80);
    	
    	double change_within = myrandom(100, 150);
    	
    	new_speed = air_speed * (2+Math.random()*4);
    	
		new_angle = Math.PI + plusminus()* Math.random () * change;
		
    	// A negative angle_variation enables a 20% chance of a full 2π turn at speed 3 over
    	// exactly 50 frames.
    	if( Math.random() < 0.2 && angle_variation < 0){
    		new_speed 		= 3;
    		c_speed			= 3;
    		new_angle 		= c_angle + 2*Math.PI;
    		next_motion_change = 50;
    		change_within 	= next_motion_change;
    	}

    	
    	// Example: new_speed 6, c_speed 2 and change_within 100 give d_speed 0.04 per frame.
    	d_speed = (new_speed - c_speed) / change_within;
    	d_angle = (new_angle - c_angle) / change_within;
    }

    /**
     * With _flipFrame 3, n 1 and frame_count 5 this gives 4 + (4 - 1) = 7, so change_motion runs
     * once frame_count passes 7.
     */
    public void change_motion_in(int n){
    	int F =  getSprite()._flipFrame;
    	next_motion_change = n*(F + 1) + ( (F+1) -frame_count%(F+1));
    }
    
    public void swim(){
	
    	int dX = 50;
    	int dY = 50;    	
    	
		// Sprite size on screen; used both for the wrap margins and the touch hit box.
		int s_width = (int) (_aquarium.getScale() * getSprite().getWidth());
		int s_height = (int) (_aquarium.getScale() * getSprite().getHeight());
		
		// Teleportation
		if ( posX > _aquarium.getRight() + dX){
			posX = - (s_width + dX);
			posY = myrandom(0,_aquarium.getHeight())   ;
    	}
		
		if ( posX < - (s_width+dX)){
			posX = _aquarium.getRight() + dY;
			posY = myrandom(0,_aquarium.getHeight())   ;
    	}
		
		if ( posY > _aquarium.getHeight() + dY){
			posY = - (s_height + dY);
    	}
		
		if ( posY < - (s_height+dY )){
			posY = _aquarium.getHeight() + dY;
    	}

		double delta = 0.01;
		
		// Steps stop once within 0.01 of the target, so the value does not keep growing past it.
		if(Math.abs(c_speed-new_speed)> delta){
			c_speed+=d_speed;
		}
	
	
	
		if(Math.abs(c_angle-new_angle)> delta){
			c_angle+=d_angle;
		}
		
		
		// Smooth the velocity towards the target motion
		double change_by = 0.1;
		// Each frame moves the velocity 10% of the way toward the target, so heading changes look
		// gradual.
		dx = (1-change_by) * dx + change_by*(_direction *c_speed*Math.cos(c_angle));
		dy = (1-change_by)* dy + change_by*(c_speed*Math.sin(c_angle));
		
		posX += dx;
    		
		posY += dy;
		
		// TOUCHED CONTROL
		
		if(_aquarium.touched){
			
			// The hit box is measured from the top-left position. Any touch, hit or not, moves the
			// next motion change to change_motion_in(1).
			if( _aquarium.touchX > posX &&_aquarium.touchX < posX + s_width && _aquarium.touchY > posY &&_aquarium.touchY < posY + s_height){
				getSprite().is_scared = true;
				c_speed *= 2;
				if(_aquarium.vibrate){
					v.vibrate(30);
				}
			}
			change_motion_in(1);
		}
		
		// ANIMATION SPEED
		double anim_speed = c_speed;
		// Limiting swimming speed
		
		if( anim_speed >= max_scared_speed ){
			if (anim_speed == 0){
				anim_speed = 1;
			}
			dx = (max_scared_speed * dx ) / anim_speed;
			dy = (max_scared_speed * dy ) / anim_speed;
		}
		
		getSprite().setXPos((int)posX);
		getSprite().setYPos((int)posY);
		// The sprite's frame step follows the current speed.
		getSprite()._dFrame = anim_speed;

	}
	
}
