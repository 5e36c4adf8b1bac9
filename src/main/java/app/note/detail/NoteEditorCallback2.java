/*
 * Login event callback for ShareGroupListFragment: both finishing and cancelling the login rebuild
 * the title bar and then reset and reload the list, while starting the login does nothing.
 */
package app.note.detail;

import app.account.LoginEvents;

public class NoteEditorCallback2 implements LoginEvents {
    public final ShareGroupListFragment fragment;

    public NoteEditorCallback2(ShareGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.initTitleBar();
        this.fragment.resetListAndReload();
    }

    @Override
    public void onCancel() {
        this.fragment.initTitleBar();
        this.fragment.resetListAndReload();
    }

    @Override
    public void onStart() {

    }
}
