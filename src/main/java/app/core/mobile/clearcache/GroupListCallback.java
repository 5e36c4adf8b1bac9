/*
 * Callback that receives a loaded list of items of type T all at once.
 */
package app.core.mobile.clearcache;

import java.util.List;

/**
 * Receives the groups (or other items) once their list has been loaded.
 */
public interface GroupListCallback<T> {
    void onDataLoaded(List<T> datas);
}
