/*
 * Passes the URL of an image picked in the recent-image popup to the owner fragment's listener
 * through onTextReady; the URL is dropped if no listener is set.
 */
package app.editor2;

import app.chat.group2.RecentImagePopup;

public class TextUploadListener implements RecentImagePopup.ImageSelectListener {

    private final OperationFragment owner;

    public TextUploadListener(OperationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onImageSelected(String url) {
        if (OperationFragment.getListener(owner) != null) {
            OperationFragment.getListener(owner).onTextReady(url);
        }
    }

}
