/*
 * Watches drags over its first child, the page list, and takes over a downward drag that starts
 * while that child can't scroll further up. While it holds the drag it tells the listener the
 * header is shown; on release past a sixth of its height it asks the listener to add or delete a
 * bookmark, and on release or cancel it hides the header. showMark passes a page's bookmark state
 * to the listener for the header.
 */
package com.elnoren.reader.epub.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.elnoren.reader.epub.mark.BookMarks;

/**
 * Holds the pages; pulling them down shows the bookmark header, and letting go far enough adds a bookmark to the
 * current page, or removes the one it has.
 */
public class PullDownBookMarksView extends FrameLayout {

    public interface Listener {
        void onHeaderStateChanged(boolean isBookmark, String text, boolean fromWebView, boolean isBookmarkNetVisibility, boolean isBookmarkVisibility);

        void onDelete();

        void onHeaderShown(boolean showInsertAnim);

        void onAdd();
    }

    private Listener listener;
    private View header;
    private BookMarks shownMark;
    private float downY;
    private boolean pulling;
    private final int touchSlop;

    public PullDownBookMarksView(Context context) {
        this(context, null);
    }

    public PullDownBookMarksView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The distance a finger must move before it counts as a drag, scaled for the screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The view shown above the pages while they are pulled down. */
    public void setHeader(View header) {
        this.header = header;
    }

    public void setHeaderVisible(int visibility) {
        if (header != null) {
            header.setVisibility(visibility);
        }
    }

    /** Shows the header for the page's bookmark (null: the page has none). */
    public void showMark(BookMarks mark) {
        shownMark = mark;
        if (listener != null) {
            listener.onHeaderStateChanged(true, mark != null ? mark.getContent() : "", false, mark != null, mark != null);
        }
    }

    private int threshold() {
        // Release distance needed for add or delete: at a height of 1800 px a pull must pass 300
        // px.
        return getHeight() / 6;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unpulled and is measured from where the finger went down.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                // canScrollVertically(-1) is false when the child can't scroll up, so a downward
                // pull then can't be meant for it; having no child counts as being at the top.
                boolean atTop = child == null || !child.canScrollVertically(-1);
                if (atTop && ev.getY() - downY > touchSlop) {
                    pulling = true;
                    shownMark = null;
                    if (listener != null) {
                        listener.onHeaderShown(false);
                    }
                    // Intercepting sends the child a cancel and gives this view's onTouchEvent the
                    // rest of the gesture.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events of a gesture this view did not intercept get the default handling.
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                pulling = false;
                setHeaderVisible(View.INVISIBLE);
                // Distance is measured from the down point, not from where the pull passed the
                // slop.
                if (event.getY() - downY > threshold() && listener != null) {
                    if (shownMark != null) {
                        listener.onDelete();
                    } else {
                        listener.onAdd();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setHeaderVisible(View.INVISIBLE);
                return true;
            default:
                return true;
        }
    }
}
