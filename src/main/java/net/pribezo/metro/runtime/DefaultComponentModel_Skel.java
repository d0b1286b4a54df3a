/*
 * Receives remote calls for a DefaultComponentModel object and turns each into a local method call
 * under the java.rmi skeleton protocol. dispatch first settles which operation is wanted, either
 * from a per-method hash or from an operation index checked against a single interface hash. It
 * then reads the one argument, if any, from the call's input stream, invokes the server object,
 * and writes the return value to the result stream. Void methods get only a result header. Indices
 * 0 to 13 follow the order of the operations table that getOperations exposes, and no state is
 * kept between calls.
 */
package net.pribezo.metro.runtime;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * A single instance can serve any number of calls, since dispatch works only from its parameters
 * and static data.
 */
public final class DefaultComponentModel_Skel
    implements Skeleton
{
    /**
     * Position matters: each entry's index is the case number dispatch switches on, so inserting
     * or reordering signatures here would send calls to the wrong method.
     */
    private static final Operation[] operations = {
	new Operation("void addModelListener(net.pribezo.component.ModelListener)"),
	new Operation("net.pribezo.component.ActivationPolicy getActivationPolicy()"),
	new Operation("net.pribezo.metro.data.CategoryDirective getCategoryDirectives()[]"),
	new Operation("net.pribezo.lang.Classpath getClasspath()"),
	new Operation("net.pribezo.metro.info.CollectionPolicy getCollectionPolicy()"),
	new Operation("net.pribezo.metro.ContextModel getContextModel()"),
	new Operation("java.lang.String getContextPath()"),
	new Operation("java.lang.String getImplementationClassName()"),
	new Operation("net.pribezo.metro.info.LifestylePolicy getLifestylePolicy()"),
	new Operation("java.lang.String getName()"),
	new Operation("net.pribezo.metro.info.PartReference getPartReferences()[]"),
	new Operation("boolean isThreadSafe()"),
	new Operation("void removeModelListener(net.pribezo.component.ModelListener)"),
	new Operation("void setActivationPolicy(net.pribezo.component.ActivationPolicy)")
    };
    
    /**
     * Checked only when the caller supplies a non-negative operation index; a different value
     * means the caller expects a different set of operations, and the call is refused before any
     * argument is read.
     */
    private static final long interfaceHash = -5835701207344999897L;
    
    /**
     * The remote object must be a DefaultComponentModel. Exceptions thrown by the invoked server
     * method leave dispatch unwrapped, while stream failures are wrapped as UnmarshalException for
     * arguments or MarshalException for results.
     */
    public void dispatch(Remote remote, RemoteCall call, int methodnum, long hash)
	throws Exception
    {
	// a negative method number means the operation is selected by its method hash
	if (methodnum < 0) {
	    // Each known hash maps to one index, for example hash 6317137956467216454L becomes 9 and
	    // so runs getName.
	    if (hash == 3525115704502201130L) {
		methodnum = 0;
	    } else if (hash == 3970429152025398721L) {
		methodnum = 1;
	    } else if (hash == 4155732954033975209L) {
		methodnum = 2;
	    } else if (hash == -5852018763548261233L) {
		methodnum = 3;
	    } else if (hash == -5591194470105381880L) {
		methodnum = 4;
	    } else if (hash == 5131234930528076431L) {
		methodnum = 5;
	    } else if (hash == -2709139569541884887L) {
		methodnum = 6;
	    } else if (hash == -4113819997364616711L) {
		methodnum = 7;
	    } else if (hash == -6609987386897584905L) {
		methodnum = 8;
	    } else if (hash == 6317137956467216454L) {
		methodnum = 9;
	    } else if (hash == 8972450326040198148L) {
		methodnum = 10;
	    } else if (hash == -785996964415717875L) {
		methodnum = 11;
	    } else if (hash == -2077987499828868006L) {
		methodnum = 12;
	    } else if (hash == 2288559350607423145L) {
		methodnum = 13;
	    } else {
		// An unknown hash is rejected here, so no argument is read and the server object is never
		// touched.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // Example: index 9 with a hash equal to interfaceHash passes and reaches getName, while
	    // the same index with any other hash fails.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// A ClassCastException here comes only after the hash checks, so a bad hash is reported in
	// preference to a wrong target type.
	DefaultComponentModel server = (DefaultComponentModel) remote;
	switch (methodnum) {
	case 0:
	    {
	        net.pribezo.component.ModelListener $param_ModelListener_1;
	        try {
	    	    java.io.ObjectInput in = call.getInputStream();
	    	    // readObject may yield null, which the cast accepts and the listener method
	    	    // receives as is.
	    	    $param_ModelListener_1 = (net.pribezo.component.ModelListener) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // The finally block releases the input stream whether reading succeeded or not, so the
		    // stream is always released before the server method runs or an exception leaves.
		    call.releaseInputStream();
		}
	        // If this throws, no result stream has been opened yet and the exception leaves
	        // dispatch unchanged.
	        server.addModelListener($param_ModelListener_1);
			try {
			    // Void result: the stream is opened with true to report a normal return, and
			    // nothing is written to it.
			    call.getResultStream(true);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 1:
	    {
	        // No arguments, so the input stream is released at once, before the server method
	        // runs.
	        call.releaseInputStream();
	        net.pribezo.component.ActivationPolicy $result = server.getActivationPolicy();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    // The result is serialized as one object; a null result is written as null.
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 2:
	    {
	        call.releaseInputStream();
	        // The whole array goes out as a single serialized object, so the caller receives it in
	        // one read.
	        net.pribezo.metro.data.CategoryDirective[] $result = server.getCategoryDirectives();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 3:
	    {
	        call.releaseInputStream();
	        net.pribezo.lang.Classpath $result = server.getClasspath();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 4:
	    {
	        call.releaseInputStream();
	        net.pribezo.metro.info.CollectionPolicy $result = server.getCollectionPolicy();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 5:
	    {
	        call.releaseInputStream();
	        net.pribezo.metro.ContextModel $result = server.getContextModel();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 6:
	    {
	        call.releaseInputStream();
	        java.lang.String $result = server.getContextPath();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 7:
	    {
	        call.releaseInputStream();
	        java.lang.String $result = server.getImplementationClassName();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 8:
	    {
	        call.releaseInputStream();
	        net.pribezo.metro.info.LifestylePolicy $result = server.getLifestylePolicy();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 9:
	    {
	        call.releaseInputStream();
	        java.lang.String $result = server.getName();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 10:
	    {
	        call.releaseInputStream();
	        net.pribezo.metro.info.PartReference[] $result = server.getPartReferences();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    out.writeObject($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 11:
	    {
	        call.releaseInputStream();
	        boolean $result = server.isThreadSafe();
			try {
			    java.io.ObjectOutput out = call.getResultStream(true);
	    	    // A primitive boolean is written with writeBoolean rather than writeObject, so the
	    	    // receiving side must read it as a primitive.
	    	    out.writeBoolean($result);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 12:
	    {
	        net.pribezo.component.ModelListener $param_ModelListener_1;
	        try {
	    	    java.io.ObjectInput in = call.getInputStream();
	    	    // Same shape as case 0: one listener argument is read, then the input stream is
	    	    // released in the finally block.
	    	    $param_ModelListener_1 = (net.pribezo.component.ModelListener) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
	        // The listener passed here is a deserialized object, so its match against a registered
	        // listener is decided by removeModelListener.
	        server.removeModelListener($param_ModelListener_1);
			try {
			    call.getResultStream(true);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	case 13:
	    {
	        net.pribezo.component.ActivationPolicy $param_ActivationPolicy_1;
	        try {
	    	    java.io.ObjectInput in = call.getInputStream();
	    	    // The policy argument is read and cast the same way as the listener arguments; a
	    	    // null value passes through.
	    	    $param_ActivationPolicy_1 = (net.pribezo.component.ActivationPolicy) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
	        // Any exception from the setter escapes before the result header is written.
	        server.setActivationPolicy($param_ActivationPolicy_1);
			try {
			    call.getResultStream(true);
			} catch (java.io.IOException e) {
			    throw new MarshalException("error marshalling return", e);
			}
	        break;
	    }

	default:
	    // Reached by a non-negative index outside 0 to 13 that passed the interface hash check.
	    throw new UnmarshalException("invalid method number");
	}
    }

    public Operation[] getOperations()
    {
	// A clone is returned so callers cannot reorder or replace entries in the shared table whose
	// order fixes the index mapping; the copy is shallow, so the Operation objects themselves are
	// shared.
	return operations.clone();
    }
}
