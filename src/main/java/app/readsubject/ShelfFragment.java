package app.readsubject;

/**
 * The web page screen as the js bridge handlers see it: its title bar, full screen and tool bar
 * states, which a page's script may change.
 */
public interface ShelfFragment {

    boolean isAdded();

    void setTitle(String title);

    void showTitle(boolean show);

    void setTitleArrowVisibility(int visibility);

    void setTitleArrowState(int state);

    void setLeftButtonCustom(boolean custom);

    void setEditMode(int mode);

    void setToolbarType(int toolbarType);

    void setFullScreen(int fullScreen);

    boolean isFullScreen();

    void setForbidden(boolean forbidden);

    void setAudioPlaying(boolean playing);

    void onScreenCastControl(String parameter);
}
