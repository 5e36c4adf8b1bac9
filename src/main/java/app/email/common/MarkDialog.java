/*
 * Shows a dialog with star, read and cancel actions, and sends all of them to one click listener
 * that the builder supplies.
 */
package app.email.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;

/*******************************************************************************
 * @类    名: 邮件标记对话框
 *
 * @描    述: 星标和已读的弹窗
 *
 * @场景说明: 继承Dialog
 *
 ******************************************************************************/
public class MarkDialog extends Dialog {

    public View.OnClickListener clickListener;

    public MarkDialog(Context context, MarkDialogBuilder builder) {
        super(context, R.style.mark_dialog_style);
        // The listener is taken from the builder here but attached to views only in onCreate, once
        // the layout exists.
        clickListener = builder.getListener(builder);
    }

    private void bindViews() {
        TextView btnMarkStar = findViewById(R.id.tv_mark_star);
        TextView btnMarkRead = findViewById(R.id.tv_mark_read);
        TextView btnCancelMark = findViewById(R.id.tv_cancel);

        // All three views share the listener. It receives the clicked view, so it has to tell them
        // apart itself. With no listener, none of them responds.
        if (clickListener != null) {
            btnMarkStar.setOnClickListener(clickListener);
            btnMarkRead.setOnClickListener(clickListener);
            btnCancelMark.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews, because until the layout is set, findViewById finds no views
        // to bind.
        setContentView(R.layout.mark_dialog_layout);
        bindViews();
    }

    public static class MarkDialogBuilder {

        public Context context;
        public View.OnClickListener listener;

        public MarkDialogBuilder(Context context, View.OnClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public MarkDialog build() {
            return new MarkDialog(context, this);
        }

        public static View.OnClickListener getListener(MarkDialogBuilder builder) {
            return builder.listener;
        }
    }
}
