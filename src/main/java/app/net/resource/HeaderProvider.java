/*
 * Abstract supplier of the HeaderSet that the client factories obtain through
 * NetworkEnv.getHeaders.
 */
package app.net.resource;

import app.net.client.interceptor.HeaderSet;

public abstract class HeaderProvider {

    public abstract HeaderSet getHeaders();
}
