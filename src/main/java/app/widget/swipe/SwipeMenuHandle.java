/*
 * Lets menu click listeners read the side and the button index and close the menu without handling
 * the library type.
 */
package app.widget.swipe;

/**
 * The swipe-menu button that was tapped, as a menu click listener sees it: its side, its index in
 * the menu, and closing the menu. SwipeMenuBridge is the one the list hands on.
 */
public interface SwipeMenuHandle {

    int getDirection();

    int getPosition();

    void closeMenu();
}
