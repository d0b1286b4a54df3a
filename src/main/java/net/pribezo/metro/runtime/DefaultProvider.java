/*
 * Wraps one instance of a handler's implementation class as a remote provider. The constructor
 * creates the instance through its public no-argument constructor, loads the state graph, and
 * builds a fresh provider for every part handler, so each part instance belongs to this provider
 * alone. apply and exec follow the graph, while invoke runs any public method until dispose marks
 * the tree DISPOSED. Only apply, exec and getState take the provider's lock.
 */
package net.pribezo.metro.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.pribezo.component.Provider;
import net.pribezo.component.Service;
import net.pribezo.component.ServiceNotFoundException;
import net.pribezo.component.Status;
import net.pribezo.state.State;
import net.pribezo.state.StateListener;
import net.pribezo.state.UnknownOperationException;
import net.pribezo.state.UnknownTransitionException;

/**
 * One instance of a handler's component, with the state graph read from the resource
 * SimpleClassName.states beside its class, and one part provider for each part handler.
 */
public class DefaultProvider extends UnicastRemoteObject implements Provider
{
	private static final long serialVersionUID = 1L;

	private final DefaultComponentHandler handler;
	private final DefaultProvider parent;
	private final Object instance;
	private final Properties graph = new Properties();
	private final List<StateListener> listeners = new CopyOnWriteArrayList<StateListener>();
	private final List<DefaultProvider> parts = new ArrayList<DefaultProvider>();
	private State state;
	private volatile Status status = Status.ACTIVE;

	public DefaultProvider(DefaultComponentHandler handler, DefaultProvider parent)
		throws IOException, InvocationTargetException
	{
		this.handler = handler;
		this.parent = parent;
		Class<?> type;
		try {
			type = handler.getImplementationClass();
			// An exception thrown by the constructor arrives as InvocationTargetException and
			// passes through; a missing class or constructor is wrapped in one.
			instance = type.getConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw e;
		} catch (ReflectiveOperationException e) {
			throw new InvocationTargetException(e);
		}
		// Without the resource the graph stays empty, and the provider sits in a state with no
		// transitions and no operations.
		try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".states")) {
			if (in != null)
				graph.load(in);
		}
		// The initial key names the first state and defaults to initial.
		state = state(graph.getProperty("initial", "initial").trim());
		for (DefaultComponentHandler part : handler.getParts())
			parts.add(new DefaultProvider(part, this));
	}

	public synchronized State getState()
	{
		return state;
	}

	/**
	 * Runs the instance's method of the transition's name, where it has one, then moves to the
	 * target state and tells every listener.
	 */
	public synchronized State apply(String name)
		throws InvocationTargetException, RemoteException, UnknownTransitionException
	{
		String target = state.getTransitions().get(name);
		if (target == null)
			throw new UnknownTransitionException(name);
		try {
			// The method runs with no arguments; if it throws, InvocationTargetException leaves
			// before the state moves.
			call(name, null);
		} catch (UnknownOperationException e) {
			// the instance has no method for this transition: the state moves all the same
		}
		state = state(target);
		// Listeners run under the lock; a RemoteException from one skips the rest after the state
		// has moved.
		for (StateListener listener : listeners)
			listener.stateChanged(state);
		return state;
	}

	public synchronized Object exec(String name, Object[] args)
		throws InvocationTargetException, UnknownOperationException
	{
		// An operation the current state doesn't list is refused even when the method exists.
		if (!state.getOperations().contains(name))
			throw new UnknownOperationException(name);
		return call(name, args);
	}

	public Object invoke(String name, Object[] args)
		throws IllegalStateException, InvocationTargetException, UnknownOperationException
	{
		// invoke skips the graph and the lock, and checks only that the provider isn't disposed.
		if (status == Status.DISPOSED)
			throw new IllegalStateException("provider is disposed");
		return call(name, args);
	}

	public Object getValue(boolean isolate)
	{
		if (!isolate)
			return instance;
		Class<?> type = instance.getClass();
		// The proxy implements only the interfaces the instance's class declares directly.
		// Example: for Counter these are IntSupplier and Serializable, and getAsInt reaches the
		// instance through Forward.
		return Proxy.newProxyInstance(type.getClassLoader(), type.getInterfaces(), new Forward(instance));
	}

	public Status getStatus()
	{
		return status;
	}

	public Provider getParent()
	{
		return parent;
	}

	/**
	 * The first part provider whose handler is a candidate for the service, else the parent's.
	 */
	public Provider lookup(Service service)
		throws RemoteException, ServiceNotFoundException
	{
		// Example: if parts a and b are both candidates, a wins; if none is, the parent searches
		// its own parts and then its parent, up to the top, which throws.
		for (DefaultProvider part : parts)
			if (part.handler.isaCandidate(service))
				return part;
		if (parent != null)
			return parent.lookup(service);
		throw new ServiceNotFoundException(service.getClassname());
	}

	public void addStateListener(StateListener listener)
	{
		listeners.add(listener);
	}

	public void removeStateListener(StateListener listener)
	{
		listeners.remove(listener);
	}

	void dispose()
	{
		status = Status.DISPOSED;
		for (DefaultProvider part : parts)
			part.dispose();
	}

	private State state(String name)
	{
		// Example: initial.operations=increment, add and initial.start=running give state initial
		// a transition start to running and the operations increment and add. Any other key under
		// the prefix becomes a transition, so a.b.c gives state a the transition b.c.
		Map<String, String> transitions = new TreeMap<String, String>();
		List<String> operations = new ArrayList<String>();
		for (String key : graph.stringPropertyNames()) {
			String value = graph.getProperty(key).trim();
			if (key.equals(name + ".operations")) {
				for (String operation : value.split(","))
					if (!operation.isBlank())
						operations.add(operation.trim());
			} else if (key.startsWith(name + ".")) {
				transitions.put(key.substring(name.length() + 1), value);
			}
		}
		return new State(name, transitions, operations);
	}

	/**
	 * Runs the instance's public method of that name taking as many arguments as given.
	 */
	private Object call(String name, Object[] args)
		throws InvocationTargetException, UnknownOperationException
	{
		// Arguments are passed as given and Method.invoke unboxes them: add with {4} on a count of
		// 2 returns 6.
		Object[] values = args == null ? new Object[0] : args;
		for (Method method : instance.getClass().getMethods()) {
			// When overloads share a name and argument count, the one that getMethods lists first
			// runs.
			if (method.getName().equals(name) && method.getParameterCount() == values.length) {
				try {
					return method.invoke(instance, values);
				} catch (IllegalAccessException e) {
					throw new InvocationTargetException(e);
				}
			}
		}
		throw new UnknownOperationException(name);
	}

	/**
	 * Forwards every call on an isolated value to the instance; it travels with the proxy.
	 */
	private static final class Forward implements InvocationHandler, Serializable
	{
		private static final long serialVersionUID = 1L;

		private final Object target;

		Forward(Object target)
		{
			this.target = target;
		}

		public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable
		{
			try {
				return method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}
}
