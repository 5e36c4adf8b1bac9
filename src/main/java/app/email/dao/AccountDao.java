/*
 * Account and binding storage access that forwards every call to the MailDatabase singleton, which
 * the BaseDao constructor initialises with the given Context before any method here can run.
 * Binding writes, binding and user lookups by uid, token lookup by studyUid and uid lookup by
 * credentials each map to one database call of matching purpose.
 */
package app.email.dao;

import android.content.Context;

import app.email.core.db.MailDatabase;

import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.User;

import java.util.List;

public class AccountDao extends BaseDao implements DatabaseSchema {

    public AccountDao(Context context) {
        super(context);
    }

    public void saveBind(AccountBind bindInfo) {
        MailDatabase.getInstance().saveBind(bindInfo);
    }

    public void updateBind(AccountBind bindInfo) {
        MailDatabase.getInstance().updateBind(bindInfo);
    }

    public void deleteBind(AccountBind bindInfo) {
        MailDatabase.getInstance().deleteBind(bindInfo);
    }

    public List<AccountBind> queryBinds(String uid) {
        return MailDatabase.getInstance().queryBinds(uid);
    }

    /**
     * Only this method is synchronized, so concurrent queryUsers calls on one AccountDao instance
     * run one at a time; the other methods take no lock here.
     */
    synchronized public List<User> queryUsers(String uid) {
        return MailDatabase.getInstance().queryUsers(uid);
    }

    public String getToken(String studyUid) {
        return MailDatabase.getInstance().getToken(studyUid);
    }

    public int getUserUid(String userName, String password) {
        return MailDatabase.getInstance().getUserUid(userName, password);
    }
}
