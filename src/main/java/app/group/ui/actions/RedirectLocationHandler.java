/*
 * A redirect handler for the Apache HTTP client. On each redirect it can log the response against
 * the last recorded URL, then lets the default handler resolve the target and writes it into a
 * one-element array shared with the caller.
 */
package app.group.ui.actions;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

import app.common.util.NetworkUtils2;

public class RedirectLocationHandler extends DefaultRedirectHandler
{
	public final boolean logRedirects;
	public final String[] lastUrl;
	public final RequestOwner owner;


	public RedirectLocationHandler(RequestOwner owner, boolean logRedirects, String[] lastUrl)
	{
		super();

		this.owner = owner;
		this.logRedirects = logRedirects;
		this.lastUrl = lastUrl;
	}


	@Override
	public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException
	{
		if (logRedirects)
		{
			NetworkUtils2.logRedirect(lastUrl[0], response);
		}

		// Remember the redirect target for the caller
		URI uri = super.getLocationURI(response, context);
		// The getLocationURI result goes back to the HTTP client, so writing element 0 of the
		// caller's array is how the caller later learns the last redirect target.
		lastUrl[0] = uri.toString();
		return uri;
	}
}
