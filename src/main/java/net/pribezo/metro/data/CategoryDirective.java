/*
 * A serializable pair of a category name and its priority, both kept as the raw strings read from
 * a descriptor's category. entries.
 */
package net.pribezo.metro.data;

import java.io.Serializable;

public class CategoryDirective implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String priority;

	public CategoryDirective(String name, String priority)
	{
		this.name = name;
		this.priority = priority;
	}

	public String getName()
	{
		return name;
	}

	public String getPriority()
	{
		return priority;
	}
}
