/*
 * Popup listener that relays the chosen path to the panel's ImagePathCallbackBase. It reads the
 * callback at selection time, so one set later still receives the path, and with none set the path
 * is dropped.
 */
package app.editor2;

import app.chat.group2.RecentImagePopup;

public class ImagePathCallback implements RecentImagePopup.ImageSelectListener {
    public final ActionPanel panel;

    public ImagePathCallback(ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onImageSelected(String path) {
        if (ActionPanel.getImagePathCallback(this.panel) != null) {
            ActionPanel.getImagePathCallback(this.panel).onPathSelected(path);
        }
    }
}
