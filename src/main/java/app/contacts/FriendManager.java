/*
 * Sends contact-group requests for one context and reports their outcome. Each request method
 * builds a URL with ApiUrls, starts a FlowerFetchTask or ApiRequestTask, and wraps the caller's
 * callback in one of this package's callbacks. Those wrappers either toast a message or fill the
 * static cachedGroups list before handing control on. cachedGroups is shared by every instance and
 * is written both by FriendGroupsCallback and by cacheGroups.
 */
package app.contacts;

import android.content.Context;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.common.task.ApiRequestTask;
import app.common.task.FlowerFetchTask;
import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;
import app.datalist.ContextHolder;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.FriendGroup;
import com.fanzhou.to.TMsg;

import java.util.ArrayList;
import java.util.List;

public class FriendManager extends ContextHolder {
    /**
     * Cached contact groups
     */
    public static List<FriendGroup> cachedGroups;

    public FriendManager(Context context) {
        super(context);
    }

    /**
     * Static bridge that lets FriendResultCallback and GroupResultCallback reach the private
     * showResultMessage.
     */
    public static void notifyResult(FriendManager owner, TMsg msg) {
        owner.showResultMessage(msg);
    }

    /**
     * Fetches the members for classId; ErrorToastCallback toasts a code-0 error before the
     * caller's callback runs.
     */
    public void loadPersons(String classId,
                            TaskCallback callback) {
        String loadPersonsUrl = ApiUrls.getFriendGroupMemberUrl(this.context, classId, 1, 99999);
        FlowerFetchTask task =
                new FlowerFetchTask<ContactPersonInfo>(
                        this.context, loadPersonsUrl, ContactPersonInfo.class,
                        new ErrorToastCallback(this, callback));
        task.execute();
    }

    /**
     * Static accessor that lets the callback classes in this package toast against this manager's
     * context.
     */
    public static Context getContext(FriendManager owner) {
        return owner.context;
    }


    /**
     * Send the friend relation changes
     *
     * @param puid      The id sent with the changes
     * @param oldFriend The old friend list; entries also found in the new list are removed from it
     * @param newFriend The new friend list
     * @param callback  The network task callback
     */
    public void sendRelationChanges(String puid, List<ContactPersonInfo> oldFriend, List<ContactPersonInfo> newFriend,
                                    TaskCallback callback) {
        StringBuilder addBuffer = new StringBuilder();
        StringBuilder delBuffer = new StringBuilder();

        // A null old list counts as empty, so every new uid becomes an addition.
        if (oldFriend == null) {
            oldFriend = new ArrayList<ContactPersonInfo>();
        }

        // newFriend and each new person's uid must be non-null. Example: old [a,b] and new [b,c]
        // give additions "c," and, from what is left of the old list, deletions "a,".
        for (ContactPersonInfo newPerson : newFriend) {
            boolean isInOldFriend = false;
            for (int i = 0; i < oldFriend.size(); i++) {
                ContactPersonInfo oldPerson = oldFriend.get(i);
                if (newPerson.getUid().equals(oldPerson.getUid())) {
                    isInOldFriend = true;
                    // Removing the match shrinks the old list to the deleted entries, and the
                    // break is required because removal shifts later indices.
                    oldFriend.remove(i);
                    break;
                }
            }
            if (!isInOldFriend) {
                addBuffer.append(newPerson.getUid());
                // Every uid is followed by a comma, so both strings end with a trailing comma when
                // non-empty.
                addBuffer.append(",");
            }
        }
        for (ContactPersonInfo oldPerson : oldFriend) {
            delBuffer.append(oldPerson.getUid());
            delBuffer.append(",");
        }
        // With no additions or deletions no request is sent; the callback gets onPostExecute(1)
        // directly, without onPreExecute.
        if (addBuffer.length() == 0 && delBuffer.length() == 0) {
            if (callback != null) {
                callback.onPostExecute(1);
            }
            return;
        }
        String url = ApiUrls.getAddUserFriendGroupUrl(this.context, puid, addBuffer.toString(),
                delBuffer.toString());
        // GroupResultCallback toasts the TMsg and passes only its integer code on, matching the
        // shortcut above.
        ApiRequestTask<TMsg<?>> task = new ApiRequestTask(this.context, url, String.class,
                new GroupResultCallback(this, callback));
        task.execute();
    }

    /**
     * Sends the URL from ApiUrls.buildDelFriendGroupUrl for groupId; FriendResultCallback toasts
     * the reply and forwards its code.
     */
    public void requestAction(String groupId, TaskCallback callback) {
        String url = ApiUrls.buildDelFriendGroupUrl(this.context, groupId);
        ApiRequestTask<TMsg<?>> task =
                new ApiRequestTask(
                        this.context, url, String.class,
                        new FriendResultCallback(this, callback));
        task.execute();
    }

    /**
     * On code 1 with a list, FriendGroupsCallback replaces cachedGroups with the fetched groups.
     */
    public void loadGroups(TaskCallback callback) {
        String url = ApiUrls.getUserFriendGroupUrl(this.context, 1, 99999);
        FlowerFetchTask task = new FlowerFetchTask<FriendGroup>(
                this.context, url, FriendGroup.class, new FriendGroupsCallback(this, callback));
        task.execute();
    }

    /**
     * Merges by equals: each cached entry equal to an incoming one is dropped, then all incoming
     * groups are appended. Example: cached [A,B] plus incoming [B2,C], with B2 equal to B, gives
     * [A,B2,C]; a null list throws.
     */
    public static void cacheGroups(List<FriendGroup> groups) {
        if (cachedGroups == null) {
            cachedGroups = new ArrayList<>();
        }

        for (FriendGroup group : groups) {
            if (cachedGroups.contains(group)) {
                cachedGroups.remove(group);
            }
        }
        cachedGroups.addAll(groups);
    }

    /**
     * 成功时显示提示信息，失败时显示错误信息
     */
    private void showResultMessage(TMsg<String> msg) {
        // Any other code, or empty text for the matching code, shows no toast.
        if (msg.getResult() == 1 && !TextUtils.isEmpty(msg.getMsg())) {
            ToastUtils2.showToast(this.context, msg.getMsg());
        } else if (msg.getResult() == 0 && !TextUtils.isEmpty(msg.getErrorMsg())) {
            ToastUtils2.showToast(this.context, msg.getErrorMsg());
        }
    }
}
