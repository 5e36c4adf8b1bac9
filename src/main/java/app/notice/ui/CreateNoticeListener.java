/*
 * Callback for GroupSelectorLauncher. Once groups are loaded, it stores them in
 * CreateNoticeActivity2 with setGroups, then calls showGroups and updateViews.
 */
package app.notice.ui;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.List;

public class CreateNoticeListener implements GroupSelectorLauncher.OnGroupsLoadedListener {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        activity.setGroups(groups);
        activity.showGroups();
        activity.updateViews();
    }
}
