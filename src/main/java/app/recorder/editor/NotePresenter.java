/*
 * Holds a note's item list, its time-mapping objects and the highlighted index. Each network call
 * creates a fresh NoteDataManager, and results come back through small callback classes that
 * receive this presenter. syncNote ties the state together: it matches playback time against
 * noteObjects entries, each pointing to a position in noteItems, to move the highlight and notify
 * the list. Sharing goes either through the share library's ShareAction or through ShareBridge,
 * chosen by the app's package name.
 */
package app.recorder.editor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.courses.net.callbacks.NoteDataManager;
import app.study.platform.share.core.ShareBridge;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/* Presenter：NoteRepository 接口实现 */
public class NotePresenter implements NoteRepository {
    /**
     * Each entry holds startTime and optional endTime as Long and index as Integer pointing into
     * noteItems. syncNote casts these directly, so other boxed types throw ClassCastException.
     */
    public List<VoiceNoteItem> noteItems = new ArrayList<>();
    public List<Map<String, Object>> noteObjects = new ArrayList<>();
    /**
     * Position of the highlighted item in noteItems. It must stay a valid index, because syncNote
     * reads that item before moving the highlight.
     */
    public int playingIndex = 0;
    public String noteTitle;
    public String noteContent;
    public int noteType;
    public boolean autoPlay = true;

    @Override
    public void fetchNoteInfo(Context c, String noteId, Boolean local, String type, Callbacks.ResultCallback<NoteInfo> callback) {
        // 加载笔记
        NoteDataManager nm = new NoteDataManager(c);
        final Map<String, Object> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("local", local);
        map.put("noteType", type);
        nm.fetchNoteDetail(map, new NoteInfoFetchCallback(this, callback));
    }

    @Override
    public List<Map<String, Object>> getNoteMaps() {
        return this.noteObjects;
    }

    @Override
    public int getNoteCount() {
        // Returns the highlighted index, not a size.
        return this.playingIndex;
    }

    @Override
    public List<VoiceNoteItem> getVoiceNotes() {
        return this.noteItems;
    }

    @Override
    public void createNote(Context c, String classId, String userId, Callbacks.ResultCallback<NoteInfo> callback) {
        NoteDataManager nm = new NoteDataManager(c);
        final Map<String, Object> map = new HashMap<>();
        map.put("classId", classId);
        // Always requested with local set to true, whereas fetchNoteInfo passes the caller's flag.
        map.put("local", true);
        map.put("userId", userId);
        nm.fetchClassNote(map, new NoteInfoUpdateCallback(this, callback));
    }

    @Override
    public void fetchNoteContent(Context c, String noteId, Callbacks.ResultCallback<String> callback) {
        NoteDataManager nm = new NoteDataManager(c);
        // Sends a remove request for the note; DeleteNoteCallback receives the manager and the id
        // along with the caller's callback.
        nm.removeNote(noteId, new DeleteNoteCallback(this, nm, noteId, callback));
    }

    @Override
    public void shareNote(Activity ctx, String noteId, String title, String abstractText, String userId, String username,
                          SHARE_MEDIA shareTarget, String shareurl, String spaceName, String notetype, Callbacks.ResultCallback<String> callback) {
        // Only a package name equal to this string takes the web-link share, with the launcher
        // icon as thumbnail. Every other app builds a JSON card with attachment type 50 and passes
        // it to ShareBridge.
        if ("com.elnoren.lubo".equals(ctx.getPackageName())) {
            UMWeb web = new UMWeb(shareurl);
            web.setTitle(title);
            web.setThumb(new UMImage(ctx, R.drawable.ic_launcher));
            web.setDescription(abstractText);
            new ShareAction(ctx).setPlatform(shareTarget).withMedia(web).setCallback(new ShareCallback(this, callback)).share();
        } else {
            try {
                JSONObject attData = new JSONObject();
                attData.put("abstractText", abstractText);
                attData.put("createtime", new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()));
                attData.put("noteid", noteId);
                attData.put("notetype", notetype);
                attData.put("title", title);
                attData.put("userid", userId);
                attData.put("username", username);
                attData.put("shareurl", shareurl);

                JSONObject cardInfo = new JSONObject();
                cardInfo.put("logo", (Object) null);
                cardInfo.put("title", title);
                // An empty abstract falls back to a fixed default text in the card.
                cardInfo.put("content", TextUtils.isEmpty(abstractText) ? "欢迎使用会议速记" : abstractText);
                cardInfo.put("source", "来自" + username + spaceName);
                cardInfo.put("sourcekey", username);

                JSONObject json = new JSONObject();
                json.put("att_meeting_note", attData);
                json.put("cardInfo", cardInfo);
                json.put("attachmentType", 50);

                ShareBridge.getInstance().getShareApi().shareMessage(ctx, json, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void syncNote(long time, NoteListCallback r) {
        // Entries are scanned in list order and the first one that moves the highlight ends the
        // scan. Example: take {start 0, end 5000, index 2} then {start 5000, no end, index 4} at
        // time 7000. The first entry neither matches nor lies before its start. The second is
        // open-ended and matches, so index 4 is highlighted.
        for (int i = 0; i < this.noteObjects.size(); i++) {
            Map<String, Object> noteObject = this.noteObjects.get(i);
            long startTime = (long) noteObject.get("startTime");
            long endTime = 0;
            if (noteObject.containsKey("endTime")) {
                endTime = (long) noteObject.get("endTime");
            }
            int index = (int) noteObject.get("index");
            VoiceNoteItem item = noteItems.get(index);
            // An entry matches when time lies in [startTime, endTime], or anywhere from startTime
            // onward when endTime is 0. An item already marked playing never matches.
            if (!item.isPlaying() && ((time >= startTime && time <= endTime) || (time >= startTime && endTime == 0l))) {
                // If the match is already the highlighted index, nothing changes and the scan
                // continues.
                if (this.playingIndex != index) {
                    //清除上一条发亮
                    final VoiceNoteItem old = noteItems.get(this.playingIndex);
                    old.setPlaying(false);
                    noteItems.set(this.playingIndex, old);
                    if (r != null) {
                        // The old row gets onItemRemoved and then the whole list is refreshed.
                        // onItemInserted for the new row is sent only when autoPlay is on.
                        r.onItemRemoved(this.playingIndex);
                    }
                    item.setPlaying(true);
                    noteItems.set(index, item);
                    if (r != null) {
                        r.notifyDataSetChanged();
                    }
                    this.playingIndex = index;
                    if (this.autoPlay && r != null) {
                        r.onItemInserted(this.playingIndex);
                    }
                    break;
                }
            } else {
                // Before the first entry's start time, the highlight resets to 0 rather than to
                // that entry's index. This happens only when the highlight is currently elsewhere.
                if (i == 0 && time < startTime) {
                    if (this.playingIndex != index) {
                        //清除上一条发亮
                        final VoiceNoteItem old = noteItems.get(this.playingIndex);
                        old.setPlaying(false);
                        noteItems.set(this.playingIndex, old);
                        if (r != null) {
                            r.onItemRemoved(this.playingIndex);
                        }
                        this.playingIndex = 0;
                        if (this.autoPlay && r != null) {
                            r.onItemInserted(this.playingIndex);
                        }
                        break;
                    }
                }
            }
        }
    }
}
