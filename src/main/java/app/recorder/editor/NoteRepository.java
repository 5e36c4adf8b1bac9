/*
 * Declares note data operations: syncing by numeric id, sharing to a social platform, fetching a
 * note's content by URL, and fetching or creating note info. It also reads the loaded notes as
 * maps, as a count and as voice-note items. Results come back through the inherited ResultCallback
 * or, for list changes, through NoteListCallback.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.Context;

import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public interface NoteRepository extends Callbacks {
    void syncNote(long noteId, NoteListCallback callback);
    void shareNote(Activity activity, String shareTitle, String shareUrl, String noteId, String userId, String shareContent, SHARE_MEDIA platform, String noteTitle, String noteType, String userResource, ResultCallback<String> callback);
    void fetchNoteContent(Context context, String url, ResultCallback<String> callback);
    void fetchNoteInfo(Context context, String noteId, Boolean forceRemote, String userId, ResultCallback<NoteInfo> callback);
    void createNote(Context context, String userId, String classId, final ResultCallback<NoteInfo> callback);
    List<Map<String, Object>> getNoteMaps();
    int getNoteCount();
    List<VoiceNoteItem> getVoiceNotes();

     /**
      * Lets the repository tell a list view which rows changed and when a note has finished
      * syncing.
      */
     interface NoteListCallback {

        void notifyDataSetChanged();
        void onItemInserted(int position);
        void onItemRemoved(int position);
        void onNoteSynced(long noteId);
    }
}
