/*
 * Raised when lookup finds no candidate; its message is the class name.
 */
package net.pribezo.component;

public class ServiceNotFoundException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ServiceNotFoundException(String classname)
	{
		super(classname);
	}
}
