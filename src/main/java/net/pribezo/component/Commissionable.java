/*
 * A remote pair of calls that switch a handler on and off again.
 */
package net.pribezo.component;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Commissionable extends Remote
{
	void commission() throws Exception;

	void decommission() throws RemoteException;
}
