/*
 * Maps one row of the combineTask table through the ORM's DbColumn annotations. Each row ties a
 * segment audio file (localFilePath) to a note, with a sequence number and a status code. audioId
 * is the row key because its column has isId = true. The status field is stored in the column
 * named "statu". The id field has no DbColumn annotation, so the ORM mapping does not cover it.
 */
package app.model.creator;

import app.core.common.db.orm.annotation.DbColumn;
import app.core.common.db.orm.annotation.DbTable;

@DbTable(name = "combineTask")
public class CombineTask {
    /**
     * 声音id
     */
    @DbColumn(name = "audioId", isId = true)
    public String audioId;

    /**
     * 笔记id
     */
    @DbColumn(name = "noteId")
    public String noteId;

    /**
     * 任务序号
     */
    @DbColumn(name = "order")
    public int order;

    /**
     * 任务状态
     */
    @DbColumn(name = "statu")
    public int status;

    /**
     * 分段音频文件
     */
    @DbColumn(name = "localFilePath")
    public String localFilePath;

    /**
     * 任务标识（不入库，行以 audioId 为键）
     */
    public String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getNoteId() {
        return noteId;
    }

    public int getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changing audioId changes the row key, so a later save writes a separate row instead of
     * updating the one stored under the old value.
     */
    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
