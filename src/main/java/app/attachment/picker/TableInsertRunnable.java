/*
 * Inserts table content into the mission editor through its web bridge. The insert is skipped when
 * the fragment's context is dead.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

public class TableInsertRunnable implements Runnable {
    public final String content;
    public final MissionEditFragment fragment;

    public TableInsertRunnable(MissionEditFragment editFragment, String text) {
        this.fragment = editFragment;
        this.content = text;
    }

    @Override
    public void run() {
        if (ImageLoader.isContextDead(this.fragment.getContext())) {
            return;
        }
        this.fragment.webBridge.insertTable(this.content);
    }
}
