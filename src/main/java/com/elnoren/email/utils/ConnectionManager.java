/*
 * A single shared instance whose reset first sets SessionManager's session to null and then asks
 * MailService, built on the application context, to disconnect.
 */
package com.elnoren.email.utils;

import app.email.common.SessionManager;
import app.email.core.service.MailService;

/**
 * The mail server connection of the account in use; reset drops it before another account or
 * other server settings sign in.
 */
public class ConnectionManager {

    private static final ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }

    /** Forgets the signed-in session and closes the open store. */
    public void reset() {
        SessionManager.getInstance().setSession(null);
        MailService.getInstance(AppContext.getContext()).disconnect();
    }
}
