/*
 * A serializable bean for one row of the read_record table, with one field per column.
 * ReadRecordDao reads and writes these fields. It looks a record up either by type plus content,
 * or by resourceId plus searchContent.
 */
package app.record;

import java.io.Serializable;

/**
 * One reading or search record: what was read (resource id and type, or the searched text), when,
 * and how often.
 */
public class ReadRecord implements Serializable {

    /**
     * A fixed value keeps serialized records readable across builds, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 and stays so until ReadRecordDao.insert stores the row id, or -1 if the insert
     * failed. update matches rows by this id.
     */
    private long id;
    private int resourceId;
    private int type;
    private long time;
    private long readTime;
    private int count;
    private int readCount;
    private String content;
    private String searchContent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /** A topic's record keeps the topic id as its resource id. */
    public void setTopicId(int topicId) {
        // Writes the same field as setResourceId, so whichever of the two runs last wins.
        this.resourceId = topicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Together with type, this is the key of findRecord. Records found that way store their key or
     * searched text here.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Together with resourceId, this is the key of find and query.
     */
    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
