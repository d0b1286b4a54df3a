/*
 * A remote handle on one live component instance. It offers a state graph moved by apply,
 * operations run through exec when the current state allows them or through invoke while not
 * disposed, and the raw or proxied instance. It also takes listeners for state changes and looks
 * up services through parts and parents.
 */
package net.pribezo.component;

import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import net.pribezo.state.State;
import net.pribezo.state.StateListener;
import net.pribezo.state.UnknownOperationException;
import net.pribezo.state.UnknownTransitionException;

public interface Provider extends Remote
{
	void addStateListener(StateListener listener) throws RemoteException;

	State apply(String name) throws InvocationTargetException, RemoteException, UnknownTransitionException;

	Object exec(String name, Object[] args) throws InvocationTargetException, RemoteException, UnknownOperationException;

	Provider getParent() throws RemoteException;

	State getState() throws RemoteException;

	Status getStatus() throws RemoteException;

	Object getValue(boolean isolate) throws RemoteException;

	Object invoke(String name, Object[] args)
		throws IllegalStateException, InvocationTargetException, RemoteException, UnknownOperationException;

	Provider lookup(Service service) throws RemoteException, ServiceNotFoundException;

	void removeStateListener(StateListener listener) throws RemoteException;
}
