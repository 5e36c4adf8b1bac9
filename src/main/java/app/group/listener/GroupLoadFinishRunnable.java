/*
 * Runs after a cached group load with the tree it produced. A non-null tree becomes the folder
 * root when no root with children exists yet. Finished callbacks are then cleared and each
 * registered load mode handler is asked to sync. If the folder root is still missing or empty
 * afterwards, a load is requested.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import java.util.Iterator;
import java.util.Set;

public class GroupLoadFinishRunnable implements Runnable {
    public final GroupLoadTask owner;
    public final Group group;

    public GroupLoadFinishRunnable(GroupLoadTask owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void run() {
        if (this.group != null)
        {
            // An existing root that has children is kept; the cached tree only replaces a null or
            // empty root.
            if ((owner.manager.getFolderRoot() == null) || (owner.manager.getFolderRoot().getList().isEmpty())) {
                GroupManager.setFolderRoot(this.group);
            }
            owner.manager.removeFinishedCallbacks();
            Iterator< LoadModeHandler > handlerIterator = (GroupManager.getLoadModeHandlers(owner.manager))
                    .iterator();
            while (true) {
                if (!handlerIterator.hasNext())
                    break;
                LoadModeHandler handler = handlerIterator
                        .next();

                // Null entries among the handlers are skipped. Every other handler refreshes in
                // SYNC mode with an empty filter string.
                if (handler != null)
                    handler.refreshGroupsFiltered(GroupManager.LoadMode.SYNC, "");
            }
        }
        // This check runs whether or not a tree was passed, so a null cache result also triggers a
        // refresh. The inner condition repeats the outer one, so the mode passed here resolves to
        // LOAD.
        if ((owner.manager.getFolderRoot() == null) || owner.manager.getFolderRoot().getList().isEmpty())
            owner.manager.refreshGroups(this.owner.context,
                    (this.owner.manager.getFolderRoot() == null) || (this.owner.manager.getFolderRoot().getList().isEmpty()) ? GroupManager.LoadMode.LOAD : GroupManager.LoadMode.SYNC);
    }
}
