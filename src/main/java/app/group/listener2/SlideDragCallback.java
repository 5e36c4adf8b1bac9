/*
 * ViewDragHelper callback that lets a TopicFolderListItem slide its content view left to reveal a
 * menu view that is menuWidth wide. A drag can be captured only while the item's slide flag is
 * set. Dragging either view keeps it within the menu range and moves the other view by the same
 * dx, so the two stay side by side. On release the item opens or closes based on fling velocity
 * and how far the content has moved.
 */
package app.group.listener2;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.elnoren.mobile.group.ui.TopicFolderListItem;

public class SlideDragCallback extends ViewDragHelper.Callback {
    public final TopicFolderListItem item;
    
    public SlideDragCallback(TopicFolderListItem topicFolderListItem) {
        this.item = topicFolderListItem;
    }

    @Override
    public boolean tryCaptureView(View view, int i) {
        return TopicFolderListItem.canSlide(item);
    }

    @Override   // keeps the content view within the menu width and the menu view beside it
    public int clampViewPositionHorizontal(View child, int leftX, int dx) {
        // The content stays between -menuWidth and 0. With menuWidth 200, a leftX of -250 becomes
        // -200 and a leftX of 30 becomes 0.
        if (child == TopicFolderListItem.getContentView(item)) {
            if (leftX < -TopicFolderListItem.getMenuWidth(item)) {
                return -TopicFolderListItem.getMenuWidth(item);
            } else if (leftX > 0) {
                return 0;
            }
        } else if (child == TopicFolderListItem.getMenuView(item)) {
            // The menu stays between baseLeft minus menuWidth and baseLeft, which matches the
            // content's range offset from the menu's resting position.
            if (leftX < TopicFolderListItem.getBaseLeft(item) - TopicFolderListItem.getMenuWidth(item)) {
                return TopicFolderListItem.getBaseLeft(item) - TopicFolderListItem.getMenuWidth(item);
            } else if (leftX > TopicFolderListItem.getBaseLeft(item)) {
                return TopicFolderListItem.getBaseLeft(item);
            }
        }
        // Values already inside the range, and views that are neither the content nor the menu,
        // pass through unchanged.
        return leftX;
    }

    @Override // horizontal drag range
    public int getViewHorizontalDragRange(View child) {
        return TopicFolderListItem.getMenuWidth(item);
    }

    // moves the other view along with the dragged one
    @Override
    public void onViewPositionChanged(View changedView, int left, int top,int dx, int dy) {
        if (changedView == TopicFolderListItem.getContentView(item)) {
            TopicFolderListItem.getMenuView(item).layout(
                    TopicFolderListItem.getMenuView(item).getLeft() + dx, TopicFolderListItem.getMenuView(item).getTop(),
                    TopicFolderListItem.getMenuView(item).getRight() + dx, TopicFolderListItem.getMenuView(item).getBottom());
        } else if (changedView == TopicFolderListItem.getMenuView(item)) {
            // The menu is re-laid out while the content is shifted with offsetLeftAndRight, but
            // both move by the same dx.
            TopicFolderListItem.getContentView(item).offsetLeftAndRight(dx);
        }
        // The item is told about each move and redrawn, so listeners and the screen follow the
        // drag.
        item.notifySlide();
        item.invalidate();
    }

    // called when the view is released
    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // With zero velocity the halfway point decides: with menuWidth 200 the item opens only
        // when the content's left edge is below -100. Any leftward fling opens the item. A
        // rightward fling, or a stop at -100 or further right, closes it.
        if (xvel == 0f && TopicFolderListItem.getContentView(item).getLeft() < -TopicFolderListItem.getMenuWidth(item) * 0.5f) {
            item.open();
        } else if (xvel < 0) {
            item.open();
        } else {
            item.close();
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
    }
}
