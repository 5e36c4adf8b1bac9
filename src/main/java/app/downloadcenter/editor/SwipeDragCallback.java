/*
 * Drag rules for a swipe-left-to-delete row, where the content view and the delete view sit side
 * by side and move together. Each drag position is clamped, and the partner view is shifted by the
 * same dx. The item is then notified and redrawn, and on release it either opens or closes.
 * Dragging starts only while the item reports drag enabled.
 */
package app.downloadcenter.editor;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;

public class SwipeDragCallback extends ViewDragHelper.Callback {
    private final SwipeLeftDeleteItem item;

    public SwipeDragCallback(SwipeLeftDeleteItem item) {
        this.item = item;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int top) {
        // With a delete width of 200, the content's left edge stays in -200..0, so a request of
        // -250 returns -200 and 30 returns 0.
        if (child == SwipeLeftDeleteItem.getContentView(item)) {
            if (left < -SwipeLeftDeleteItem.getDeleteWidth(item)) {
                return -SwipeLeftDeleteItem.getDeleteWidth(item);
            } else if (left > 0) {
                return 0;
            }
        } else if (child == SwipeLeftDeleteItem.getDeleteView(item)) {
            // With a content width of 1000, the delete view's left edge stays in 800..1000, the
            // content range shifted by the content width.
            if (left < SwipeLeftDeleteItem.getContentWidth(item) - SwipeLeftDeleteItem.getDeleteWidth(item)) {
                return SwipeLeftDeleteItem.getContentWidth(item) - SwipeLeftDeleteItem.getDeleteWidth(item);
            } else if (left > SwipeLeftDeleteItem.getContentWidth(item)) {
                return SwipeLeftDeleteItem.getContentWidth(item);
            }
        }
        return left;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return SwipeLeftDeleteItem.getDeleteWidth(item);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

        // keep content and delete view moving together
        if (changedView == SwipeLeftDeleteItem.getContentView(item)) {
            SwipeLeftDeleteItem.getDeleteView(item).layout(
                    SwipeLeftDeleteItem.getDeleteView(item).getLeft() + dx,
                    SwipeLeftDeleteItem.getDeleteView(item).getTop(),
                    SwipeLeftDeleteItem.getDeleteView(item).getRight() + dx,
                    SwipeLeftDeleteItem.getDeleteView(item).getBottom()
            );
        } else if (changedView == SwipeLeftDeleteItem.getDeleteView(item)) {
            SwipeLeftDeleteItem.getContentView(item).offsetLeftAndRight(dx);
        }

        item.onDragPositionChanged();
        item.invalidate();

    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // A still release opens once the content is more than half the delete width out (-120 of
        // 200 opens, -80 closes); any leftward fling opens, and anything else closes.
        if (xvel == 0 && SwipeLeftDeleteItem.getContentView(item).getLeft() < -SwipeLeftDeleteItem.getDeleteWidth(item) * 0.5f) {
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

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return SwipeLeftDeleteItem.isDragEnabled(item);
    }
}
