/*
 * When the background result is true, the fragment sends a silent command for the target, passing
 * 1 if the fragment's silent switch is checked and 0 if not.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class ChatSettingTask extends BaseAsyncTask {

    public final GroupManageFragment host;
    public final String target;

    public ChatSettingTask(GroupManageFragment fragment, String target) {
        host = fragment;
        this.target = target;
    }


    @Override
    public void onPostExecute(Object object) {
        if ((boolean) object) {
            GroupManageFragment.requestSilentCommand(host, target, !GroupManageFragment.getSilentSwitch(host).isChecked() ? 0 : 1);
        }
    }
}
