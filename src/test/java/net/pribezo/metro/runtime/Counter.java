/*
 * Exercises the provider: increment and add change the count, getAsInt reads it, and fail throws.
 * Example: increment then add(4) gives 5. The IllegalStateException from fail reaches exec callers
 * inside an InvocationTargetException.
 */
package net.pribezo.metro.runtime;

import java.io.Serializable;
import java.util.function.IntSupplier;

/**
 * A small test component; its state graph is Counter.states beside it.
 */
public class Counter implements IntSupplier, Serializable
{
	private static final long serialVersionUID = 1L;

	private int count;

	public int getAsInt()
	{
		return count;
	}

	public int increment()
	{
		return ++count;
	}

	public int add(int amount)
	{
		return count += amount;
	}

	public void fail()
	{
		throw new IllegalStateException("failed");
	}
}
