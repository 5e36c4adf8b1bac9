package app.group.reply;

import com.fanzhou.loader.Result;

/**
 * The attachment loads of a reply: their result goes to a Callback on the main thread.
 */
public class AttachmentManager {

    public interface Callback {
        void onResult(Result result);
    }
}
