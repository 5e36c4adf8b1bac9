/*
 * A catalog list calls these to page its channels and to end loading.
 */
package app.study.main.contentcenter;

/**
 * Loads the next page of a catalog's channels, and is told when loading is over.
 */
public interface CataListListener {

    void onLoadMore();

    void onLoadComplete();
}
