/*
 * STARTUP makes a handler build its provider when commissioned; DEMAND waits for getProvider.
 */
package net.pribezo.component;

public enum ActivationPolicy
{
	STARTUP, DEMAND
}
