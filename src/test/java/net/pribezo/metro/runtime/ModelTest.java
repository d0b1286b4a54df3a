/*
 * Tests of the component model bound as "counter.model", first checking that its getters report
 * the counter descriptor's values, including its one part, and then that policy changes reach a
 * registered model listener until it is removed. The listener is a local object exported over RMI
 * so that the remote model can call it back, and it records each event's context path and
 * activation policy into a list the test inspects afterwards.
 */
package net.pribezo.metro.runtime;

import static org.junit.Assert.*;

import java.io.File;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import net.pribezo.component.ActivationPolicy;
import net.pribezo.component.ModelEvent;
import net.pribezo.component.ModelListener;
import net.pribezo.metro.ComponentModel;
import net.pribezo.metro.data.CategoryDirective;
import net.pribezo.metro.info.CollectionPolicy;
import net.pribezo.metro.info.LifestylePolicy;
import net.pribezo.metro.info.PartReference;

public class ModelTest
{
	@Test
	public void gettersReturnTheDescriptorsValues()
		throws Exception
	{
		ComponentModel model = (ComponentModel) Start.start("counter.properties").lookup("counter.model");
		assertEquals("counter", model.getName());
		assertEquals("/counter", model.getContextPath());
		assertEquals("net.pribezo.metro.runtime.Counter", model.getImplementationClassName());
		// The expected classpath entry is the "lib" folder beside the descriptor resource, found
		// from the resource's own location.
		File folder = new File(getClass().getResource("/counter.properties").toURI()).getParentFile();
		assertEquals(new File(folder, "lib").toURI(), model.getClasspath().getURIs()[0]);
		assertEquals(ActivationPolicy.DEMAND, model.getActivationPolicy());
		assertEquals(LifestylePolicy.SINGLETON, model.getLifestylePolicy());
		assertEquals(CollectionPolicy.SOFT, model.getCollectionPolicy());
		assertTrue(model.isThreadSafe());
		CategoryDirective[] categories = model.getCategoryDirectives();
		assertEquals(1, categories.length);
		assertEquals("audit", categories[0].getName());
		assertEquals("DEBUG", categories[0].getPriority());
		assertEquals(Collections.singletonMap("greeting", "hello"), model.getContextModel().getEntries());
		PartReference[] parts = model.getPartReferences();
		assertEquals(1, parts.length);
		assertEquals("store", parts[0].getKey());
		// The part's context path is its parent's "/counter" with the part key "store" appended.
		assertEquals("/counter/store", parts[0].getModel().getContextPath());
		assertEquals("store", parts[0].getModel().getName());
		assertEquals(LifestylePolicy.TRANSIENT, parts[0].getModel().getLifestylePolicy());
	}

	@Test
	public void setActivationPolicyReachesListenersUntilRemoved()
		throws Exception
	{
		ComponentModel model = (ComponentModel) Start.start("counter.properties").lookup("counter.model");
		final List<String> paths = new ArrayList<String>();
		// Exporting on port 0 lets RMI pick any free port, which the model needs to deliver events
		// to this listener across the remote boundary.
		ModelListener listener = (ModelListener) UnicastRemoteObject.exportObject(new ModelListener() {
			public void modelChanged(ModelEvent event)
				throws java.rmi.RemoteException
			{
				// Each entry joins the path and policy, as in "/counter STARTUP".
				paths.add(event.getModel().getContextPath() + " " + event.getModel().getActivationPolicy());
			}
		}, 0);
		model.addModelListener(listener);
		model.setActivationPolicy(ActivationPolicy.STARTUP);
		model.removeModelListener(listener);
		model.setActivationPolicy(ActivationPolicy.DEMAND);
		// Only the change made while the listener was registered was delivered; the later switch
		// back to DEMAND was not.
		assertEquals(Collections.singletonList("/counter STARTUP"), paths);
		assertEquals(ActivationPolicy.DEMAND, model.getActivationPolicy());
	}
}
