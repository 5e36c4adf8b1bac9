/*
 * A single-method callback, generic in the group type, so any loader can deliver its own group
 * model.
 */
package app.callback;

import java.util.List;

/**
 * Receives the groups once a group list has been loaded.
 */
public interface GroupListCallback<T> {
    void onGroupsLoaded(List<T> groups);
}
