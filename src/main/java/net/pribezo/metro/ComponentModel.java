/*
 * A remote component model that adds what a handler needs to build and run a component. It gives
 * the implementation class name and classpath, the lifestyle and collection policies, context
 * entries, category directives, a thread-safety flag and references to the models of nested parts.
 */
package net.pribezo.metro;

import java.rmi.RemoteException;

import net.pribezo.component.Model;
import net.pribezo.lang.Classpath;
import net.pribezo.metro.data.CategoryDirective;
import net.pribezo.metro.info.CollectionPolicy;
import net.pribezo.metro.info.LifestylePolicy;
import net.pribezo.metro.info.PartReference;

public interface ComponentModel extends Model
{
	CategoryDirective[] getCategoryDirectives() throws RemoteException;

	Classpath getClasspath() throws RemoteException;

	CollectionPolicy getCollectionPolicy() throws RemoteException;

	ContextModel getContextModel() throws RemoteException;

	String getImplementationClassName() throws RemoteException;

	LifestylePolicy getLifestylePolicy() throws RemoteException;

	String getName() throws RemoteException;

	PartReference[] getPartReferences() throws RemoteException;

	boolean isThreadSafe() throws RemoteException;
}
