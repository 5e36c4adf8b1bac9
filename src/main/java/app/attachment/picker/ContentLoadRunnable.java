/*
 * Fills the mission editor's web view from the fragment's mission. It sets the content, then the
 * introduction hint, then hides the loading indicator, unless the fragment is finishing.
 */
package app.attachment.picker;

import com.elnoren.mobile.R;

public class ContentLoadRunnable implements Runnable {
    public final MissionEditFragment fragment;

    public ContentLoadRunnable(MissionEditFragment editFragment) {
        this.fragment = editFragment;
    }

    @Override
    public void run() {
        if (this.fragment.isFinishing()) {
            return;
        }
        // The mission must be non-null here, since getContent is called on it directly.
        this.fragment.webBridge.setContent(MissionEditFragment.getMission(this.fragment).getContent());
        this.fragment.webBridge.setHint(this.fragment.getContext().getResources().getString(R.string.mission_introduce));
        this.fragment.webClient.hideLoading();
    }
}
