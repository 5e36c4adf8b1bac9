/*
 * One static, mutable mail session shared across the mail module; readers must allow for null.
 */
package app.lib.email.config;

import javax.mail.Session;

/**
 * State shared by the mail module: the mail session of the signed-in mailbox (null while none is
 * signed in).
 */
public class AppConstants {
    public static Session mailSession;
}
