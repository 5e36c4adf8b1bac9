/*
 * Runnable that, for one group, either destroys it (dissolve true) or leaves it through the
 * Hyphenate group manager, then removes it from the view model. A HyphenateException from either
 * call skips the removal and instead posts a Result with status 0 and a fixed failure message to
 * the model's result LiveData.
 */
package chat.group;

import com.elnoren.mobile.chat.viewmodel.MyChatGroupsViewModel;
import com.fanzhou.loader.Result;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class GroupLeaveTask implements Runnable {
    public final MyChatGroupsViewModel model;
    public final String groupId;
    public final boolean dissolve;

    public GroupLeaveTask(MyChatGroupsViewModel model, boolean dissolve, String groupId) {
        this.model = model;
        this.dissolve = dissolve;
        this.groupId = groupId;
    }


    @Override
    public void run() {
        try {
            if(dissolve) {
                EMClient.getInstance().groupManager().destroyGroup(groupId);
            } else {
                EMClient.getInstance().groupManager().leaveGroup(groupId);
            }
            model.removeGroup(groupId);

        } catch (HyphenateException e) {
            e.printStackTrace();
            Result result = new Result();
            result.setStatus(0);
            result.setMessage("操作失败！");
            // postValue hands the value over to the main thread, so this path works when the task
            // runs on a worker thread.
            MyChatGroupsViewModel.getResultLiveData(model).postValue(result);

        }
    }
}
