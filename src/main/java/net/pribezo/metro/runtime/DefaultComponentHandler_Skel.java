/*
 * Receives remote calls for a DefaultComponentHandler, works out which of ten operations is
 * wanted, reads any argument from the call, runs the matching method on the server object and
 * writes the result back. The operation is found either from a per-method hash, when the operation
 * number is negative, or from its position in the operations table once the interface hash
 * matches. Each case ends the argument phase by releasing the input stream before the server
 * method runs. It then opens the result stream with a successful-return flag, and does so even for
 * void methods so the caller still receives a reply.
 */
package net.pribezo.metro.runtime;

public final class DefaultComponentHandler_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Position in this array is the operation number for index-based calls, so its order must
     * match the stub's array and the switch cases in dispatch.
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
     * Only index-based calls are checked against this value; a different hash raises
     * SkeletonMismatchException before anything is dispatched.
     */
    private static final long interfaceHash = 7870311303410801893L;
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// a negative operation number means the method is identified by its hash
	if (opnum < 0) {
	    // Each method hash is turned into that method's index in operations so both calling styles
	    // share one switch; for example, hash -5503319354541926174 becomes 1 and runs
	    // decommission().
	    if (hash == -6922026825445948054L) {
		opnum = 0;
	    } else if (hash == -5503319354541926174L) {
		opnum = 1;
	    } else if (hash == 3970429152025398721L) {
		opnum = 2;
	    } else if (hash == 1871182214206173356L) {
		opnum = 3;
	    } else if (hash == 8400355246224964970L) {
		opnum = 4;
	    } else if (hash == -1388560181675227401L) {
		opnum = 5;
	    } else if (hash == 4901387093983816235L) {
		opnum = 6;
	    } else if (hash == 6427324150913185688L) {
		opnum = 7;
	    } else if (hash == 4979009348248069470L) {
		opnum = 8;
	    } else if (hash == 4495240443643581991L) {
		opnum = 9;
	    } else {
		// An unknown hash fails here, before obj is cast or any stream is touched.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// A ClassCastException follows if the exported object is not a DefaultComponentHandler.
	DefaultComponentHandler server = (DefaultComponentHandler) obj;
	switch (opnum) {
	case 0: // commission()
	{
	    // No arguments are expected, so the input side is released at once, before the server
	    // method runs.
	    call.releaseInputStream();
	    server.commission();
	    try {
		// True marks a normal return; the void method writes nothing more, but the header is still
		// needed for the caller to see success.
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 1: // decommission()
	{
	    call.releaseInputStream();
	    server.decommission();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 2: // getActivationPolicy()
	{
	    call.releaseInputStream();
	    net.pribezo.component.ActivationPolicy $result = server.getActivationPolicy();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 3: // getContextMap()
	{
	    call.releaseInputStream();
	    java.util.Map $result = server.getContextMap();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 4: // getController()
	{
	    call.releaseInputStream();
	    net.pribezo.component.Controller $result = server.getController();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 5: // getProvider()
	{
	    call.releaseInputStream();
	    net.pribezo.component.Provider $result = server.getProvider();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 6: // isActive()
	{
	    call.releaseInputStream();
	    boolean $result = server.isActive();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// Primitive results are written with writeBoolean or writeInt, which must pair with the
		// stub's readBoolean and readInt.
		out.writeBoolean($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 7: // isaCandidate(Service)
	{
	    net.pribezo.component.Service $param_Service_1;
	    try {
		// The argument is read and cast before release; a read failure or an unknown class becomes
		// an UnmarshalException, and finally releases the stream either way.
		java.io.ObjectInput in = call.getInputStream();
		$param_Service_1 = (net.pribezo.component.Service) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The server runs only after its argument has been fully read and the input stream
	    // released.
	    boolean $result = server.isaCandidate($param_Service_1);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 8: // modelChanged(ModelEvent)
	{
	    net.pribezo.component.ModelEvent $param_ModelEvent_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_ModelEvent_1 = (net.pribezo.component.ModelEvent) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.modelChanged($param_ModelEvent_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	case 9: // size()
	{
	    call.releaseInputStream();
	    int $result = server.size();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	default:
	    // Reached when an index-based call gives a number outside 0 to 9.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations()
    {
	// A clone is returned so callers cannot change the shared static table.
	return operations.clone();
    }

}
