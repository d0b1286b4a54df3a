/*
 * A remote context that gives a component access to its controller.
 */
package net.pribezo.metro;

import java.rmi.Remote;
import java.rmi.RemoteException;

import net.pribezo.component.Controller;

public interface ComponentContext extends Remote
{
	Controller getController() throws RemoteException;
}
