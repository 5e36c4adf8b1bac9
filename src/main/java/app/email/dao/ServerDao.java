/*
 * Server settings access that forwards save, update and delete of ServerInfo, lookup by account
 * name and deletion by numeric id to the MailDatabase singleton, which BaseDao initialises.
 */
package app.email.dao;

import android.content.Context;

import app.email.core.db.MailDatabase;

import com.elnoren.email.bean.ServerInfo;

public class ServerDao extends BaseDao implements DatabaseSchema {

    public ServerDao(Context context) {
        super(context);
    }

    public void saveServer(ServerInfo info) {
        MailDatabase.getInstance().saveServer(info);
    }

    public void updateServer(ServerInfo info) {
        MailDatabase.getInstance().updateServer(info);
    }

    public void deleteServer(ServerInfo info) {
        MailDatabase.getInstance().deleteServer(info);
    }

    public ServerInfo getServer(String accountName) {
        return MailDatabase.getInstance().getServer(accountName);
    }

    public void deleteServerById(int serverId) {
        MailDatabase.getInstance().deleteServerById(serverId);
    }

}
