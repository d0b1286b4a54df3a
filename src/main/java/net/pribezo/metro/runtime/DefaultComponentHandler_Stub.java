/*
 * Client-side proxy that sends ten component operations to a remote DefaultComponentHandler
 * through the inherited RemoteRef field ref. A static initializer checks once whether RemoteRef
 * offers invoke(Remote, Method, Object[], long). If it does, each call passes a cached Method and
 * that method's hash, and the ref returns the result as an Object. If it does not, each call
 * follows newCall, then invoke, then done with the operation index and interface hash. On that
 * path arguments are written to the call's output stream before invoke and results read from its
 * input stream afterwards. Exceptions that fit a method's throws clause, or are unchecked, pass
 * through; other checked ones are wrapped in UnexpectedException.
 */
package net.pribezo.metro.runtime;

public final class DefaultComponentHandler_Stub
    extends java.rmi.server.RemoteStub
    implements net.pribezo.component.Component, net.pribezo.metro.ComponentHandler, net.pribezo.component.ModelListener, java.rmi.Remote
{
    /**
     * Indices here must match the skeleton's operations array, since the index-based path sends
     * only a position.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void commission()"),
	new java.rmi.server.Operation("void decommission()"),
	new java.rmi.server.Operation("net.pribezo.component.ActivationPolicy getActivationPolicy()"),
	new java.rmi.server.Operation("java.util.Map getContextMap()"),
	new java.rmi.server.Operation("net.pribezo.component.Controller getController()"),
	new java.rmi.server.Operation("net.pribezo.component.Provider getProvider()"),
	new java.rmi.server.Operation("boolean isActive()"),
	new java.rmi.server.Operation("boolean isaCandidate(net.pribezo.component.Service)"),
	new java.rmi.server.Operation("void modelChanged(net.pribezo.component.ModelEvent)"),
	new java.rmi.server.Operation("int size()")
    };
    
    /**
     * Same value as the skeleton's interfaceHash; the skeleton rejects index-based calls that
     * carry any other value.
     */
    private static final long interfaceHash = 7870311303410801893L;
    private static final long serialVersionUID = 2;
    
    /**
     * Static, so one decision made at class load covers every stub instance.
     */
    private static boolean useNewInvoke;
    /**
     * These Method fields are filled only while lookups succeed, each taken from the interface
     * that declares it: Commissionable, Component, ComponentHandler, ComponentContext or
     * ModelListener.
     */
    private static java.lang.reflect.Method $method_commission_0;
    private static java.lang.reflect.Method $method_decommission_1;
    private static java.lang.reflect.Method $method_getActivationPolicy_2;
    private static java.lang.reflect.Method $method_getContextMap_3;
    private static java.lang.reflect.Method $method_getController_4;
    private static java.lang.reflect.Method $method_getProvider_5;
    private static java.lang.reflect.Method $method_isActive_6;
    private static java.lang.reflect.Method $method_isaCandidate_7;
    private static java.lang.reflect.Method $method_modelChanged_8;
    private static java.lang.reflect.Method $method_size_9;
    
    // use the method-based RemoteRef.invoke when the runtime provides it
    static {
	// If RemoteRef lacks the four-argument invoke, getMethod throws NoSuchMethodException and
	// control jumps to the catch, leaving the index-based path in use.
	try {
	    java.lang.Class<?> $class_java_rmi_server_RemoteRef = (java.lang.Class.forName("java.rmi.server.RemoteRef"));
	    $class_java_rmi_server_RemoteRef.getMethod("invoke", new java.lang.Class<?>[] {
		java.rmi.Remote.class, java.lang.reflect.Method.class,
		java.lang.Object[].class, long.class
	    });
	    // Set before the method lookups, so a NoSuchMethodException from any later lookup also
	    // reaches the catch and sets the flag back to false.
	    useNewInvoke = true;
	    java.lang.Class<?> $class_net_pribezo_component_Commissionable = (java.lang.Class.forName("net.pribezo.component.Commissionable"));
	    $method_commission_0 = $class_net_pribezo_component_Commissionable.getMethod("commission", new java.lang.Class<?>[] {});
	    $method_decommission_1 = $class_net_pribezo_component_Commissionable.getMethod("decommission", new java.lang.Class<?>[] {});
	    java.lang.Class<?> $class_net_pribezo_component_Component = (java.lang.Class.forName("net.pribezo.component.Component"));
	    $method_getActivationPolicy_2 = $class_net_pribezo_component_Component.getMethod("getActivationPolicy", new java.lang.Class<?>[] {});
	    java.lang.Class<?> $class_net_pribezo_metro_ComponentHandler = (java.lang.Class.forName("net.pribezo.metro.ComponentHandler"));
	    $method_getContextMap_3 = $class_net_pribezo_metro_ComponentHandler.getMethod("getContextMap", new java.lang.Class<?>[] {});
	    java.lang.Class<?> $class_net_pribezo_metro_ComponentContext = (java.lang.Class.forName("net.pribezo.metro.ComponentContext"));
	    $method_getController_4 = $class_net_pribezo_metro_ComponentContext.getMethod("getController", new java.lang.Class<?>[] {});
	    $method_getProvider_5 = $class_net_pribezo_component_Component.getMethod("getProvider", new java.lang.Class<?>[] {});
	    $method_isActive_6 = $class_net_pribezo_component_Component.getMethod("isActive", new java.lang.Class<?>[] {});
	    $method_isaCandidate_7 = $class_net_pribezo_component_Component.getMethod("isaCandidate", new java.lang.Class<?>[] {
		(java.lang.Class.forName("net.pribezo.component.Service"))
	    });
	    java.lang.Class<?> $class_net_pribezo_component_ModelListener = (java.lang.Class.forName("net.pribezo.component.ModelListener"));
	    $method_modelChanged_8 = $class_net_pribezo_component_ModelListener.getMethod("modelChanged", new java.lang.Class<?>[] {
		(java.lang.Class.forName("net.pribezo.component.ModelEvent"))
	    });
	    $method_size_9 = $class_net_pribezo_component_Component.getMethod("size", new java.lang.Class<?>[] {});
	} catch (java.lang.NoSuchMethodException ex) {
	    useNewInvoke = false;
	} catch (java.lang.ClassNotFoundException ex) {
	    // A missing class becomes NoClassDefFoundError, an Error, so the class fails to initialize
	    // instead of falling back.
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}
    }
    
    public DefaultComponentHandler_Stub() {
	super();
    }
    
    public DefaultComponentHandler_Stub(java.rmi.server.RemoteRef ref) {
	// Every call below goes out through this ref.
	super(ref);
    }
    
    /**
     * Declares Exception, so it has no catch clauses and anything raised by the ref reaches the
     * caller unchanged.
     */
    public void commission()
	throws java.lang.Exception
    {
	if (useNewInvoke) {
	    // Null stands for no arguments; the hash is the one the skeleton maps to operation 0.
	    ref.invoke(this, $method_commission_0, null, -6922026825445948054L);
	} else {
	    // Operation 0 with the interface hash; done ends the call once invoke returns.
	    java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 0, interfaceHash);
	    ref.invoke($call);
	    ref.done($call);
	}
    }
    
    public void decommission()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_decommission_1, null, -5503319354541926174L);
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke($call);
		ref.done($call);
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public net.pribezo.component.ActivationPolicy getActivationPolicy()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getActivationPolicy_2, null, 3970429152025398721L);
		// The reflective path returns the already unmarshalled result, so a cast is all that
		// remains.
		return ((net.pribezo.component.ActivationPolicy) $result);
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke($call);
		try {
		    java.io.ObjectInput in = $call.getInputStream();
		    return ((net.pribezo.component.ActivationPolicy) in.readObject());
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    // Done runs in finally so the call is ended even when reading the result fails.
		    ref.done($call);
		}
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public java.util.Map getContextMap()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getContextMap_3, null, 1871182214206173356L);
		return ((java.util.Map) $result);
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 3, interfaceHash);
		ref.invoke($call);
		try {
		    java.io.ObjectInput in = $call.getInputStream();
		    return ((java.util.Map) in.readObject());
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public net.pribezo.component.Controller getController()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getController_4, null, 8400355246224964970L);
		return ((net.pribezo.component.Controller) $result);
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 4, interfaceHash);
		ref.invoke($call);
		try {
		    java.io.ObjectInput in = $call.getInputStream();
		    return ((net.pribezo.component.Controller) in.readObject());
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    /**
     * Declares IOException and InvocationTargetException, so both pass straight through below, and
     * RemoteException, being an IOException, passes too.
     */
    public net.pribezo.component.Provider getProvider()
	throws java.io.IOException, java.lang.reflect.InvocationTargetException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getProvider_5, null, -1388560181675227401L);
		return ((net.pribezo.component.Provider) $result);
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 5, interfaceHash);
		ref.invoke($call);
		try {
		    java.io.ObjectInput in = $call.getInputStream();
		    return ((net.pribezo.component.Provider) in.readObject());
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.io.IOException ex) {
	    throw ex;
	} catch (java.lang.reflect.InvocationTargetException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public boolean isActive()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_isActive_6, null, 4901387093983816235L);
		// A boolean result arrives boxed as Boolean and is unboxed here.
		return ((java.lang.Boolean) $result).booleanValue();
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke($call);
		try {
		    java.io.ObjectInput in = $call.getInputStream();
		    return in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public boolean isaCandidate(net.pribezo.component.Service $param_Service_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_isaCandidate_7, new java.lang.Object[] {
		    $param_Service_1
		}, 6427324150913185688L);
		return ((java.lang.Boolean) $result).booleanValue();
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 7, interfaceHash);
		// The argument is written before invoke, so a marshalling failure raises MarshalException
		// before the call is sent.
		try {
		    java.io.ObjectOutput out = $call.getOutputStream();
		    out.writeObject($param_Service_1);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling arguments", ex);
		}
		ref.invoke($call);
		try {
		    java.io.ObjectInput in = $call.getInputStream();
		    return in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public void modelChanged(net.pribezo.component.ModelEvent $param_ModelEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The event is passed in a one-element array in parameter order, with the hash the
		// skeleton maps to operation 8.
		ref.invoke(this, $method_modelChanged_8, new java.lang.Object[] {
		    $param_ModelEvent_1
		}, 4979009348248069470L);
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    java.io.ObjectOutput out = $call.getOutputStream();
		    out.writeObject($param_ModelEvent_1);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling arguments", ex);
		}
		ref.invoke($call);
		// Nothing is read back for this void method, so done follows invoke directly instead of
		// sitting in a finally block.
		ref.done($call);
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
    public int size()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_size_9, null, 4495240443643581991L);
		// An int result arrives boxed as Integer and is unboxed here.
		return ((java.lang.Integer) $result).intValue();
	    } else {
		java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 9, interfaceHash);
		ref.invoke($call);
		try {
		    java.io.ObjectInput in = $call.getInputStream();
		    // Reads the four bytes the skeleton wrote with writeInt.
		    return in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done($call);
		}
	    }
	} catch (java.lang.RuntimeException ex) {
	    throw ex;
	} catch (java.rmi.RemoteException ex) {
	    throw ex;
	} catch (java.lang.Exception ex) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", ex);
	}
    }
    
}
