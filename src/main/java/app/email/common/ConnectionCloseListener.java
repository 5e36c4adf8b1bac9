/*
 * Relays a JavaMail connection-close event to a callback: when the watched service closes, closed
 * hands the session given at construction to onAdded, while open and disconnect events are
 * ignored.
 */
package app.email.common;

import app.email.listener.DualCallback;

import javax.mail.Session;
import javax.mail.event.ConnectionEvent;
import javax.mail.event.ConnectionListener;

/**
 * 连接关闭
*/
public class ConnectionCloseListener implements ConnectionListener {

	public final MailAccount account;
	public final DualCallback connectedCallback;
	public final Session session;

	public ConnectionCloseListener(MailAccount account,DualCallback callback,Session session){
		this.account = account;
		this.connectedCallback = callback;
		this.session = session;
	}

	@Override
	public void opened(ConnectionEvent arg0) {
		
	}

	@Override
	public void disconnected(ConnectionEvent arg0) {
	}

	@Override
	public void closed(ConnectionEvent ev) {
		// A null callback is accepted by the constructor, and the close event is then dropped
		// silently.
		if(connectedCallback!=null){
			connectedCallback.onAdded(session);
		}
	}

}
