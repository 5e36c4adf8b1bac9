/*
 * FrameLayout that holds note boards over a page. setPageSize resizes it to the shown page's pixel
 * size, so child boards share the page's coordinate space. cancelEdit clears the selection on
 * every NoteView child.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.reader.pdz.note.NoteView;

/**
 * The panel that the note board of a page is drawn in: it takes the size of the shown page, so
 * notes line up with the page image, and cancels the board's note editing.
 */
public class NoteWrapperView extends FrameLayout {

    // 1: pages scroll vertically, else horizontally
    public int rotateOrientation = 1;

    public NoteWrapperView(Context context) {
        this(context, null);
    }

    public NoteWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotateOrientation(int orientation) {
        this.rotateOrientation = orientation;
    }

    /** Sizes the panel to the page; a page not laid out yet (0 by 0) leaves it as it is. */
    public void setPageSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // With no layout params (not yet attached to a parent) nothing changes. Equal sizes are
        // skipped, so no extra layout pass is requested.
        if (params != null && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** Drops the selected note of each note board in the panel. */
    public void cancelEdit() {
        // Only direct children are checked; a NoteView nested deeper keeps its selection.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NoteView) {
                ((NoteView) child).clearSelection();
            }
        }
    }
}
