/*
 * Raised when an operation is disallowed or has no method; the message names it.
 */
package net.pribezo.state;

public class UnknownOperationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UnknownOperationException(String name)
	{
		super(name);
	}
}
