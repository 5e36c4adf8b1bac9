/*
 * Runnable that ends a history pull-refresh on the chat list. It stops the refresh indicator and,
 * when no more history exists, sets every pull label to a no-more text. It then positions the
 * list: a ready fragment jumps to the bottom, otherwise the list is scrolled to the row after the
 * loaded messages.
 */
package app.live.ui;

import java.util.Random;

import app.common.util.DisplayUtils;

/**
 * 刷新历史记录回调
 */
public class ChatRefreshCompleteRunnable implements Runnable {
    public final LiveCximFragment chat;

    public ChatRefreshCompleteRunnable(LiveCximFragment chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        LiveCximFragment.getRefreshList(chat).onRefreshComplete();
        if (LiveCximFragment.getNoMoreHistory(chat).get()) {
            LiveCximFragment.getRefreshList(chat).getLoadingLayoutProxy().setRefreshingLabel("没有更多了");
            LiveCximFragment.getRefreshList(chat).getLoadingLayoutProxy().setPullLabel("没有更多了");
            LiveCximFragment.getRefreshList(chat).getLoadingLayoutProxy().setReleaseLabel("没有更多了");
        }
        // More loading is turned off on every run, whether or not history remains.
        LiveCximFragment.setCanLoadMore(chat, false);
        // The ready flag is consumed here, so only the first completion after it is set takes the
        // jump-to-bottom path.
        if (LiveCximFragment.isReady(chat)) {
            LiveCximFragment.getListView(chat).setSelection(LiveCximFragment.getListView(chat).getBottom());
            LiveCximFragment.setReady(chat, false);
        } else {
            // 随机偏移量
            int offset = new Random().nextInt(5);
            // Header rows are added to the loaded count to get the row position. With 20 loaded
            // and 1 header, row 21 is placed 20 to 24 dp below the top, using a random offset from
            // 0 to 4.
            LiveCximFragment.getListView(chat).setSelectionFromTop(LiveCximFragment.getLoadedCount(chat).get()
                            + LiveCximFragment.getListView(chat).getHeaderViewsCount(),
                    DisplayUtils.dpToPx(LiveCximFragment.getChatContext(chat),
                            (float) (20 + offset)));
        }
    }
}
