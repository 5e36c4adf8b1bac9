/*
 * Implementers receive the list of groups handed over after they are loaded.
 */
package app.live.callback;

import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * 群组列表回调接口
 */
public interface GroupListCallback {
    void onGroupsLoaded(List<Group> groups);
}
