/*
 * TimerTask that hides the soft keyboard for the fragment's title field, reaching the fragment
 * through the loader callbacks' outer reference.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

import java.util.TimerTask;

/**
 * 隐藏标题输入框的软键盘
 */
public class RefreshTimerTask extends TimerTask {

    public final HtmlEditorFragment.EditorDataLoaderCallbacks owner;

    public RefreshTimerTask(HtmlEditorFragment.EditorDataLoaderCallbacks callbacks) {
        this.owner = callbacks;
    }


    @Override
    public void run() {
        ImageLoader.hideKeyboard(HtmlEditorFragment.hostOf(owner.outer), owner.outer.titleEditText);
    }
}
