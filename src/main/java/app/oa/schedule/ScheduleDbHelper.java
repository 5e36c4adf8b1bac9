/*
 * Stores to-dos and labels in two SQLite tables and reads them back as ScheduleInfo and
 * ScheduleLabelInfo objects, per account. One shared instance comes from getInstance, and every
 * call opens the database through the shared ScheduleDatabaseHelper. Edits mark a row's doType;
 * queryTodosToPush and queryLabelsToPush collect the rows that are not yet synced, and after a
 * push markTodosPushed and markLabelsPushed settle them. Reads build new lists through
 * queryTodoList and queryLabelList; to-do updates go through updateTodoRow, which turns an
 * exception into -1. Many methods are plain aliases that delegate to one another.
 */
package app.oa.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the to-dos (ScheduleTable) and their labels (LabelTable) of the schedule
 * database. A row's doType says what still has to reach the server: 0 synced, 1 new, 2 changed,
 * 3 deleted here.
 */
public class ScheduleDbHelper {
    /**
     * The table names are also joined into raw SQL in queryInt callers, so they must stay valid
     * SQL identifiers.
     */
    public static final String TODO_TABLE = "ScheduleTable";
    public static final String LABEL_TABLE = "LabelTable";

    public static ScheduleDbHelper instance;

    /**
     * Synchronized, so two threads calling at once still get a single instance.
     */
    public static synchronized ScheduleDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton outlives and does not pin any
            // Activity it was asked from.
            instance = new ScheduleDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    public final ScheduleDatabaseHelper helper;

    public ScheduleDbHelper(Context context) {
        helper = ScheduleDatabaseHelper.getInstance(context);
    }

    // ---- to-dos ----

    public int insertTodo(ScheduleInfo info) {
        // creattime is always the current clock, whatever info holds; the row id comes back cast
        // to int, and a failed insert gives -1.
        ContentValues values = todoValues(info);
        values.put("creattime", System.currentTimeMillis());
        return (int) helper.getWritableDatabase().insert(TODO_TABLE, null, values);
    }

    public int updateTodo(ScheduleInfo info) {
        return updateTodoRow(info.getCid(), todoValues(info));
    }

    public int saveSchedule(ScheduleInfo info) {
        return updateTodo(info);
    }

    /**
     * Only donestate changes; the other columns and doType stay as they were.
     */
    public int updateState(ScheduleInfo info, int state) {
        ContentValues values = new ContentValues();
        values.put("donestate", state);
        return updateTodoRow(info.getCid(), values);
    }

    public int updateRemindState(ScheduleInfo info, int state) {
        ContentValues values = new ContentValues();
        values.put("remindState", state);
        return updateTodoRow(info.getCid(), values);
    }

    /**
     * updateSyncState, setSyncState and setScheduleState all end here and write only doType.
     */
    public void updateTodoDoType(int cid, int doType) {
        ContentValues values = new ContentValues();
        values.put("doType", doType);
        updateTodoRow(cid, values);
    }

    public void updateSyncState(int cid, int doType) {
        updateTodoDoType(cid, doType);
    }

    public void setSyncState(int cid, int doType) {
        updateTodoDoType(cid, doType);
    }

    public void setScheduleState(int cid, int doType) {
        updateTodoDoType(cid, doType);
    }

    public int getTodoDoType(int cid) {
        // Gives -1 when no row has that id, which no doType value uses.
        return queryInt("select doType from " + TODO_TABLE + " where id = ?", String.valueOf(cid));
    }

    public int getScheduleState(int cid) {
        return getTodoDoType(cid);
    }

    /**
     * Links the local row to its server id; getSchedule and deleteTodoBySid look rows up by this
     * value.
     */
    public void updateSid(int cid, int sid) {
        ContentValues values = new ContentValues();
        values.put("sid", sid);
        updateTodoRow(cid, values);
    }

    public void saveTodoMapping(int cid, int sid) {
        updateSid(cid, sid);
    }

    public void updateTodoLabel(int cid, int labelId, String label) {
        ContentValues values = new ContentValues();
        values.put("lableId", labelId);
        values.put("lable", label);
        updateTodoRow(cid, values);
    }

    public void deleteTodo(int cid) {
        // Removes the row outright, unlike marking doType 3, which keeps it until a push tells the
        // server.
        helper.getWritableDatabase().delete(TODO_TABLE, "id = ?", new String[]{String.valueOf(cid)});
    }

    public void deleteSchedule(int cid) {
        deleteTodo(cid);
    }

    public void deleteTodoBySid(int sid) {
        // Every row carrying that server id is removed, across accounts.
        helper.getWritableDatabase().delete(TODO_TABLE, "sid = ?", new String[]{String.valueOf(sid)});
    }

    public ScheduleInfo findByCid(int cid) {
        List<ScheduleInfo> list = queryTodoList("id = ?", new String[]{String.valueOf(cid)}, null);
        // Null when no row has that local id.
        return list.isEmpty() ? null : list.get(0);
    }

    public ScheduleInfo getSchedule(int sid) {
        // Looks up by server id and returns the first match, or null when there is none.
        List<ScheduleInfo> list = queryTodoList("sid = ?", new String[]{String.valueOf(sid)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasSchedule(int sid) {
        return getSchedule(sid) != null;
    }

    /**
     * To-dos of the account with the given done state that are not deleted here, in the order the
     * user arranged them.
     */
    public List<ScheduleInfo> queryByDefaultOrder(int doneState, String account) {
        return queryTodoList("donestate = ? and account = ? and doType != 3",
                new String[]{String.valueOf(doneState), account}, "orderposition asc");
    }

    public List<ScheduleInfo> queryByTime(int doneState, String account) {
        return queryTodoList("donestate = ? and account = ? and doType != 3",
                new String[]{String.valueOf(doneState), account}, "happentime asc");
    }

    public List<ScheduleInfo> queryByPriority(int doneState, String account) {
        return queryTodoList("donestate = ? and account = ? and doType != 3",
                new String[]{String.valueOf(doneState), account}, "prioritynew desc");
    }

    public List<ScheduleInfo> queryByLabel(String account) {
        // Done and undone to-dos together, grouped by label id from highest to lowest, each group
        // in the user's order.
        return queryTodoList("account = ? and doType != 3", new String[]{account}, "lableId desc, orderposition asc");
    }

    public List<ScheduleInfo> queryTodosByLabel(String label, String account) {
        // Unlike the other list queries, rows marked deleted (doType 3) and done rows are both
        // included.
        return queryTodoList("lable = ? and account = ?", new String[]{label, account}, null);
    }

    public List<ScheduleInfo> queryTodos(int doneState, String orderBy) {
        // Not limited to one account; a null orderBy leaves the order to SQLite.
        return queryTodoList("donestate = ? and doType != 3", new String[]{String.valueOf(doneState)}, orderBy);
    }

    /**
     * To-dos with the given done state that happen on the day given as yyyy-MM-dd.
     */
    public List<ScheduleInfo> queryTodosByDate(int doneState, String orderBy, String date) {
        long start;
        try {
            // The date is read as local midnight in the default time zone, for example a day
            // string gives that day's 00:00 in milliseconds.
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            start = day.getTime();
        } catch (ParseException | NullPointerException e) {
            // A malformed or null date gives an empty list instead of an exception.
            return new ArrayList<>();
        }
        // The window is a fixed 86,400,000 ms from that midnight, end excluded, so a to-do at the
        // next midnight falls on the next day.
        long end = start + 24L * 60 * 60 * 1000;
        return queryTodoList("donestate = ? and doType != 3 and happentime >= ? and happentime < ?",
                new String[]{String.valueOf(doneState), String.valueOf(start), String.valueOf(end)}, orderBy);
    }

    /**
     * Undone to-dos of the account; with remindState 1 only those whose reminder is due.
     */
    public List<ScheduleInfo> querySchedules(int remindState, String account) {
        if (remindState != 1) {
            // Any remindState other than 1 gives all undone, undeleted to-dos of the account,
            // whatever their reminder.
            return queryTodoList("donestate = 0 and doType != 3 and account = ?",
                    new String[]{account}, "remindtime asc");
        }
        // remindtime > 0 drops to-dos without a reminder, and remindtime <= now keeps only those
        // already due.
        return queryTodoList("donestate = 0 and doType != 3 and account = ? and remindState = ? and remindtime > 0 and remindtime <= ?",
                new String[]{account, String.valueOf(remindState), String.valueOf(System.currentTimeMillis())}, "remindtime asc");
    }

    public int countSchedules(String account) {
        // count(*) always yields a row, so this never hits queryInt's -1 and gives 0 for an
        // account with nothing open.
        return queryInt("select count(*) from " + TODO_TABLE + " where account = ? and donestate = 0 and doType != 3", account);
    }

    public int countRemindAlerts(String account) {
        // Loads the due to-dos only to count them.
        return querySchedules(1, account).size();
    }

    public List<ScheduleInfo> queryTodosToPush(String account) {
        // Includes rows marked deleted (doType 3), so the server can be told to remove them too.
        return queryTodoList("account = ? and doType != 0", new String[]{account}, null);
    }

    /**
     * After a push the server holds every change: deleted rows go, the others count as synced.
     */
    public void markTodosPushed(String account) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleted rows go first; done the other way round, they would be reset to 0 and stay in
        // the table as synced rows.
        db.delete(TODO_TABLE, "account = ? and doType = 3", new String[]{account});
        ContentValues values = new ContentValues();
        values.put("doType", 0);
        db.update(TODO_TABLE, values, "account = ? and doType != 0", new String[]{account});
    }

    // ---- labels ----

    public int insertLabel(ScheduleLabelInfo info) {
        // Unlike insertTodo, creattime and doType come from info as given.
        ContentValues values = new ContentValues();
        values.put("labelname", info.getLabelname());
        values.put("creattime", info.getCreattime());
        values.put("account", info.getAccount());
        values.put("sid", info.getSid());
        values.put("doType", info.getDoType());
        return (int) helper.getWritableDatabase().insert(LABEL_TABLE, null, values);
    }

    public ScheduleLabelInfo queryLabel(String name, String account) {
        // Rows marked deleted (doType 3) also match here, so a label pending deletion still counts
        // as existing.
        List<ScheduleLabelInfo> list = queryLabelList("labelname = ? and account = ?", new String[]{name, account});
        return list.isEmpty() ? null : list.get(0);
    }

    public ScheduleLabelInfo getLabel(String name, String account) {
        return queryLabel(name, account);
    }

    /**
     * Takes the account before the name, the reverse of queryLabel and getLabel.
     */
    public boolean hasLabel(String account, String name) {
        return queryLabel(name, account) != null;
    }

    public int getLabelDoType(int cid) {
        // Gives -1 when no label has that id.
        return queryInt("select doType from " + LABEL_TABLE + " where id = ?", String.valueOf(cid));
    }

    public void updateLabelDoType(int cid, int doType) {
        ContentValues values = new ContentValues();
        values.put("doType", doType);
        helper.getWritableDatabase().update(LABEL_TABLE, values, "id = ?", new String[]{String.valueOf(cid)});
    }

    public void updateLabelSyncState(int cid, int doType) {
        updateLabelDoType(cid, doType);
    }

    public void setLabelStateById(int cid, int doType) {
        updateLabelDoType(cid, doType);
    }

    /**
     * Matches by name and account, so every label row of that name in the account changes.
     */
    public void setLabelState(String name, String account, int doType) {
        ContentValues values = new ContentValues();
        values.put("doType", doType);
        helper.getWritableDatabase().update(LABEL_TABLE, values, "labelname = ? and account = ?", new String[]{name, account});
    }

    public void updateLabelSid(int cid, int sid) {
        ContentValues values = new ContentValues();
        values.put("sid", sid);
        helper.getWritableDatabase().update(LABEL_TABLE, values, "id = ?", new String[]{String.valueOf(cid)});
    }

    /**
     * Links the account's label of that name to its server id.
     */
    public void insertLabelRelation(String name, String account, int sid) {
        ContentValues values = new ContentValues();
        values.put("sid", sid);
        helper.getWritableDatabase().update(LABEL_TABLE, values, "labelname = ? and account = ?", new String[]{name, account});
    }

    /**
     * The same call with sid before account.
     */
    public void insertLabelRelation(String name, int sid, String account) {
        insertLabelRelation(name, account, sid);
    }

    public void deleteLabel(int cid) {
        helper.getWritableDatabase().delete(LABEL_TABLE, "id = ?", new String[]{String.valueOf(cid)});
    }

    /**
     * Deletes by the label's name under the given account, not info's own account, and removes the
     * row at once instead of marking it 3.
     */
    public void removeLabel(ScheduleLabelInfo info, String account) {
        helper.getWritableDatabase().delete(LABEL_TABLE, "labelname = ? and account = ?",
                new String[]{info.getLabelname(), account});
    }

    /** The account's labels that are not marked for deletion (doType 3), oldest first. */
    public List<ScheduleLabelInfo> queryLabels(String account) {
        return queryLabelList("account = ? and doType != 3", new String[]{account});
    }

    public List<ScheduleLabelInfo> queryLabelsToPush(String account) {
        return queryLabelList("account = ? and doType != 0", new String[]{account});
    }

    public void markLabelsPushed(String account) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Same order as markTodosPushed: delete the rows marked 3 before resetting the rest to 0.
        db.delete(LABEL_TABLE, "account = ? and doType = 3", new String[]{account});
        ContentValues values = new ContentValues();
        values.put("doType", 0);
        db.update(LABEL_TABLE, values, "account = ? and doType != 0", new String[]{account});
    }

    // ---- rows ----

    private int updateTodoRow(int cid, ContentValues values) {
        // Any exception is printed and turned into -1, so callers can tell a failure from 0 rows
        // matched only by checking for -1.
        try {
            return helper.getWritableDatabase().update(TODO_TABLE, values, "id = ?", new String[]{String.valueOf(cid)});
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int queryInt(String sql, String arg) {
        // Reads the first column of the first row; the finally block closes the cursor on both the
        // return and an exception.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{arg});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Leaves out id and creattime, so updateTodo never changes a row's local id or creation time.
     */
    private ContentValues todoValues(ScheduleInfo info) {
        ContentValues values = new ContentValues();
        values.put("sid", info.getSid());
        values.put("account", info.getAccount());
        values.put("title", info.getTitle());
        values.put("attContent", info.getAttContent());
        values.put("donestate", info.getDonestate());
        values.put("readstate", info.getReadstate());
        values.put("happentime", info.getHappentime());
        values.put("remindtime", info.getRemindtime());
        values.put("remindState", info.getRemindState());
        values.put("doType", info.getDoType());
        values.put("prioritynew", info.getPrioritynew());
        values.put("orderposition", info.getOrderposition());
        values.put("lableId", info.getLableId());
        values.put("lable", info.getLable());
        return values;
    }

    private List<ScheduleInfo> queryTodoList(String selection, String[] args, String orderBy) {
        List<ScheduleInfo> list = new ArrayList<>();
        // A null column list reads every column; each to-do is rebuilt from columns found by name,
        // so reordering table columns does not matter.
        Cursor c = helper.getReadableDatabase().query(TODO_TABLE, null, selection, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                ScheduleInfo info = new ScheduleInfo();
                info.setCid(c.getInt(c.getColumnIndex("id")));
                info.setSid(c.getInt(c.getColumnIndex("sid")));
                info.setAccount(c.getString(c.getColumnIndex("account")));
                info.setTitle(c.getString(c.getColumnIndex("title")));
                info.setAttContent(c.getString(c.getColumnIndex("attContent")));
                info.setDonestate(c.getInt(c.getColumnIndex("donestate")));
                info.setReadstate(c.getInt(c.getColumnIndex("readstate")));
                info.setHappentime(c.getLong(c.getColumnIndex("happentime")));
                info.setRemindtime(c.getLong(c.getColumnIndex("remindtime")));
                info.setRemindState(c.getInt(c.getColumnIndex("remindState")));
                info.setDoType(c.getInt(c.getColumnIndex("doType")));
                info.setPrioritynew(c.getInt(c.getColumnIndex("prioritynew")));
                info.setOrderposition(c.getInt(c.getColumnIndex("orderposition")));
                info.setLableId(c.getInt(c.getColumnIndex("lableId")));
                info.setLable(c.getString(c.getColumnIndex("lable")));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private List<ScheduleLabelInfo> queryLabelList(String selection, String[] args) {
        List<ScheduleLabelInfo> list = new ArrayList<>();
        // Labels always come back oldest first by creattime, whatever the caller asked.
        Cursor c = helper.getReadableDatabase().query(LABEL_TABLE, null, selection, args, null, null, "creattime asc");
        try {
            while (c.moveToNext()) {
                ScheduleLabelInfo info = new ScheduleLabelInfo(c.getString(c.getColumnIndex("labelname")));
                info.setCid(c.getInt(c.getColumnIndex("id")));
                info.setSid(c.getInt(c.getColumnIndex("sid")));
                info.setAccount(c.getString(c.getColumnIndex("account")));
                info.setCreattime(c.getLong(c.getColumnIndex("creattime")));
                info.setDoType(c.getInt(c.getColumnIndex("doType")));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
