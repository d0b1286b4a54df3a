/*
 * A serializable list of URIs from which a handler builds its class loader; the array is kept and
 * returned as given.
 */
package net.pribezo.lang;

import java.io.Serializable;
import java.net.URI;

public class Classpath implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final URI[] uris;

	public Classpath(URI[] uris)
	{
		this.uris = uris;
	}

	public URI[] getURIs()
	{
		return uris;
	}
}
