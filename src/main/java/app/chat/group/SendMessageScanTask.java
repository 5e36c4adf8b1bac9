/*
 * Walks every message of the adapter's conversation in the background. Each sent message is
 * published to the main thread, which issues a revoke command for it with the given flag.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.hyphenate.chat.EMMessage;

import java.util.Iterator;

public class SendMessageScanTask extends AsyncTask<Void, EMMessage, Void> {
    public final ChatRecordAdapter owner;
    public final boolean useRawFlag;

    public SendMessageScanTask(ChatRecordAdapter owner, boolean useRawFlag) {
        this.owner = owner;
        this.useRawFlag = useRawFlag;
    }

    @Override
    public Void doInBackground(Void... args) {
        Iterator it = ChatRecordAdapter.getConversationOf(owner).getAllMessages().iterator();
        while (it.hasNext()) {
            EMMessage msg = (EMMessage) it.next();
            // The 50 ms pause applies to every message, received ones included, so a 100-message
            // conversation takes at least 5 seconds.
            SystemClock.sleep(50L);
            if (msg.direct() == EMMessage.Direct.SEND) {
                publishProgress(new EMMessage[]{msg});
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(EMMessage... params) {
        EMMessage target = params[0];
        ChatRecordAdapter.sendRevokeCommandFor(owner, target, useRawFlag);
    }
}
