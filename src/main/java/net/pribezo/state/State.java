/*
 * A value type sent by copy to listeners and to callers of apply and getState; the map and list
 * are kept as given, and DefaultProvider builds them fresh for each state.
 */
package net.pribezo.state;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A state of a component's state graph: its transitions (name to the target state's name) and the
 * operations it allows.
 */
public class State implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	private final Map<String, String> transitions;
	private final List<String> operations;

	public State(String name, Map<String, String> transitions, List<String> operations)
	{
		this.name = name;
		this.transitions = transitions;
		this.operations = operations;
	}

	public String getName()
	{
		return name;
	}

	public Map<String, String> getTransitions()
	{
		return transitions;
	}

	public List<String> getOperations()
	{
		return operations;
	}
}
