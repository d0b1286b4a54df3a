/*
 * A serializable wrapper of a context map; the map is kept and returned as given, so who else
 * shares it depends on the caller.
 */
package net.pribezo.metro;

import java.io.Serializable;
import java.util.Map;

public class ContextModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Map entries;

	public ContextModel(Map entries)
	{
		this.entries = entries;
	}

	public Map getEntries()
	{
		return entries;
	}
}
