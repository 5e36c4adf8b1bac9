/*
 * A LiveData observer that unwraps a Resource2 of DataChatRecord. When the resource reports
 * success, it passes the inner data to the wrapped observer; other resources, and a null wrapped
 * observer, are ignored.
 */
package app.chat.group;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.chat.bean.DataChatRecord;

import app.net.resource.Resource2;

public class ChatRecordObserver implements Observer<Resource2<DataChatRecord>>{
    public final ChatMessageList owner;
    public final Observer observer;

    public ChatRecordObserver(ChatMessageList chatMessageList,Observer observer1){
        this.observer=observer1;
        this.owner=chatMessageList;
    }


    @Override
    public void onChanged(@Nullable Resource2<DataChatRecord> dataChatRecordResource2) {
        if(dataChatRecordResource2.isSuccess()&& observer!=null){
            observer.onChanged(dataChatRecordResource2.data);
        }
    }
}
