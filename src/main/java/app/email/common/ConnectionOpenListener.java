/*
 * Reacts to a JavaMail connection opening by passing the stored session to the callback's onAdded
 * method, doing nothing on close or disconnect, the same behaviour as
 * ConnectionOpenCallbackListener.
 */
package app.email.common;

import app.email.listener.DualCallback;

import javax.mail.Session;
import javax.mail.event.ConnectionEvent;
import javax.mail.event.ConnectionListener;

/**
 * 连接打开
*/
public class ConnectionOpenListener implements ConnectionListener {

	public final MailAccount account;
	public final DualCallback connectedCallback;
	public final Session session;

	public ConnectionOpenListener(MailAccount account,DualCallback callback,Session session){
		this.account = account;
		this.connectedCallback = callback;
		this.session = session;
	}

	@Override
	public void opened(ConnectionEvent arg0) {
		// The session passed on is the one from construction, not one taken from the event.
		if(connectedCallback!=null){
			connectedCallback.onAdded(session);
		}
	}

	@Override
	public void disconnected(ConnectionEvent arg0) {
	}
	@Override
	public void closed(ConnectionEvent ev) {
		
	}
}
