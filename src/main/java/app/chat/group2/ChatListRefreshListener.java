package app.chat.group2;

import com.fanzhou.widget.PullToRefreshListView;

public class ChatListRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final ChapterMenuHelper helper;

    public ChatListRefreshListener(ChapterMenuHelper chapterMenuHelper) {
        helper = chapterMenuHelper;
    }

    @Override
    public void onRefresh() {
        ChapterMenuHelper.reload(helper);
    }
}
