/*
 * Builds live providers for a ComponentModel. The constructor makes a class loader from the
 * model's classpath, registers for model changes and builds a handler for each part, recursively.
 * Providers exist only while the handler is active: commission switches it on, and decommission
 * disposes every held provider and empties the map. All access to the map goes through provider()
 * and held(), under the handler's lock.
 */
package net.pribezo.metro.runtime;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pribezo.component.ActivationPolicy;
import net.pribezo.component.Component;
import net.pribezo.component.Controller;
import net.pribezo.component.ModelEvent;
import net.pribezo.component.ModelListener;
import net.pribezo.component.Provider;
import net.pribezo.component.Service;
import net.pribezo.metro.ComponentHandler;
import net.pribezo.metro.ComponentModel;
import net.pribezo.metro.info.CollectionPolicy;
import net.pribezo.metro.info.LifestylePolicy;
import net.pribezo.metro.info.PartReference;

/**
 * Handles one component of a model: its activation, the providers its lifestyle asks for, held as
 * its collection policy says, and one part handler for each part of the model.
 */
public class DefaultComponentHandler extends UnicastRemoteObject
	implements Component, ComponentHandler, ModelListener
{
	private static final long serialVersionUID = 1L;

	private final Controller controller;
	private final ComponentModel model;
	private final ClassLoader loader;
	private final List<DefaultComponentHandler> parts = new ArrayList<DefaultComponentHandler>();

	/**
	 * The providers held, by lifestyle key; a value is the provider itself or a reference to it.
	 */
	private final Map<Object, Object> providers = new HashMap<Object, Object>();
	private boolean active;

	public DefaultComponentHandler(Controller controller, ComponentModel model)
		throws IOException
	{
		this.controller = controller;
		this.model = model;
		// Every URI must convert to a URL, and the loader asks this class's own loader first.
		URI[] uris = model.getClasspath().getURIs();
		URL[] urls = new URL[uris.length];
		for (int i = 0; i < uris.length; i++)
			urls[i] = uris[i].toURL();
		loader = new URLClassLoader(urls, DefaultComponentHandler.class.getClassLoader());
		model.addModelListener(this);
		// Parts get their own handlers and loaders, built depth first; commission doesn't reach
		// them.
		for (PartReference part : model.getPartReferences())
			parts.add(new DefaultComponentHandler(controller, part.getModel()));
	}

	public synchronized void commission()
		throws Exception
	{
		active = true;
		// Under DEMAND nothing is built until getProvider; active stays true even if building here
		// fails.
		if (model.getActivationPolicy() == ActivationPolicy.STARTUP)
			provider();
	}

	public synchronized void decommission()
	{
		for (Object key : providers.keySet()) {
			DefaultProvider provider = held(key);
			if (provider != null)
				provider.dispose();
		}
		providers.clear();
		active = false;
	}

	public synchronized boolean isActive()
	{
		return active;
	}

	public synchronized Provider getProvider()
		throws IOException, InvocationTargetException
	{
		if (!active)
			throw new IllegalStateException(model.getContextPath() + " is not active");
		return provider();
	}

	public synchronized int size()
	{
		// Counts only providers still reachable; a cleared reference keeps its key but no longer
		// counts.
		int size = 0;
		for (Object key : providers.keySet())
			if (held(key) != null)
				size++;
		return size;
	}

	public boolean isaCandidate(Service service)
		throws RemoteException
	{
		try {
			// The service class is loaded without initializing it, and either class missing gives
			// false. Example: IntSupplier against Counter gives true.
			return Class.forName(service.getClassname(), false, loader).isAssignableFrom(getImplementationClass());
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public Map getContextMap()
		throws RemoteException
	{
		return new HashMap(model.getContextModel().getEntries());
	}

	public ActivationPolicy getActivationPolicy()
		throws RemoteException
	{
		return model.getActivationPolicy();
	}

	public Controller getController()
	{
		return controller;
	}

	public synchronized void modelChanged(ModelEvent event)
		throws RemoteException
	{
		// Only a switch to STARTUP on an active handler acts, building the provider if none is
		// held.
		if (active && model.getActivationPolicy() == ActivationPolicy.STARTUP) {
			try {
				provider();
			} catch (Exception e) {
				// The failure goes back to whoever called setActivationPolicy.
				throw new RemoteException("cannot activate " + model.getContextPath(), e);
			}
		}
	}

	Class<?> getImplementationClass()
		throws ClassNotFoundException, RemoteException
	{
		return Class.forName(model.getImplementationClassName(), true, loader);
	}

	List<DefaultComponentHandler> getParts()
	{
		return parts;
	}

	/**
	 * The provider for the calling lifestyle key, made and held when there is none.
	 */
	private DefaultProvider provider()
		throws IOException, InvocationTargetException
	{
		LifestylePolicy lifestyle = model.getLifestylePolicy();
		// SINGLETON keys on this handler, so all calls share one provider. THREAD keys on the
		// calling thread. TRANSIENT keys on a fresh Object that is never found again, so each call
		// builds a new provider.
		Object key = lifestyle == LifestylePolicy.SINGLETON ? this
			: lifestyle == LifestylePolicy.THREAD ? Thread.currentThread() : new Object();
		DefaultProvider provider = held(key);
		if (provider == null) {
			provider = new DefaultProvider(this, null);
			CollectionPolicy collection = model.getCollectionPolicy();
			// Under SOFT or WEAK the collector may clear the provider; held then gives null and
			// the next call builds another.
			providers.put(key, collection == CollectionPolicy.SOFT ? new SoftReference<DefaultProvider>(provider)
				: collection == CollectionPolicy.WEAK ? new WeakReference<DefaultProvider>(provider) : provider);
		}
		return provider;
	}

	private DefaultProvider held(Object key)
	{
		Object value = providers.get(key);
		return (DefaultProvider) (value instanceof Reference ? ((Reference<?>) value).get() : value);
	}
}
