/*
 * A serializable service request, naming by class name the type that a candidate implementation
 * must be assignable to.
 */
package net.pribezo.component;

import java.io.Serializable;

public class Service implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String classname;

	public Service(String classname)
	{
		this.classname = classname;
	}

	public String getClassname()
	{
		return classname;
	}
}
