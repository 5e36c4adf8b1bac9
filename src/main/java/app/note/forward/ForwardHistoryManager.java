/*
 * Keeps, per user, a history of the groups and notebooks that items were forwarded to, stored
 * through ForwardHistoryDb. The add methods wrap each item in a ForwardHistory and pass it to
 * upsertHistory. Each record holds the current account's uid, a target type (1 for groups, 2 for
 * notebooks), the item's id, its Gson JSON and the current time. upsertHistory carries over
 * topSign, picks an order number, replaces the stored row and trims the user's list to 20.
 * refreshHistory rewrites an existing row with a recalculated order number, and the read methods
 * query by the current account. No fields hold state; each method opens its own ForwardHistoryDb
 * from the given Context.
 */
package app.note.forward;

import android.content.Context;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;
import com.google.gson.Gson;

@NBSInstrumented
public class ForwardHistoryManager {


    /**
     * An existing row's topSign is kept. When that topSign is 0, or no row exists, the order
     * number comes from db.maxOrderNumber for the user; otherwise the stored order number is kept.
     * Example: a stored row with topSign 1 and order 3 yields a new row with topSign 1 and order
     * 3.
     */
    private void upsertHistory(Context context, ForwardHistory newHistory) {
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        ForwardHistory oldHistory = db.findHistory(
                newHistory.getUserId(), newHistory.getId(), newHistory.getTargetType());
        if (oldHistory != null) {
            newHistory.setTopSign(oldHistory.getTopSign());
            if (oldHistory.getTopSign() == 0) {
                newHistory.setOrderNumber(db.maxOrderNumber(newHistory.getUserId()));
            } else {
                newHistory.setOrderNumber(oldHistory.getOrderNumber());
            }
        } else {
            // A first-time entry always starts with topSign 0.
            newHistory.setTopSign(0);
            newHistory.setOrderNumber(db.maxOrderNumber(newHistory.getUserId()));
        }
        if (null != oldHistory) {
            db.deleteHistory(oldHistory.getUserId(), oldHistory.getId(), oldHistory.getTargetType());
        }
        // Deleting by the new record's key before saving leaves at most one row per user, id and
        // target type.
        db.deleteHistory(newHistory.getUserId(), newHistory.getId(), newHistory.getTargetType());
        db.saveHistory(newHistory);
        // Trimming runs after every single save, so adding a list of n items trims n times.
        trimHistory(context, newHistory.getUserId(), 20);
    }


    /**
     * A null group returns with nothing written; otherwise the group goes through addGroups as a
     * one-element list.
     */
    public void addGroup(Context context, Group group) {
        if (group == null) {
            return;
        }
        List<Group> lst = new ArrayList<Group>();
        lst.add(group);
        addGroups(context, lst);
    }


    /**
     * The uid is read once for the whole list. There is no null check or try/catch here, so a null
     * list throws NullPointerException and any database failure reaches the caller.
     */
    public void addNoteBooks(Context context, List<NoteBook> noteBooks) {
        String userId = AccountManager.getInstance().getCurrentAccount().getUid();
        for (NoteBook noteBook : noteBooks) {
            ForwardHistory history = new ForwardHistory();
            history.setUserId(userId);
            history.setTargetType(2);
            history.setId(noteBook.getCid());
            Gson gson = GsonHelper.getGson();
            // Serializes through the instrumentation wrapper when the helper returns a Gson,
            // otherwise with the plain call.
            history.setJson(!(gson instanceof Gson) ? gson.toJson(noteBook) : NBSGsonInstrumentation.toJson(gson, noteBook));
            // Each item gets its own timestamp, taken after its JSON is built.
            history.setUpdateTime(System.currentTimeMillis());
            upsertHistory(context, history);
        }
    }


    public void addGroups(Context context, List<Group> groupLst) {
        // A null context or a null or empty list returns with nothing written.
        if (context == null || groupLst == null || groupLst.isEmpty()) {
            return;
        }
        try {
            String userId = AccountManager.getInstance().getCurrentAccount().getUid();
            for (Group group : groupLst) {
                ForwardHistory history = new ForwardHistory();
                history.setUserId(userId);
                history.setTargetType(1);
                history.setId(group.getId());
                Gson gson = GsonHelper.getGson();
                history.setJson(!(gson instanceof Gson) ? gson.toJson(group) : NBSGsonInstrumentation.toJson(gson, group));
                history.setUpdateTime(System.currentTimeMillis());
                upsertHistory(context, history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Nothing happens unless a row exists for the history's user, id and target type. If both
     * stored and incoming topSign are 0, the incoming object's own order number is saved
     * unchanged. The stored row is then replaced by the incoming object as given.
     */
    public void refreshHistory(Context context, ForwardHistory history) {
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        ForwardHistory dbHistory = db.findHistory(history.getUserId(), history.getId(), history.getTargetType());
        if (dbHistory == null) {
            return;
        }
        if (dbHistory.getTopSign() == 0) {
            if (history.getTopSign() == 1) {
                //置顶 团队，刷新需要查询最小序列号
                history.setOrderNumber(db.minOrderNumber(history.getUserId()));
            }
        } else {
            //置顶 团队，刷新需要查询最大序列号
            history.setOrderNumber(db.maxOrderNumber(history.getUserId()));
        }
        db.deleteHistory(dbHistory.getUserId(), dbHistory.getId(), dbHistory.getTargetType());
        db.saveHistory(history);
        // Trims to 20 here, as the add path does.
        db.trimHistories(history.getUserId(), 20);
    }


    public void addNoteBook(Context context, NoteBook noteBook) {
        List<NoteBook> list = new ArrayList<>();
        list.add(noteBook);
        addNoteBooks(context, list);
    }

    private void trimHistory(Context context, String userId, int maxCount) {
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        db.trimHistories(userId, maxCount);
    }


    /**
     * Returns whatever db.deleteHistory returns, keyed by the passed history's user id, id and
     * target type.
     */
    public int deleteHistory(Context context, ForwardHistory history) {
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        return db.deleteHistory(history.getUserId(), history.getId(), history.getTargetType());
    }

    public int deleteHistoryById(Context context, String userId, String id, int targetType) {
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        return db.deleteHistory(userId, id, targetType);
    }


    /**
     * Every row from the first findHistories call comes before any row from the second. The
     * arguments 1, 0 and 0, 5 are passed as they stand.
     */
    public List<ForwardHistory> getForwardHistories(Context context) {

        String userId = AccountManager.getInstance().getCurrentAccount().getUid();
        ForwardHistoryDb db = new ForwardHistoryDb(context);

        List<ForwardHistory> historyList = new ArrayList<ForwardHistory>();

        // 查询置顶的团队
        List<ForwardHistory> topList = db.findHistories(userId, 1, 0);
        historyList.addAll(topList);

        // 查询其他团队
        List<ForwardHistory> nonTopList = db.findHistories(userId, 0, 5);
        historyList.addAll(nonTopList);

        return historyList;
    }


    /**
     * Scoped to the current account's uid; historyType and count pass straight to listHistories.
     */
    public List<ForwardHistory> getHistoriesByType(Context context, int historyType, int count) {
        String userId = AccountManager.getInstance().getCurrentAccount().getUid();
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        return db.listHistories(userId, historyType, count);
    }

    public List<ForwardHistory> getHistoriesByTypes(Context context, int[] types, int count) {
        String userId = AccountManager.getInstance().getCurrentAccount().getUid();
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        return db.listHistoriesByTypes(userId, types, count);
    }

    /**
     * The key uses the given account's uid, not history.getUserId(), so the row removed belongs to
     * that account.
     */
    public void removeHistory(Context context, Account account, ForwardHistory history) {
        ForwardHistoryDb db = new ForwardHistoryDb(context);
        db.deleteHistory(account.getUid(), history.getId(), history.getTargetType());
    }

}
