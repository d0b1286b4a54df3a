/*
 * Adds to the context a map of the model's context entries.
 */
package net.pribezo.metro;

import java.rmi.RemoteException;
import java.util.Map;

public interface ComponentHandler extends ComponentContext
{
	Map getContextMap() throws RemoteException;
}
