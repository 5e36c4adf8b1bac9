/*
 * When the background work completes, re-enables the need-verify switch of the GroupManageFragment
 * and flips the switch back when the result is false.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import app.common.util.ImageLoader;

public class CheckedToggleTask extends BaseAsyncTask {

    public final GroupManageFragment fragment;

    /**
     * Instantiates a new Checked toggle task.
     *
     * @param groupManageFragment the owning fragment
     */
    public CheckedToggleTask(GroupManageFragment groupManageFragment) {
        fragment = groupManageFragment;
    }

    @Override
    public void onPostExecute(Object obj) {
        if (ImageLoader.isContextDestroyed(fragment.getContext())) {
            return;
        }
        // Clickable is restored on every completion while the context lives. A Boolean false
        // result then inverts isChecked, for example from true back to false.
        GroupManageFragment.getNeedVerifySwitch(fragment).setClickable(true);
        // 请求失败时恢复开关原来的状态
        if (!(Boolean) obj) {
            GroupManageFragment.getNeedVerifySwitch(fragment).setChecked(!GroupManageFragment.getNeedVerifySwitch(fragment).isChecked());
        }
    }

}
