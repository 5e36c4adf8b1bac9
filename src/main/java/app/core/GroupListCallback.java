/*
 * A single-method interface, so a lambda can serve as the callback.
 */
package app.core;

import java.util.List;

/**
 * Receives a list once it has been loaded (groups, contacts, resources...).
 */
public interface GroupListCallback<T> {
    void onListLoaded(List<T> list);
}
