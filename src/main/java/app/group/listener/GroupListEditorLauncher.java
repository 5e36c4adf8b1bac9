package app.group.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupId;
import com.elnoren.mobile.group.branch.GroupListEditorActivity;

import java.util.ArrayList;

/**
 * Builds intents for the group list editor in edit or move mode.
 */
public class GroupListEditorLauncher {

    public static void startEditFolder(Activity activity, GroupId groupId, int where, int requestCode) {
        Intent intent = new Intent(activity, GroupListEditorActivity.class);
        Bundle bd = new Bundle();
        bd.putString("option", "edit");
        // Any where other than 1 maps to edit area 0, so only two values reach the editor.
        bd.putInt("editArea", where == 1 ? 1 : 0);
        bd.putParcelable("editFolderId", groupId);
        intent.putExtras(bd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Move without a source folder; the editor receives no currentFolder extra.
     */
    public static void startMoveGroups(Activity activity, ArrayList<GroupId> groupIds, int requestCode) {
        Intent intent = new Intent(activity, GroupListEditorActivity.class);
        Bundle bd = new Bundle();
        bd.putString("option", "move");
        bd.putParcelableArrayList("movedIdList", groupIds);
        intent.putExtras(bd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same move, but the source folder is passed so the editor knows where groups come from.
     */
    public static void startMoveGroupsFromFolder(Activity activity, ArrayList<GroupId> groupIds, Group currentFolder, int requestCode) {
        Intent intent = new Intent(activity, GroupListEditorActivity.class);
        Bundle bd = new Bundle();
        bd.putString("option", "move");
        bd.putParcelableArrayList("movedIdList", groupIds);
        bd.putParcelable("currentFolder", currentFolder);
        intent.putExtras(bd);
        activity.startActivityForResult(intent, requestCode);
    }
}
