/*
 * Runnable that sends one EMMessage through the Hyphenate EMClient chat manager when run, so the
 * caller chooses the thread it runs on.
 */
package chat.attachment.listeners;

import com.elnoren.mobile.chat.widget.CourseDetailHeader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class SendMessageTask implements Runnable {

    public final EMMessage message;
    public final CourseDetailHeader header;

    public SendMessageTask(CourseDetailHeader header, EMMessage message) {
        this.header = header;
        this.message = message;
    }

    @Override
    public void run() {
        EMClient.getInstance().chatManager().sendMessage(this.message);
    }
}
