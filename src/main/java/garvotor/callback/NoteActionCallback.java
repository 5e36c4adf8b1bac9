/*
 * Listener contract whose save and upload results each pair a success flag with a message string,
 * alongside progress, retry, finish, cancel, rename and selection events.
 */
package garvotor.callback;

import com.selnevio.garvotor.entity.NoteInfo;

public interface NoteActionCallback {
    void onSaveResult(boolean success, String result);
    void onRetry();
    void onFinish();
    void onCancel();
    void onUploadResult(boolean success, String result);
    void onProgress(int percent);
    void onNameChanged(String name);
    void onPositionSelected(int position);
    void onNoteSelected(NoteInfo info);
}
