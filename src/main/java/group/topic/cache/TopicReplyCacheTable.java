/*
 * Describes the reply cache table to BaseTable through four parallel arrays. Names, SQL types and
 * defaults line up by index, so a column added to one array must be added at the same place in the
 * other two.
 */
package group.topic.cache;

import app.storage.BaseTable;

/**
 * The cache of unsent replies (topic_reply_cache): what a user was writing to a topic, kept until
 * it is sent.
 */
public class TopicReplyCacheTable extends BaseTable {

    public static final String TABLE_NAME = "topic_reply_cache";

    public static final String[] COLUMN_NAMES = {
            "uid", "groupId", "topicId", "parentId", "parentName", "replyContent", "atTo", "images",
            "updateTime"
    };

    /**
     * topicId, parentId and updateTime are integer columns; the other six are text.
     */
    public static final String[] COLUMN_TYPES = {
            " text", " text", " integer", " integer", " text", " text", " text", " text", " integer"
    };

    /**
     * One empty default for each of the nine columns.
     */
    public static final String[] COLUMN_DEFAULTS = {"", "", "", "", "", "", "", "", ""};

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public String[] getColumnTypes() {
        return COLUMN_TYPES;
    }

    @Override
    public String[] getColumnDefaults() {
        return COLUMN_DEFAULTS;
    }
}
