/*
 * Dispatches remote calls on a DefaultProvider. dispatch turns the call's operation number or
 * method hash into an index into the operations table, reads the arguments, calls the matching
 * method and writes its result. The input stream is always released before the server method runs.
 * Exceptions thrown by the server method propagate out of dispatch unchanged.
 */
package net.pribezo.metro.runtime;

public final class DefaultProvider_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The same table, in the same order, as DefaultProvider_Stub's: the index is the operation number.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addStateListener(net.pribezo.state.StateListener)"),
	new java.rmi.server.Operation("net.pribezo.state.State apply(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.Object exec(java.lang.String, java.lang.Object[])"),
	new java.rmi.server.Operation("net.pribezo.component.Provider getParent()"),
	new java.rmi.server.Operation("net.pribezo.state.State getState()"),
	new java.rmi.server.Operation("net.pribezo.component.Status getStatus()"),
	new java.rmi.server.Operation("java.lang.Object getValue(boolean)"),
	new java.rmi.server.Operation("java.lang.Object invoke(java.lang.String, java.lang.Object[])"),
	new java.rmi.server.Operation("net.pribezo.component.Provider lookup(net.pribezo.component.Service)"),
	new java.rmi.server.Operation("void removeStateListener(net.pribezo.state.StateListener)")
    };
    
    /**
     * Checked only when the caller names the method by operation number.
     */
    private static final long interfaceHash = -7099307243055381157L;
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// a negative operation number means the method is identified by the stub's hash for it
	if (opnum < 0) {
	    if (hash == -949051833084937413L) {
		opnum = 0;
	    } else if (hash == -2437795909775464966L) {
		opnum = 1;
	    } else if (hash == 7638120884307778403L) {
		opnum = 2;
	    } else if (hash == -8757976841163680286L) {
		opnum = 3;
	    } else if (hash == -3764202300989739331L) {
		opnum = 4;
	    } else if (hash == 1769400825156599281L) {
		opnum = 5;
	    } else if (hash == 643697548762724611L) {
		opnum = 6;
	    } else if (hash == -2528349146250112642L) {
		opnum = 7;
	    } else if (hash == -2528765620915401459L) {
		opnum = 8;
	    } else if (hash == -6060931350985074247L) {
		opnum = 9;
	    } else {
		// A hash that matches none of the ten methods is refused before any argument is read.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // A non-negative number is used as an index only if the caller's interface hash matches
	    // this one.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	DefaultProvider server = (DefaultProvider) obj;
	java.lang.Object[] $params;
	// Each case reads exactly the arguments its method declares, in order, before calling it.
	switch (opnum) {
	case 0: // addStateListener(StateListener)
	{
	    $params = readArguments(call, 1);
	    server.addStateListener((net.pribezo.state.StateListener) $params[0]);
	    // A void method still marks a normal return, with no result object.
	    writeResult(call, false, null);
	    break;
	}
	
	case 1: // apply(String)
	{
	    $params = readArguments(call, 1);
	    writeResult(call, true, server.apply((java.lang.String) $params[0]));
	    break;
	}
	
	case 2: // exec(String, Object[])
	{
	    $params = readArguments(call, 2);
	    writeResult(call, true, server.exec((java.lang.String) $params[0], (java.lang.Object[]) $params[1]));
	    break;
	}
	
	case 3: // getParent()
	{
	    // There are no arguments to read, so the stream is released at once.
	    call.releaseInputStream();
	    writeResult(call, true, server.getParent());
	    break;
	}
	
	case 4: // getState()
	{
	    call.releaseInputStream();
	    writeResult(call, true, server.getState());
	    break;
	}
	
	case 5: // getStatus()
	{
	    call.releaseInputStream();
	    writeResult(call, true, server.getStatus());
	    break;
	}
	
	case 6: // getValue(boolean)
	{
	    boolean $param_boolean_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// the stub writes isolate raw, so it is read raw
		$param_boolean_1 = in.readBoolean();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		// Released in finally, as in readArguments, so a failed read doesn't keep the stream.
		call.releaseInputStream();
	    }
	    // The server method runs only after the stream is released.
	    writeResult(call, true, server.getValue($param_boolean_1));
	    break;
	}
	
	case 7: // invoke(String, Object[])
	{
	    $params = readArguments(call, 2);
	    writeResult(call, true, server.invoke((java.lang.String) $params[0], (java.lang.Object[]) $params[1]));
	    break;
	}
	
	case 8: // lookup(Service)
	{
	    $params = readArguments(call, 1);
	    writeResult(call, true, server.lookup((net.pribezo.component.Service) $params[0]));
	    break;
	}
	
	case 9: // removeStateListener(StateListener)
	{
	    $params = readArguments(call, 1);
	    server.removeStateListener((net.pribezo.state.StateListener) $params[0]);
	    writeResult(call, false, null);
	    break;
	}
	
	default:
	    // Numbers outside 0 to 9 are refused; calls resolved by hash never reach this case.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    /**
     * Reads the call's object arguments in declared order, and releases the input stream even
     * when reading fails.
     */
    private static java.lang.Object[] readArguments(java.rmi.server.RemoteCall call, int count)
	throws java.io.IOException
    {
	java.lang.Object[] $params = new java.lang.Object[count];
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    // Example: exec reads two objects, a String and then an Object array, before the casts in
	    // its case.
	    for (int i = 0; i < count; i++)
		$params[i] = in.readObject();
	} catch (java.io.IOException ex) {
	    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	} catch (java.lang.ClassNotFoundException ex) {
	    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	} finally {
	    call.releaseInputStream();
	}
	return $params;
    }
    
    /**
     * Marks a normal return and writes the result object; a void method writes nothing.
     */
    private static void writeResult(java.rmi.server.RemoteCall call, boolean hasResult, java.lang.Object $result)
	throws java.rmi.RemoteException
    {
	try {
	    java.io.ObjectOutput out = call.getResultStream(true);
	    if (hasResult)
		out.writeObject($result);
	} catch (java.io.IOException ex) {
	    // A failure to write the result becomes a MarshalException after the server method has
	    // already run.
	    throw new java.rmi.MarshalException("error marshalling return", ex);
	}
    }
    
    public java.rmi.server.Operation[] getOperations()
    {
	// A copy, so callers can't reorder the shared table that the operation numbers index.
	return operations.clone();
    }

}
