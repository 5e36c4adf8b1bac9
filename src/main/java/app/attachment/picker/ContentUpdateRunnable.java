/*
 * Pushes a given content string into the mission editor's web view. It then restores the
 * introduction hint and hides the loading indicator, doing nothing at all if the fragment's
 * context is dead.
 */
package app.attachment.picker;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;

public class ContentUpdateRunnable implements Runnable {
    public final String content;
    public final MissionEditFragment fragment;

    public ContentUpdateRunnable(MissionEditFragment editFragment, String text) {
        this.fragment = editFragment;
        this.content = text;
    }

    @Override
    public void run() {
        if (ImageLoader.isContextDead(this.fragment.getContext())) {
            return;
        }
        // Content is set before the hint, and loading is hidden last, once the editor holds the
        // text.
        this.fragment.webBridge.setContent(this.content);
        this.fragment.webBridge.setHint(this.fragment.getResources().getString(R.string.mission_introduce));
        this.fragment.webClient.hideLoading();
    }
}
