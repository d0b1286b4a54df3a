/*
 * A remote callback told the new state after each successful apply.
 */
package net.pribezo.state;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface StateListener extends Remote
{
	void stateChanged(State state) throws RemoteException;
}
