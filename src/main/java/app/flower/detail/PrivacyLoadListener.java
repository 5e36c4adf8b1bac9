/*
 * A task callback that ignores the start and progress steps and acts only in onPostExecute.
 */
package app.flower.detail;

import app.base.task.TaskCallback;

import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.elnoren.study.account.model.Account;
import com.fanzhou.to.TMsgList;

/**
 * Result of the privacy settings request of the flower detail dialog: a loaded list goes to
 * checkPrivacy, which opens the action page when the other user allows it.
 */
public class PrivacyLoadListener implements TaskCallback {
    public final FlowerDetailDialog dialog;
    public final Account account;

    public PrivacyLoadListener(FlowerDetailDialog dialog, Account account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        // Any result that is not a TMsgList, null included, is dropped without calling the dialog.
        if (!(result instanceof TMsgList)) {
            return;
        }
        // The element type is not checked at runtime, so checkPrivacy receives whatever the
        // message holds.
        TMsgList<PersonalPrivacy> list = (TMsgList<PersonalPrivacy>) result;
        // Only a result code of 1 with a non-null message counts as loaded.
        if (list.getResult() == 1 && list.getMsg() != null) {
            dialog.checkPrivacy(list.getMsg(), account);
        }
    }
}
