/*
 * Gives empty bodies for all thirteen PopupListener actions, so a subclass overrides only those
 * its menu uses; PopupItemClickListener maps rows 0 to 12 onto them.
 */
package app.clearcache.ui;

/**
 * PopupMenuHelper listener whose actions do nothing; a menu's callbacks override the actions of
 * the positions its item array holds, the first action for the first item, and so on.
 */
public abstract class FolderShelfCallbacks implements PopupMenuHelper.PopupListener {

    /**
     * Row 0; an action whose row the menu does not have is never called.
     */
    @Override
    public void onFirstAction() {
    }

    @Override
    public void onSecondAction() {
    }

    @Override
    public void onThirdAction() {
    }

    @Override
    public void onFourthAction() {
    }

    @Override
    public void onFifthAction() {
    }

    @Override
    public void onSixthAction() {
    }

    @Override
    public void onSeventhAction() {
    }

    @Override
    public void onEighthAction() {
    }

    @Override
    public void onNinthAction() {
    }

    @Override
    public void onTenthAction() {
    }

    @Override
    public void onEleventhAction() {
    }

    @Override
    public void onTwelfthAction() {
    }

    /**
     * Row 12, the last position PopupItemClickListener dispatches; later rows reach no action.
     */
    @Override
    public void onThirteenthAction() {
    }
}
