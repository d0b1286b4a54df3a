/*
 * Parses a component descriptor, a properties file, into an exported model. The constructor reads
 * class, classpath, activation, lifestyle, collection and threadsafe. It then walks all keys in
 * sorted order and files the category., context. and part. entries, building a nested model for
 * each part from the file it names beside this descriptor. Everything but the activation policy is
 * fixed after construction; setActivationPolicy changes that policy and notifies the registered
 * listeners, such as handlers.
 */
package net.pribezo.metro.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import net.pribezo.component.ActivationPolicy;
import net.pribezo.component.ModelEvent;
import net.pribezo.component.ModelListener;
import net.pribezo.lang.Classpath;
import net.pribezo.metro.ComponentModel;
import net.pribezo.metro.ContextModel;
import net.pribezo.metro.data.CategoryDirective;
import net.pribezo.metro.info.CollectionPolicy;
import net.pribezo.metro.info.LifestylePolicy;
import net.pribezo.metro.info.PartReference;

/**
 * The model of a component, read from its descriptor, a properties file, and from the descriptors
 * of its parts.
 */
public class DefaultComponentModel extends UnicastRemoteObject implements ComponentModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Copy-on-write, so listeners may be added or removed while a change is being announced.
	 */
	private final List<ModelListener> listeners = new CopyOnWriteArrayList<ModelListener>();
	private final String path;
	private final String classname;
	private final Classpath classpath;
	private final LifestylePolicy lifestyle;
	private final CollectionPolicy collection;
	private final boolean threadsafe;
	private final List<CategoryDirective> categories = new ArrayList<CategoryDirective>();
	private final Map<String, String> context = new TreeMap<String, String>();
	private final List<PartReference> parts = new ArrayList<PartReference>();
	/**
	 * Volatile, since it is set and read without a lock.
	 */
	private volatile ActivationPolicy activation;

	public DefaultComponentModel(File descriptor, String path)
		throws IOException
	{
		this.path = path;
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(descriptor)) {
			properties.load(in);
		}
		classname = properties.getProperty("class");
		// Only class is required; every other key has a default.
		if (classname == null)
			throw new IOException(descriptor + " has no class");
		File folder = descriptor.getAbsoluteFile().getParentFile();
		// Example: classpath=lib/a.jar classes gives two URIs resolved against the descriptor's
		// folder. An entry with a scheme is kept as it is, and a missing or blank value gives an
		// empty classpath.
		String[] entries = properties.getProperty("classpath", "").trim().split("\\s+");
		List<URI> uris = new ArrayList<URI>();
		for (String entry : entries) {
			if (entry.isEmpty())
				continue;
			URI uri = URI.create(entry);
			uris.add(uri.isAbsolute() ? uri : folder.toPath().resolve(entry).toUri());
		}
		classpath = new Classpath(uris.toArray(new URI[0]));
		// Names must match enum constants exactly after trimming; an unknown one throws
		// IllegalArgumentException.
		activation = ActivationPolicy.valueOf(properties.getProperty("activation", "DEMAND").trim());
		lifestyle = LifestylePolicy.valueOf(properties.getProperty("lifestyle", "SINGLETON").trim());
		collection = CollectionPolicy.valueOf(properties.getProperty("collection", "HARD").trim());
		threadsafe = Boolean.parseBoolean(properties.getProperty("threadsafe", "false").trim());
		// Sorted order fixes the order of categories and parts. Example:
		// part.store=store.properties under path /main adds part store, read from store.properties
		// beside this file, with path /main/store.
		for (String key : new TreeSet<String>(properties.stringPropertyNames())) {
			String value = properties.getProperty(key).trim();
			if (key.startsWith("category.")) {
				categories.add(new CategoryDirective(key.substring(9), value));
			} else if (key.startsWith("context.")) {
				context.put(key.substring(8), value);
			} else if (key.startsWith("part.")) {
				String part = key.substring(5);
				parts.add(new PartReference(part, new DefaultComponentModel(new File(folder, value), path + "/" + part)));
			}
		}
	}

	public void addModelListener(ModelListener listener)
	{
		listeners.add(listener);
	}

	public void removeModelListener(ModelListener listener)
	{
		listeners.remove(listener);
	}

	public ActivationPolicy getActivationPolicy()
	{
		return activation;
	}

	/**
	 * Stores the policy and tells every listener that this model changed.
	 */
	public void setActivationPolicy(ActivationPolicy policy)
		throws RemoteException
	{
		// A RemoteException from one listener ends the loop, so later listeners miss the change,
		// though the new policy is already stored.
		activation = policy;
		for (ModelListener listener : listeners)
			listener.modelChanged(new ModelEvent(this));
	}

	public CategoryDirective[] getCategoryDirectives()
	{
		return categories.toArray(new CategoryDirective[0]);
	}

	public Classpath getClasspath()
	{
		return classpath;
	}

	public CollectionPolicy getCollectionPolicy()
	{
		return collection;
	}

	public ContextModel getContextModel()
	{
		return new ContextModel(new TreeMap<String, String>(context));
	}

	public String getContextPath()
	{
		return path;
	}

	public String getImplementationClassName()
	{
		return classname;
	}

	public LifestylePolicy getLifestylePolicy()
	{
		return lifestyle;
	}

	public String getName()
	{
		// Example: /main/store gives store; a path with no slash is returned whole.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public PartReference[] getPartReferences()
	{
		return parts.toArray(new PartReference[0]);
	}

	public boolean isThreadSafe()
	{
		return threadsafe;
	}
}
