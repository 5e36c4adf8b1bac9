/*
 * Events that the editor bridge passes to a page that only shows a body, plus two values that page
 * answers: an attachment's live status and the editor mode.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveStatus;

import java.util.List;

/**
 * What the editor page tells a page that only shows a body (a topic's): taps on its images,
 * attachments, links and header buttons, and the state of its content.
 */
public interface BodyViewListener {
    /**
     * urls is the list of images the page sent, and position is the index of the tapped one in it.
     */
    void onImageClick(List<String> urls, int position);

    void onAttachmentUpdate(Attachment attachment, String ids);

    void onSearch(String key);

    /**
     * The bridge calls this when the page reports that the editor is ready.
     */
    void onContentLoaded();

    void onContentCleared();

    void onContentChanged();

    void onScrollChange(int position);

    void onHeightChange(int position);

    void onEditorAction(String content, String id);

    /** A button of the body's header (BUTTON_DELETE, BUTTON_EDIT, BUTTON_USER, ...). */
    void onButtonClick(String action, String value);

    /**
     * From the bridge, position is the number the page sent alongside the attachment.
     */
    void onAttachmentClick(Attachment attachment, int position);

    void onEditStateChanged(boolean editing);

    void onEditorFocus();

    void onAttachmentLongClick(Attachment attachment);

    LiveStatus getLiveStatus(Attachment attachment);

    void onLinkClick(String url);

    void onTextSelected(String text);

    void onCollectStateChanged(boolean collected);

    int getEditorMode();
}
