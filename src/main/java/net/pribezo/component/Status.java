/*
 * The lifecycle of a provider: ACTIVE until disposed, then DISPOSED for good.
 */
package net.pribezo.component;

public enum Status
{
	ACTIVE, DISPOSED
}
