/*
 * Swipe gesture listener built with a context and holding a BorrowingInformationWebViewer; a
 * downward swipe returns whatever the base SwipeGestureListener returns.
 */
package app.clearcache.ui;

import android.content.Context;

import app.common.util.SwipeGestureListener;
import com.elnoren.mobile.main.ui.BorrowingInformationWebViewer;

public class BorrowingWebViewerDialog extends SwipeGestureListener {
    public final BorrowingInformationWebViewer viewer;

    public BorrowingWebViewerDialog(BorrowingInformationWebViewer viewer, Context context) {
        super(context);
        this.viewer = viewer;
    }

    @Override
    public boolean onSwipeDown() {
        return super.onSwipeDown();
    }
}
