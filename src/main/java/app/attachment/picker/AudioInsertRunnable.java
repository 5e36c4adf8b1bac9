/*
 * A posted task that inserts audio content into the mission editor's web view through its bridge.
 * It does nothing when the fragment's context is already dead.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

public class AudioInsertRunnable implements Runnable {
    public final String content;
    public final MissionEditFragment fragment;

    public AudioInsertRunnable(MissionEditFragment editFragment, String text) {
        this.fragment = editFragment;
        this.content = text;
    }

    @Override
    public void run() {
        if (ImageLoader.isContextDead(this.fragment.getContext())) {
            return;
        }
        this.fragment.webBridge.insertAudio(this.content);
    }
}
