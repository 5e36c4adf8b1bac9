package app.email.common;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.MailInfo;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;
import com.elnoren.email.enums.LoginError;
import com.elnoren.email.enums.ServerType;
import com.elnoren.email.utils.AppContext;
import com.elnoren.email.utils.DeliveredState;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.Message;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import app.email.core.cover.AppConstants;
import app.email.core.service.MailService;
import app.email.dao.AccountDao;
import app.email.dao.ServerDao;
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
     * Signs in with the address and password: on the IMAP server typed in the server settings for
     * that address (AppConstants.receiveServerInfo), else the one of the address's domain
     * ("imap." + domain), over SSL on port 993.
     */
    public void login(String loginName, String password, DualCallback<Session, MessagingException> callback) {
        ServerInfo typed = AppConstants.receiveServerInfo;
        if (typed != null && loginName != null && loginName.equals(typed.getLoginName()) && !TextUtils.isEmpty(typed.getServerName())) {
            connect(typed, callback, true, false);
            return;
        }
        ServerInfo info = new ServerInfo();
        info.setLoginName(loginName);
        info.setPassword(password);
        int at = loginName == null ? -1 : loginName.lastIndexOf('@');
        info.setServerName(at < 0 ? loginName : "imap." + loginName.substring(at + 1));
        info.setPort(993);
        info.setConnectionType(CONNECTION_SSL);
        connect(info, callback, false, false);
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
        store.addConnectionListener(new EmptyConnectionListener(this));
        store.connect(info.getServerName(), info.getPort(), info.getLoginName(), info.getPassword());
        store.close();
        return session;
    }

    /**
     * Signs in on the stored server settings of another bound account (the account switch): the
     * store is closed again at once, and the session answers once it has closed.
     */
    public void login(ServerInfo info, DualCallback<Session, MessagingException> callback) {
        connect(info, callback, false, true);
    }

    /** The sign-in of login; the server settings typed for the address report through their own store listener. */
    private void connect(ServerInfo info, DualCallback<Session, MessagingException> callback, boolean typed, boolean close) {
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
            store.addConnectionListener(close ? new ConnectionCloseListener(this, callback, session)
                    : typed ? new ConnectionOpenCallbackListener(this, callback, session)
                    : new ConnectionOpenListener(this, callback, session));
            store.connect(info.getServerName(), info.getPort(), info.getLoginName(), info.getPassword());
            if (close) {
                store.close();
            }
        } catch (MessagingException e) {
            if (callback != null) {
                // A refused password is reported under its response code, whatever words the server uses.
                callback.onRemoved(e instanceof AuthenticationFailedException && !String.valueOf(e.getMessage()).contains(LoginError.AUTHENTICATIONFAILED.getErrorCode())
                        ? new AuthenticationFailedException("[" + LoginError.AUTHENTICATIONFAILED.getErrorCode() + "] " + e.getMessage()) : e);
            }
        }
    }

    /**
     * Sends the mail over the SMTP server of the account in use and waits for the delivery report
     * (DeliveryStatusListener); true when every or some recipients took it.
     */
    public boolean sendMail(Context context, MailInfo mailInfo) throws Exception {
        ServerInfo smtp = smtpServer(context);
        boolean ssl = smtp.getConnectionType() == CONNECTION_SSL;
        String protocol = ssl ? "smtps" : "smtp";
        Properties props = new Properties();
        props.put("mail.transport.protocol", protocol);
        props.put("mail." + protocol + ".host", smtp.getServerName());
        props.put("mail." + protocol + ".port", String.valueOf(smtp.getPort()));
        props.put("mail." + protocol + ".auth", "true");
        props.put("mail." + protocol + ".connectiontimeout", "30000");
        props.put("mail." + protocol + ".timeout", "30000");
        Session session = Session.getInstance(props);
        MimeMessage message = buildMessage(session, mailInfo);
        StateWaiter waiter = new StateWaiter();
        Transport transport = session.getTransport(protocol);
        transport.addTransportListener(new DeliveryStatusListener(this, waiter, context));
        transport.connect(smtp.getServerName(), smtp.getPort(), smtp.getLoginName(), smtp.getPassword());
        try {
            transport.sendMessage(message, message.getAllRecipients());
            waiter.waitUntilNotInitial();
        } finally {
            transport.close();
        }
        boolean delivered = waiter.getState() == DeliveredState.MESSAGE_DELIVERED
                || waiter.getState() == DeliveredState.MESSAGE_PARTIALLY_DELIVERED;
        if (delivered) {
            // The sent mail is kept, read, in the account's sent folder.
            try {
                message.setFlag(Flags.Flag.SEEN, true);
                MailService.getInstance(context).appendMessage(AppConstants.FOLDER_SENT, message);
            } catch (MessagingException e) {
                AppLogger.error("MailAccount", "keep sent copy: " + e);
            }
        }
        return delivered;
    }

    /** Keeps the mail as a draft: it is appended, flagged DRAFT, to the server's drafts folder. */
    public void saveDraft(MailInfo mailInfo) {
        try {
            MimeMessage message = buildMessage(Session.getInstance(new Properties()), mailInfo);
            message.setFlag(Flags.Flag.DRAFT, true);
            MailService.getInstance(AppContext.getContext()).appendMessage(AppConstants.FOLDER_DRAFTS, message);
        } catch (Exception e) {
            AppLogger.error("MailAccount", "saveDraft: " + e);
            throw new IllegalStateException("Draft not saved", e);
        }
    }

    /**
     * The SMTP server of the account in use: the one bound last (AppConstants.sendServerInfo), else
     * the one stored for it from the server settings, else the one of its IMAP server's domain
     * ("imap" becomes "smtp") over SSL with its credentials.
     */
    private ServerInfo smtpServer(Context context) throws MessagingException {
        ServerInfo send = AppConstants.sendServerInfo;
        if (send != null && send.getLoginName() != null && send.getLoginName().equals(AppConstants.CURRENT_ACCOUNT)) {
            return send;
        }
        for (User user : new AccountDao(context).queryUsers(SessionManager.getInstance().getStudyUid(context))) {
            if (user.getLoginName() != null && user.getLoginName().equals(AppConstants.CURRENT_ACCOUNT) && user.getSTMPInfo() != null) {
                return user.getSTMPInfo();
            }
        }
        ServerInfo imap = new ServerDao(context).getServer(AppConstants.CURRENT_ACCOUNT);
        if (imap == null) {
            throw new MessagingException("No mail server stored for " + AppConstants.CURRENT_ACCOUNT);
        }
        ServerInfo smtp = new ServerInfo();
        smtp.setLoginName(imap.getLoginName());
        smtp.setPassword(imap.getPassword());
        smtp.setServerName(imap.getServerName().replace("imap", "smtp"));
        smtp.setPort(ServerType.SMTP.getDefaultEncryptPort());
        smtp.setConnectionType(CONNECTION_SSL);
        smtp.setProtocol("smtp");
        return smtp;
    }

    /** The mail as a MIME message: HTML body, then each attachment (a local file or a remote URL). */
    private MimeMessage buildMessage(Session session, MailInfo mailInfo) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(mailInfo.getFromAddress()));
        setRecipients(message, Message.RecipientType.TO, mailInfo.getReceivers());
        setRecipients(message, Message.RecipientType.CC, mailInfo.getcReceivers());
        setRecipients(message, Message.RecipientType.BCC, mailInfo.getmReceivers());
        message.setSubject(mailInfo.getSubject(), "UTF-8");
        message.setSentDate(new Date());
        MimeMultipart multipart = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        body.setContent(mailInfo.getContent(), "text/html;charset=UTF-8");
        multipart.addBodyPart(body);
        if (mailInfo.getAttachmentInfos() != null) {
            for (Attachment attachment : mailInfo.getAttachmentInfos()) {
                String path = attachment.getFilePath();
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                DataSource source = new File(path).exists() ? new FileDataSource(path) : new URLDataSource(new URL(path));
                MimeBodyPart part = new MimeBodyPart();
                part.setDataHandler(new DataHandler(source));
                part.setFileName(MimeUtility.encodeText(attachment.getFileName(), "UTF-8", "B"));
                multipart.addBodyPart(part);
            }
        }
        message.setContent(multipart);
        message.saveChanges();
        return message;
    }

    private static void setRecipients(MimeMessage message, Message.RecipientType type, String addresses)
            throws MessagingException {
        if (!TextUtils.isEmpty(addresses)) {
            message.setRecipients(type, InternetAddress.parse(addresses));
        }
    }
}
