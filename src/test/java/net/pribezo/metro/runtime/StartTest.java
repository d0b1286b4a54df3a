/*
 * Tests of how the controller's main method starts a runtime from a descriptor. A good descriptor
 * leaves the handler and the model bound under the component's name and that name plus ".model",
 * as generated stubs. A descriptor lacking a class key is refused. Calls made through the raw
 * remote reference, giving an operation number and an interface hash, are answered by the
 * skeletons and fail when the hash does not match.
 */
package net.pribezo.metro.runtime;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.rmi.ServerException;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.SkeletonMismatchException;
import java.util.Arrays;

import org.junit.Test;

import net.pribezo.component.Component;
import net.pribezo.component.Status;

public class StartTest
{
	@Test
	public void startBindsHandlerAndModel()
		throws Exception
	{
		Registry registry = Start.start("counter.properties");
		String[] names = registry.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] {"counter", "counter.model"}, names);
		// Lookups return the generated _Stub classes for the handler and the model.
		assertTrue(registry.lookup("counter") instanceof DefaultComponentHandler_Stub);
		assertTrue(registry.lookup("counter.model") instanceof DefaultComponentModel_Stub);
	}

	@Test
	public void descriptorWithoutClassIsRefused()
		throws Exception
	{
		// This descriptor sets a lifestyle but no class, and main must refuse it with an
		// IOException naming the file.
		File descriptor = File.createTempFile("broken", ".properties");
		descriptor.deleteOnExit();
		Files.writeString(descriptor.toPath(), "lifestyle = THREAD\n");
		try {
			DefaultController.main(new String[] {descriptor.getPath(), "0"});
			fail("a descriptor without class was accepted");
		} catch (IOException e) {
			assertTrue(e.getMessage().contains(descriptor.getName()));
		}
	}

	/**
	 * The old protocol: a call by operation number with the interface hash, dispatched by each skeleton.
	 */
	@Test
	public void callsByOperationNumberGoThroughTheSkeletons()
		throws Exception
	{
		Registry registry = Start.start("counter.properties");
		Component handler = (Component) registry.lookup("counter");
		// Each result is read from the call's stream: a boolean from the handler, the name
		// "counter" from the model, and Status.ACTIVE from the provider.
		assertTrue(call(handler, 6, 7870311303410801893L).readBoolean());
		assertEquals("counter", call(registry.lookup("counter.model"), 9, -5835701207344999897L).readObject());
		assertEquals(Status.ACTIVE, call(handler.getProvider(), 5, -7099307243055381157L).readObject());
		try {
			// The hash differs from the one above by one, so the skeleton rejects the call and the
			// server returns a ServerException caused by SkeletonMismatchException.
			call(handler, 6, 7870311303410801894L);
			fail("a wrong interface hash was accepted");
		} catch (ServerException e) {
			assertTrue(e.getCause() instanceof SkeletonMismatchException);
		}
	}

	/**
	 * Makes a call through the stub's remote reference with no operation array, runs it, and
	 * returns the stream holding the result.
	 */
	private static java.io.ObjectInput call(Object stub, int opnum, long hash)
		throws Exception
	{
		RemoteRef ref = ((RemoteObject) stub).getRef();
		RemoteCall call = ref.newCall((RemoteObject) stub, null, opnum, hash);
		ref.invoke(call);
		return call.getInputStream();
	}
}
