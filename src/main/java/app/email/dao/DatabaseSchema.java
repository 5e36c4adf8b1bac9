/*
 * SQL table definitions and column-name arrays, shared as interface constants by the DAOs that
 * implement this interface. Each CREATE statement uses IF NOT EXISTS, so running it against a
 * database that already has the table leaves the table and its rows unchanged. ServerTable and
 * FolderTable rows link to AccountTable through a uid foreign key.
 */
package app.email.dao;

public interface DatabaseSchema {

    String CREATE_ACCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS AccountTable (uid INTEGER primary key autoincrement, loginName TEXT)";

    /**
     * Declares no primary key or unique constraint, so the schema itself accepts repeated rows for
     * the same uid and studyUid; isDelete and isCurrent are plain INTEGER columns.
     */
    String CREATE_ACCOUNT_BIND_TABLE = "CREATE TABLE IF NOT EXISTS AccountBindTable (\n" +
            "uid INTEGER, \n" +
            "studyUid TEXT, \n" +
            "loginName TEXT, \n" +
            "isDelete INTEGER, \n" +
            "isCurrent INTEGER \n" +
            ")";

    String CREATE_SERVER_TABLE = "CREATE TABLE IF NOT EXISTS ServerTable (" +
            "loginName  TEXT, " +
            "password TEXT, " +
            "connectionType  INTEGER ," +
            "serverName TEXT, " +
            "port INTEGER, " +
            "authType INTEGER, " +
            "authToken TEXT, " +
            "protocol INTEGER, " +
            "uid INTEGER, " +
            "FOREIGN KEY(uid) REFERENCES AccountTable(uid)" +
            ")";

    String CREATE_FOLDER_TABLE = "CREATE TABLE IF NOT EXISTS FolderTable (\n" +
            "                    folderId INTEGER PRIMARY KEY autoincrement, uid INTEGER, \n" +
            "                    folderName TEXT, \n" +
            "                    unReadMailCount INTEGER,\n" +
            "                    type INTEGER, \n" +
            "                    FOREIGN KEY(uid) REFERENCES AccountTable(uid))";

    /**
     * mailID is the autoincrement key, msgUid is stored as TEXT, and dateTime uses the declared
     * type TimeStamp, which SQLite accepts as a type name with numeric affinity.
     */
    String CREATE_MAIL_TABLE = "CREATE TABLE IF NOT EXISTS MailTable (\n" +
            "mailID INTEGER  PRIMARY KEY autoincrement, \n" +
            "uid INTEGER, \n" +
            "folderId INTEGER, \n" +
            "isStar INTEGER, \n" +
            "isEnvelope INTEGER, \n" +
            "subject TEXT, \n" +
            "fromAdd TEXT, \n" +
            "toAdd TEXT, \n" +
            "cc TEXT, \n" +
            "bcc TEXT, \n" +
            "body TEXT, \n" +
            "textBody TEXT, \n" +
            "msgId TEXT, \n" +
            "msgUid TEXT, \n" +
            "isHasAttach INTEGER, \n" +
            "msgnum INTEGER, \n" +
            "isHtml INTEGER, \n" +
            "data BLOB, \n" +
            "attachmentId TEXT, \n" +
            "dateTime TimeStamp, \n" +
            "isRead INTEGER, \n" +
            "action INTEGER, \n" +
            "status INTEGER, \n" +
            "error BLOB\n" +
            ")";

    /**
     * Holds up to five text parameters per queued operation next to integer count and time
     * columns; with no key, rows are told apart only by their column values.
     */
    String CREATE_FAIL_QUEUE_TABLE = "CREATE TABLE IF NOT EXISTS FailQueueTable (\n" +
            "uid INTEGER, \n" +
            "folderId INTEGER, \n" +
            "msgId TEXT, \n" +
            "msgUid TEXT, \n" +
            "isHasAttach INTEGER, \n" +
            "optType INTEGER, \n" +
            "type INTEGER, \n" +
            "optParam1 TEXT, \n" +
            "optParam2 TEXT, \n" +
            "optParam3 TEXT, \n" +
            "optParam4 TEXT, \n" +
            "optParam5 TEXT, \n" +
            "optCount INTEGER, \n" +
            "failTime INTEGER, \n" +
            "lastOptTime INTEGER\n" +
            ")";

    String CREATE_ATTACHMENT_TABLE = "CREATE TABLE IF NOT EXISTS AttachmentTable (" +
            " msgId TEXT, localPath TEXT, attachName TEXT, remoteUrl TEXT, favorite INTEGER)";

    /**
     * A cursor from a query that projects one of these arrays returns columns in the array's
     * order, not the CREATE order: ACCOUNT_BIND_COLUMNS starts with studyUid, while
     * AccountBindTable declares uid first.
     */
    String[] ACCOUNT_COLUMNS = {"uid", "loginName"};
    /**
     * SERVER_COLUMNS and FAIL_QUEUE_COLUMNS keep the same order as their CREATE statements.
     */
    String[] SERVER_COLUMNS = {"loginName", "password", "connectionType", "serverName", "port", "authType", "authToken", "protocol", "uid"};
    String[] ACCOUNT_BIND_COLUMNS = {"studyUid", "uid", "loginName", "isDelete", "isCurrent"};
    String[] FAIL_QUEUE_COLUMNS = {"uid", "folderId", "msgId", "msgUid", "isHasAttach", "optType", "type", "optParam1", "optParam2", "optParam3", "optParam4", "optParam5", "optCount", "failTime", "lastOptTime"};
    /**
     * Lists all five FolderTable columns but reorders them: folderName second, uid third,
     * unReadMailCount last.
     */
    String[] FOLDER_COLUMNS = {"folderId", "folderName", "uid", "type", "unReadMailCount"};
}
