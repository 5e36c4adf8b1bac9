/*
 * Holds one page of history and parcels it by hand. Record is not Parcelable, so writeToParcel
 * writes a count followed by the six fields of each record, and the Parcel constructor rebuilds
 * the Records in that same order.
 */
package com.elnoren.mobile.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.DataChatRecordCreator;

/**
 * One page of a chat room's message history as the server sends it: the result flag, its message
 * and the records, oldest last; lastMsgTime is where the next page starts.
 */
public class DataChatRecord implements Parcelable {

    public static final Parcelable.Creator<DataChatRecord> CREATOR = new DataChatRecordCreator();

    private int result;
    private String msg;
    private long lastMsgTime;
    private List<Record> list;

    public DataChatRecord() {
    }

    public DataChatRecord(Parcel in) {
        result = in.readInt();
        msg = in.readString();
        lastMsgTime = in.readLong();
        // A negative count means the list was null when written, so list stays null rather than
        // empty. A count of 0 gives an empty list.
        int size = in.readInt();
        if (size >= 0) {
            list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Field reads must mirror the loop in writeToParcel: msgId, from, to, type,
                // content, time.
                Record record = new Record();
                record.msgId = in.readString();
                record.from = in.readString();
                record.to = in.readString();
                record.type = in.readInt();
                record.content = in.readString();
                record.time = in.readLong();
                list.add(record);
            }
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public List<Record> getList() {
        return list;
    }

    public void setList(List<Record> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeString(msg);
        dest.writeLong(lastMsgTime);
        if (list == null) {
            // -1 marks a null list, and the method returns at once since no records follow. The
            // reader checks size >= 0 to detect this.
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(list.size());
        // Every element must be non-null, because its fields are read directly; a null record
        // throws a NullPointerException.
        for (Record record : list) {
            dest.writeString(record.msgId);
            dest.writeString(record.from);
            dest.writeString(record.to);
            dest.writeInt(record.type);
            dest.writeString(record.content);
            dest.writeLong(record.time);
        }
    }

    /**
     * One message of the history: its id, sender, chat room, message type, body text and send time.
     */
    public static class Record {
        /**
         * Public fields with no accessors; the parcel code above reads and writes them directly.
         */
        public String msgId;
        public String from;
        public String to;
        public int type;
        public String content;
        public long time;
    }
}
