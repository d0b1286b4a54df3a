/*
 * How a handler holds its providers: strongly, by SoftReference or by WeakReference.
 */
package net.pribezo.metro.info;

public enum CollectionPolicy
{
	HARD, SOFT, WEAK
}
