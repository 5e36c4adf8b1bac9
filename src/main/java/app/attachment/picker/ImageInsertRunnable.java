/*
 * Inserts image content into the mission editor through its web bridge. Nothing happens when the
 * fragment's context is already dead.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

public class ImageInsertRunnable implements Runnable {
    public final String content;
    public final MissionEditFragment fragment;

    public ImageInsertRunnable(MissionEditFragment editFragment, String text) {
        this.fragment = editFragment;
        this.content = text;
    }

    @Override
    public void run() {
        if (ImageLoader.isContextDead(this.fragment.getContext())) {
            return;
        }
        this.fragment.webBridge.insertImage(this.content);
    }
}
