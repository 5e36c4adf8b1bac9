/*
 * Builds an item's swipe menus through the local SwipeMenu wrappers; toLibrary turns it into the
 * creator the library calls.
 */
package app.widget.swipe;

/**
 * Fills the left and right swipe menus of a list item. toLibrary() gives the creator the list
 * widget takes.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);

    /**
     * For every call the library makes, both library menus are wrapped anew and passed left first,
     * then right, with the position unchanged; whatever the creator adds lands in the library's
     * own menus.
     */
    static com.yanzhenjie.recyclerview.SwipeMenuCreator toLibrary(final SwipeMenuCreator creator) {
        return new com.yanzhenjie.recyclerview.SwipeMenuCreator() {
            @Override
            public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu left, com.yanzhenjie.recyclerview.SwipeMenu right, int position) {
                creator.onCreateMenu(new SwipeMenu(left), new SwipeMenu(right), position);
            }
        };
    }
}
