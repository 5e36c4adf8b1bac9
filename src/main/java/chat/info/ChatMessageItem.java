/*
 * A mutable row model that pairs an EMMessage with its attachment, display title and subtitle, and
 * timestamp, plus checked and selected flags that both start false.
 */
package chat.info;

import com.elnoren.mobile.attachment.Attachment;
import com.hyphenate.chat.EMMessage;

public class ChatMessageItem {
    public String title;
    public String subtitle;
    public Attachment attachment;
    public EMMessage message;
    public long timestamp;
    public boolean checked = false;
    public boolean selected = false;

}
