/*
 * Callbacks a catalog list uses to ask its owner for the next page or to stop loading.
 */
package app.mobile.main.content;

/**
 * Told by a catalog's list when it reaches its end (load the next page) and when that load is
 * given up.
 */
public interface CataListListener {

    void onLoadMore();

    void onCancelLoad();
}
