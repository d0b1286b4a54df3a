/*
 * Starts a runtime through the controller's main method with a descriptor resource and a free
 * port, then returns that runtime's RMI registry.
 */
package net.pribezo.metro.runtime;

import java.io.File;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Starts the runtime as its command line does, on a free port, and returns its registry.
 */
final class Start
{
	static Registry start(String descriptor)
		throws Exception
	{
		int port;
		// Binding port 0 makes the system pick a free port, which is read and then released for
		// the runtime.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		File file = new File(Start.class.getResource("/" + descriptor).toURI());
		DefaultController.main(new String[] {file.getPath(), String.valueOf(port)});
		return LocateRegistry.getRegistry("127.0.0.1", port);
	}
}
