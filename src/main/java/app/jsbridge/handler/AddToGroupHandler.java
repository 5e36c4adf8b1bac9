/*
 * Handles a page request to join a group: execute parses the group JSON, showJoinDialog opens a
 * join dialog through GroupJoinHelper, and sendJoinResult reports the outcome back to the page
 * through webClient.callJs. execute registers groupListener on the shared GroupSelectorLauncher
 * singleton, and destory clears it, so the listener stays attached only until this handler is
 * destroyed. The parsed group is kept in a field so that the helper callbacks can read it later
 * through getGroup.
 */
package app.jsbridge.handler;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import app.group.listener2.GroupJoinHelper;
import app.group.listener.GroupSelectorLauncher;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import ui.popup.GsonHelper;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_ADDTO_GROUP")
public class AddToGroupHandler extends BaseHandler {
    public LoaderManager loaderManager;
    public GroupSelectorLauncher.OnGroupsLoadedListener groupListener;
    public Group group;
    /**
     * Request code handed to GroupJoinHelper so the join flow can be matched with its result.
     */
    public static final int REQUEST_JOIN = 0xff55;

    public AddToGroupHandler(FragmentActivity activity, WebClient webClient) {
        super(activity, webClient);
        this.groupListener = new GroupFolderCallback(this);
        loaderManager = activity.getSupportLoaderManager();
    }

    public static Group getGroup(AddToGroupHandler handler) {
        return handler.group;
    }

    @Override
    public void destory() {
        super.destory();
        GroupSelectorLauncher.getInstance().clearLoadListener();
    }

    @Override
    public void execute(String json) {
        if (StringUtils3.isBlank(json)) {
            return;
        }
        // Registered before parsing, so the listener is set even when the group info later turns
        // out blank or malformed.
        GroupSelectorLauncher.getInstance().setLoadListener(groupListener);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String groupInfo = jsonObject.optString("groupInfo");
            if (StringUtils3.isBlank(groupInfo)) {
                return;
            }
            group = GsonHelper.getGson().fromJson(groupInfo, Group.class);
            showJoinDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showJoinDialog() {
        // A group without an id cannot be joined, and a status_join of 1 marks a group the user
        // already belongs to, so no dialog is shown in either case.
        if (group == null || group.getId() == null) {
            return;
        }
        if (group.getStatus_join() == 1) { // 已加入社群
            return;
        }
        GroupJoinHelper joinHelper = GroupJoinHelper.create(activity, group, loaderManager, REQUEST_JOIN);
        joinHelper.setCallback(new RequestStatusTask(this));
        // The dialog is anchored on the root view of the activity's content area.
        joinHelper.show(activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView(), new ForwardNoteController(this));
    }

    public static void deliverJoinResult(AddToGroupHandler handler, Group group, TData data) {
        handler.sendJoinResult(group, data);
    }

    private void sendJoinResult(Group group, TData<String> result) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A result of 1 sends the success message plus the group id; any other value sends
            // only the error message, for example {"result":0,"resultMsg":...}.
            int code = result.getResult();
            jsonObject.put("result", result.getResult());
            if (code == 1) {
                jsonObject.put("resultMsg", result.getMsg());
                jsonObject.put("groupId", group.getId());
            } else {
                jsonObject.put("resultMsg", result.getErrorMsg());
            }
            webClient.callJs(name, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
