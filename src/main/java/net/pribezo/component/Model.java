/*
 * A remote model of a component, addressed by a context path, whose activation policy can change
 * at run time; listeners hear of each change through modelChanged.
 */
package net.pribezo.component;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Model extends Remote
{
	void addModelListener(ModelListener listener) throws RemoteException;

	ActivationPolicy getActivationPolicy() throws RemoteException;

	String getContextPath() throws RemoteException;

	void removeModelListener(ModelListener listener) throws RemoteException;

	void setActivationPolicy(ActivationPolicy policy) throws RemoteException;
}
