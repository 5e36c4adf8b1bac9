/*
 * Callbacks a page implements. onFinished has an empty default, so only cancelLoad and loadMore
 * must be written.
 */
package app.contentcenter;

/**
 * What the content center does with the page on top: load its items once it has slid in, stop a
 * load when it is popped, and hear that its animation has finished.
 */
public interface CataListListener {

    void cancelLoad();

    void loadMore();

    default void onFinished() {
    }
}
