/*
 * Client-side RMI stub that forwards each Provider call to a remote object through the RemoteRef
 * inherited from RemoteStub. The static initializer picks one wire protocol for the whole class.
 * If RemoteRef offers the reflective invoke(Remote, Method, Object[], long), each method passes
 * its resolved Method and a per-method hash. Otherwise it opens a RemoteCall by index into the
 * operations table, writes the arguments, invokes, reads the result and calls done. All methods
 * share the static useNewInvoke flag and Method fields, which are written only during class
 * initialization. Runtime, remote and declared checked exceptions propagate unchanged; any other
 * checked exception is wrapped in UnexpectedException.
 */
package net.pribezo.metro.runtime;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import net.pribezo.component.Provider;
import net.pribezo.component.Service;
import net.pribezo.component.ServiceNotFoundException;
import net.pribezo.component.Status;
import net.pribezo.state.State;
import net.pribezo.state.StateListener;
import net.pribezo.state.UnknownOperationException;
import net.pribezo.state.UnknownTransitionException;

/**
 * Instances hold no state of their own beyond the inherited ref, which every method below
 * dereferences.
 */
public final class DefaultProvider_Stub extends RemoteStub implements Provider, Remote
{
	/**
	 * The fallback path indexes this table: each method passes its own fixed position,
	 * addStateListener 0 through removeStateListener 9, to newCall. Reordering or inserting
	 * entries changes which remote method an index names.
	 */
	private static final Operation[] operations = {
		new Operation("void addStateListener(net.pribezo.state.StateListener)"),
		new Operation("net.pribezo.state.State apply(java.lang.String)"),
		new Operation("java.lang.Object exec(java.lang.String, java.lang.Object[])"),
		new Operation("net.pribezo.component.Provider getParent()"),
		new Operation("net.pribezo.state.State getState()"),
		new Operation("net.pribezo.component.Status getStatus()"),
		new Operation("java.lang.Object getValue(boolean)"),
		new Operation("java.lang.Object invoke(java.lang.String, java.lang.Object[])"),
		new Operation("net.pribezo.component.Provider lookup(net.pribezo.component.Service)"),
		new Operation("void removeStateListener(net.pribezo.state.StateListener)")
	};
	
	/**
	 * Sent with every fallback-path newCall together with the operation index, to identify this
	 * interface to the remote side.
	 */
	private static final long interfaceHash = -7099307243055381157L;

	/**
	 * Version tag for serializing the stub itself, which travels to clients as a serialized
	 * object.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Leaves the inherited reference unset, so the reference must be restored, as during
	 * deserialization, before any method runs.
	 */
	public DefaultProvider_Stub()
	{
		super();
	}

	/**
	 * Usual constructor; every remote method below dispatches through this ref.
	 */
	public DefaultProvider_Stub(RemoteRef ref)
	{
		super(ref);
	}

	public void addStateListener(StateListener listener)
		throws RemoteException
	{
		try {
			if (useNewInvoke) {
				// The long is the per-method hash paired with addStateListenerMethod. Each method
				// has its own constant, which must stay matched to that method's signature on the
				// remote side.
				ref.invoke(this, addStateListenerMethod, new Object[] {listener}, -949051833084937413L);
			} else {
				// Index 0 selects the addStateListener entry of operations.
				RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(listener);
				} catch (IOException ex) {
					throw new MarshalException("error marshalling arguments", ex);
				}
				ref.invoke(call);
			    // A void method has no result to read, so done follows invoke directly to release
			    // the call.
			    ref.done(call);
			}
		} catch (RuntimeException e) {
			// Marshal and Unmarshal exceptions extend RemoteException and pass through unchanged.
			// These clauses must come before the final Exception clause, which would otherwise
			// wrap them.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			// Any other checked exception cannot be declared by the signature, so it is wrapped
			// and callers still see a RemoteException subclass.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public State apply(String name)
		throws InvocationTargetException, RemoteException, UnknownTransitionException
	{
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, applyMethod, new Object[] {name}, -2437795909775464966L);
				// The reflective path returns Object. A result of another type fails this cast
				// with ClassCastException, which leaves through the RuntimeException clause.
				return (State) $result;
			} else {
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				} catch (IOException ex) {
					throw new MarshalException("error marshalling arguments", ex);
				}
				// Exceptions raised by the remote method, such as UnknownTransitionException, are
				// thrown from this call and reach the matching catch clauses below.
				ref.invoke(call);
				State result;
				try {
					ObjectInput in = call.getInputStream();
					result = (net.pribezo.state.State) in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					// done runs in finally, so the call is released whether reading the result
					// succeeds, fails to deserialize or fails the cast.
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (InvocationTargetException e) {
			// Declared checked exceptions are rethrown as themselves, so callers can catch them by
			// type instead of as UnexpectedException.
			throw e;
		} catch (UnknownTransitionException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public Object exec(String name, Object[] args)
		throws InvocationTargetException, RemoteException, UnknownOperationException
	{
		try {
			if (useNewInvoke) {
				// Both arguments go in one array; args is sent as a single Object[] element, not
				// spread into separate arguments.
				return ref.invoke(this, execMethod, new Object[] {name, args}, 7638120884307778403L);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
					// The receiving side must read name first and args second, matching this write
					// order.
					out.writeObject(args);
				} catch (IOException ex) {
					throw new MarshalException("error marshalling arguments", ex);
				}
				ref.invoke(call);
				Object result;
				try {
					ObjectInput in = call.getInputStream();
					// No cast is needed because exec returns Object; a null result comes back as
					// null.
					result = in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (InvocationTargetException e) {
			throw e;
		} catch (UnknownOperationException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public Provider getParent()
		throws RemoteException
	{
		try {
			if (useNewInvoke) {
				// A no-argument method passes null rather than an empty array as the argument
				// list.
				Object $result = ref.invoke(this, getParentMethod, null, -8757976841163680286L);
				return (Provider) $result;
			}
			else {
				// There are no arguments to marshal, so the output stream is never opened and
				// invoke follows newCall directly.
				RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
				ref.invoke(call);
				Provider result;
				try {
					ObjectInput in = call.getInputStream();
					result = (net.pribezo.component.Provider) in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public State getState()
		throws RemoteException
	{
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, getStateMethod, null, -3764202300989739331L);
				return (State) $result;
			} else {
				RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				ref.invoke(call);
				State result;
				try {
					ObjectInput in = call.getInputStream();
					result = (State) in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public Status getStatus()
		throws RemoteException
	{
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, getStatusMethod, null, 1769400825156599281L);
				return (Status) $result;
			} else {
				RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
				ref.invoke(call);
				Status result;
				try {
					ObjectInput in = call.getInputStream();
					result = (net.pribezo.component.Status) in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public Object getValue(boolean isolate)
		throws RemoteException
	{
		try {
			if (useNewInvoke) {
				// The reflective path needs objects, so the primitive isolate is boxed here.
				return ref.invoke(this, getValueMethod, new Object[] {new Boolean(isolate)}, 643697548762724611L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					// The fallback path writes isolate as a raw boolean, not an object, so the
					// receiving side must read it with readBoolean.
					out.writeBoolean(isolate);
				} catch (IOException ex) {
					throw new MarshalException("error marshalling arguments", ex);
				}
				ref.invoke(call);
				Object result;
				try {
					ObjectInput in = call.getInputStream();
					result = in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	/**
	 * IllegalStateException is unchecked, so it takes the RuntimeException clause and is never
	 * wrapped.
	 */
	public Object invoke(String name, Object[] args)
		throws java.lang.IllegalStateException, InvocationTargetException, RemoteException,
			UnknownOperationException
	{
		try {
			if (useNewInvoke) {
				return ref.invoke(this, invokeMethod, new Object[] {name, args}, -2528349146250112642L);
			} else {
				// This has the same wire shape as exec, name then args, so on the fallback path
				// only index 7 versus 2 tells the two apart.
				RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
					out.writeObject(args);
				} catch (IOException ex) {
					throw new MarshalException("error marshalling arguments", ex);
				}
				ref.invoke(call);
				Object result;
				try {
					ObjectInput in = call.getInputStream();
					result = in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (InvocationTargetException e) {
			throw e;
		} catch (UnknownOperationException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public Provider lookup(Service service)
		throws RemoteException, ServiceNotFoundException
	{
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, lookupMethod, new Object[] {service}, -2528765620915401459L);
				return (Provider) $result;
			} else {
				RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(service);
				} catch (IOException ex) {
					throw new MarshalException("error marshalling arguments", ex);
				}
				ref.invoke(call);
				Provider result;
				try {
					ObjectInput in = call.getInputStream();
					result = (Provider) in.readObject();
				} catch (IOException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} catch (ClassNotFoundException ex) {
					throw new UnmarshalException("error unmarshalling return", ex);
				} finally {
					ref.done(call);
				}
				return result;
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (RemoteException e) {
			throw e;
		} catch (ServiceNotFoundException e) {
			// A ServiceNotFoundException from the remote lookup reaches the caller as itself.
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
	public void removeStateListener(StateListener listener)
		throws RemoteException
	{
		try {
			if (useNewInvoke) {
				ref.invoke(this, removeStateListenerMethod, new Object[] {listener}, -6060931350985074247L);
			} else {
				RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(listener);
				} catch (IOException ex) {
					throw new MarshalException("error marshalling arguments", ex);
				}
				ref.invoke(call);
				// This mirrors addStateListener, with index 9 in place of 0.
				ref.done(call);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}


    /**
     * Ends up true only if the reflective invoke exists and every Method below resolves. Each call
     * reads it to choose its protocol.
     */
    private static boolean useNewInvoke;
    /**
     * These are resolved against Provider in the static block and read only on the reflective
     * path.
     */
    private static java.lang.reflect.Method addStateListenerMethod;
    private static java.lang.reflect.Method applyMethod;
    private static java.lang.reflect.Method execMethod;
    private static java.lang.reflect.Method getParentMethod;
    private static java.lang.reflect.Method getStateMethod;
    private static java.lang.reflect.Method getStatusMethod;
    private static java.lang.reflect.Method getValueMethod;
    private static java.lang.reflect.Method invokeMethod;
    private static java.lang.reflect.Method lookupMethod;
    private static java.lang.reflect.Method removeStateListenerMethod;

	/**
	 * These Class caches are filled through loadClass. Each null check in the static block loads
	 * its class at first use and reuses it afterwards, so providerClass, for example, is loaded
	 * once for ten getMethod calls.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class providerClass;
	static Class stateListenerClass;
	static Class stringClass;
	static Class serviceClass;
	
	// Use the reflective RemoteRef.invoke protocol when available and resolve the remote methods;
	// otherwise fall back to the operation-table protocol.
    static {
		// Probing getMethod for the four-argument invoke decides the protocol. A
		// NoSuchMethodException from this probe, or from any later Provider lookup, lands in the
		// catch and leaves the fallback in force.
		try {
			((remoteRefClass != null)
					? remoteRefClass
					: (remoteRefClass =
						loadClass("java.rmi.server.RemoteRef"))).getMethod(
					"invoke",
					new Class[] {
						((remoteClass != null)
						? remoteClass
						: (remoteClass =
							loadClass("java.rmi.Remote"))),
						((methodClass != null)
						? methodClass
						: (methodClass =
							loadClass("java.lang.reflect.Method"))),
						((objectArrayClass != null)
						? objectArrayClass
						: (objectArrayClass =
							loadClass("[Ljava.lang.Object;"))),
						long.class
					});
					// The flag is set before the Provider lookups, so a failure in any of them is
					// undone by the catch below.
					useNewInvoke = true;
					
					addStateListenerMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("addStateListener", new Class[] {((stateListenerClass != null) ? stateListenerClass : (stateListenerClass = loadClass("net.pribezo.state.StateListener")))});
					
					applyMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("apply", new Class[] {((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")))});
					
					execMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("exec", new Class[] {((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))),((objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")))});
					
					getParentMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("getParent", new Class[] {});
					
					getStateMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("getState", new Class[] {});
					
					getStatusMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("getStatus", new Class[] {});
					
					// Boolean.TYPE matches the primitive boolean parameter; the wrapper class
					// Boolean would not find getValue.
					getValueMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("getValue", new Class[] {Boolean.TYPE});
					
					invokeMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("invoke", new Class[] {((stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))),((objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")))});
					
					lookupMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("lookup", new Class[] {((serviceClass != null) ? serviceClass : (serviceClass = loadClass("net.pribezo.component.Service")))});
					
					removeStateListenerMethod = ((providerClass != null)
					? providerClass
					: (providerClass = loadClass("net.pribezo.component.Provider"))).getMethod("removeStateListener", new Class[] {((stateListenerClass != null) ? stateListenerClass : (stateListenerClass = loadClass("net.pribezo.state.StateListener")))});
					
				
		} catch (NoSuchMethodException e) {
				// Method fields assigned before the failure keep their values, but no call reads
				// them once this flag is false.
				useNewInvoke = false;
		}
	}
	
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error the static block's catch
     * does not handle. A missing class therefore makes initialization of this stub fail instead of
     * falling back.
     */
    static Class loadClass(String name) {
        try {
        	return Class.forName(name);
        } catch (ClassNotFoundException e) {
        	throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
