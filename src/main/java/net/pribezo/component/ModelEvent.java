/*
 * A serializable event that carries the model that changed to its listeners.
 */
package net.pribezo.component;

import java.io.Serializable;

public class ModelEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Model model;

	public ModelEvent(Model model)
	{
		this.model = model;
	}

	public Model getModel()
	{
		return model;
	}
}
