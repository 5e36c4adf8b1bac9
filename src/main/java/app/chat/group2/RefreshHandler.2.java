package app.chat.group2;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler {

    public final ChapterMenuHelper helper;

    public RefreshHandler(ChapterMenuHelper chapterMenuHelper) {
        helper = chapterMenuHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message code 65091 refreshes the list.
        if (msg.what == 65091) {
            ChapterMenuHelper.updateList(helper);
        }
    }
}
