/*
 * Raised when the current state has no transition of that name.
 */
package net.pribezo.state;

public class UnknownTransitionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UnknownTransitionException(String name)
	{
		super(name);
	}
}
