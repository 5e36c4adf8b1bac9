package app.attachment.media;

/**
 * Callback of text and attachment views; each event does nothing unless overridden.
 */
public abstract class BaseCallback {

    /**
     * The text of the view was changed by the user.
     */
    public void onTextChanged(String text) {
    }

    /**
     * An attachment of the view was added, removed or replaced.
     */
    public void onAttachmentChanged(String attachId) {
    }

    /**
     * An action of the view failed; message says why.
     */
    public void onFailure(String message) {
    }

    /**
     * The state of the item behind the view changed; state names the new one.
     */
    public void onStateChanged(String state) {
    }
}
