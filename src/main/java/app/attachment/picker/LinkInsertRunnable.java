/*
 * Inserts link content into the mission editor through its web bridge. It does nothing once the
 * fragment's context is dead.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

public class LinkInsertRunnable implements Runnable {
    public final String content;
    public final MissionEditFragment fragment;

    public LinkInsertRunnable(MissionEditFragment editFragment, String text) {
        this.fragment = editFragment;
        this.content = text;
    }

    @Override
    public void run() {
        if (ImageLoader.isContextDead(this.fragment.getContext())) {
            return;
        }
        this.fragment.webBridge.insertLink(this.content);
    }
}
