/*
 * Keeps the adapter's list of open swipe items in step with swipe callbacks. An opened item is
 * added and a closed one removed. onCloseOthers closes every tracked item except the one being
 * swiped, so only one item stays open at a time.
 */
package app.group.listener2;

import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

import java.util.List;

/**
 * CommentAdapter - 滑动项回调监听器
 * <p>
 * 处理评论项的滑动状态回调
 */
public class SwipeItemListener implements SwipeLeftDeleteItem.SwipeItemCallback {

    public final CommentAdapter owner;

    public SwipeItemListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onOpen(SwipeLeftDeleteItem swipeItem) {
        // Adds without checking for duplicates, so an item reported open twice is tracked twice.
        CommentAdapter.getItems(owner).add(swipeItem);
    }

    @Override
    public void onCloseOthers(SwipeLeftDeleteItem swipeItem) {
        // Loops over every tracked open item, skipping the one being swiped.
        for (SwipeLeftDeleteItem item : (List<SwipeLeftDeleteItem>) CommentAdapter.getItems(owner)) {
            if (item != swipeItem) {
                item.close(true);
            }
        }
    }

    @Override
    public void onSwipe(SwipeLeftDeleteItem swipeItem) {
        // 空实现
    }

    @Override
    public void onClose(SwipeLeftDeleteItem swipeItem) {
        // Removes one occurrence of the item.
        CommentAdapter.getItems(owner).remove(swipeItem);
    }
}
