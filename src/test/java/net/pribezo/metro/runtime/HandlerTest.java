/*
 * Tests of the component handler a runtime binds as "counter", each starting its own runtime
 * through Start.start with a descriptor resource and looking the handler up in the returned
 * registry. They cover commissioning and decommissioning, how many providers the handler holds,
 * the activation policy set through the model, lifestyle, and the handler's context map and
 * candidate services.
 */
package net.pribezo.metro.runtime;

import static org.junit.Assert.*;

import java.rmi.registry.Registry;
import java.util.Collections;

import org.junit.Test;

import net.pribezo.component.ActivationPolicy;
import net.pribezo.component.Component;
import net.pribezo.component.Model;
import net.pribezo.component.Service;
import net.pribezo.metro.ComponentHandler;

public class HandlerTest
{
	@Test
	public void commissionAndDecommission()
		throws Exception
	{
		Component handler = (Component) Start.start("counter.properties").lookup("counter");
		assertTrue(handler.isActive());
		assertEquals(0, handler.size());
		// Under the descriptor's on-demand activation a fresh handler holds no provider, and
		// asking for one creates it, taking the count from 0 to 1.
		handler.getProvider();
		assertEquals(1, handler.size());
		// Decommissioning drops every provider and leaves the handler inactive, so getProvider
		// then throws IllegalStateException.
		handler.decommission();
		assertFalse(handler.isActive());
		assertEquals(0, handler.size());
		try {
			handler.getProvider();
			fail("an inactive handler gave a provider");
		} catch (IllegalStateException e) {
			// inactive
		}
		// Commissioning again makes the handler active but does not create a provider until one is
		// asked for.
		handler.commission();
		assertTrue(handler.isActive());
		assertEquals(0, handler.size());
	}

	@Test
	public void startupActivationObtainsAProvider()
		throws Exception
	{
		Registry registry = Start.start("counter.properties");
		Component handler = (Component) registry.lookup("counter");
		((Model) registry.lookup("counter.model")).setActivationPolicy(ActivationPolicy.STARTUP);
		assertEquals(ActivationPolicy.STARTUP, handler.getActivationPolicy());
		assertEquals(1, handler.size());
		// A runtime started from the store descriptor already holds one provider before anything
		// asks for it.
		Component store = (Component) Start.start("store.properties").lookup("store");
		assertEquals(1, store.size());
	}

	@Test
	public void lifestyleDecidesWhichProviderAnswers()
		throws Exception
	{
		Component singleton = (Component) Start.start("counter.properties").lookup("counter");
		// A singleton handler answers every request with the same provider, so the count stays at
		// 1.
		assertEquals(singleton.getProvider(), singleton.getProvider());
		assertEquals(1, singleton.size());
		Component transients = (Component) Start.start("store.properties").lookup("store");
		// Each request to the store handler yields a new provider; the count of 3 is the one it
		// holds from start plus these two.
		assertNotEquals(transients.getProvider(), transients.getProvider());
		assertEquals(3, transients.size());
	}

	@Test
	public void contextControllerAndCandidates()
		throws Exception
	{
		Object handler = Start.start("counter.properties").lookup("counter");
		assertEquals(Collections.singletonMap("greeting", "hello"), ((ComponentHandler) handler).getContextMap());
		assertNotNull(((ComponentHandler) handler).getController());
		Component component = (Component) handler;
		// Only IntSupplier is accepted; Runnable and a class name that need not exist are both
		// refused.
		assertTrue(component.isaCandidate(new Service("java.util.function.IntSupplier")));
		assertFalse(component.isaCandidate(new Service("java.lang.Runnable")));
		assertFalse(component.isaCandidate(new Service("net.pribezo.NoSuchService")));
	}
}
