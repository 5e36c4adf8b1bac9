/*
 * Observes a single group load and merges the loaded group into the activity's group list. A group
 * with a matching id is replaced in place and keeps the old entry's creator flag; otherwise the
 * loaded group is appended.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import com.fanzhou.to.TData;

public class GroupListObserver implements Observer<TData<Group>> {
    public final CreateTopicActivityNew activity;

    public GroupListObserver(CreateTopicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable TData<Group> tData) {
        // Result 1 means success; any other result, or null from a failed request, is ignored.
        if (tData != null && tData.getResult() == 1) {
            Group loadedGroup = tData.getData();
            boolean groupExist = false;
            // Ids are compared with equals on the loaded group, so its id must be non-null. Only
            // the first match is replaced, after which the loop stops.
            for (int i = 0; i < CreateTopicActivityNew.getGroupList(activity).size(); i++) {
                Group g = (Group) CreateTopicActivityNew.getGroupList(activity).get(i);
                if (loadedGroup.getId().equals(g.getId())) {
                    // Removing the old entry and inserting at index i keeps the group's position.
                    // For example, with a list [A, B, C] and a loaded B', the result is [A, B',
                    // C], while a loaded D that is not in the list gives [A, B, C, D].
                    CreateTopicActivityNew.getGroupList(activity).remove(g);
                    loadedGroup.setIsCreater(g.getIsCreater());
                    CreateTopicActivityNew.getGroupList(activity).add(i, loadedGroup);
                    groupExist = true;
                    break;
                }
            }
            if (!groupExist) {
                CreateTopicActivityNew.getGroupList(activity).add(loadedGroup);
            }
            if (CreateTopicActivityNew.getGroupList(activity) != null) {
                CreateTopicActivityNew.getGroupList(activity).size();
            }
        }
    }
}
