/*
 * Turns forward targets into forward-history rows. Groups and note books go through inherited
 * helpers. Conversations are serialised to JSON by hand and folders with Gson, and both end in
 * save. save is keyed by user, target id and type; it replaces any earlier row for the same target
 * and then trims the user's history. Overloads with the same body are aliases of one another.
 */
package app.group.listener2;

import android.content.Context;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

import java.util.List;

import app.note.forward.ForwardHistoryDb;
import app.note.forward.ForwardHistoryManager;
import ui.popup.GsonHelper;

/**
 * Records where something was forwarded to (the forward history shown as recent targets): groups,
 * note books, conversations (type 3) and folders (type 4), each once, the latest first.
 */
public class ConversationForwarder extends ForwardHistoryManager {

    public static final int TYPE_CONVERSATION = 3;
    public static final int TYPE_FOLDER = 4;
    /**
     * Passed to trimHistories after each save as the number of rows to keep per user.
     */
    public static final int MAX_HISTORY = 20;

    public void forward(Context context, Group group) {
        addGroup(context, group);
    }

    public void forwardTo(Context context, Group group) {
        addGroup(context, group);
    }

    public void forward(Context context, List<Group> groups) {
        addGroups(context, groups);
    }

    public void forwardAll(Context context, List<Group> groups) {
        addGroups(context, groups);
    }

    public void onForwarded(Context context, NoteBook noteBook) {
        addNoteBook(context, noteBook);
    }

    public void saveNoteBook(Context context, NoteBook noteBook) {
        addNoteBook(context, noteBook);
    }

    public void recordNoteBook(Context context, NoteBook noteBook) {
        addNoteBook(context, noteBook);
    }

    public void forward(Context context, ConversationInfo info) {
        // A conversation without an id has no key to store under, so nothing is recorded.
        if (info == null || info.getId() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", info.getId());
            json.put("type", info.getType());
            json.put("title", info.getTitle());
            json.put("title2", info.getTitle2());
            // When the content is null, org.json's put with a null value leaves no content key in
            // the JSON.
            json.put("content", info.getContent() == null ? null : info.getContent().toString());
            json.put("pic", info.getPic());
            json.put("listPic", info.getListPic());
            json.put("lastMsgTime", info.getLastMsgTime());
            json.put("top", info.getTop());
            json.put("myGroup", info.isMyGroup());
            save(context, TYPE_CONVERSATION, info.getId(), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forwardTo(Context context, ConversationInfo info) {
        forward(context, info);
    }

    public void notifyForwarded(Context context, ConversationInfo info) {
        forward(context, info);
    }

    public void forward(Context context, Resource folder) {
        // Folders are keyed by getKey and stored as Gson JSON of the whole Resource.
        if (folder == null || folder.getKey() == null) {
            return;
        }
        save(context, TYPE_FOLDER, folder.getKey(), GsonHelper.getGson().toJson(folder));
    }

    /**
     * A target chosen again from the history moves to the front.
     */
    public void forward(Context context, ForwardHistory history) {
        if (history == null) {
            return;
        }
        // This time is set only on the caller's object; save builds a new row with its own
        // timestamp from the stored type, id and JSON.
        history.setUpdateTime(System.currentTimeMillis());
        save(context, history.getTargetType(), history.getId(), history.getJson());
    }

    /**
     * Keeps one row per target for the current user: an unpinned row moves to the front, a
     * pinned one keeps its place; at most MAX_HISTORY rows stay.
     */
    public void save(Context context, int targetType, String id, String json) {
        if (context == null || id == null) {
            return;
        }
        try {
            String userId = AccountManager.getInstance().getCurrentAccount().getUid();
            ForwardHistoryDb db = new ForwardHistoryDb(context);
            ForwardHistory history = new ForwardHistory();
            history.setUserId(userId);
            history.setTargetType(targetType);
            history.setId(id);
            history.setJson(json);
            history.setUpdateTime(System.currentTimeMillis());
            // A row counts as pinned when its topSign is not 0, and it keeps both its sign and its
            // order number. Any other row is saved unpinned with the user's maxOrderNumber. For
            // example, forwarding again to an unpinned group gives it maxOrderNumber, while a
            // pinned group keeps its old number.
            ForwardHistory old = db.findHistory(userId, id, targetType);
            if (old != null && old.getTopSign() != 0) {
                history.setTopSign(old.getTopSign());
                history.setOrderNumber(old.getOrderNumber());
            } else {
                history.setTopSign(0);
                history.setOrderNumber(db.maxOrderNumber(userId));
            }
            // Deleting before saving keeps exactly one row per user, id and type, even when save
            // is called twice for the same target.
            db.deleteHistory(userId, id, targetType);
            db.saveHistory(history);
            // Runs after every save; with 20 rows already stored, a 21st target is followed by a
            // trim back to 20 rows for this user.
            db.trimHistories(userId, MAX_HISTORY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
