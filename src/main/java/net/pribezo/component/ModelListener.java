/*
 * A remote callback that a model calls after each change to it.
 */
package net.pribezo.component;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ModelListener extends Remote
{
	void modelChanged(ModelEvent event) throws RemoteException;
}
