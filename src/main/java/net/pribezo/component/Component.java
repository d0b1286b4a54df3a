/*
 * A remote view of a component handler: its activation policy, its provider, the count of held
 * providers, and whether it can serve a given Service.
 */
package net.pribezo.component;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

public interface Component extends Commissionable
{
	ActivationPolicy getActivationPolicy() throws RemoteException;

	Provider getProvider() throws IOException, InvocationTargetException;

	boolean isActive() throws RemoteException;

	boolean isaCandidate(Service service) throws RemoteException;

	int size() throws RemoteException;
}
