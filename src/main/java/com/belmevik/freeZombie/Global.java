/*
 * Holds one process-wide flag, true at start, that any class can read or change.
 */
package com.belmevik.freeZombie;

public class Global
{
	public static boolean demo = true;
}
