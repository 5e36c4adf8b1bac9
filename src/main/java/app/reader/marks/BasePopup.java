/*
 * Wraps a PopupWindow created from the anchor view's context. Callers must call setContentView
 * before preShow, which throws otherwise; preShow then applies the size, focus and touch settings
 * and the content. A touch outside the shown window reaches the interceptor installed in the
 * constructor, which dismisses the window.
 */
package app.reader.marks;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup window shown next to an anchor view; in display mode 1 it shows the custom view given at
 * construction instead of a list of items.
 */
public class BasePopup {

    public final PopupWindow popupWindow;

    public final WindowManager windowManager;

    /** The anchor: the window is shown over its window and placed from its height. */
    public final View parentView;

    public final View customView;

    public View contentView;

    public int displayMode;

    /** Pixels the window is moved up from the place worked out for it. */
    public int yOffset;

    public BasePopup(View anchorView, View customView) {
        this.parentView = anchorView;
        this.customView = customView;
        Context context = anchorView.getContext();
        popupWindow = new PopupWindow(context);
        // The interceptor receives ACTION_OUTSIDE events because preShow makes the window
        // outside-touchable.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the window closes it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Sets the window up before it is measured and shown.
     */
    public void preShow() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // A transparent background, so only the content view draws.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Focusable lets the window take key events while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    public void setContentView(View root) {
        contentView = root;
        // Sets both the field that preShow checks and the window's own content.
        popupWindow.setContentView(root);
    }

    /** 1: the custom view is shown in place of the items. */
    public void setAlignMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setMargin(int yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * Runs whenever the window closes, including the dismiss on an outside touch.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
