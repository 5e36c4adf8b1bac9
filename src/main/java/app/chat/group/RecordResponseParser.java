/*
 * Parses a chat-record HTTP body for ChatMessageList. The body text goes through
 * parseRecordFromJson. A non-null record is stored through insertRecordFor and followed by
 * scheduleRefresh before it is returned, while a null result is passed back untouched.
 */
package app.chat.group;

import com.elnoren.mobile.chat.bean.DataChatRecord;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class RecordResponseParser extends TypeToken<DataChatRecord> {

    public final ChatMessageList owner;

    public RecordResponseParser(ChatMessageList chatMessageList){
        this.owner=chatMessageList;
    }

    @Override
    public DataChatRecord parseBody(ResponseBody responseBody) throws IOException {
        // string() reads the whole body, so the body cannot be read a second time.
        String json = responseBody.string();
        DataChatRecord record = ChatMessageList.parseRecordFromJson(owner,json);
        if(record != null){
            ChatMessageList.insertRecordFor(owner,record);
            owner.scheduleRefresh();
        }
        return record;
    }
}
