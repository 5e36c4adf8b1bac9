/*
 * Builds a TopicReplyCache from the current cursor row of topic_reply_cache. It reads back the
 * columns TopicReplyCacheDao writes, leaving updateTime unread.
 */
package group.topic.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.elnoren.mobile.group.TopicReplyCache;

import app.storage.CursorRowMapper;

public final class TopicReplyCacheMapper extends CursorRowMapper<TopicReplyCache> {
    @Override
    public TopicReplyCache mapRow(Cursor cursor) throws SQLiteException {
        TopicReplyCache obj = new TopicReplyCache();

        obj.setUid(getString(cursor, "uid"));
        obj.setGroupId(getString(cursor, "groupId"));
        // topicId and parentId are read as ints and the other fields as strings. The reply text
        // comes from the replyContent column into the content field.
        obj.setTopicId(getInt(cursor, "topicId"));
        obj.setParentId(getInt(cursor, "parentId"));
        obj.setParentName(getString(cursor, "parentName"));
        obj.setContent(getString(cursor, "replyContent"));
        obj.setAtTo(getString(cursor, "atTo"));
        obj.setImages(getString(cursor, "images"));
        return obj;
    }
}
