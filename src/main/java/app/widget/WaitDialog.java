/*
 * A dialog that shows a loading layout with a line of text. Each constructor stores the context
 * before calling initViews, which needs it to look up the wait_circle_bar_with_text layout and the
 * tvLoading text view by name through ResourceUtil. setMessage then writes into that view.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import app.cover.util.ResourceUtil;

/**
 * 
 * 等待对话框
 * 
 */
public class WaitDialog extends Dialog {
    public Context context;
    public TextView messageView;

    public WaitDialog(Context context) {
        super(context);
        // Must be assigned before initViews, which reads it.
        this.context = context;
        initViews();
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    public WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout and view id are resolved by name at run time rather than through R constants.
        setContentView(ResourceUtil.getResourceId(context, "layout", "wait_circle_bar_with_text"));
        messageView = (TextView) findViewById(ResourceUtil.getResourceId(context, "id", "tvLoading"));
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

}
