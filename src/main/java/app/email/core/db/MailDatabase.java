package app.email.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.email.core.cover.AppConstants;
import app.email.dao.DatabaseSchema;

import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.bean.FolderBean;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;
import com.elnoren.email.service.MailParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * 邮箱本地数据库单例：账号、绑定、服务器、文件夹、邮件、失败队列和附件表（见 DatabaseSchema）。
 * 邮件和文件夹属于当前邮箱账号，其 uid 存在 spConfigInfo 的 sp_uid 中。
 */
public class MailDatabase implements DatabaseSchema {

    private static final String DB_NAME = "email.db";
    private static final int DB_VERSION = 1;
    /** Mails per page of the mail lists. */
    public static final int PAGE_SIZE = AppConstants.PAGE_SIZE;
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static volatile MailDatabase instance;

    private Context context;
    private Helper helper;

    private MailDatabase() {
    }

    public static MailDatabase getInstance() {
        if (instance == null) {
            synchronized (MailDatabase.class) {
                if (instance == null) {
                    instance = new MailDatabase();
                }
            }
        }
        return instance;
    }

    /** Opens the database once; later calls keep the first context. */
    public synchronized void init(Context context) {
        if (helper == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            helper = new Helper(this.context);
        }
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_ACCOUNT_TABLE);
            db.execSQL(CREATE_ACCOUNT_BIND_TABLE);
            db.execSQL(CREATE_SERVER_TABLE);
            db.execSQL(CREATE_FOLDER_TABLE);
            db.execSQL(CREATE_MAIL_TABLE);
            db.execSQL(CREATE_FAIL_QUEUE_TABLE);
            db.execSQL(CREATE_ATTACHMENT_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    /** The uid of the mail account in use. */
    private int currentUid() {
        SharedPreferences prefs = context.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE);
        return prefs.getInt("sp_uid", 0);
    }

    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    private int count(String sql, String... selectionArgs) {
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- accounts and bindings

    /**
     * Binds an account once: a bind saved again (the sign-in and switch screens save the bind of the account in use,
     * then AccountManager2 binds the signed-in one) replaces its row. Before the first sign-in that bind names no
     * account and is not stored. A bind saved as the current one is the only current bind of its study account.
     */
    public void saveBind(AccountBind bind) {
        if (TextUtils.isEmpty(bind.getLoginName())) {
            return;
        }
        if (bind.getCurrent() == 1) {
            ContentValues others = new ContentValues();
            others.put("isCurrent", 0);
            db().update("AccountBindTable", others, "studyUid=? AND loginName<>?",
                    args(bind.getStudyUid(), bind.getLoginName()));
        }
        if (db().update("AccountBindTable", bindValues(bind), "studyUid=? AND loginName=?",
                args(bind.getStudyUid(), bind.getLoginName())) == 0) {
            db().insert("AccountBindTable", null, bindValues(bind));
        }
    }

    public void updateBind(AccountBind bind) {
        db().update("AccountBindTable", bindValues(bind), "studyUid=? AND loginName=?",
                args(bind.getStudyUid(), bind.getLoginName()));
    }

    public void deleteBind(AccountBind bind) {
        db().delete("AccountBindTable", "studyUid=? AND loginName=?", args(bind.getStudyUid(), bind.getLoginName()));
    }

    private static ContentValues bindValues(AccountBind bind) {
        ContentValues values = new ContentValues();
        values.put("studyUid", bind.getStudyUid());
        values.put("uid", bind.getUid());
        values.put("loginName", bind.getLoginName());
        values.put("isDelete", bind.getDelete());
        values.put("isCurrent", bind.getCurrent());
        return values;
    }

    /** The mail accounts bound to the study account studyUid and not deleted. */
    public List<AccountBind> queryBinds(String studyUid) {
        List<AccountBind> binds = new ArrayList<>();
        Cursor cursor = db().query("AccountBindTable", ACCOUNT_BIND_COLUMNS, "studyUid=? AND isDelete=0",
                args(studyUid), null, null, null);
        try {
            while (cursor.moveToNext()) {
                AccountBind bind = new AccountBind();
                bind.setStudyUid(cursor.getString(0));
                bind.setUid(cursor.getInt(1));
                bind.setLoginName(cursor.getString(2));
                bind.setDelete(cursor.getInt(3));
                bind.setCurrent(cursor.getInt(4));
                binds.add(bind);
            }
        } finally {
            cursor.close();
        }
        return binds;
    }

    /** The mail accounts bound to the study account, each with its stored servers. */
    public List<User> queryUsers(String studyUid) {
        List<User> users = new ArrayList<>();
        for (AccountBind bind : queryBinds(studyUid)) {
            users.add(loadUser(bind.getLoginName()));
        }
        return users;
    }

    /** Every mail account stored on the device. */
    public List<User> queryAllUsers() {
        List<User> users = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT DISTINCT loginName FROM ServerTable", null);
        try {
            while (cursor.moveToNext()) {
                users.add(loadUser(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    private User loadUser(String loginName) {
        User user = new User();
        user.setLoginName(loginName);
        for (ServerInfo info : queryServers(loginName)) {
            user.setUid(info.getUid());
            user.setPassword(info.getPassword());
            if (isImap(info)) {
                user.setIMAPInfo(info);
            } else {
                user.setSTMPInfo(info);
            }
        }
        return user;
    }

    /** The login name of the current mail account bound to the study account, or null. */
    public String getToken(String studyUid) {
        Cursor cursor = db().query("AccountBindTable", new String[]{"loginName"},
                "studyUid=? AND isDelete=0 AND isCurrent=1", args(studyUid), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The uid of the mail account loginName bound to the study account studyUid (as CheckUserNameTask
     * passes them), or -1 when it is not bound.
     */
    public int getUserUid(String studyUid, String loginName) {
        Cursor cursor = db().query("AccountBindTable", new String[]{"uid"},
                "studyUid=? AND loginName=? AND isDelete=0", args(studyUid, loginName), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- servers

    /** Stores a server; a new account gets its uid in AccountTable first. */
    public void saveServer(ServerInfo info) {
        if (info.getUid() <= 0) {
            Cursor cursor = db().query("AccountTable", ACCOUNT_COLUMNS, "loginName=?", args(info.getLoginName()),
                    null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    info.setUid(cursor.getInt(0));
                } else {
                    ContentValues account = new ContentValues();
                    account.put("loginName", info.getLoginName());
                    info.setUid((int) db().insert("AccountTable", null, account));
                }
            } finally {
                cursor.close();
            }
        }
        db().insert("ServerTable", null, serverValues(info));
    }

    public void updateServer(ServerInfo info) {
        int rows = db().update("ServerTable", serverValues(info), "loginName=? AND protocol=?",
                args(info.getLoginName(), info.getProtocol()));
        if (rows == 0) {
            saveServer(info);
        }
    }

    public void deleteServer(ServerInfo info) {
        db().delete("ServerTable", "loginName=? AND protocol=?", args(info.getLoginName(), info.getProtocol()));
    }

    /** Deletes the servers of the account with the given uid. */
    public void deleteServerById(int uid) {
        db().delete("ServerTable", "uid=?", args(uid));
    }

    private static ContentValues serverValues(ServerInfo info) {
        ContentValues values = new ContentValues();
        values.put("loginName", info.getLoginName());
        values.put("password", info.getPassword());
        values.put("connectionType", info.getConnectionType());
        values.put("serverName", info.getServerName());
        values.put("port", info.getPort());
        values.put("protocol", info.getProtocol());
        values.put("uid", info.getUid());
        return values;
    }

    private List<ServerInfo> queryServers(String loginName) {
        List<ServerInfo> servers = new ArrayList<>();
        Cursor cursor = db().query("ServerTable", SERVER_COLUMNS, "loginName=?", args(loginName), null, null, null);
        try {
            while (cursor.moveToNext()) {
                ServerInfo info = new ServerInfo();
                info.setLoginName(cursor.getString(0));
                info.setPassword(cursor.getString(1));
                info.setConnectionType(cursor.getInt(2));
                info.setServerName(cursor.getString(3));
                info.setPort(cursor.getInt(4));
                info.setProtocol(cursor.getString(7));
                info.setUid(cursor.getInt(8));
                servers.add(info);
            }
        } finally {
            cursor.close();
        }
        return servers;
    }

    private static boolean isImap(ServerInfo info) {
        return info.getProtocol() != null && info.getProtocol().toLowerCase(Locale.US).contains("imap");
    }

    /** The incoming (IMAP) server of the account, or its only stored server, or null. */
    public ServerInfo getServer(String loginName) {
        List<ServerInfo> servers = queryServers(loginName);
        for (ServerInfo info : servers) {
            if (isImap(info)) {
                return info;
            }
        }
        return servers.isEmpty() ? null : servers.get(0);
    }

    // ---------------------------------------------------------------- failed queue

    private ContentValues failedValues(FailedQueueInfo info, String folderName) {
        ContentValues values = new ContentValues();
        values.put("uid", currentUid());
        values.put("folderId", getFolderIdByName(folderName));
        values.put("msgId", info.getMsgId());
        values.put("msgUid", info.getMsgUid());
        values.put("isHasAttach", info.getIsHasAttach());
        values.put("optType", info.getOptType());
        values.put("type", info.getType());
        values.put("optParam1", info.getOptParam1());
        values.put("optParam2", info.getOptParam2());
        values.put("optCount", info.getOptCount());
        values.put("failTime", info.getFailTime());
        values.put("lastOptTime", info.getLastOptTime());
        return values;
    }

    public void insertFailed(FailedQueueInfo info, String folderName) {
        db().insert("FailQueueTable", null, failedValues(info, folderName));
    }

    /** Records the failed operation; an entry for the same mail and operation is replaced. */
    public void updateFailed(FailedQueueInfo info, String folderName) {
        int rows = db().update("FailQueueTable", failedValues(info, folderName), "msgUid=? AND optType=?",
                args(info.getMsgUid(), info.getOptType()));
        if (rows == 0) {
            insertFailed(info, folderName);
        }
    }

    public void deleteFailed(FailedQueueInfo info, String folderName) {
        db().delete("FailQueueTable", "msgUid=? AND optType=? AND folderId=?",
                args(info.getMsgUid(), info.getOptType(), getFolderIdByName(folderName)));
    }

    public void removeFailed(FailedQueueInfo info) {
        db().delete("FailQueueTable", "msgUid=? AND optType=?", args(info.getMsgUid(), info.getOptType()));
    }

    /** The failed operations of the mail account with the given uid. */
    public List<FailedQueueInfo> queryFailedByAccount(String uid) {
        return queryFailed("uid=?", args(uid));
    }

    public List<FailedQueueInfo> queryAllFailed() {
        return queryFailed(null, null);
    }

    private List<FailedQueueInfo> queryFailed(String selection, String[] selectionArgs) {
        List<FailedQueueInfo> list = new ArrayList<>();
        Cursor cursor = db().query("FailQueueTable", FAIL_QUEUE_COLUMNS, selection, selectionArgs, null, null,
                "failTime");
        try {
            while (cursor.moveToNext()) {
                FailedQueueInfo info = new FailedQueueInfo();
                info.setMsgId(cursor.getString(2));
                info.setMsgUid(cursor.getString(3));
                info.setIsHasAttach(cursor.getInt(4));
                info.setOptType(cursor.getInt(5));
                info.setType(cursor.getInt(6));
                info.setOptParam1(cursor.getString(7));
                info.setOptParam2(cursor.getString(8));
                info.setOptCount(cursor.getInt(12));
                info.setFailTime(cursor.getLong(13));
                info.setLastOptTime(cursor.getLong(14));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** How many failed operations wait for the mail with the given UID. */
    public int countFailed(String msgUid) {
        return count("SELECT COUNT(*) FROM FailQueueTable WHERE msgUid=?", msgUid);
    }

    // ---------------------------------------------------------------- folders

    /** The id of the folder of the account in use, created when it is not stored yet. */
    public String getFolderIdByName(String folderName) {
        int uid = currentUid();
        Cursor cursor = db().query("FolderTable", new String[]{"folderId"}, "uid=? AND folderName=?",
                args(uid, folderName), null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("folderName", folderName);
        values.put("unReadMailCount", 0);
        values.put("type", 0);
        return String.valueOf(db().insert("FolderTable", null, values));
    }

    public boolean hasFolder(String folderName) {
        return count("SELECT COUNT(*) FROM FolderTable WHERE uid=? AND folderName=?",
                args(currentUid(), folderName)) > 0;
    }

    /** A folder of the server's own (type other than 0) cannot be renamed or deleted. */
    public boolean isLocked(String folderName) {
        return count("SELECT COUNT(*) FROM FolderTable WHERE uid=? AND folderName=? AND type<>0",
                args(currentUid(), folderName)) > 0;
    }

    public int countByType(int type) {
        return count("SELECT COUNT(*) FROM FolderTable WHERE uid=? AND type=?", args(currentUid(), type));
    }

    public int countFolderMails(String folderName) {
        return count("SELECT COUNT(*) FROM MailTable WHERE folderId=?", getFolderIdByName(folderName));
    }

    /** Keeps in the folder only the mails whose UIDs the server still lists. */
    public void replaceMailIds(String folderId, List<String> receivedUidList) {
        List<String> local = new ArrayList<>();
        Cursor cursor = db().query("MailTable", new String[]{"msgUid"}, "folderId=?", args(folderId), null, null, null);
        try {
            while (cursor.moveToNext()) {
                local.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String msgUid : local) {
            if (receivedUidList == null || !receivedUidList.contains(msgUid)) {
                db().delete("MailTable", "folderId=? AND msgUid=?", args(folderId, msgUid));
            }
        }
    }

    public void renameFolder(String oldName, String newName) {
        ContentValues values = new ContentValues();
        values.put("folderName", newName);
        db().update("FolderTable", values, "uid=? AND folderName=?", args(currentUid(), oldName));
    }

    /** Moves the mails with the given UIDs ("'1','2'" or "1,2") from oldFolder into folderName. */
    public void saveFolderMail(String oldFolder, String folderName, String mailUids) {
        List<String> uids = splitUids(mailUids);
        ContentValues values = new ContentValues();
        values.put("folderId", getFolderIdByName(folderName));
        String oldId = getFolderIdByName(oldFolder);
        for (String msgUid : uids) {
            db().update("MailTable", values, "folderId=? AND msgUid=?", args(oldId, msgUid));
        }
    }

    /** Removes the mails with the given UIDs from the folder. */
    public void removeFolderMail(String folderName, String mailUids) {
        String folderId = getFolderIdByName(folderName);
        for (String msgUid : splitUids(mailUids)) {
            db().delete("MailTable", "folderId=? AND msgUid=?", args(folderId, msgUid));
        }
    }

    private static List<String> splitUids(String mailUids) {
        List<String> uids = new ArrayList<>();
        if (TextUtils.isEmpty(mailUids)) {
            return uids;
        }
        for (String part : mailUids.split(",")) {
            String uid = part.trim().replace("'", "");
            if (uid.length() > 0) {
                uids.add(uid);
            }
        }
        return uids;
    }

    public List<FolderBean> queryFolders(String uid) {
        return readFolders("uid=?", args(uid));
    }

    public List<FolderBean> queryAllFolders() {
        return readFolders("uid=?", args(currentUid()));
    }

    private List<FolderBean> readFolders(String selection, String[] selectionArgs) {
        List<FolderBean> folders = new ArrayList<>();
        Cursor cursor = db().query("FolderTable", FOLDER_COLUMNS, selection, selectionArgs, null, null, "folderId");
        try {
            while (cursor.moveToNext()) {
                FolderBean folder = new FolderBean();
                folder.setFolderId(cursor.getInt(0));
                folder.setFolderName(cursor.getString(1));
                folder.setUid(cursor.getInt(2));
                folder.setType(cursor.getInt(3));
                folder.setUnReadMailCount(cursor.getInt(4));
                folders.add(folder);
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    /** Deletes the folder and its mails. */
    public boolean deleteFolder(int folderId) {
        db().delete("MailTable", "folderId=?", args(folderId));
        return db().delete("FolderTable", "folderId=?", args(folderId)) > 0;
    }

    /** The stored mails of the folder, newest first. */
    public List<Email> queryFolderEmails(String folderName) {
        return queryMails("folderId=?", args(getFolderIdByName(folderName)), null);
    }

    // ---------------------------------------------------------------- mails

    private ContentValues envelopeValues(MailParser parser) {
        ContentValues values = new ContentValues();
        values.put("uid", currentUid());
        values.put("isStar", parser.isFlagged() ? 1 : 0);
        values.put("isRead", parser.isSeen() ? 1 : 0);
        values.put("subject", parser.getSubject());
        values.put("fromAdd", parser.getFrom() == null ? null : parser.getFrom().toString());
        values.put("toAdd", InternetAddress.toString(parser.getTo()));
        values.put("cc", InternetAddress.toString(parser.getCc()));
        values.put("bcc", InternetAddress.toString(parser.getBcc()));
        values.put("msgId", parser.getMessageID());
        values.put("msgUid", String.valueOf(parser.getMsgUid()));
        values.put("msgnum", parser.getMessageNumber());
        values.put("isHasAttach", parser.hasAttachment() ? 1 : 0);
        values.put("dateTime", formatTime(parser.getSentDate()));
        if (parser.isAnswered()) {
            values.put("status", 1);
        }
        if (!parser.isEnvelope()) {
            values.put("isEnvelope", 0);
            values.put("body", parser.getBody());
            values.put("textBody", parser.getTextBody());
            values.put("isHtml", parser.isHtml() ? 1 : 0);
            values.put("attachmentId", TextUtils.join(",", parser.getAttachmentNames()));
        }
        return values;
    }

    private static String formatTime(Date date) {
        return date == null ? null : new SimpleDateFormat(TIME_PATTERN, Locale.US).format(date);
    }

    /** Inserts the mail into the folder, or updates it when its UID is stored there already. */
    private boolean storeMail(MailParser parser, String folderId, long msgUid) {
        ContentValues values = envelopeValues(parser);
        values.put("folderId", folderId);
        values.put("msgUid", String.valueOf(msgUid));
        int rows = db().update("MailTable", values, "folderId=? AND msgUid=?", args(folderId, msgUid));
        if (rows > 0) {
            return true;
        }
        if (!values.containsKey("isEnvelope")) {
            values.put("isEnvelope", 1);
        }
        if (!values.containsKey("status")) {
            values.put("status", 0);
        }
        return db().insert("MailTable", null, values) != -1;
    }

    /** Stores new mails of the folder; mails whose UID is stored already are left as they are. */
    public boolean saveParsedMails(List<MailParser> parsers, String folderName) {
        String folderId = getFolderIdByName(folderName);
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (MailParser parser : parsers) {
                if (count("SELECT COUNT(*) FROM MailTable WHERE folderId=? AND msgUid=?",
                        args(folderId, parser.getMsgUid())) == 0) {
                    storeMail(parser, folderId, parser.getMsgUid());
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the mails of the folder, updating those stored already. */
    public boolean updateParsedMails(List<MailParser> parsers, String folderName) {
        String folderId = getFolderIdByName(folderName);
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (MailParser parser : parsers) {
                storeMail(parser, folderId, parser.getMsgUid());
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the whole mails of the folder; parsers[i] is the mail with UID mailUids[i]. */
    public boolean saveMailsByUids(List<MailParser> parsers, String folderName, long[] mailUids) {
        String folderId = getFolderIdByName(folderName);
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (int i = 0; i < parsers.size(); i++) {
                long msgUid = mailUids != null && i < mailUids.length ? mailUids[i] : parsers.get(i).getMsgUid();
                storeMail(parsers.get(i), folderId, msgUid);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public boolean saveMail(MailParser parser, String folderName, int folderId) {
        String id = folderId > 0 ? String.valueOf(folderId) : getFolderIdByName(folderName);
        return storeMail(parser, id, parser.getMsgUid());
    }

    public boolean saveMailByUid(MailParser parser, String folderName, long msgUid) {
        return storeMail(parser, getFolderIdByName(folderName), msgUid);
    }

    /** Whether the mail with the given UID is stored in the folder already. */
    public boolean markFolderRead(String msgUid, String folderName) {
        return count("SELECT COUNT(*) FROM MailTable WHERE folderId=? AND msgUid=?",
                getFolderIdByName(folderName), msgUid) > 0;
    }

    /** The highest stored UID of the folder, or null when it holds no mail. */
    public String getLastUid(String folderName) {
        Cursor cursor = db().rawQuery("SELECT MAX(CAST(msgUid AS INTEGER)) FROM MailTable WHERE folderId=?",
                args(getFolderIdByName(folderName)));
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? String.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    public int countAllMails() {
        return count("SELECT COUNT(*) FROM MailTable WHERE uid=?", String.valueOf(currentUid()));
    }

    public void clearMails() {
        db().delete("MailTable", "uid=?", args(currentUid()));
    }

    /** Whether the mail with the UID is stored in the folder. */
    public boolean containsMessage(String msgUid, String folderName) {
        return count("SELECT COUNT(*) FROM MailTable WHERE folderId=? AND msgUid=?",
                args(getFolderIdByName(folderName), msgUid)) > 0;
    }

    /** Deletes the stored mails of the folder whose UIDs are listed ("'1','2'"). */
    public boolean hasMail(String mailUids, String folderName) {
        String folderId = getFolderIdByName(folderName);
        int rows = 0;
        for (String msgUid : splitUids(mailUids)) {
            rows += db().delete("MailTable", "folderId=? AND msgUid=?", args(folderId, msgUid));
        }
        return rows > 0;
    }

    public boolean updateMailStatus(Email mail, int status) {
        return setMailStatus(status, (int) mail.getMailID());
    }

    public boolean setMailStatus(int status, int mailId) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return db().update("MailTable", values, "mailID=?", args(mailId)) > 0;
    }

    /**
     * The folder's mails whose sender (type 2), recipients (1), subject (3) or any of them (0)
     * contain the keyword; starredOnly/unreadOnly narrow them further.
     */
    public List<Email> searchMails(String folderName, String keyword, int type, boolean starredOnly,
                                   boolean unreadOnly) {
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        StringBuilder selection = new StringBuilder("folderId=?");
        List<String> values = new ArrayList<>();
        values.add(getFolderIdByName(folderName));
        if (type == 1) {
            selection.append(" AND (toAdd LIKE ? OR cc LIKE ?)");
            values.add(like);
            values.add(like);
        } else if (type == 2) {
            selection.append(" AND fromAdd LIKE ?");
            values.add(like);
        } else if (type == 3) {
            selection.append(" AND subject LIKE ?");
            values.add(like);
        } else {
            selection.append(" AND (fromAdd LIKE ? OR toAdd LIKE ? OR cc LIKE ? OR subject LIKE ?)");
            for (int i = 0; i < 4; i++) {
                values.add(like);
            }
        }
        if (starredOnly) {
            selection.append(" AND isStar=1");
        }
        if (unreadOnly) {
            selection.append(" AND isRead=0");
        }
        return queryMails(selection.toString(), values.toArray(new String[values.size()]), null);
    }

    /** The name of the folder the stored mail lies in, or null when it is not stored. */
    public String getFolderNameOfMail(long mailId) {
        Cursor cursor = db().rawQuery("SELECT f.folderName FROM FolderTable f, MailTable m"
                + " WHERE m.mailID=? AND f.folderId=m.folderId", args(mailId));
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Sets the star mark (1 starred, 0 not) of the stored mail. */
    public boolean setStar(long mailId, int isStar) {
        ContentValues values = new ContentValues();
        values.put("isStar", isStar);
        return db().update("MailTable", values, "mailID=?", args(mailId)) > 0;
    }

    /** Removes the stored mail. */
    public boolean deleteMail(long mailId) {
        return db().delete("MailTable", "mailID=?", args(mailId)) > 0;
    }

    /** Sets the read mark (1 read, 0 unread) of the stored mail. */
    public boolean setMailFlag(Email mail, int isRead) {
        ContentValues values = new ContentValues();
        values.put("isRead", isRead);
        return db().update("MailTable", values, "mailID=?", args(mail.getMailID())) > 0;
    }

    /** The unread mails of the folder, newest first. */
    public List<Email> queryMailsByFolder(String folderName) {
        return queryMails("folderId=? AND isRead=0", args(getFolderIdByName(folderName)), null);
    }

    /** The starred mails of the folder, newest first. */
    public List<Email> queryStarredMails(String folderName) {
        return queryMails("folderId=? AND isStar=1", args(getFolderIdByName(folderName)), null);
    }

    /** A page of the folder's mails, from the given offset. */
    public List<Email> queryMailsByPage(String folderName, int offset) {
        return queryMails("folderId=?", args(getFolderIdByName(folderName)), Math.max(0, offset) + "," + PAGE_SIZE);
    }

    /**
     * A page of the folder's mails; with upTo, every mail from the first to the end of that many
     * pages, as a list reloaded whole after a refresh asks (EmailPullFragment's ++pageIndex).
     */
    public List<Email> queryMailsFiltered(String folderName, int page, boolean upTo) {
        return queryMails("folderId=?", args(getFolderIdByName(folderName)),
                upTo ? String.valueOf(Math.max(1, page) * PAGE_SIZE) : pageLimit(page));
    }

    /** A page of the unread mails of the account's folder. */
    public List<Email> queryMailsPage(String loginName, String folderId, int page) {
        return queryMails("folderId=? AND isRead=0", args(folderId), pageLimit(page));
    }

    /** A page of the starred mails of the account's folder. */
    public List<Email> queryMailsByAccountPage(String loginName, String folderId, int page) {
        return queryMails("folderId=? AND isStar=1", args(folderId), pageLimit(page));
    }

    /** A page of all mails of the account's folder. */
    public List<Email> listMailsByFolder(String loginName, String folderId, int page) {
        return queryMails("folderId=?", args(folderId), pageLimit(page));
    }

    private static String pageLimit(int page) {
        return Math.max(0, page) * PAGE_SIZE + "," + PAGE_SIZE;
    }

    public Email getMailById(String msgId) {
        List<Email> mails = queryMails("msgId=?", args(msgId), "1");
        return mails.isEmpty() ? null : mails.get(0);
    }

    public Email getMailByUid(long msgUid, String folderName) {
        List<Email> mails = queryMails("folderId=? AND msgUid=?", args(getFolderIdByName(folderName), msgUid), "1");
        return mails.isEmpty() ? null : mails.get(0);
    }

    /** The send time of the newest stored mail, 0 when there is none. */
    public long getLatestTime() throws ParseException {
        Cursor cursor = db().rawQuery("SELECT MAX(dateTime) FROM MailTable WHERE uid=?", args(currentUid()));
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(cursor.getString(0)).getTime();
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    private List<Email> queryMails(String selection, String[] selectionArgs, String limit) {
        List<Email> mails = new ArrayList<>();
        Cursor cursor = db().query("MailTable", null, selection, selectionArgs, null, null,
                "dateTime DESC, mailID DESC", limit);
        try {
            while (cursor.moveToNext()) {
                mails.add(readEmail(cursor));
            }
        } finally {
            cursor.close();
        }
        return mails;
    }

    private static Email readEmail(Cursor c) {
        Email email = new Email();
        email.setMailID(c.getLong(c.getColumnIndex("mailID")));
        email.setMessageNum(c.getInt(c.getColumnIndex("msgnum")));
        email.setMsgUID(c.getString(c.getColumnIndex("msgUid")));
        email.setMessageId(c.getString(c.getColumnIndex("msgId")));
        InternetAddress[] from = parseAddresses(c.getString(c.getColumnIndex("fromAdd")));
        email.setFrom(from.length > 0 ? from[0] : null);
        email.setTo(parseAddresses(c.getString(c.getColumnIndex("toAdd"))));
        email.setCc(parseAddresses(c.getString(c.getColumnIndex("cc"))));
        email.setBcc(parseAddresses(c.getString(c.getColumnIndex("bcc"))));
        email.setSubject(c.getString(c.getColumnIndex("subject")));
        String time = c.getString(c.getColumnIndex("dateTime"));
        if (time != null) {
            try {
                email.setSentdate(new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(time));
            } catch (ParseException ignored) {
                // left without a date
            }
        }
        email.setContent(c.getString(c.getColumnIndex("body")));
        email.setTextContent(c.getString(c.getColumnIndex("textBody")));
        email.setHtml(c.getInt(c.getColumnIndex("isHtml")) == 1);
        email.setEnvelope(c.getInt(c.getColumnIndex("isEnvelope")) == 1);
        email.setHasAttachment(c.getInt(c.getColumnIndex("isHasAttach")) == 1);
        email.setSeen(c.getInt(c.getColumnIndex("isRead")) == 1);
        email.setStar(c.getInt(c.getColumnIndex("isStar")) == 1);
        email.setReplysign(c.getInt(c.getColumnIndex("status")) == 1);
        String names = c.getString(c.getColumnIndex("attachmentId"));
        email.setAttachments(TextUtils.isEmpty(names) ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(names.split(","))));
        return email;
    }

    private static InternetAddress[] parseAddresses(String text) {
        if (TextUtils.isEmpty(text)) {
            return new InternetAddress[0];
        }
        try {
            return InternetAddress.parse(text, false);
        } catch (AddressException e) {
            return new InternetAddress[0];
        }
    }

    // ---------------------------------------------------------------- attachments and recipients

    public void saveAttachment(Attachment attachment) {
        ContentValues values = new ContentValues();
        values.put("localPath", attachment.getFilePath());
        values.put("attachName", attachment.getFileName());
        values.put("favorite", 0);
        db().insert("AttachmentTable", null, values);
    }

    /** Everyone the account's stored mails came from or went to, once per address. */
    public ArrayList<Recipient> queryRecipients() {
        Map<String, Recipient> byAddress = new LinkedHashMap<>();
        Cursor cursor = db().query("MailTable", new String[]{"fromAdd", "toAdd", "cc"}, "uid=?",
                args(currentUid()), null, null, "dateTime DESC");
        try {
            while (cursor.moveToNext()) {
                for (int i = 0; i < 3; i++) {
                    for (InternetAddress address : parseAddresses(cursor.getString(i))) {
                        String mail = address.getAddress();
                        if (mail != null && !byAddress.containsKey(mail.toLowerCase(Locale.US))) {
                            String name = address.getPersonal();
                            byAddress.put(mail.toLowerCase(Locale.US),
                                    new Recipient(TextUtils.isEmpty(name) ? mail : name, mail));
                        }
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(byAddress.values());
    }
}
