/*
 * Most calls are one-way notifications from the page to its holder. getEditorMode and
 * getAttachmentLiveStatus are the only calls that return an answer to the page.
 * onContentHeightChanged is the only call with an empty default, so a holder that does not size
 * its view need not implement it.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveStatus;

import java.util.List;

/**
 * What the HTML editor page reports to the fragment that holds it: title and body changes, the
 * editor's status, page load progress and the url it shows, and the page's requests about its
 * attachments (live status, rename, preview, progress).
 */
public interface HtmlEditorCallback {
    void onTitleChanged(String text, String objectId);

    void onContentChanged(String text, String objectId);

    void onStatusChanged(int status);

    void onPageChanged(int progress);

    void onLoadingChanged(boolean isLoading);

    void onUrlChanged(String url);

    /**
     * The page reads this from the holder rather than keeping its own mode.
     */
    int getEditorMode();

    void onEditorReady();

    /**
     * The holder decides the attachment's live status; the page only asks for it.
     */
    LiveStatus getAttachmentLiveStatus(Attachment attachment);

    void onShowMessage(String message);

    void onAttachmentUpdated(Attachment attachment);

    void onRecordStateChanged(boolean checked);

    void onImagePreview(List<String> images, int position);

    void onRenameRequested(Attachment attachment, String inputText);

    void onRecordSaved();

    void onAttachmentProgressChanged(Attachment attachment, int progress);

    void onPlaybackChanged();

    /** The page's content is now this tall (pixels); the holder may size its view to it. */
    default void onContentHeightChanged(int height) {
    }
}
