/*
 * Loads recent forward histories from ForwardHistoryManager, fills in each history's group or
 * notebook target from its stored JSON, and drops entries whose notebook is marked not operable.
 * loadForwardHistory walks the list and calls fillHistoryTarget on each entry before checking its
 * notebook, so the operable test sees the parsed target.
 */
package app.note.editor;

import android.content.Context;

import app.common.util.StringUtils3;
import app.note.forward.ForwardHistoryManager;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import com.google.gson.Gson;
import ui.popup.GsonHelper;

/**
 * 加载转发历史
 */
@NBSInstrumented
public class ForwardHistoryLoader {
    public static List<ForwardHistory> loadForwardHistory(Context context) {
        // Asks the manager for histories matching the type array {2} with the value 8; a null
        // result is returned unchanged.
        List<ForwardHistory> histories = new ForwardHistoryManager().getHistoriesByTypes(context, new int[]{2}, 8);
        //移除不可操作的笔记本
        if (histories != null) {
            // Walks from the end so that remove(i) does not shift the entries still to be visited.
            for (int i = histories.size() - 1; i >= 0; i--) {
                ForwardHistory fh = histories.get(i);
                fillHistoryTarget(fh, context);
                NoteBook nb = fh.getNoteBook();
                // Entries with no notebook, such as group targets, are always kept.
                if (nb != null && nb.getOperable() == 0) {
                    histories.remove(i);
                }
            }
        }
        return histories;
    }

    /**
     * Sets the target only when it is still null, so repeated calls do not reparse. Target type 1
     * yields a Group, type 2 yields a NoteBook, and any other type is left untouched.
     */
    public static void fillHistoryTarget(ForwardHistory fh, Context context) {
        if (fh.getTargetType() == 1) {
            if (fh.getGroup() == null) {
                Gson gson = GsonHelper.getGson();
                String json = fh.getJson();
                //经 NBS 插桩的解析调用
                Group group = !(gson instanceof Gson) ? gson.fromJson(json, Group.class)
                        : NBSGsonInstrumentation.fromJson(gson, json, Group.class);
                fh.setGroup(group);
            }
        } else if (fh.getTargetType() == 2) {
            if (fh.getNoteBook() == null) {
                Gson gson = GsonHelper.getGson();
                String json = fh.getJson();
                NoteBook noteBook = !(gson instanceof Gson) ? gson.fromJson(json, NoteBook.class)
                        : NBSGsonInstrumentation.fromJson(gson, json, NoteBook.class);
                //按cid查找本地保存的笔记本，找到则使用它
                if (noteBook != null && !StringUtils3.isEmpty(noteBook.getCid())) {
                    NoteBook nbInDb = NoteBookManager.getInstance(context).getNoteBookByCid(noteBook.getCid());
                    if (nbInDb != null) {
                        noteBook = nbInDb;
                    }
                }
                fh.setNoteBook(noteBook);
            }
        }
    }
}
