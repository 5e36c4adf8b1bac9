/*
 * Lists what a JS bridge handler may read or change on the web page screen without knowing its
 * concrete class. The int arguments for arrow state, tool mode and full screen mode are passed
 * through as given. Screen-cast config arrives as a single string.
 */
package app.readsubject;

/**
 * The web page screen as the js bridge handlers see it: its title bar, full screen and tool bar
 * states, which a page's script may change.
 */
public interface ShelfFragment {

    boolean isAdded();

    boolean isFinishing();

    boolean canGoBack();

    void setTitle(String title);

    void setTitleTextVisible(boolean visible);

    void setTitleArrowState(int state);

    void setClientToolMode(int mode);

    void setFullScreenMode(int fullScreenMode);

    boolean isFullScreenEnabled();

    boolean isToolbarHiddenNow();

    void setToolbarForcedHidden(boolean toolbarForcedHidden);

    void setNavigationLocked(boolean navigationLocked);

    void setLeftButtonCustom(boolean leftButtonCustom);

    void setPendingRefresh(boolean pending);

    void onScreenCastConfig(String broadcast);
}
