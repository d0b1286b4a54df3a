/*
 * Tests of a provider, the object a handler gives out for its component instance, each obtained
 * through the counter handler of a freshly started runtime. A provider has a state graph: apply
 * names a transition and returns the new state, exec runs only operations the current state lists,
 * and invoke calls the instance's methods directly. The tests also check rejected names, failing
 * transition methods, handing out the instance plain or behind a proxy, disposal on decommission,
 * and service lookup through parts and the parent.
 */
package net.pribezo.metro.runtime;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.Test;

import net.pribezo.component.Component;
import net.pribezo.component.Provider;
import net.pribezo.component.Service;
import net.pribezo.component.ServiceNotFoundException;
import net.pribezo.component.Status;
import net.pribezo.state.State;
import net.pribezo.state.StateListener;
import net.pribezo.state.UnknownOperationException;
import net.pribezo.state.UnknownTransitionException;

public class ProviderTest
{
	@Test
	public void transitionsAndOperationsFollowTheStateGraph()
		throws Exception
	{
		Provider provider = provider();
		assertEquals("stopped", provider.getState().getName());
		final List<String> states = new ArrayList<String>();
		// Exported so the remote provider can call it on each state change.
		StateListener listener = (StateListener) UnicastRemoteObject.exportObject(new StateListener() {
			public void stateChanged(State state)
			{
				states.add(state.getName());
			}
		}, 0);
		provider.addStateListener(listener);
		State running = provider.apply("start");
		assertEquals("running", running.getName());
		assertEquals(Arrays.asList("increment", "add"), running.getOperations());
		// A fresh counter yields 1 from increment, and add 5 then gives 6, so both operations act
		// on the same running total.
		assertEquals(1, provider.exec("increment", null));
		assertEquals(6, provider.exec("add", new Object[] {5}));
		// Removing the listener before the stop transition leaves "running" as the only state
		// recorded.
		provider.removeStateListener(listener);
		provider.apply("stop");
		assertEquals(Arrays.asList("running"), states);
		assertEquals("stopped", provider.getState().getName());
	}

	@Test
	public void unknownNamesAndFailingMethodsLeaveTheStateAlone()
		throws Exception
	{
		Provider provider = provider();
		try {
			// An unknown transition fails with its name as the message.
			provider.apply("jump");
			fail("an unknown transition was applied");
		} catch (UnknownTransitionException e) {
			assertEquals("jump", e.getMessage());
		}
		try {
			// In the stopped state increment is not listed, so exec refuses it even though the
			// instance has that method.
			provider.exec("increment", null);
			fail("an operation the state does not list ran");
		} catch (UnknownOperationException e) {
			assertEquals("increment", e.getMessage());
		}
		provider.apply("start");
		try {
			// The transition method's IllegalStateException comes back wrapped in
			// InvocationTargetException, and the provider stays in "running".
			provider.apply("fail");
			fail("a failing transition method passed");
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof IllegalStateException);
		}
		assertEquals("running", provider.getState().getName());
		try {
			// increment is only found with no arguments, so a call with one argument is refused as
			// an unknown operation.
			provider.invoke("increment", new Object[] {1});
			fail("a method with another argument count ran");
		} catch (UnknownOperationException e) {
			assertEquals("increment", e.getMessage());
		}
	}

	@Test
	public void instanceIsInvokedAndGivenPlainOrIsolated()
		throws Exception
	{
		Component handler = (Component) Start.start("counter.properties").lookup("counter");
		Provider provider = handler.getProvider();
		assertEquals(1, provider.invoke("increment", null));
		// getValue(false) gives the Counter itself, which shows the increment made through invoke.
		assertEquals(1, ((Counter) provider.getValue(false)).getAsInt());
		// getValue(true) gives a dynamic proxy that still answers 1, so it reaches the same
		// instance.
		Object isolated = provider.getValue(true);
		assertTrue(Proxy.isProxyClass(isolated.getClass()));
		assertEquals(1, ((IntSupplier) isolated).getAsInt());
		assertEquals(Status.ACTIVE, provider.getStatus());
		// Decommissioning the handler disposes its provider, after which invoke throws
		// IllegalStateException.
		handler.decommission();
		assertEquals(Status.DISPOSED, provider.getStatus());
		try {
			provider.invoke("increment", null);
			fail("a disposed provider was invoked");
		} catch (IllegalStateException e) {
			// disposed
		}
	}

	@Test
	public void lookupFindsPartsAndGoesUpToTheParent()
		throws Exception
	{
		Provider root = provider();
		assertNull(root.getParent());
		// The counter's part "store" provides java.util.List, so lookup returns that part's
		// provider with the root as its parent.
		Provider store = root.lookup(new Service("java.util.List"));
		assertEquals(root, store.getParent());
		assertEquals(Status.ACTIVE, store.getStatus());
		assertEquals(store, store.lookup(new Service("java.util.List")));
		try {
			// Runnable is provided neither by the store nor by its parent, so lookup fails with
			// the service name as the message.
			store.lookup(new Service("java.lang.Runnable"));
			fail("a service that nothing provides was found");
		} catch (ServiceNotFoundException e) {
			assertEquals("java.lang.Runnable", e.getMessage());
		}
	}

	private static Provider provider()
		throws Exception
	{
		return ((Component) Start.start("counter.properties").lookup("counter")).getProvider();
	}
}
