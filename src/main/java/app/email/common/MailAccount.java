package app.email.common;

import com.elnoren.email.bean.ServerInfo;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

import app.email.listener.DualCallback;

/**
 * Signs a mail account in to its IMAP server. The callback gets the mail session once the
 * server connection is open (onAdded), or the server's refusal (onRemoved). Runs on the calling
 * thread, which must not be the main one.
 */
public class MailAccount {

    /** ServerInfo.connectionType of an SSL connection; other types connect in plain text. */
    public static final int CONNECTION_SSL = 1;

    /**
     * Signs in with the address alone: the IMAP server is the one of the address's domain
     * ("imap." + domain), over SSL on port 993.
     */
    public void login(String loginName, String password, DualCallback<Session, MessagingException> callback) {
        ServerInfo info = new ServerInfo();
        info.setLoginName(loginName);
        info.setPassword(password);
        int at = loginName == null ? -1 : loginName.lastIndexOf('@');
        info.setServerName(at < 0 ? loginName : "imap." + loginName.substring(at + 1));
        info.setPort(993);
        info.setConnectionType(CONNECTION_SSL);
        login(info, callback);
    }

    /**
     * Signs in on the calling thread and returns the session; the server's refusal is thrown.
     * The store is closed again: the session only keeps the settings that signed in.
     */
    public Session createSession(ServerInfo info) throws MessagingException {
        String protocol = info.getConnectionType() == CONNECTION_SSL ? "imaps" : "imap";
        Properties props = new Properties();
        props.put("mail.store.protocol", protocol);
        props.put("mail." + protocol + ".host", info.getServerName());
        props.put("mail." + protocol + ".port", String.valueOf(info.getPort()));
        props.put("mail." + protocol + ".connectiontimeout", "30000");
        props.put("mail." + protocol + ".timeout", "30000");
        Session session = Session.getInstance(props);
        Store store = session.getStore(protocol);
        store.connect(info.getServerName(), info.getPort(), info.getLoginName(), info.getPassword());
        store.close();
        return session;
    }

    public void login(ServerInfo info, DualCallback<Session, MessagingException> callback) {
        boolean ssl = info.getConnectionType() == CONNECTION_SSL;
        String protocol = ssl ? "imaps" : "imap";
        Properties props = new Properties();
        props.put("mail.store.protocol", protocol);
        props.put("mail." + protocol + ".host", info.getServerName());
        props.put("mail." + protocol + ".port", String.valueOf(info.getPort()));
        props.put("mail." + protocol + ".connectiontimeout", "30000");
        props.put("mail." + protocol + ".timeout", "30000");
        Session session = Session.getInstance(props);
        try {
            Store store = session.getStore(protocol);
            store.addConnectionListener(new ConnectionOpenListener(this, callback, session));
            store.connect(info.getServerName(), info.getPort(), info.getLoginName(), info.getPassword());
        } catch (MessagingException e) {
            if (callback != null) {
                callback.onRemoved(e);
            }
        }
    }
}
