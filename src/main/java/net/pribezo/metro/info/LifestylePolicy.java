/*
 * Which providers a handler shares: one for all, one per thread, or a new one per request.
 */
package net.pribezo.metro.info;

public enum LifestylePolicy
{
	SINGLETON, THREAD, TRANSIENT
}
