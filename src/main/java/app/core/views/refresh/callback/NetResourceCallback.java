/*
 * The list asks for one of two things: the next page, or a full reload.
 */
package app.core.views.refresh.callback;

/**
 * Told by a pull-to-refresh list when the user pulls to reload it or scrolls to its end for the
 * next page.
 */
public interface NetResourceCallback {
    void loadMore();

    void refresh();
}
