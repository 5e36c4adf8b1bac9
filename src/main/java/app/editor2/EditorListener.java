/*
 * Callbacks an editor host implements: queries for the live status and record state, plus notices
 * about attachments, content, links, lists, files, progress, recording and the editor's lifecycle.
 * The requestCode arguments let one host tell apart results that come from different requests.
 */
package app.editor2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveStatus;

import java.util.List;

public interface EditorListener {
    LiveStatus getLiveStatus(Attachment attachment);

    int getRecordState();

    void onAttachmentRemoved(Attachment attachment);

    void onAttachmentResult(Attachment attachment, int requestCode);

    void onAttachmentUrlChanged(Attachment attachment, String url);

    void onBackPressed();

    void onCodeChanged(int code);

    void onContentChanged(String content);

    void onEditorClosed();

    void onEditorReady();

    void onEnabledChanged(boolean enabled);

    void onFilePicked(String path);

    void onLinkPicked(String first, String second);

    void onListResult(List<String> list, int requestCode);

    void onProgressChanged(int progress);

    void onRecordingChanged(boolean recording);

    void onTextPairChanged(String first, String second);
}
