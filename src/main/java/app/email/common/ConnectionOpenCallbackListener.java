/*
 * Relays a JavaMail connection-open event to a callback: when the watched service opens, opened
 * hands the stored session to onAdded, while close and disconnect events are ignored.
 */
package app.email.common;

import app.email.listener.DualCallback;

import javax.mail.Session;
import javax.mail.event.ConnectionEvent;
import javax.mail.event.ConnectionListener;

/**
 * 连接打开
*/
public class ConnectionOpenCallbackListener implements ConnectionListener {

	/**
	 * The fields are public and final, so they are fixed at construction but readable by any
	 * holder.
	 */
	public final MailAccount account;
	public final DualCallback connectedCallback;
	public final Session session;

	public ConnectionOpenCallbackListener(MailAccount account,DualCallback callback, Session session){
		this.account = account;
		this.connectedCallback = callback;
		this.session = session;
	}

	@Override
	public void opened(ConnectionEvent arg0) {
		// With a null callback the open event is dropped.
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
