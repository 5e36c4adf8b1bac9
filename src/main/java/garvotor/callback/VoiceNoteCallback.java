/*
 * Listener contract reporting start and stop, text and title changes, a loaded list of PhraseBean
 * items, per-action JSON responses, recording state and the selected VoiceNoteItem.
 */
package garvotor.callback;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public interface VoiceNoteCallback {
    void onStart();
    void onStop();
    void onTextChanged(String text);
    void onTitleChanged(String title);
    void onPhrasesLoaded(List<PhraseBean> phrases);
    void onResponse(String action, JSONObject response);
    void onRecordingChanged(boolean isRecording);
    void onNoteSelected(VoiceNoteItem item);
}
