/*
 * Hands a paged list's footer view to code that holds only the list's owner, through the instance
 * getLoader or the static helper that only forwards to it.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

/**
 * A paged list whose footer loads the next page (ListScrollLoadListener asks it at the list's end).
 */
public interface ListLoadHost {

    ViewTopicListFooter getLoader();

    static ViewTopicListFooter getLoader(ListLoadHost owner) {
        return owner.getLoader();
    }
}
