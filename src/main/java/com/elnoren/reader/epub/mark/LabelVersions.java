/*
 * A plain bean for one version entry of a mark. It holds an id, the mark's uuid, its version
 * number, the last modification time and a deleted flag.
 */
package com.elnoren.reader.epub.mark;

/**
 * The server's version row of one mark: its id there, its uuid, version, last change and whether
 * it was deleted (1).
 */
public class LabelVersions {
    private int id;
    private String uuid;
    private int version;
    private long modifyTime;
    /**
     * An int rather than a boolean. The value 1, meaning deleted, matches the ordinal of
     * OPERATION.DELETE in BookMarks and PageMark.
     */
    private int deleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
