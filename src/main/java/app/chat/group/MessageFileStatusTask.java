/*
 * A background task that records a message's file entry in MessageFileStore and then nudges the
 * owner's handler. A message already in the store is left as it is. Otherwise owner converts it to
 * MessageFileInfo, status 3 is set and the info is saved, unless the conversion returned null. In
 * both stored cases any pending message 1 is removed and a new one is sent 2000 ms later, so
 * bursts of calls collapse into one delayed handler message.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.hyphenate.chat.EMMessage;

import app.chat.db.MessageFileStore;

public class MessageFileStatusTask extends AsyncTask<Void,Void,Void> {
    public final MessageAttachmentManager owner;
    public final EMMessage message;

    public MessageFileStatusTask(MessageAttachmentManager fileMessageLoader, EMMessage msg){
        this.owner=fileMessageLoader;
        this.message=msg;
    }

    @Override
    public Void doInBackground(Void... params) {
        if (MessageFileStore.getInstance(MessageAttachmentManager.storeContext(owner)).containsMessage(this.message.getMsgId())) {
           MessageAttachmentManager.getHandler(owner).removeMessages(1);
           MessageAttachmentManager.getHandler(owner).sendEmptyMessageDelayed(1,2000);
        }else{
           MessageFileInfo info = owner.toMessageFileInfo(this.message);
           if (info != null) {
               info.setStatus(3);
               MessageFileStore.getInstance(MessageAttachmentManager.storeContext(owner)).save(info);
               MessageAttachmentManager.getHandler(owner).removeMessages(1);
               MessageAttachmentManager.getHandler(owner).sendEmptyMessageDelayed(1,2000);
           }
        }
        return null;
    }
}
