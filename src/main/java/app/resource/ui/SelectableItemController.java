/*
 * Configures and shows a full-screen FolderMoveTask dialog for choosing a folder. Callers set
 * resources or group folders, listeners and a title first, then call a show method. Each show
 * method fills in default arguments and ends in showDialog. The mode given at construction is
 * passed on to the dialog.
 */
package app.resource.ui;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import app.resource.folder.FolderMoveTask;

import java.util.List;

public class SelectableItemController {

    /**
     * Mode values handed to the dialog; MODE_SUB is used when the one-argument constructor is
     * chosen.
     */
    public static final int MODE_SUB = 0;
    public static final int MODE_GROUP = 1;

    public Context context;
    public List<Resource> resources;
    public List<GroupFolder> groupFolders;
    public FolderMoveTask.FolderMoveCallback choiceListener;
    public FolderMoveTask.ConfirmCallback confirmListener;
    public int titleRes;
    public int mode = MODE_SUB;

    public SelectableItemController(Context context) {
        this.context = context;
        titleRes = R.string.sub_addSub;
    }

    public SelectableItemController(Context context, int mode) {
        this.context = context;
        titleRes = R.string.sub_addSub;
        this.mode = mode;
    }

    public void setGroupFolders(List<GroupFolder> groupFolders) {
        this.groupFolders = groupFolders;
    }

    public void showDefault() {
        // Uses folder id 0 with byFav true, so the dialog receives the group folders rather than
        // the resource list.
        showWith(0L, true);
    }

    public void showNew() {
        // Uses folder id -1 with byFav false, so the dialog receives the resource list.
        showWith(-1L, false);
    }

    public void showFor(long folderId) {
        showWith(folderId, false);
    }

    public void showWith(long folderId, boolean byFav) {
        showWithRange(folderId, byFav, false);
    }

    public void showWithRange(long folderId, boolean byFav, boolean isMuiltiChecked) {
        // Parent id defaults to -1 on every path except a direct showDialog call.
        showWithParent(folderId, -1L, byFav, isMuiltiChecked);
    }

    public void showWithParent(long folderId, long parentId, boolean byFav,
                                boolean isMuiltiChecked) {
        // No resources are excluded on this path.
        showDialog(folderId, parentId, byFav, isMuiltiChecked, null);
    }

    public void showDialog(long folderId, long parentId, boolean byFav,
                                boolean isMuiltiChecked,
                                List<Resource> excludeDialog) {

        // When logged out, the pending operate callback is reset and no dialog is shown.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        FolderMoveTask dialog = new FolderMoveTask(context, byFav,
                isMuiltiChecked, excludeDialog, mode);
        Window themedWindow = dialog.getWindow();
        // Padding is cleared and the window is stretched to MATCH_PARENT in both directions so the
        // dialog fills the screen.
        themedWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = themedWindow.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        themedWindow.setAttributes(attr);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setFolderId(folderId);
        dialog.setParentId(parentId);
        // With byFav, group folders are passed only if they were set. Otherwise the resource list
        // is passed, and it is null if setResources was never called.
        if (byFav) {
            if (groupFolders != null) {
                dialog.setGroupFolders(groupFolders);
            }
        } else {
            dialog.setResources(resources);
        }
        // Listeners and title are read when the dialog is shown, so setters must be called before
        // a show method for their values to take effect.
        dialog.setChoiceListener(choiceListener)
                .setConfirmListener(confirmListener)
                .setTitleRes(titleRes)
                .show();
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public void setChoiceListener(FolderMoveTask.FolderMoveCallback choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void setConfirmListener(FolderMoveTask.ConfirmCallback confirmListener) {
        this.confirmListener = confirmListener;
    }
}
