/*
 * Wraps the library's SwipeMenuBridge behind SwipeMenuHandle; every accessor reads the wrapped
 * bridge, so values are the library's at call time.
 */
package app.widget.swipe;

/**
 * The swipe-menu button that was tapped (the list's SwipeMenuBridge): its side, its index in the
 * menu, and closing the menu.
 */
public class SwipeMenuBridge implements SwipeMenuHandle {

    /**
     * The library bridge for one tap; the toLibrary adapters make a fresh wrapper for every tap.
     */
    public final com.yanzhenjie.recyclerview.SwipeMenuBridge bridge;

    public SwipeMenuBridge(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge) {
        this.bridge = bridge;
    }

    /** -1 the left menu, 1 the right one. */
    public int getDirection() {
        return bridge.getDirection();
    }

    /** Index of the tapped button in its menu. */
    public int getPosition() {
        return bridge.getPosition();
    }

    public int getMenuPosition() {
        // Same value as getPosition.
        return getPosition();
    }

    public void closeMenu() {
        bridge.closeMenu();
    }

    public void close() {
        // close, dismissMenu and onConfirm each only call closeMenu, so all four behave the same.
        closeMenu();
    }

    public void dismissMenu() {
        closeMenu();
    }

    /** The tapped action is confirmed: the menu closes. */
    public void onConfirm() {
        closeMenu();
    }
}
