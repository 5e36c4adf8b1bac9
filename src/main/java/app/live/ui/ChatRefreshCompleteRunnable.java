package app.live.ui;

import java.util.Random;

import app.common.util.DisplayUtils;

/**
 * 刷新历史记录回调
 */
public class ChatRefreshCompleteRunnable implements Runnable {
    public final LiveChatFragment chat;

    public ChatRefreshCompleteRunnable(LiveChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        LiveChatFragment.getRefreshList(chat).onRefreshComplete();
        if (LiveChatFragment.getNoMoreHistory(chat).get()) {
            LiveChatFragment.getRefreshList(chat).getLoadingLayoutProxy().setRefreshingLabel("没有更多了");
            LiveChatFragment.getRefreshList(chat).getLoadingLayoutProxy().setPullLabel("没有更多了");
            LiveChatFragment.getRefreshList(chat).getLoadingLayoutProxy().setReleaseLabel("没有更多了");
        }
        // Load more is turned off after every refresh.
        LiveChatFragment.setCanLoadMore(chat, false);
        if (LiveChatFragment.isReady(chat)) {
            // On the first load it jumps to the end; setSelection takes getBottom(), a pixel
            // value, as a position.
            LiveChatFragment.getListView(chat).setSelection(LiveChatFragment.getListView(chat).getBottom());
            LiveChatFragment.setReady(chat, false);
        } else {
            // 随机偏移量
            int offset = new Random().nextInt(5);
            // Header views are added so the row index matches the loaded count.
            LiveChatFragment.getListView(chat).setSelectionFromTop(LiveChatFragment.getLoadedCount(chat).get()
                            + LiveChatFragment.getListView(chat).getHeaderViewsCount(),
                    DisplayUtils.dpToPx(LiveChatFragment.getChatContext(chat),
                            (float) (20 + offset)));
        }
    }
}
