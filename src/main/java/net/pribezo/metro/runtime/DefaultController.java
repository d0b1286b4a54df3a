/*
 * The entry point that wires one descriptor into a running, reachable component, in a fixed order:
 * model, handler, commission, then registry.
 */
package net.pribezo.metro.runtime;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import net.pribezo.component.Controller;

/**
 * Starts a component: DefaultController DESCRIPTOR [PORT] builds the model from the descriptor,
 * commissions its handler and binds both in a registry on the loopback address.
 */
public class DefaultController extends UnicastRemoteObject implements Controller
{
	private static final long serialVersionUID = 1L;

	public DefaultController()
		throws RemoteException
	{
		super();
	}

	public static void main(String[] args)
		throws Exception
	{
		if (args.length == 0) {
			System.err.println("usage: DefaultController DESCRIPTOR [PORT]");
			System.exit(1);
		}
		File descriptor = new File(args[0]);
		// Example: counter.properties gives the name counter, the context path /counter, and the
		// registry names counter and counter.model.
		String name = descriptor.getName().replaceFirst("\\.properties$", "");
		// Defaults to 1099, the standard registry port.
		int port = args.length > 1 ? Integer.parseInt(args[1]) : Registry.REGISTRY_PORT;
		DefaultComponentModel model = new DefaultComponentModel(descriptor, "/" + name);
		DefaultComponentHandler handler = new DefaultComponentHandler(new DefaultController(), model);
		// Commissioning first means a failing STARTUP provider ends the program before anything is
		// bound.
		handler.commission();
		Registry registry = LocateRegistry.createRegistry(port, null,
			p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress()));
		registry.bind(name, handler);
		registry.bind(name + ".model", model);
		System.out.println("bound " + name + " and " + name + ".model in the registry on port " + port);
	}
}
