/*
 * Ignores every JavaMail connection event, for places that need a ConnectionListener but no
 * reaction; it only keeps the account it was given.
 */
package app.email.common;

import javax.mail.event.ConnectionEvent;
import javax.mail.event.ConnectionListener;

/**
 * 什么都不做的邮箱连接状态监听器
*/
public class EmptyConnectionListener implements ConnectionListener {

	public final MailAccount account;

	public EmptyConnectionListener(MailAccount account){
		this.account = account;
	}

	@Override
	public void opened(ConnectionEvent arg0) {
		
	}

	@Override
	public void disconnected(ConnectionEvent arg0) {
	}
	@Override
	public void closed(ConnectionEvent ev) {
	
	}
}
