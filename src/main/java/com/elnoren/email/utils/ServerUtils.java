/*
 * A thin layer over AccountManager2 and ServerDao. It builds the server settings from an address
 * and password, saves, looks up or updates them in the database, and makes them the account in
 * use.
 */
package com.elnoren.email.utils;

import android.content.Context;

import com.elnoren.email.bean.ServerInfo;

import app.email.common.AccountManager2;
import app.email.dao.ServerDao;

/**
 * Server settings of a mail account being bound: derived from the address, stored, and made the
 * account in use.
 */
public class ServerUtils {

    /** The IMAP server of the address's domain, over SSL. */
    public static ServerInfo createServerInfo(String email, String password) {
        return AccountManager2.buildConfig(email, password);
    }

    public static void insertServerInfo(Context context, ServerInfo info) {
        new ServerDao(context).saveServer(info);
    }

    /** The account uid stored for the server's login name; 0 when none is stored. */
    public static int queryUid(Context context, ServerInfo info) {
        // Looks the stored row up by login name, so the uid comes from the database and not from
        // the info passed in.
        ServerInfo stored = new ServerDao(context).getServer(info.getLoginName());
        return stored == null ? 0 : stored.getUid();
    }

    public static void updateServerInfo(Context context, ServerInfo info) {
        new ServerDao(context).updateServer(info);
    }

    /** With current true, the account of the server becomes the one in use. */
    public static void setCurrentAccount(Context context, ServerInfo info, boolean current) {
        // With current false the account in use is left untouched; with true, the context and
        // server info are set before save is called.
        if (current) {
            AccountManager2.setContext(context);
            AccountManager2.setServerInfo(info);
            AccountManager2.save();
        }
    }
}
