/*
 * Data contract for voice notes. Synchronous getters expose the current note list, and the fetch,
 * create, share and sync operations return nothing, so their results must come back through the
 * implementor's callback.
 */
package garvotor.presenter;

import android.app.Activity;
import android.content.Context;

import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public interface VoiceNoteDataSource {
    void fetchNoteInfo(Context context, String s, Boolean flag, String url);
    List<Map<String, Object>> getNoteMaps();

    int getNoteCount();

    List<VoiceNoteItem> getVoiceNotes();

    VoiceNoteItem getVoiceNote(int position);

    void createNote(Context context, String s, String s2);

    void fetchNoteContent(Context context, String noteId);

    void shareNote(Activity activity, String title, String summary, String content,
                   String imagePath, String inputText,
                   SHARE_MEDIA share, String title2,
                   String summary2, String content2);
    void syncNote(long time);
}
