/*
 * Holds the name, column list and CREATE statement of the reply-order table. The statement uses IF
 * NOT EXISTS, so running it on every open leaves an existing table and its rows as they are.
 */
package group.topic.cache;

/**
 * The table of reply orders (tb_topic_reply_order): for each topic or group ("id", of "type"),
 * the order its replies are shown in ("orders").
 */
public class MeetingEventListener {

    public static final String TABLE_NAME = "tb_topic_reply_order";

    public static class TableColumns {
        public static final String[] COLUMNS = {"_id", "id", "type", "orders"};
    }

    public static String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id integer primary key autoincrement, id integer, type integer, orders integer)";
    }
}
