/*
 * Holds one underline or note range, for storage and for passing between components. The range
 * runs from fileId, contentId, offset to fileId2, contentId2, offset2. The class also keeps the
 * marked text, the note's id and the sync fields version and operation. As a Parcelable it writes
 * every field in a fixed order and reads them back in that same order, so the Parcel constructor
 * and writeToParcel must always be changed together.
 */
package com.elnoren.reader.epub.mark;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * An underline or note in an epub book (table note): from fileId/contentId/offset to fileId2/contentId2/offset2.
 */
public class PageMark implements Parcelable {

    /** What is to be sent to the server; stored as the ordinal (the server's "deleted" is 1). */
    public enum OPERATION {
        /**
         * Stored in operation as the ordinal: DEFAULT is 0, DELETE is 1, MODIFY is 2. Reordering
         * the constants changes the meaning of rows already stored.
         */
        DEFAULT, DELETE, MODIFY
    }

    /** The kind of mark; stored as the ordinal in type. */
    public enum TYPE {
        /**
         * UNDERLINE has ordinal 0, which is also the default of type, so a new PageMark is an
         * underline until set otherwise.
         */
        UNDERLINE
    }


    /**
     * The mark's key; MarkNote carries the same uuid to tie a note to its mark.
     */
    private String uuid;
    private String bookId;
    private String puid;
    private String content;
    /**
     * Start point of the range; the end point is in the fields whose names end in 2.
     */
    private int fileId;
    private int fileId2;
    private int contentId;
    private int contentId2;
    private int offset;
    private int offset2;
    private int type;
    private long createTime;
    private long modifyTime;
    private String mark;
    /**
     * The note's id in the note service, the same value MarkNote carries as noteCid.
     */
    private String noteCid;
    private int version;
    private int operation;
    /**
     * Written to the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean marking;

    public PageMark() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: four strings, six ints, type,
     * two longs, two strings, version, operation, then the marking byte. A parcel has no field
     * names, so a shift by one would put, for example, fileId2 into fileId.
     */
    protected PageMark(Parcel in) {
        uuid = in.readString();
        bookId = in.readString();
        puid = in.readString();
        content = in.readString();
        fileId = in.readInt();
        fileId2 = in.readInt();
        contentId = in.readInt();
        contentId2 = in.readInt();
        offset = in.readInt();
        offset2 = in.readInt();
        type = in.readInt();
        createTime = in.readLong();
        modifyTime = in.readLong();
        mark = in.readString();
        noteCid = in.readString();
        version = in.readInt();
        operation = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        marking = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static field. The framework uses it to rebuild a PageMark from a
     * parcel and to make typed arrays of it.
     */
    public static final Creator<PageMark> CREATOR = new Creator<PageMark>() {
        @Override
        public PageMark createFromParcel(Parcel in) {
            return new PageMark(in);
        }

        @Override
        public PageMark[] newArray(int size) {
            return new PageMark[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field by field. A new field has to go in at
        // the same place in both.
        dest.writeString(uuid);
        dest.writeString(bookId);
        dest.writeString(puid);
        dest.writeString(content);
        dest.writeInt(fileId);
        dest.writeInt(fileId2);
        dest.writeInt(contentId);
        dest.writeInt(contentId2);
        dest.writeInt(offset);
        dest.writeInt(offset2);
        dest.writeInt(type);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeString(mark);
        dest.writeString(noteCid);
        dest.writeInt(version);
        dest.writeInt(operation);
        dest.writeByte((byte) (marking ? 1 : 0));
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getFileId2() {
        return fileId2;
    }

    public void setFileId2(int fileId2) {
        this.fileId2 = fileId2;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId2() {
        return contentId2;
    }

    public void setContentId2(int contentId2) {
        this.contentId2 = contentId2;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset2() {
        return offset2;
    }

    public void setOffset2(int offset2) {
        this.offset2 = offset2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getNoteCid() {
        return noteCid;
    }

    public void setNoteCid(String noteCid) {
        this.noteCid = noteCid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public boolean isMarking() {
        return marking;
    }

    public void setMarking(boolean marking) {
        this.marking = marking;
    }
}
