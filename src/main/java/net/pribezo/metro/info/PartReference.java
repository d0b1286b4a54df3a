/*
 * A serializable link from a parent model to one part: the key the descriptor names it by, and the
 * part's own model, itself a remote object.
 */
package net.pribezo.metro.info;

import java.io.Serializable;

import net.pribezo.metro.ComponentModel;

public class PartReference implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String key;
	private final ComponentModel model;

	public PartReference(String key, ComponentModel model)
	{
		this.key = key;
		this.model = model;
	}

	public String getKey()
	{
		return key;
	}

	public ComponentModel getModel()
	{
		return model;
	}
}
