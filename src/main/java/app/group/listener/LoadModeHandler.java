package app.group.listener;

import android.app.Activity;
import android.content.Context;

import com.elnoren.mobile.group.branch.GroupManager;

/**
 * Base for group loaders that need to know whether their context can still show results.
 */
public abstract class LoadModeHandler {

    public Context context;

    public LoadModeHandler(Context context) {
        this.context = context;
    }

    public abstract void loadGroups(GroupManager.LoadMode mode);

    public abstract void loadGroupsFiltered(GroupManager.LoadMode mode, String filter);

    public abstract void refreshGroups(GroupManager.LoadMode mode);

    public abstract void refreshGroupsFiltered(GroupManager.LoadMode mode, String filter);

    /**
     * A null context is detached; an activity counts only until it starts finishing; other
     * contexts always count as attached.
     */
    public boolean isAttached() {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        } else {
            return true;
        }
    }
}
