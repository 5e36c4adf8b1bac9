/*
 * After a self-select operation, stores the outcome on the activity and persists it per account in
 * preferences; nothing happens once the activity is finishing.
 */
package app.resource.ui;

import com.elnoren.study.account.AccountManager;

import app.attachment.media.PreferenceUtils;

public class SelfSelectCallback implements SelfSelectHelper.OperateCallback {
    public final ResourceListActivity owner;

    public SelfSelectCallback(ResourceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean succeed) {
        if (owner.isFinishing()) {
            return;
        }
        ResourceListActivity.setShowSelfSelect(owner, succeed);
        // The key ends with the current account's puid, so each account keeps its own flag, and
        // the stored value is read back from the activity just after being set.
        PreferenceUtils.putBoolean(owner.getContext(), "sp_show_self_select_" + AccountManager.getInstance().getCurrentAccount().getPuid(),
                Boolean.valueOf(ResourceListActivity.isShowSelfSelect(owner)));
    }
}
