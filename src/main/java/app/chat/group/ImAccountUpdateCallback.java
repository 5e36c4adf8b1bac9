/*
 * Reacts to a refreshed chat account returned by the server. When the result is 1 and the account
 * carries a non-empty password, it stores the account on the current user and logs out of chat.
 */
package app.chat.group;

import android.text.TextUtils;
import android.util.Log;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.ImAccount;
import com.fanzhou.to.TMsg;

import app.common.task.BaseAsyncTask;

public class ImAccountUpdateCallback extends BaseAsyncTask {
    public final ChatManager manager;

    public ImAccountUpdateCallback(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPostExecute(Object result) {
        Log.d("ChatManager", "更新聊天账号");
        TMsg msg = (TMsg)result;
        if (msg.getResult() == 1) {
            ImAccount imAccount = (ImAccount)msg.getMsg();
            // A null account or an empty password leaves the stored account and the login
            // untouched.
            if (imAccount != null && !TextUtils.isEmpty(imAccount.getPassword())) {
                AccountManager.getInstance().getCurrentAccount().getAccountInfo().setImAccount(imAccount);
                this.manager.logout();
            }
        }

    }
}
